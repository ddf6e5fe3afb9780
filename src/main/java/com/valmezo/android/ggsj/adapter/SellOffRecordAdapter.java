/*
 * Shows sell-off records in a list view, one row per dish with its name and two optional badges.
 * Each badge follows an integer flag on the record: a value of 1 shows the specialty or combo
 * badge, and any other value hides it. The adapter keeps the list reference given to its
 * constructor, so changes the caller makes to that list show up once the adapter is notified.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DishClearListInfo;

import java.util.List;

public class SellOffRecordAdapter extends BaseAdapter {
    private static final String TAG = "DishClearAdapter";
    /**
     * Held by reference and used directly by getCount, so it must not be null.
     */
    private List<DishClearListInfo.AllDishJaBean> dishClearInfos;
    private Context context;

    public SellOffRecordAdapter(Context context, List<DishClearListInfo.AllDishJaBean> dishClear) {
        this.context = context;
        this.dishClearInfos = dishClear;
    }

    @Override
    public int getCount() {
        return dishClearInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return dishClearInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DishClearListInfo.AllDishJaBean dishClear = dishClearInfos.get(position);
        ViewHolder holder = null;
        // A new row is inflated once and its child views are cached in a holder tag; recycled rows
        // reuse the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sell_off_record, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_dish_clear_name_record);
            holder.sellOffDes = (TextView) convertView.findViewById(R.id.item_dish_clear_recovery_tv_record);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time_record);
            holder.dishTypeSpecial = (TextView) convertView.findViewById(R.id.item_dish_clear_special_record);
            holder.dishTypeSuit = (TextView) convertView.findViewById(R.id.item_dish_clear_suit_record);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(dishClear.getDishName());
        // Both branches are needed because a recycled row may still show the badge of the record
        // it displayed last.
        if (dishClear.getIsSpecialty() == 1){
            holder.dishTypeSpecial.setVisibility(View.VISIBLE);
        } else {
            holder.dishTypeSpecial.setVisibility(View.GONE);
        }
        if (dishClear.getIsBelongCombo() == 1){
            holder.dishTypeSuit.setVisibility(View.VISIBLE);
        } else {
            holder.dishTypeSuit.setVisibility(View.GONE);
        }
        // The time view is made visible on every bind, whatever the record holds.
        holder.timeTv.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Holds the cached child views of one row, filled once when the row is inflated.
     */
    class ViewHolder {
        public TextView nameTv;
        public TextView sellOffDes;
        public TextView timeTv;
        public TextView dishTypeSpecial;
        public TextView dishTypeSuit;

    }
}
