/*
 * Stand-in for library SimplifySpan (cn.iwgang.simplifyspan), written from this project's calls: a
 * piece of text with its own colour and size (in sp), optionally underlined, and optionally
 * aligned against the line of the TextView it goes into (setGravity: 1 bottom, that is on the
 * baseline as usual; 2 centred; 3 top).
 */
package cn.iwgang.simplifyspan.unit;

import android.widget.TextView;

public class SpecialTextUnit {

    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_TOP = 3;

    private final String text;
    private final int textColor;
    private final float textSize;
    private boolean underline;
    private TextView alignView;
    private int gravity = GRAVITY_BOTTOM;

    public SpecialTextUnit(String text, int textColor, float textSize) {
        this.text = text == null ? "" : text;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public SpecialTextUnit showUnderline() {
        underline = true;
        return this;
    }

    public SpecialTextUnit setGravity(TextView textView, int gravity) {
        this.alignView = textView;
        this.gravity = gravity;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isShowUnderline() {
        return underline;
    }

    public TextView getAlignView() {
        return alignView;
    }

    public int getGravity() {
        return gravity;
    }
}
