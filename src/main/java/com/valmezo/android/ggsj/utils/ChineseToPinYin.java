package com.valmezo.android.ggsj.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Chinese characters to pinyin (lower case, no tones, no spaces). Other characters are kept as
 * they are. From Android 10 the system's Han-Latin transliteration gives full pinyin; before that
 * only the initial of each level-1 GB2312 character can be worked out, from the code ranges in
 * which GB2312 orders those characters by pinyin.
 */
public class ChineseToPinYin {

    /** First GB2312 code of each initial letter, in letter order; the last entry ends the range. */
    private static final int[] GB_LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] GB_LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
            'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static Transliterator transliterator;

    /** Full pinyin of the text, e.g. "红烧肉" gives "hongshaorou". */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isHan(c)) {
                sb.append(charToPinyin(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Initials of the text's pinyin, e.g. "红烧肉" gives "hsr". */
    public static String getPinYinHeadChar(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isHan(c)) {
                String py = charToPinyin(c);
                sb.append(py.length() > 0 ? py.charAt(0) : c);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    private static String charToPinyin(char c) {
        Transliterator t = getTransliterator();
        if (t != null) {
            String py = t.transliterate(String.valueOf(c)).trim().toLowerCase(Locale.ENGLISH);
            if (py.length() > 0 && py.charAt(0) >= 'a' && py.charAt(0) <= 'z') {
                return py.replace(" ", "");
            }
        }
        char initial = gbInitial(c);
        return initial == 0 ? String.valueOf(c) : String.valueOf(initial);
    }

    private static synchronized Transliterator getTransliterator() {
        if (transliterator == null && Build.VERSION.SDK_INT >= 29) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException e) {
                transliterator = null;
            }
        }
        return transliterator;
    }

    /** Initial letter of a level-1 GB2312 character, 0 for any other character. */
    private static char gbInitial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = GB_LETTERS.length - 1; i >= 0; i--) {
            if (code >= GB_LETTER_START[i] && code < GB_LETTER_START[i + 1]) {
                return GB_LETTERS[i];
            }
        }
        return 0;
    }
}
