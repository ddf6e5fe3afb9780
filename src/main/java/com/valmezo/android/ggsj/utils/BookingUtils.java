package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Booking SMS templates. The server keeps the shop's name, address and phone as the placeholders
 * "$本店名称$", "$本店地址$" and "$本店电话$"; the editor shows the values instead.
 */
public class BookingUtils {
    private static final String SHOP_NAME = "$本店名称$";
    private static final String SHOP_ADDRESS = "$本店地址$";
    private static final String SHOP_TEL = "$本店电话$";
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#0054FF");
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$[^$\\s]+\\$");

    /**
     * The content with the shop placeholders replaced by the shop's values, and those values and
     * the remaining placeholders (guest name, date, ...) coloured.
     */
    public static SpannableStringBuilder replaceCompanyInfoForShow(Context context, String content) {
        LoginValueUtils values = new LoginValueUtils();
        String name = values.getEntShortName();
        String address = values.getMerchantAddress();
        String tel = values.getTel();
        String text = content == null ? "" : content;
        if (!TextUtils.isEmpty(name)) {
            text = text.replace(SHOP_NAME, name);
        }
        if (!TextUtils.isEmpty(address)) {
            text = text.replace(SHOP_ADDRESS, address);
        }
        if (!TextUtils.isEmpty(tel)) {
            text = text.replace(SHOP_TEL, tel);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String value : new String[]{name, address, tel}) {
            colorAll(builder, text, value);
        }
        Matcher matcher = PLACEHOLDER.matcher(text);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private static void colorAll(SpannableStringBuilder builder, String text, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        int start = text.indexOf(value);
        while (start != -1) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + value.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(value, start + value.length());
        }
    }

    /** The reverse of replaceCompanyInfoForShow: the shop's values go back to placeholders. */
    public static String reReplaceCompanyInfo(Context context, String content) {
        LoginValueUtils values = new LoginValueUtils();
        String text = content == null ? "" : content;
        if (!TextUtils.isEmpty(values.getEntShortName())) {
            text = text.replace(values.getEntShortName(), SHOP_NAME);
        }
        if (!TextUtils.isEmpty(values.getMerchantAddress())) {
            text = text.replace(values.getMerchantAddress(), SHOP_ADDRESS);
        }
        if (!TextUtils.isEmpty(values.getTel())) {
            text = text.replace(values.getTel(), SHOP_TEL);
        }
        return text;
    }

    /**
     * Shows every occurrence of target in content as a label: its trimmed text in textColor and
     * textSize (px) on a rounded bgColor background. The text itself is unchanged, so the label
     * can be edited and saved as the plain text. builder must hold the same text as content.
     */
    public static SpannableStringBuilder formatImageText(Context context, SpannableStringBuilder builder, String content,
                                                         String target, int bgColor, int textColor, int textSize) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(target) || target.trim().isEmpty()) {
            return builder;
        }
        String text = builder.toString();
        int start = text.indexOf(target);
        while (start != -1) {
            builder.setSpan(new LabelSpan(target.trim(), bgColor, textColor, textSize), start, start + target.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(target, start + target.length());
        }
        return builder;
    }

    /** Draws a rounded label in place of the text it covers. */
    private static class LabelSpan extends ReplacementSpan {
        private final String label;
        private final int bgColor;
        private final int textColor;
        private final int textSize;

        LabelSpan(String label, int bgColor, int textColor, int textSize) {
            this.label = label;
            this.bgColor = bgColor;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        private Paint labelPaint(Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(textSize);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint p = labelPaint(paint);
            return (int) (p.measureText(label) + textSize);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = labelPaint(paint);
            float width = p.measureText(label) + textSize;
            p.setColor(bgColor);
            float radius = textSize / 3f;
            canvas.drawRoundRect(new RectF(x + textSize / 4f, top, x + width - textSize / 4f, bottom), radius, radius, p);
            p.setColor(textColor);
            canvas.drawText(label, x + textSize / 2f, y, p);
        }
    }
}
