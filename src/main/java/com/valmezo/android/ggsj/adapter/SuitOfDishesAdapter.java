/*
 * Lists the dishes of a set meal in a plain ListView, one recycled row per SuitOfDishDetailsInfo.
 * getView reuses the ViewHolder stored as the row's tag, then fills the image, the limited-supply
 * note, the name and the prices. It also wires three clicks: the shelf button calls the activity's
 * UpOrDownDishListener, the delete button calls its DeleteDishListener, and the row itself opens
 * AddSuitOfDishsActivity for that dish. The type passed in picks which shelf action the button
 * runs and whether delete is shown.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.SuitOfDishesActivity;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class SuitOfDishesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference as passed in; getCount reports 0 while it is null.
     */
    private List<SuitOfDishDetailsInfo> menuDishBeans;
    private SuitOfDishesActivity.UpOrDownDishListener upOrDownDishListener;
    private SuitOfDishesActivity.DeleteDishListener deleteDishListener;
    /**
     * Picks the row actions: with 0 the button reads 下架, calls downDish and delete is hidden; with
     * 1 it reads 上架, calls upDish and delete is shown.
     */
    private int type = 0;//0下架    1上架

    public SuitOfDishesAdapter(Context context, int type, List<SuitOfDishDetailsInfo> menuDishBeans, SuitOfDishesActivity.UpOrDownDishListener upOrDownDishListener, SuitOfDishesActivity.DeleteDishListener deleteDishListener) {
        this.context = context;
        this.type = type;
        this.upOrDownDishListener = upOrDownDishListener;
        this.deleteDishListener = deleteDishListener;
        this.menuDishBeans = menuDishBeans;
    }

    @Override
    public int getCount() {
        return menuDishBeans != null ? menuDishBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return menuDishBeans != null ? menuDishBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SuitOfDishesAdapter.ViewHolder holder;
        if (convertView != null) {
            holder = (SuitOfDishesAdapter.ViewHolder) convertView.getTag();
        } else {
            // A new row is inflated only when there is no view to recycle, and its holder is kept
            // as the tag so the views are looked up once per row view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suit_of_dishes, null);
            holder = new SuitOfDishesAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The divider is hidden only under the last row; with 3 dishes, position 2 hides it and
        // positions 0 and 1 show it. Both branches set it because recycled rows keep their old
        // visibility.
        if (position == menuDishBeans.size() - 1) {
            holder.divideLine.setVisibility(View.GONE);
        } else {
            holder.divideLine.setVisibility(View.VISIBLE);
        }
        SuitOfDishDetailsInfo suitOfDishDetailsInfo = (SuitOfDishDetailsInfo) getItem(position);
        // The image URL is the microweb base URL followed by the stored picture path. A tenth-size
        // thumbnail loads first, and the default dish picture is shown both while loading and on
        // failure. Rows without a picture hide the image view.
        if (!TextUtils.isEmpty(suitOfDishDetailsInfo.getSaveDishPic())) {
            holder.ivDishImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(CommonUtils.getMicrowebUrl() + suitOfDishDetailsInfo.getSaveDishPic())
                    .thumbnail(0.1f).apply(new RequestOptions().placeholder(R.mipmap.default_dish_pic).error(R.mipmap.default_dish_pic))
                    .into(holder.ivDishImage);
        } else {
            holder.ivDishImage.setVisibility(View.GONE);
        }
        //判断是否是限量
        if (suitOfDishDetailsInfo.getIsLimit() == 1) {
            holder.tvDailySupply.setVisibility(View.VISIBLE);
            holder.tvDailySupply.setText("限量" + suitOfDishDetailsInfo.getDailySupplies() + "份");
        } else {
            holder.tvDailySupply.setVisibility(View.GONE);
        }
        holder.tvDishName.setText(suitOfDishDetailsInfo.getDishName());
        holder.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(suitOfDishDetailsInfo.getPrice()));
        holder.tvDishUnit.setText("/份");
        holder.tvDishOriginalPrice.setText("原价：￥" + OrderHelpUtils.formatTotal(suitOfDishDetailsInfo.getOriginalPrice()));
        // The id is captured in a final local so each listener set below acts on this row's dish.
        // The listeners are replaced on every bind, so a recycled row never fires with a previous
        // dish's id.
        final String dishId = suitOfDishDetailsInfo.getDishId();
        holder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upOrDownDishListener != null) {
                    if (type == 0) {
                        upOrDownDishListener.downDish(dishId);
                    } else {
                        upOrDownDishListener.upDish(dishId);
                    }
                }
            }
        });
        // The label and the delete visibility follow the same type test as the click handler, so
        // the text shown always matches the call it makes.
        if (type == 0) {
            holder.tvDown.setText("下架");
            holder.tvDelete.setVisibility(View.GONE);
        } else {
            holder.tvDown.setText("上架");
            holder.tvDelete.setVisibility(View.VISIBLE);
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row opens the edit screen, passing the dish id under the
                // extra key "dishId".
                Intent intent = new Intent(context, AddSuitOfDishsActivity.class);
                intent.putExtra("dishId", dishId);
                context.startActivity(intent);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is ignored unless type is 1, matching the only case in which the button
                // is visible.
                if (type == 1) {
                    deleteDishListener.deleteDish(dishId);
                }
            }
        });
        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the matching binding
     * class, using the ids on the annotations.
     */
    static class ViewHolder {
        @BindView(R.id.divide_line)
        View divideLine;
        @BindView(R.id.iv_dish_image)
        ImageView ivDishImage;
        @BindView(R.id.tv_dish_name)
        TextView tvDishName;
        @BindView(R.id.tv_down)
        TextView tvDown;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_dish_price)
        TextView tvDishPrice;
        @BindView(R.id.tv_dish_unit)
        TextView tvDishUnit;
        @BindView(R.id.tv_dish_original_price)
        TextView tvDishOriginalPrice;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.tv_daily_supply)
        TextView tvDailySupply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
