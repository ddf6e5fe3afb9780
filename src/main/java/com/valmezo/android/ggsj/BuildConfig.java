package com.valmezo.android.ggsj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valmezo.android.ggsj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normalFormal";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "3.1.1";
  public static final boolean IS_INTELLIGENT_POS = false;
  public static final boolean USE_PRINT_LOG = false;
  public static final String FLAVOR_FUNCTION = "normal";
  public static final String FLAVOR_ENVIRONMENT = "formal";
  public static final String IP = "https://portal.example/";
  public static final String MICRO_URL = "https://mobile.example/";
}
