/*
 * Draws the crop frame over the photo: it dims the four bands around a centred square and outlines
 * the square in white. The square is worked out the same way as ClipZoomImageView's frame, so the
 * two line up only when setHorizontalPadding gets the same value on both.
 */
package me.iwf.photopicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The frame drawn over the photo being cropped: a square as wide as the view less the horizontal
 * padding on each side, centred vertically, with the area outside it dimmed.
 */
public class ClipImageBorderView extends View {

    private int mHorizontalPadding;
    private final int mBorderWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 1 dp in pixels for the outline, which is 3 px at density 3.0.
        mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.mHorizontalPadding = horizontalPadding;
        // Redraws because the frame's size depends on the padding.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // With a 1080×1920 view and padding 60, side is 960 and top is 480.
        int side = width - 2 * mHorizontalPadding;
        int top = (height - side) / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#aa000000"));
        // The top and bottom bands span the full width, while the side bands cover only the
        // square's rows, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, top, mPaint);
        canvas.drawRect(0, top + side, width, height, mPaint);
        canvas.drawRect(0, top, mHorizontalPadding, top + side, mPaint);
        canvas.drawRect(width - mHorizontalPadding, top, width, top + side, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(mHorizontalPadding, top, width - mHorizontalPadding, top + side, mPaint);
    }
}
