/*
 * Lists sold-out dishes. Each row shows the name, special-price and set-meal badges, a fixed
 * sold-out label and one action button. The button's text and action depend on soldOutWay: 0 shows
 * "追加" and asks the host through ShowAddSupplyDialogListener to open a supply dialog for the dish
 * id. Any other value shows "恢复" and passes the position and dish id to OnItemClickListener. Both
 * listeners come from the constructor, and a null one makes the tap do nothing.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.List;

public class DishClearAdapter extends BaseAdapter {
    private static final String TAG = "DishClearAdapter";
    private Context context;
    private List<DishClearListInfo.AllDishJaBean> dishClearInfos;
    private OnItemClickListener mOnItemClickListener;
    private ShowAddSupplyDialogListener addSupplyDialogListener;


    public DishClearAdapter(Context context, List<DishClearListInfo.AllDishJaBean> dishClearInfos, OnItemClickListener mOnItemClickListener, ShowAddSupplyDialogListener addSupplyDialogListener) {
        this.context = context;
        this.dishClearInfos = dishClearInfos;
        this.mOnItemClickListener = mOnItemClickListener;
        this.addSupplyDialogListener = addSupplyDialogListener;
    }

    @Override
    public int getCount() {
        return dishClearInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return dishClearInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Read before the view is reused so the click listener below captures this row's bean.
        final DishClearListInfo.AllDishJaBean dataBean = dishClearInfos.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dish_clear, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_dish_clear_name);
            viewHolder.recoveryTv = (TextView) convertView.findViewById(R.id.item_dish_clear_recovery_tv);
            viewHolder.soldOutTv = (TextView) convertView.findViewById(R.id.tv_sold_out);
            viewHolder.dishTypeSpecial = (ImageView) convertView.findViewById(R.id.item_dish_clear_special);
            viewHolder.dishTypeSuit = (ImageView) convertView.findViewById(R.id.item_dish_clear_suit);
            // The holder is stored in the tag so recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameTv.setText(dataBean.getDishName());

        // Each badge is set in both branches because a recycled row keeps the visibility left by
        // its previous item.
        if (dataBean.getIsSpecialty() == 1) {//是否特价菜
            viewHolder.dishTypeSpecial.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dishTypeSpecial.setVisibility(View.GONE);
        }
        
        // Any dish type other than 1 hides the set-meal badge.
        if (dataBean.getDishType() == 1){      //套餐 菜品标识0普通1套餐
       	 	viewHolder.dishTypeSuit.setVisibility(View.VISIBLE);
        } else {
       	 	viewHolder.dishTypeSuit.setVisibility(View.GONE);
        }
        
        if (dataBean.getSoldOutWay() == 0) {
            viewHolder.recoveryTv.setText("追加");
        } else {
            viewHolder.recoveryTv.setText("恢复");
        }
        // The label is the same for every row, whatever its soldOutWay.
        viewHolder.soldOutTv.setText("已售完");


        // A new listener is set on every bind, replacing the one from the row's previous item, and
        // it captures this position and dataBean.
        viewHolder.recoveryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // soldOutWay is checked again at click time on the same bean the button text was
                // chosen from.
                if (dataBean.getSoldOutWay() == 0) {
                    if (addSupplyDialogListener != null) {
                        addSupplyDialogListener.showAddSupplydialog(dataBean.getDishId());
                    }
                } else {

                    LogUtils.d(TAG, "recoveryTv-->onClick Name:" + dataBean.getDishName());
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(position, dataBean.getDishId());
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView nameTv;
        public TextView recoveryTv;
        public TextView soldOutTv;
        public ImageView dishTypeSpecial;
        public ImageView dishTypeSuit;
    }

    /**
     * Receives the row position and the dish id, passed as data.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position, String data);
    }

    /**
     * Receives the id of the dish whose supply is to be added.
     */
    public interface ShowAddSupplyDialogListener {
        void showAddSupplydialog(String dishID);
    }

}
