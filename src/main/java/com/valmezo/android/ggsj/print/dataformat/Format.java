/*
 * Lays out receipt text for fixed-width printers. Widths are counted in print columns: 2 per
 * character that CommonUtils.isChinese accepts, 1 for any other, doubled for double size (type 4).
 * Filler helpers pad to a width, the two wrapString overloads break text into lines that fit, and
 * getContent/getFillBytes turn text into GBK bytes headed by a QNPrintCommand size command.
 * byteMerger is the concatenation both byte paths share.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.command.QNPrintCommand.PrintType;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.io.UnsupportedEncodingException;

public class Format {

    //分割线
    public static final String DIVIDER = "--------------------------------";
    public static final String DOUBLE_DIVIDER = "================================";


    /**
     * 剩余长度，用空格补齐
     *
     * @param taken
     * @return
     */
    public static String getRestFill(int taken) {
        // Pads to 32 columns: taken 20 gives 12 spaces, and taken 32 or more gives an empty string
        // because the loop never runs.
        int blankNum = 32 - taken;
        return getFillString(blankNum);
    }

    public static String getFillString(int num) {
        // Builds the string by repeated concatenation; num zero or negative returns "".
        String r = "";
        for (int i = 0; i < num; i++) {
            r += " ";
        }
        return r;
    }

    /**
     * 生成空格串，倍宽字体时数量减半
     */
    public static String getFillString(int num, int type) {
        String r = "";
        // Double-width spaces take two columns, so the count is halved and rounded down: num 7
        // becomes 3. A negative num stays negative and yields "".
        if (type == PrintType.FONTSIZE_NORMALX2) {
            num >>= 1;
        }
        for (int i = 0; i < num; i++) {
            r += " ";
        }
        return r;
    }

    /**
     * Each fill_n holds exactly n spaces, for n from 0 to 32.
     */
    public static final class Fill {
        public static final String fill_0 = "";
        public static final String fill_1 = " ";
        public static final String fill_2 = "  ";
        public static final String fill_3 = "   ";
        public static final String fill_4 = "    ";
        public static final String fill_5 = "     ";
        public static final String fill_6 = "      ";
        public static final String fill_7 = "       ";
        public static final String fill_8 = "        ";
        public static final String fill_9 = "         ";
        public static final String fill_10 = "          ";
        public static final String fill_11 = "           ";
        public static final String fill_12 = "            ";
        public static final String fill_13 = "             ";
        public static final String fill_14 = "              ";
        public static final String fill_15 = "               ";
        public static final String fill_16 = "                ";
        public static final String fill_17 = "                 ";
        public static final String fill_18 = "                  ";
        public static final String fill_19 = "                   ";
        public static final String fill_20 = "                    ";
        public static final String fill_21 = "                     ";
        public static final String fill_22 = "                      ";
        public static final String fill_23 = "                       ";
        public static final String fill_24 = "                        ";
        public static final String fill_25 = "                         ";
        public static final String fill_26 = "                          ";
        public static final String fill_27 = "                           ";
        public static final String fill_28 = "                            ";
        public static final String fill_29 = "                             ";
        public static final String fill_30 = "                              ";
        public static final String fill_31 = "                               ";
        public static final String fill_32 = "                                ";
    }

    /**
     * 填充空格至25
     *
     * @param taken 已占宽度
     * @return
     */
    public static String fillBlankTo25(int taken) {
        // taken 10 gives 15 spaces, and taken 25 or more gives "".
        int blankNum = 25 - taken;
        return getFillString(blankNum);
    }

    /**
     * 获取字符串字节数
     * 中文长度为 2 ，其他长度 为1
     *
     * @param text
     * @return
     */
    public static int getByteCount(String text) {
        // Passes 3, the FONTSIZE_NORMALX1 index, so the count is never doubled.
        return getByteCount(text, 3);
    }


    /**
     * 获取字符串字节数
     * 中文长度为 2  英文数字长度为1，倍宽字体翻倍
     *
     * @param text
     * @return
     */
    public static int getByteCount(String text, int type) {
        // Counts per UTF-16 char: "合计12" is 2+2+1+1 = 6, or 12 with type 4. A null text throws
        // NullPointerException.
        char[] arr = text.toCharArray();
        int style = 0;
        for (char ch : arr) {
            if (CommonUtils.isChinese(ch)) {
                style += 2;
            } else {
                style = style + 1;
            }
        }
        // 4 is the FONTSIZE_NORMALX2 index.
        if (type == 4) {
            style = style * 2;
        }
        return style;
    }

    /**
     * 获取空格字节（字节长度和 content对应的数量一致）
     *
     * @param nums
     * @return
     */
    public static byte[] getFillBytes(int nums) {
        // Spaces are one byte each in GBK, so the result is the 3-byte normal-size command
        // followed by exactly nums bytes.
        String fill = getFillString(nums);
        byte[] type = QNPrintCommand.getPrintType(PrintType.FONTSIZE_NORMALX1);
        byte[] data;
        try {
            data = fill.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if GBK is unavailable.
            e.printStackTrace();
            data = fill.getBytes();
        }
        return byteMerger(type, data);
    }


    public static byte[] getContent(String content, int type) {
        // Only type 4 selects the double-size row; every other type, including 3, gets row 3. Each
        // chunk therefore sets its own size before its text.
        byte[] command = QNPrintCommand.getPrintType(type == 4 ? 4 : PrintType.FONTSIZE_NORMALX1);
        byte[] bytes;
        try {
            bytes = content.getBytes("GBK");    /*最终调用的中文码表*/
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = content.getBytes();
        }
        return byteMerger(command, bytes);
    }

    public static byte[] getContent(String content) {
        // 3 is the FONTSIZE_NORMALX1 index, giving the normal-size command.
        return getContent(content, 3);
    }

    /**
     * 字符换行 ，第一行用作放置标题
     * ，保持数量一致，后面一致换行用空格置换
     *
     * @param content
     * @param prefix
     * @return
     */
    public static String wrapString(String content, int totalByteCount, String prefix, int type1, int fontSizeStyle) {
        // Each line may hold totalByteCount minus the prefix width. For example, with width 32 and
        // prefix "AB", the 31st ASCII character pushes the count to 31 > 30, so a break is
        // inserted. The following lines are indented by spaces to sit under the content.
        char[] sub = content.toCharArray();

        int countLength = getByteCount(prefix, type1);

        if (type1 == PrintType.FONTSIZE_NORMALX2 && fontSizeStyle == 1) {
            // When fontSizeStyle is 1, double-size widths are scaled to three quarters with
            // integer division: a prefix counting 8 becomes 6.
            countLength = 3 * (countLength / 4);
        }
        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        int countPrefix = 0;
        int rawPrefix = 0;
        for (int i = 0; i < sub.length; i++) {
            if (CommonUtils.isChinese(sub[i])) {
                if (type1 == PrintType.FONTSIZE_NORMALX2) {
                    countPrefix += 4;
                    rawPrefix += 4;
                    if (fontSizeStyle == 1) {
                        // The scaling uses the unscaled running total rawPrefix, so rounding does
                        // not accumulate: a raw count of 12 gives 9, and a raw count of 2 gives 0.
                        countPrefix = 3 * (rawPrefix / 4);
                    }
                } else {
                    countPrefix += 2;
                }
            } else {
                if (type1 == PrintType.FONTSIZE_NORMALX2) {
                    countPrefix += 2;
                    rawPrefix += 2;
                    if (fontSizeStyle == 1) {
                        countPrefix = 3 * (rawPrefix / 4);
                    }

                } else {
                    countPrefix += 1;
                }
            }
            // The available width must fit at least one character. The retried character is
            // counted again from zero, so if it never fits, the loop keeps inserting breaks.
            if (countPrefix > (totalByteCount - countLength)) {
                if (fontSizeStyle == 1) {
                    // With fontSizeStyle 1, each new line begins with this marker text instead of
                    // a bare newline.
                    sb.append("\n*text l ");
                } else {
                    sb.append("\n");
                }
                // The indent uses the prefix width at normal size (getByteCount with type 3),
                // which getFillString then halves for double size.
                sb.append(getFillString(getByteCount(prefix), type1));
                // Steps back so the character that overflowed is counted and appended on the new
                // line.
                i--;
                countPrefix = 0;
                rawPrefix = 0;
            } else {
                sb.append(sub[i]);
            }
        }
        return sb.toString();
    }


    /**
     * Returns a new array holding bt1 then bt2; both must be non-null.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }


    public static String wrapString(String content, int width, String prefix, int textSize, int textSizePlus, int type1, boolean flag) {
        // The prefix is only measured here, never appended, and textSizePlus (not textSize)
        // decides whether its width doubles. With flag false and width 32, prefix "AB" leaves 30
        // columns on the first line and the full 32 on the ones after.
        int countLength = getByteCount(prefix, textSizePlus);
        char[] sub = content.toCharArray();
        StringBuffer sb = new StringBuffer();
        int countPrefix = 0;
        int rawPrefix = 0;
        boolean isFirstLine = true;
        // The column counting matches the other overload, but type1 == 1 takes the place of
        // fontSizeStyle for the three-quarter scaling.
        for (int i = 0; i < sub.length; i++) {
            if (CommonUtils.isChinese(sub[i])) {
                if (textSize == PrintType.FONTSIZE_NORMALX2) {
                    countPrefix += 4;
                    rawPrefix += 4;
                    if (type1 == 1) {
                        countPrefix = 3 * (rawPrefix / 4);
                    }
                } else {
                    countPrefix += 2;
                }
            } else {
                if (textSize == PrintType.FONTSIZE_NORMALX2) {
                    countPrefix += 2;
                    rawPrefix += 2;
                    if (type1 == 1) {
                        countPrefix = 3 * (rawPrefix / 4);
                    }
                } else {
                    countPrefix += 1;
                }
            }
            //判断内容与标签是否在同一行
            if (!flag) {
                //不在则直接按设置换行
                if (!isFirstLine) {
                    // After the first break, lines use the whole width, because no prefix shares
                    // them.
                    if (countPrefix > width) {
                        sb.append("\n");
                        i--;
                        countPrefix = 0;
                        rawPrefix = 0;
                        isFirstLine = false;
                        continue;
                    }
                } else {
                    // isFirstLine is cleared on the first break, so this limit, which leaves room
                    // for the prefix, applies only to the opening line.
                    if (countPrefix > width - countLength) {
                        sb.append("\n");
                        i--;
                        countPrefix = 0;
                        rawPrefix = 0;
                        isFirstLine = false;
                        continue;
                    }
                }
            } else {
                // 在同一行或者第一次遍历
                if (countPrefix > width - countLength) {
                    // With flag true, every line keeps the prefix gap. continue skips the append,
                    // and i-- re-reads the same character on the new line.
                    sb.append("\n");
                    i--;
                    countPrefix = 0;
                    rawPrefix = 0;
                    isFirstLine = false;
                    continue;
                }
            }
            // Reached only when the character fits on the current line.
            sb.append(sub[i]);
        }
        return sb.toString();
    }
}
