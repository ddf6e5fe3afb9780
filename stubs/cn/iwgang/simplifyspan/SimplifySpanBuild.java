/*
 * Stand-in for library SimplifySpan (cn.iwgang.simplifyspan), written from this project's calls:
 * joins SpecialTextUnits into one styled text (colour, size, underline and vertical alignment
 * spans) for a TextView.
 */
package cn.iwgang.simplifyspan;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.widget.TextView;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        int start = builder.length();
        builder.append(unit.getText());
        int end = builder.length();
        if (end == start) {
            return this;
        }
        builder.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new SizeAndAlignSpan(unit), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (unit.isShowUnderline()) {
            builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    /** Sets the unit's text size and moves its baseline to the chosen alignment. */
    private static final class SizeAndAlignSpan extends MetricAffectingSpan {
        private final SpecialTextUnit unit;

        SizeAndAlignSpan(SpecialTextUnit unit) {
            this.unit = unit;
        }

        private void apply(TextPaint paint) {
            TextView alignView = unit.getAlignView();
            Paint.FontMetrics line = alignView != null ? alignView.getPaint().getFontMetrics() : null;
            float scaledDensity = alignView != null
                    ? alignView.getResources().getDisplayMetrics().scaledDensity : 0;
            if (scaledDensity > 0) {
                paint.setTextSize(unit.getTextSize() * scaledDensity);
            } else {
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unit.getTextSize(),
                        Resources.getSystem().getDisplayMetrics()));
            }
            if (line == null) {
                return;
            }
            Paint.FontMetrics own = paint.getFontMetrics();
            if (unit.getGravity() == SpecialTextUnit.GRAVITY_CENTER) {
                paint.baselineShift += (int) ((line.ascent + line.descent) / 2 - (own.ascent + own.descent) / 2);
            } else if (unit.getGravity() == SpecialTextUnit.GRAVITY_TOP) {
                paint.baselineShift += (int) (line.ascent - own.ascent);
            }
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }
    }
}
