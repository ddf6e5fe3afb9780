/*
 * Drives a RecyclerView in which the user picks dish types for kitchen printing; each row shows a
 * type name, its printable devices and a check box. The selection is stored in the
 * DishTypePrintConfig objects themselves. The list given to setData is therefore both the input
 * and the place where taps record their result. onBindViewHolder copies each config's selected
 * flag into the check box and installs a row click listener that flips the box and the flag
 * together.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;

import java.util.List;

/**
 * @description:后厨打印选择菜品类别Adapter
 */
public class KitchenPrintDishTypeAdapter extends RecyclerView.Adapter<KitchenPrintDishTypeAdapter.ViewHolder> {
    private Context mContext=null;
    private List<DishTypePrintConfig> mDishTypePrintConfigs=null;

    public KitchenPrintDishTypeAdapter(Context context) {
        mContext=context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so selections made in the rows reach
     * the caller through the same objects.
     */
    public void setData(List<DishTypePrintConfig> configs){
        mDishTypePrintConfigs=configs;
        notifyDataSetChanged();
    }

    /**
     * This is private and has no checks. It relies on onBindViewHolder receiving only positions
     * below getItemCount.
     */
    private DishTypePrintConfig getItem(int position){
        return mDishTypePrintConfigs.get(position);
    }

    @Override
    public KitchenPrintDishTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_kitchen_print_dish_type,null);
        return new KitchenPrintDishTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final KitchenPrintDishTypeAdapter.ViewHolder holder, int position) {
        final DishTypePrintConfig config=getItem(position);
        String typeName=config.getDishTypeName();
        String configNames=config.getPrintConfigNames();
        boolean isSelected=config.isSelected();
        holder.dishTypeTv.setText(typeName);
        String showStr="";
        if (TextUtils.isEmpty(configNames)) {
            showStr="暂无可打印设备";
        }else {
            showStr="可打印的设备："+configNames;
        }
        holder.typeConfigTv.setText(showStr);
        // The check box ignores direct taps, so the row layout's listener is the one place that
        // changes both the box and the config's flag.
        holder.selectCb.setClickable(false);
        if(isSelected){
            holder.selectCb.setChecked(true);
        }else{
            holder.selectCb.setChecked(false);
        }

        // A new listener replaces the old one on every bind and captures this bind's holder and
        // config, so a reused holder acts on its current item. Each tap flips the box and then
        // copies its new state into config. For example, an unchecked box becomes checked and
        // calls setSelected(true).
        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.selectCb.setChecked(!holder.selectCb.isChecked());
                config.setSelected(holder.selectCb.isChecked());
            }
        });
        // The last row shows the long divider and every other row the short one. Both views are
        // set each time because holders are reused.
        if (position == getItemCount() - 1) {
            holder.shortDiverLine.setVisibility(View.GONE);
            holder.longDiverLine.setVisibility(View.VISIBLE);
        } else {
            holder.shortDiverLine.setVisibility(View.VISIBLE);
            holder.longDiverLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero while no list is set, so no row is bound and getItem is never reached with
        // a null list.
        return mDishTypePrintConfigs == null ? 0 : mDishTypePrintConfigs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_dish_type)
        TextView dishTypeTv;
        @BindView(R.id.tv_type_config)
        TextView typeConfigTv;
        @BindView(R.id.short_diver_line)
        View shortDiverLine;
        @BindView(R.id.long_diver_line)
        View longDiverLine;
        @BindView(R.id.cb_select)
        CheckBox selectCb;
        @BindView(R.id.ll_item)
        LinearLayout itemLay;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
