/*
 * Stand-in for the printer helper library's DataUtils (com.lvrenyang.utils), written from this
 * project's calls: byte array helpers for printer commands.
 */
package com.lvrenyang.utils;

public class DataUtils {

    /** The arrays joined end to end, in order; null arrays are skipped. */
    public static byte[] byteArraysToBytes(byte[][] data) {
        int length = 0;
        for (byte[] part : data) {
            if (part != null) length += part.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : data) {
            if (part != null) {
                System.arraycopy(part, 0, result, offset, part.length);
                offset += part.length;
            }
        }
        return result;
    }
}
