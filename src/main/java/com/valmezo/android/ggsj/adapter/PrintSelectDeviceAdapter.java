/*
 * Lists PrintDevice entries as rows built in code, with a weighted name TextView beside a status
 * TextView. getView creates the row and its ViewHolder only when there is no view to recycle. On
 * every bind it sets the name, plus a status text and colour chosen from getPrintStatus. Only
 * status 1 counts as disconnected; any other value, including 0, shows as connected.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.bean.PrintDevice;

import java.util.List;

/**
 * The cloud printers to choose from: each row shows the printer's name and whether it is
 * connected (print status 1 means disconnected).
 */
public class PrintSelectDeviceAdapter extends BaseAdapter {

    private final Context context;
    private final List<PrintDevice> devices;

    public PrintSelectDeviceAdapter(Context context, List<PrintDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(15);
            row.setPadding(pad, 0, pad, 0);
            // Fixed 52dp height with 15dp side padding. AbsListView.LayoutParams is the type a
            // ListView expects for its direct children.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
            holder = new ViewHolder();
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setTextColor(0xFF333333);
            holder.status = new TextView(context);
            holder.status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Width 0 with weight 1 makes the name take whatever space the wrap-content status
            // leaves, which keeps the status at the right end.
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.status, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The holder rides on the row's tag, and the else branch casts it back, so every
            // convertView passed in must have come from this method.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrintDevice device = devices.get(position);
        holder.name.setText(device.getPrintDevName());
        // For example, status 1 gives "未连接" in grey, while 0 or 2 gives "已连接". Text and colour are
        // both set on each bind because rows are recycled.
        boolean disconnected = device.getPrintStatus() == 1;
        holder.status.setText(disconnected ? "未连接" : "已连接");
        holder.status.setTextColor(disconnected ? 0xFF999999 : 0xFF32B16C);
        return convertView;
    }

    /**
     * Converts dp to pixels and drops the fraction, e.g. 15dp at density 2.0 gives 30, and 52dp at
     * density 1.5 gives 78.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static class ViewHolder {
        TextView name;
        TextView status;
    }
}
