package com.valmezo.android.ggsj.utils;

import android.graphics.Bitmap;

/**
 * Image preparation for receipt printers: scaling and conversion to black-and-white dots.
 */
public class ImageProcessing {

    /** 16x16 ordered-dither thresholds 0..255 (Bayer matrix). */
    private static final int[][] BAYER16 = bayer(16);

    private static int[][] bayer(int n) {
        if (n == 1) {
            return new int[][]{{0}};
        }
        int[][] half = bayer(n / 2);
        int h = n / 2;
        int[][] m = new int[n][n];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < h; x++) {
                int v = half[y][x] * 4;
                m[y][x] = v;
                m[y][x + h] = v + 2;
                m[y + h][x] = v + 3;
                m[y + h][x + h] = v + 1;
            }
        }
        return m;
    }

    /**
     * Turns ARGB pixels (width x height, row by row) into one byte per pixel in out: 1 for a
     * black dot, 0 for white, by ordered dithering of the pixel's grey level. Transparent pixels
     * count as white.
     */
    public static void format_K_dither16x16(int[] pixels, int width, int height, byte[] out) {
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[index];
                int alpha = (color >>> 24) & 0xff;
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                int grey = (r * 299 + g * 587 + b * 114) / 1000;
                // Blend over white by alpha.
                grey = (grey * alpha + 255 * (255 - alpha)) / 255;
                out[index] = (byte) ((grey * 256 / 255) <= BAYER16[y & 15][x & 15] ? 1 : 0);
                index++;
            }
        }
    }

    /** The bitmap scaled to the given size. */
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
