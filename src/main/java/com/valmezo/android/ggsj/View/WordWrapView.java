/*
 * Places children left to right in rows separated by TEXT_MARGIN, breaking a row after two
 * children or when the next child would pass the available width; a final child may join a full
 * row of two if it fits. onMeasure and onLayout repeat the same break rule, so they must change
 * together. A lone child is centered horizontally instead.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的
 */
public class WordWrapView extends ViewGroup{
    private static final int PADDING_VERTICAL = 0;
    private static final int PADDING_HOR = 0;
    private static final int TEXT_MARGIN = 5;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // 计算每个子控件的布局
        int count = getChildCount();
        int childWidth = r - l;

        // A lone child sits TEXT_MARGIN below the top, centered: with 300px available and a 100px
        // child it spans 100 to 200.
        if (count == 1) {
            View childView = getChildAt(0);
            int widthSize = childView.getMeasuredWidth();
            int heightSize = childView.getMeasuredHeight();
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            top += (heightSize + TEXT_MARGIN) * 1;
            bottom = top;

            left += widthSize;
            right = left;
            left = left - widthSize;

            int marginLetf = (childWidth - widthSize) / 2;

            childView.layout(left + marginLetf, top - heightSize, right + marginLetf, bottom);

            return;
        }

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int line = 1;

        int twoLinesCount = 0;

        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            int widthSize = childView.getMeasuredWidth();
            int heightSize = childView.getMeasuredHeight();

            left += widthSize + TEXT_MARGIN;
            boolean growLine = false;
            // twoLinesCount counts children already on the current row; at 2 the row breaks,
            // except for the last child, which stays when it fits.
            if (twoLinesCount == 2 || left > childWidth) {
                if (twoLinesCount == 2 && i == count -1 && left <= childWidth) {
                    // 最后一个子控件不换行
                } else  {
                    growLine = true;
                    line++;
                    left = widthSize + TEXT_MARGIN;
                }
                twoLinesCount = 0;
            } else {
                twoLinesCount++;
            }
            right = left;
            // With child height h on row line, the child spans (h+5)·line − h to (h+5)·line; with
            // h = 40, row 2 spans 50 to 90.
            top = (heightSize + TEXT_MARGIN) * line;
            bottom = top;

            // A row's first child starts at x = 0 and later ones TEXT_MARGIN past the running
            // total: widths 50 and 60 cover 0–50 and 60–120.
            if (growLine) {
                childView.layout(right - widthSize - TEXT_MARGIN, top - heightSize, right - TEXT_MARGIN, bottom);
            }else {
                if (i == 0) {
                    childView.layout(right - widthSize - TEXT_MARGIN, top - heightSize, right - TEXT_MARGIN, bottom);
                } else {
                    childView.layout(right - widthSize, top - heightSize, right , bottom);
                }
            }
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = 0;

        int childrenCount = getChildCount();

        int width = 0;
        int growNum = 0;
        int twoLinesCount = 0;
        int preWith = 0;
        for (int i = 0; i < childrenCount; i++) {
            View childView = getChildAt(i);

            //测量子控件
            childView.setPadding(0, 0, 0, 0);
            // A spec of 0 is UNSPECIFIED, so children are measured at their natural size and never
            // shrunk to fit.
            childView.measure(0, 0);

            int childWidthSize = childView.getMeasuredWidth();
            int childHeightSize = childView.getMeasuredHeight();

            width += childWidthSize + TEXT_MARGIN;

            if (i == 0) {
                preWith = width;
            }
            if (twoLinesCount == 2 || width > widthSize) {
                if (twoLinesCount == 2 && i == childrenCount - 1 && width <= widthSize) {
                    // 最后一个子控件不换行
                    if (preWith < width) {
                        preWith = width;
                    }
                } else {
                    growNum++;
                }

                // preWith tracks the widest row including margins; on a break both the finished
                // row (total minus the new child) and the new child alone are compared.
                int lastWith = width - childWidthSize - TEXT_MARGIN;
                if (preWith < lastWith) {
                    preWith = lastWith;
                }
                if (preWith < (childWidthSize + TEXT_MARGIN)) {
                    preWith = childWidthSize + TEXT_MARGIN;
                }
                width = childWidthSize + TEXT_MARGIN;
                twoLinesCount = 0;
            } else {
                twoLinesCount++;

                if (preWith < width) {
                    preWith = width;
                }
            }
            // Every row gets the last measured child's height: 40px children in three rows give
            // 135.
            heightSize = (childHeightSize + TEXT_MARGIN) * (growNum + 1);
        }

        // heightMeasureSpec is never read; the width spec only sets where rows break.
        setMeasuredDimension(preWith, heightSize);
    }
}
