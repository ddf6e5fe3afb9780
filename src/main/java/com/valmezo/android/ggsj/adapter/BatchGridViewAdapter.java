/*
 * Shows a grid of dishes in which tapping a cell flips the selected flag on its MenuDishBean,
 * redraws the grid and then calls the cart callback's update(). The adapter keeps the caller's
 * list and changes its entries in place, so the caller sees each choice in the list it passed in.
 * When the sold-out mode flag is set, cells whose dish is marked sold out show a sold-out label,
 * hide the choice icon and ignore taps.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.List;

public class BatchGridViewAdapter extends BaseAdapter {
    private List<MenuDishBean> mDishBeans;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private Activity mContext;
    /**
     * When true, entries whose getIsSoldOut() equals "1" are drawn as disabled; when false,
     * sold-out state is ignored and every cell can be tapped.
     */
    private boolean isSellOut;
    public BatchGridViewAdapter(List<MenuDishBean> dishBeans, Activity context, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart,boolean isSellOut) {
        mDishBeans = dishBeans;
        mContext = context;
        this.iupdateShoppingCart = iupdateShoppingCart;
       this.isSellOut = isSellOut;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty grid.
        return mDishBeans == null ? 0 : mDishBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mDishBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.item_dish_gridview, null);
            holder.txtDishName = (TextView) convertView.findViewById(R.id.dish_name);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.point = convertView.findViewById(R.id.point);
            holder.isChoiceImg = (ImageView) convertView.findViewById(R.id.img_ischoice);
            holder.sellOut = (TextView) convertView.findViewById(R.id.sell_out1);
            holder.isChoiceImg.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty name sets empty text so that a recycled cell never keeps the previous
        // dish's name.
        if (!TextUtils.isEmpty(mDishBeans.get(position).getName())) {
            holder.txtDishName.setText(mDishBeans.get(position).getName());
        } else {
            holder.txtDishName.setText("");
        }
        if (mDishBeans.get(position).isChosse()) {
            holder.isChoiceImg.setImageResource(R.mipmap.multiple_choice);
        } else {
            holder.isChoiceImg.setImageResource(R.mipmap.multiple_unchoice);
        }
        // A new listener is set on every bind, so a recycled cell gets the position it now shows.
        // The flag is flipped before notifyDataSetChanged() so the redraw shows the new icon, and
        // update() runs last so the cart sees the changed flag.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDishBeans.get(position).setIsChosse(!mDishBeans.get(position).isChosse());
                BatchGridViewAdapter.this.notifyDataSetChanged();
                BatchGridViewAdapter.this.iupdateShoppingCart.update();
            }
        });
        // Every branch sets all three properties because cells are recycled, and a disabled
        // sold-out cell may be reused for an available dish. For example, isSellOut true with "1"
        // disables the cell, but isSellOut false keeps it enabled even for "1".
        if(isSellOut && "1".equals(mDishBeans.get(position).getIsSoldOut())){
            holder.sellOut.setVisibility(View.VISIBLE);
            holder.isChoiceImg.setVisibility(View.GONE);
            holder.rlItem.setEnabled(false);
        }else{
            holder.sellOut.setVisibility(View.GONE);
            holder.isChoiceImg.setVisibility(View.VISIBLE);
            holder.rlItem.setEnabled(true);
        }
        return convertView;
    }

    class ViewHolder {
        TextView txtDishName;
        View point;
        ImageView isChoiceImg;
        RelativeLayout rlItem;
        TextView sellOut;
    }
}
