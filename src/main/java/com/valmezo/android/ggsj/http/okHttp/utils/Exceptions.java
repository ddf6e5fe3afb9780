/*
 * Throws an IllegalArgumentException whose message is msg formatted with params.
 */
package com.valmezo.android.ggsj.http.okHttp.utils;

public class Exceptions {
    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
