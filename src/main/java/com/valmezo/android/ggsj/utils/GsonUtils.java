/*
 * Converts objects to JSON text and back through one shared Gson instance.
 */
package com.valmezo.android.ggsj.utils;

import com.google.gson.Gson;

/**
 * Gson conversions between objects and JSON text.
 */
public class GsonUtils {
    /**
     * Gson is thread-safe, so every call shares this one instance.
     */
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }
}
