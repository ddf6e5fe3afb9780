/*
 * Declares an empty utility class with no fields or methods.
 */
package com.valmezo.android.ggsj.utils;

public class PriceUtils {

}
