/*
 * Adds a bottom gap of space pixels under every grid item except those in the last row.
 */
package com.valmezo.android.ggsj.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RvItemSpace extends RecyclerView.ItemDecoration {
    private int space;//间距
    private int column;//每行列数

    public RvItemSpace(int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        /**
         * 宫格布局的间距设置
         *
         */
        int itemCount = parent.getAdapter().getItemCount();
        // Number of rows, rounded up, so column must be above zero. Example: 7 items in 3 columns
        // gives 3 rows, so positions 0 to 5 get the gap and position 6 does not.
        int lastRow = itemCount / column + (itemCount % column == 0 ? 0 : 1);
        int itemPos = parent.getChildLayoutPosition(view);
        if (itemPos < (lastRow - 1) * column) {//最后一行不设置bottom
            //中间项控制
            outRect.bottom = space;
        }
    }
}
