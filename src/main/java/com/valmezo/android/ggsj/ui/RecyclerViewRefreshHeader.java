/*
 * Builds a fixed refresh header in code: a centred horizontal row with a 20dp spinner and a grey
 * label, with 12dp of padding above and below. getView hands this same layout to the refresh
 * library as the view it shows.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** The header shown above a booking list while it is pulled down to refresh: a spinner and a label. */
public class RecyclerViewRefreshHeader extends LinearLayout implements RefreshHeader {

    public RecyclerViewRefreshHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The same 12dp value is reused as the label's left gap from the spinner.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText("正在刷新...");
        label.setTextColor(0xFF999999);
        label.setPadding(pad, 0, 0, 0);
        addView(label);
    }

    @Override
    public View getView() {
        // The layout itself is the header view, so no separate child is returned.
        return this;
    }
}
