/*
 * Drives a drag-sortable RecyclerView of recommended dishes through DragSortAdapter. Rows show
 * name, price, unit, an optional limited-supply count and an optional photo loaded with Glide;
 * taps on the row body or the not-recommend label go to the OnItemClick callback with a code, the
 * position and the dish id. Stable item ids are the dishes' sort values: getItemId returns them,
 * getPositionForId searches for them, and move reorders the backing list while a row is dragged.
 * The list is shared by reference with the caller, and setList swaps it and redraws every row.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.List;

public class DishesRecommendAdapter extends DragSortAdapter<DishesRecommendAdapter.ViewHolder> {
    private static final String TAG = "DishesRecommendAdapter";
    private List<MenuDishBean> list;

    /**
     * Must be non-null before a row is tapped, since both row listeners call it directly.
     */
    private OnItemClick mOnItemClick;

    private Context mContext;

    public List<MenuDishBean> getList() {
        return list;
    }

    /**
     * notifyDataSetChanged rebinds all visible rows so the new list shows at once.
     */
    public void setList(List<MenuDishBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * super(recyclerView) hands the view to DragSortAdapter; list must be non-null because
     * getItemCount reads its size directly.
     */
    public DishesRecommendAdapter(Context context,RecyclerView recyclerView, List<MenuDishBean> list, OnItemClick onItemClick) {
        super(recyclerView);
        this.mContext = context;
        this.list = list;
        this.mOnItemClick = onItemClick;
    }

    // Item ids are the dishes' sort values; falls back to the first item
    @Override
    public int getPositionForId(long id) {
        // Only a sort value equal to the id cast to int matches; with duplicate sort values the
        // first match wins.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if ((int)id==list.get(i).getSort()){
                position = i;
                break;
            }
        }
        // Returns the first index whose element equals list.get(position); with an empty list,
        // get(0) throws.
        position = list.indexOf(list.get(position));
        return position;
    }

    @Override
    public boolean move(int from, int to) {
        // Removing and then inserting at to keeps every other item in order, e.g. moving 0 to 2 in
        // [A,B,C] gives [B,C,A].
        MenuDishBean dishItem = list.remove(from);
        list.add(to, dishItem);
        return true;
    }


    @Override
    public DishesRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_dishes, parent, false);
        // The holder itself becomes the click and long-click listener for the whole row view.
        DishesRecommendAdapter.ViewHolder viewHolder = new DishesRecommendAdapter.ViewHolder(this, view);
        view.setOnClickListener(viewHolder);
        view.setOnLongClickListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DishesRecommendAdapter.ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // The price may carry decimals, such as "1200.0", so it is read as a double.
        holder.priceNowTv.setText(OrderHelpUtils.formatTotal(Double.parseDouble(list.get(position).getPrice())));
        // Only a null unit falls back to "/份"; an empty string shows a bare "/".
        holder.itemDishUnit.setText(list.get(position).getUnit() == null ? "/份" : "/" + list.get(position).getUnit());
        StringBuffer sb = new StringBuffer();
        // The URL is built before the empty check below; a null getDishPic() adds no path.
        String dishPic = list.get(position).getDishPic();
        sb.append(CommonUtils.getMicrowebUrl()).append(dishPic == null ? "" : dishPic.replaceAll("\\\\", "/"));
        String url = sb.toString();
        LogUtils.e("onBindViewHolder", "image url:" + url);
        //是否限量供应
        if (list.get(position).getIsLimit() == 1) {
            holder.tvDishNum.setVisibility(View.VISIBLE);
            // For example, a daily supply of 20 shows "限量20份".
            holder.tvDishNum.setText("限量" + list.get(position).getDailySupplies() + "份");
        } else {
            // Hidden explicitly because a recycled holder may have shown the count for an earlier
            // dish.
            holder.tvDishNum.setVisibility(View.GONE);

        }
        if (TextUtils.isEmpty(list.get(position).getDishPic())) {
            holder.dishIv.setVisibility(View.GONE);
        } else {
            holder.dishIv.setVisibility(View.VISIBLE);
            // thumbnail(0.1f) first shows a preview at a tenth of the size; default_dish_pic is
            // shown if loading fails.
            Glide.with(mContext).load(url).thumbnail(0.1f).apply(new RequestOptions().error(R.mipmap.default_dish_pic)).into(holder.dishIv);
        }
        // position is captured when this row is bound, so the callback reports the index from the
        // last bind.
        holder.rootLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "onClick-->rootLay" + " name:" + list.get(position).getName());
                mOnItemClick.onClick(1, position, list.get(position).getDishId());
            }
        });
        holder.notRecommendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "onClick-->notRecommendTv" + " name:" + list.get(position).getName());
                mOnItemClick.onClick(0, position, list.get(position).getDishId());
            }
        });


    }

    /**
     * click is 1 for a tap on the row body and 0 for a tap on the not-recommend label.
     */
    public interface OnItemClick {
        void onClick(int click, int position, String dishId);
    }

    @Override
    public long getItemId(int position) {
        // The dish's sort value doubles as its stable id, which getPositionForId maps back to an
        // index.
        return list.get(position).getSort();
    }

    @Override
    public int getItemCount() {
        // Unlike a null-checked count, this throws if list is null.
        return list.size();
    }

    /**
     * Inherits drag handling from DragSortAdapter.ViewHolder and also serves as its row's click
     * and long-click listener.
     */
    static class ViewHolder extends DragSortAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.item_recommend_dish_iv)
        ImageView dishIv;
        @BindView(R.id.item_recommend_name)
        TextView name;
        @BindView(R.id.not_recommend_tv)
        TextView notRecommendTv;
        @BindView(R.id.move_to_top)
        TextView moveToTop;
        @BindView(R.id.item_dish_unit)
        TextView itemDishUnit;
        @BindView(R.id.price_now_tv)
        TextView priceNowTv;
        @BindView(R.id.item_root_lay)
        RelativeLayout rootLay;
        @BindView(R.id.tv_dish_nu)
        TextView tvDishNum;

        public ViewHolder(DragSortAdapter adapter, View itemView) {
            super(adapter, itemView);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            // The drag shadow is built from the row view and anchored at the touch point.
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }

        @Override
        public void onClick(@NonNull View v) {
        }

        /**
         * Returning true consumes the long press, so no further long-click handling runs for the
         * row.
         */
        @Override
        public boolean onLongClick(@NonNull View v) {
            return true;
        }
    }
}
