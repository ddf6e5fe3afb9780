/*
 * Shows the dishes of a set meal in a RecyclerView whose rows the user can reorder. A long press
 * starts a drag, and a tap on the top button moves a dish to the front. Each dish's sort value
 * serves as its stable id: getItemId returns it, getPositionForId maps it back to an index, and
 * the dragging check compares against it. Both move and the top button reorder the shared dishList
 * in place and redraw every row. The from value picks how the unit and original price are shown.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.List;

public class SuitOfDishesSorttAdapter extends DragSortAdapter<SuitOfDishesSorttAdapter.ViewHolder> {

    private Context context;
    private List<SuitOfDishDetailsInfo> dishList;
    /**
     * Selects the price layout in onBindViewHolder: 0, 5, and any other value each render the unit
     * and original price differently.
     */
    private int from = 0;

    public SuitOfDishesSorttAdapter(Context context, RecyclerView recyclerView, int from, List<SuitOfDishDetailsInfo> dishList) {
        super(recyclerView);
        this.context = context;
        this.dishList = dishList;
        this.from = from;
    }

    @Override
    public int getPositionForId(long stableId) {
        // Scans for the first dish whose sort equals the id cast to int, and falls back to index 0
        // when none matches. With sorts [5, 3, 8], id 3 yields 1 and id 9 yields 0. indexOf then
        // returns the first element equal to the match, which is the same index unless an earlier
        // element is equal to it.
        int itemPosition = 0;
        for (int i = 0; i < dishList.size(); i++) {
            if ((int) stableId == dishList.get(i).getSort()) {
                itemPosition = i;
                break;
            }
        }
        return dishList.indexOf(dishList.get(itemPosition));

    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        if (dishList != null) {
            // Removing first shifts later items left before the insert. With [A, B, C], move(0, 2)
            // removes A to give [B, C], then adds it at 2 to give [B, C, A]. The sort values are
            // not rewritten, so ids stay with their dishes.
            dishList.add(toPosition, dishList.remove(fromPosition));
            LogUtils.e("toPosition++fromPosition", toPosition + "++" + fromPosition);
        }
        // The whole list is redrawn and true is returned even when dishList is null, so the drag
        // library always treats the move as done.
        notifyDataSetChanged();
        return true;
    }

    @Override
    public long getItemId(int position) {
        return dishList.get(position).getSort();
    }

    @Override
    public SuitOfDishesSorttAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_suit_of_dishes, parent, false);
        SuitOfDishesSorttAdapter.ViewHolder holder = new SuitOfDishesSorttAdapter.ViewHolder(this, v);
        v.setOnClickListener(holder);
        v.setOnLongClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(SuitOfDishesSorttAdapter.ViewHolder holder, final int position) {
        SuitOfDishDetailsInfo suitOfDishDetailsInfo = dishList.get(position);
        if (!TextUtils.isEmpty(suitOfDishDetailsInfo.getSaveDishPic())) {
            holder.ivDishImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(CommonUtils.getMicrowebUrl() + suitOfDishDetailsInfo.getSaveDishPic())
                    .thumbnail(0.1f).apply(new RequestOptions().placeholder(R.mipmap.default_dish_pic).error(R.mipmap.default_dish_pic))
                    .into(holder.ivDishImage);
        } else {
            holder.ivDishImage.setVisibility(View.GONE);
        }

        holder.tvDishName.setText(suitOfDishDetailsInfo.getDishName());
        holder.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(suitOfDishDetailsInfo.getPrice()));
        // With 0 the unit is fixed and the original price carries a label. With 5 the dish's own
        // unit is used and the original price is struck through. Any other value hides the
        // original price.
        if (from == 0) {
            holder.tvDishUnit.setText("/份");
            holder.tvDishOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvDishOriginalPrice.setText("原价：￥" + OrderHelpUtils.formatTotal(suitOfDishDetailsInfo.getOriginalPrice()));
        } else if (from == 5) {
            holder.tvDishUnit.setText("/" + suitOfDishDetailsInfo.getDishUnit());
            holder.tvDishOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvDishOriginalPrice.setText("￥" + OrderHelpUtils.formatTotal(suitOfDishDetailsInfo.getOriginalPrice()) + "/" + suitOfDishDetailsInfo.getDishUnit());
            holder.tvDishOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.tvDishUnit.setText("/" + suitOfDishDetailsInfo.getDishUnit());
            holder.tvDishOriginalPrice.setVisibility(View.GONE);
        }


        // The row whose sort equals the dragging id is made invisible, still taking up its space,
        // so that only the drag shadow shows the dish while it moves.
        holder.root.setVisibility(getDraggingId() == dishList.get(position).getSort() ? View.INVISIBLE : View.VISIBLE);
        holder.root.postInvalidate();

        // The delete button is never used here. The other button becomes a pin-to-top action (置顶),
        // hidden on the first row, which is already at the top.
        holder.tvDelete.setVisibility(View.GONE);
        holder.tvDown.setText("置顶");
        if (position == 0) {
            holder.tvDown.setVisibility(View.GONE);
        } else {
            holder.tvDown.setVisibility(View.VISIBLE);
        }
        holder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is moved to index 0: for position 2 in [A, B,
                // C] the result is [C, A, B]. The full redraw rebinds every row, which refreshes
                // each captured position.
                dishList.add(0, dishList.remove(position));
                notifyDataSetChanged();

            }
        });


    }

    @Override
    public int getItemCount() {
        return dishList == null ? 0 : dishList.size();
    }

    /**
     * A long press starts the drag through the adapter given to the constructor; a plain click
     * does nothing.
     */
    static class ViewHolder extends DragSortAdapter.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {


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

        @BindView(R.id.divide_line)
        View divideLine;
        @BindView(R.id.rl_root)
        RelativeLayout root;

        public ViewHolder(DragSortAdapter adapter, final View v) {
            super(adapter, v);
            ButterKnife.bind(this, v);
        }


        @Override
        public boolean onLongClick(@NonNull View view) {
            startDrag();
            return true;
        }

        @Override
        public void onClick(@NonNull View view) {

        }


        /**
         * 设置拖动的自定义Shadow builder
         */
        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            // The drag shadow is built by NoForegroundShadowBuilder from the row view and the
            // touch point.
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }
}
