/*
 * Feeds a ListView with one row per dish-type print configuration, showing the type name and the
 * printers it can print on. setData replaces the list and redraws. getView inflates a row only
 * when no recycled view is passed in, and keeps its ViewHolder in the view's tag so later binds
 * skip the view lookups. Each bind sets the texts and the divider visibility every time, because a
 * recycled row still carries the previous row's state.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;

import java.util.List;

public class GlobalPrinterConfigAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<DishTypePrintConfig> mDishTypePrintConfigs = null;

    public GlobalPrinterConfigAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DishTypePrintConfig> configs) {
        mDishTypePrintConfigs = configs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, whether before setData or after setData(null), counts as zero rows, so the
        // ListView has no positions to request from getView or getItem.
        return mDishTypePrintConfigs == null ? 0 : mDishTypePrintConfigs.size();
    }

    @Override
    public DishTypePrintConfig getItem(int position) {
        // There is no null check here, so it needs a list from setData and a position below
        // getCount.
        return mDishTypePrintConfigs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_global_printer_config, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DishTypePrintConfig config = getItem(position);
        String typeName = config.getDishTypeName();
        String configNames = config.getPrintConfigNames();
        holder.dishTypeTv.setText(typeName);
        String showStr="";
        // TextUtils.isEmpty treats null and the empty string alike, so both show the no-device
        // text. Otherwise the names follow the label unchanged.
        if (TextUtils.isEmpty(configNames)) {
            showStr="暂无可打印设备";
        }else {
            showStr="可打印的设备："+configNames;
        }
        holder.typeConfigTv.setText(showStr);
        // Only the last row gets the long divider. With three configs, positions 0 and 1 show the
        // short line and position 2 shows the long one. Both views are set in each branch so a
        // recycled row cannot keep the other state.
        if (position == getCount() - 1) {
            holder.shortDiverLine.setVisibility(View.GONE);
            holder.longDiverLine.setVisibility(View.VISIBLE);
        } else {
            holder.shortDiverLine.setVisibility(View.VISIBLE);
            holder.longDiverLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_dish_type)
        TextView dishTypeTv;
        @BindView(R.id.tv_type_config)
        TextView typeConfigTv;
        @BindView(R.id.short_diver_line)
        View shortDiverLine;
        @BindView(R.id.long_diver_line)
        View longDiverLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
