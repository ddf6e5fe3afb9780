/*
 * Shows the dishes on the dish operation screen as a RecyclerView list, each row with name, price,
 * unit and an optional picture. Data comes from a MenuDishBean list held by reference, and setList
 * swaps it and redraws every row. Views are looked up once per holder through ButterKnife, then
 * filled on each bind.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 菜品操作页面的适配器
 */

public class DishOperateAdapter extends RecyclerView.Adapter<DishOperateAdapter.ViewHolder> {
    private List<MenuDishBean> list;
    private Context context;

    public DishOperateAdapter(List<MenuDishBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list and refreshes every row. A null list is accepted, since getItemCount then
     * reports 0.
     */
    public void setList(List<MenuDishBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public DishOperateAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params while
        // leaving RecyclerView to attach the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_operate, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DishOperateAdapter.ViewHolder holder, int position) {
        holder.txtDishName.setText(list.get(position).getName());
        // The price is stored as a string and parsed here. Text that is not a number, such as an
        // empty string, throws NumberFormatException and stops binding; a value like "18" is
        // formatted by formatTotal after the ¥ sign.
        holder.txtDishPrice.setText("\u00A5"+ OrderHelpUtils.formatTotal(Double.parseDouble(list.get(position).getPrice())));
        if (TextUtils.isEmpty(list.get(position).getUnit())) {
            holder.unit.setText("/份");
        }else {
            holder.unit.setText("/"+list.get(position).getUnit());
        }
        if (!TextUtils.isEmpty(list.get(position).getDishPic())){
            holder.imgDish.setVisibility(View.VISIBLE);
            // The picture URL is the microweb base plus the stored path with each backslash turned
            // into a slash, so "dish\a.jpg" is appended as "dish/a.jpg".
            StringBuffer stringBuffer = new StringBuffer().append(CommonUtils.getMicrowebUrl()).append(list.get(position).getDishPic().replaceAll("\\\\", "/"));
            LogUtils.e("图片地址", stringBuffer.toString());
            CommonUtils.displayByImageLoader(holder.imgDish, context, stringBuffer.toString(), null, null);
        }
        else {
            // Rows without a picture hide the image view. Because holders are recycled, this also
            // keeps a picture from an earlier row out of sight.
            holder.imgDish.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_dish)
        ImageView imgDish;
        @BindView(R.id.txt_dish_name)
        TextView txtDishName;
        @BindView(R.id.txt_dish_price)
        TextView txtDishPrice;
        @BindView(R.id.tv_dish_unit)
        TextView unit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @Override
        public void onClick(View v) {
        }
    }

}
