/*
 * Shows a list of DeskInfo as uniform grid cells built in code and reports taps to an optional
 * listener. getView reuses any recycled TextView and otherwise creates one with its size, colours
 * and a bordered, rounded background. It then sets the text and attaches a new click listener for
 * the current position. When tapped, the listener receives the name and type of the DeskInfo
 * captured for that cell, read at tap time.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.bean.DeskInfo;

import java.util.List;

/**
 * The desks a guest used before, as name buttons in a grid. A tap hands the desk's name and type
 * ("1" room, "2" hall, anything else either) to the listener.
 */
public class GridAdapter extends BaseAdapter {

    /** Told the tapped desk's name and type. */
    public interface OnDeskNameItemClickedListener {
        /**
         * detailNo receives DeskInfo.getName(), not a separate number field.
         */
        void onDeskNameClick(String detailNo, String detailType);
    }

    private final Context context;
    private final List<DeskInfo> deskInfos;
    /**
     * May be null, in which case taps do nothing.
     */
    private final OnDeskNameItemClickedListener listener;

    public GridAdapter(Context context, List<DeskInfo> deskInfos, OnDeskNameItemClickedListener listener) {
        this.context = context;
        this.deskInfos = deskInfos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return deskInfos == null ? 0 : deskInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return deskInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Any convertView that is not a TextView, including null, leads to a new cell, so styling
        // runs only once per cell.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(0xFF333333);
            // 36dp converted to pixels for the current display density. The width fills the grid
            // column.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFFFFFF);
            // The stroke width of 1 and the corner radius of 4 are raw pixels, not dp, so they do
            // not scale with screen density.
            bg.setStroke(1, 0xFFCCCCCC);
            bg.setCornerRadius(4);
            tv.setBackground(bg);
        }
        final DeskInfo deskInfo = deskInfos.get(position);
        tv.setText(deskInfo.getName());
        // Replaced on every bind so a recycled cell reports the desk now at its position, not the
        // one it showed before.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeskNameClick(deskInfo.getName(), deskInfo.getType());
                }
            }
        });
        return tv;
    }
}
