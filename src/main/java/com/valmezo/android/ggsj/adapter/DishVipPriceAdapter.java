/*
 * Shows dishes with member prices in a RecyclerView: each row shows name, current price, unit,
 * original price and, when the dish has a picture path, a photo loaded from the microweb base URL.
 * onCreateViewHolder inflates item_vip_dish_price and the ViewHolder binds its views by id;
 * onBindViewHolder then fills them from the MenuDishBean at that position. The caller's list is
 * kept by reference, so edits to it show only after the adapter is notified.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class DishVipPriceAdapter extends RecyclerView.Adapter<DishVipPriceAdapter.ViewHolder> {

    private Context context;
    private List<MenuDishBean> menuDishBeanList;

    public DishVipPriceAdapter(Context context, List<MenuDishBean> menuDishBeanList) {
        this.context = context;
        this.menuDishBeanList = menuDishBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_dish_price, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtDishName.setText(menuDishBeanList.get(position).getName());
        // getPrice() text is parsed as a double before formatTotal formats it, e.g. "12.5" becomes
        // 12.5; a null or non-numeric price throws here.
        holder.txtDishPrice.setText("¥" + OrderHelpUtils.formatTotal(Double.parseDouble(menuDishBeanList.get(position).getPrice())));
        // A null or empty unit falls back to "/份"; otherwise the unit gets a leading slash, e.g.
        // "kg" shows "/kg".
        if (TextUtils.isEmpty(menuDishBeanList.get(position).getUnit())){
            holder.tvDishUnit.setText("/份");
        }else {
            holder.tvDishUnit.setText("/" + menuDishBeanList.get(position).getUnit());
        }
        // Appending "" turns getOriginalPrice() into its text form, whatever its type, so it can
        // be parsed like the current price.
        holder.txtOriginalPrice.setText("原价¥" + OrderHelpUtils.formatTotal(Double.parseDouble(menuDishBeanList.get(position).getOriginalPrice() + "")));
        if (!TextUtils.isEmpty(menuDishBeanList.get(position).getDishPic())) {
            holder.imgDish.setVisibility(View.VISIBLE);
            // Backslashes in the picture path become forward slashes before it is appended to the
            // base URL, e.g. "img\a.jpg" yields base + "img/a.jpg".
            String imgUrl = new StringBuffer().append(CommonUtils.getMicrowebUrl()).
                    append(menuDishBeanList.get(position).getDishPic().replaceAll("\\\\", "/")).toString();
            LogUtils.e("图片地址", imgUrl);
            CommonUtils.displayByImageLoader(holder.imgDish, context, imgUrl, null, null);
        }else {
            // Hidden explicitly because rows are recycled; a holder that showed a photo for an
            // earlier dish would otherwise keep it visible.
            holder.imgDish.setVisibility(View.GONE);
        }
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing; an empty list also gives zero.
        return (menuDishBeanList != null && menuDishBeanList.size() > 0) ? menuDishBeanList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_dish)
        ImageView imgDish;
        @BindView(R.id.txt_dish_name)
        TextView txtDishName;
        @BindView(R.id.txt_dish_price)
        TextView txtDishPrice;
        @BindView(R.id.tv_dish_unit)
        TextView tvDishUnit;
        @BindView(R.id.txt_original_price)
        TextView txtOriginalPrice;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.ll_dish_vip_delete)
        LinearLayout llDishVipDelete;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        /**
         * ButterKnife.bind fills the annotated fields from view, so they are set once the
         * constructor returns.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
