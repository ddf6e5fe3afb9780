/*
 * Backs a drag-to-reorder dish list. A long press on a row starts a drag, and the drag library
 * reorders through move, identifying rows by each dish's sort value used as item id. Every row
 * except the first shows a stick control that moves its dish to the top. All reordering changes
 * the supplied list in place, followed by a full redraw.
 */
package com.valmezo.android.ggsj.adapter;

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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.List;

public class DishSortAdapter extends DragSortAdapter<DishSortAdapter.ViewHolder> {

    /**
     * Long-pressing a row starts a drag through the library; returning true consumes the press.
     */
    static class ViewHolder extends DragSortAdapter.ViewHolder implements View.OnLongClickListener {
        @BindView(R.id.img_dish)
        ImageView imgDish;
        @BindView(R.id.txt_dish_name)
        TextView txtDishName;
        @BindView(R.id.txt_dish_price)
        TextView txtDishPrice;
        @BindView(R.id.img_stick)
        TextView imgStick;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.tv_dish_unit)
        TextView unit;

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(adapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public boolean onLongClick(@NonNull View v) {
            startDrag();
            return true;
        }

        /**
         * Optional. if overriden, do something with the drag shadow snapshot
         */
        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }

    private List<MenuDishBean> list;

    public void setList(List<MenuDishBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public DishSortAdapter(RecyclerView recyclerView, List<MenuDishBean> list) {
        super(recyclerView);
        this.list = list;
    }

    @Override
    public int getPositionForId(long id) {
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if ((int) id == list.get(i).getSort()) {
                position = i;
                break;
            }
        }
        return list.indexOf(list.get(position));
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        // Removes and then inserts, so toPosition counts within the shortened list. For example,
        // [A,B,C] with move(0,2) becomes [B,C] and then [B,C,A].
        list.add(toPosition, list.remove(fromPosition));
        notifyDataSetChanged();
        return true;
    }

    @Override
    public long getItemId(int position) {
        // The sort value serves as the row id. getPositionForId and the drag hiding in
        // onBindViewHolder match on it, so dishes with equal sort values resolve to the first one.
        return list.get(position).getSort();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dish_operate_sort, parent, false);

        ViewHolder itemViewHolder = new ViewHolder(this, itemView);
        // The listener is set on the whole row, so a long press anywhere on it starts the drag.
        itemView.setOnLongClickListener(itemViewHolder);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The first row is already on top, so its stick control is hidden.
        if (position != 0) {
            holder.imgStick.setVisibility(View.VISIBLE);
        } else {
            holder.imgStick.setVisibility(View.GONE);
        }
        holder.imgStick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the dish bound here to the front, e.g. sticking index 2 in [A,B,C] gives
                // [C,A,B]. The position is the one captured at bind time.
                list.add(0, list.remove(position));
                notifyDataSetChanged();
            }
        });
        holder.txtDishName.setText(list.get(position).getName());
        holder.txtDishPrice.setText("\u00A5" + OrderHelpUtils.formatTotal(Double.parseDouble(list.get(position).getPrice())));
        if (TextUtils.isEmpty(list.get(position).getUnit())) {
            holder.unit.setText("/份");
        } else {
            holder.unit.setText("/" + list.get(position).getUnit());
        }
        if (!TextUtils.isEmpty(list.get(position).getDishPic())) {
            holder.imgDish.setVisibility(View.VISIBLE);
            StringBuffer url=new StringBuffer();
            url.append(CommonUtils.getMicrowebUrl())
            .append(list.get(position).getDishPic().replaceAll("\\\\", "/"));
            LogUtils.e("图片地址",url.toString());
            CommonUtils.displayByImageLoader(holder.imgDish,GlobalContext.getInstance(),url.toString(),null,null);
        } else {
            holder.imgDish.setVisibility(View.GONE);
        }
        // hide the item that is currently being dragged
        holder.rlRoot.setVisibility(getDraggingId() == list.get(position).getSort() ? View.INVISIBLE : View.VISIBLE);
        holder.rlRoot.postInvalidate();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }
}
