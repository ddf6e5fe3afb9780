/*
 * Lets the user reorder either menu groups or the dishes of a set meal by dragging rows, built on
 * DragSortAdapter. The constructor fixes the mode: a non-null dishList selects dish mode,
 * otherwise group mode, and every method checks dishList first. Items are identified by their sort
 * value through getItemId and getPositionForId, move shifts an item inside the active list, and
 * the stick button lifts an item to the top. In group mode the first two and last three rows stay
 * pinned.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.List;

public class DishCategorySortAdapter extends DragSortAdapter<DishCategorySortAdapter.ViewHolder> {

    /**
     * The group list, used only while dishList is null.
     */
    private List<MenuGroupBean> list;
    private List<SuitOfDishDetailsInfo> dishList;
    private Context mContext;
    private boolean onBind;

    public DishCategorySortAdapter(RecyclerView recyclerView, List<MenuGroupBean> list, List<SuitOfDishDetailsInfo> dishList, Context mContext) {
        super(recyclerView);
        // Only one of the two lists is stored and the other stays null, so a later setDishList
        // switches to dish mode without a redraw.
        if (dishList == null) {
            this.list = list;
        } else {
            this.dishList = dishList;
        }
        this.mContext = mContext;
    }

    public List<SuitOfDishDetailsInfo> getDishList() {
        return dishList;
    }

    public void setDishList(List<SuitOfDishDetailsInfo> dishList) {
        this.dishList = dishList;
    }

    public List<MenuGroupBean> getList() {
        return list;
    }

    public void setList(List<MenuGroupBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Maps a drag id back to a row by returning the index of the first item whose sort, compared
     * as an int, equals the id. When nothing matches it falls back to row 0.
     */
    @Override
    public int getPositionForId(long id) {
        //找不到对应的sort时返回第一项的位置
        if (dishList != null) {
            for (int i = 0; i < dishList.size(); i++) {
                if ((int) id == dishList.get(i).getSort()) {
                    return dishList.indexOf(dishList.get(i));
                }
            }
            // On an empty list, get(0) throws IndexOutOfBoundsException.
            return dishList.indexOf(dishList.get(0));
        }
        for (int i = 0; i < list.size(); i++) {
            if ((int) id == list.get(i).getSort()) {
                return list.indexOf(list.get(i));
            }
        }
        return list.indexOf(list.get(0));
    }


    /**
     * In dish mode any move is accepted. In group mode targets are clamped so the pinned rows stay
     * in place. list.size() - 4 is evaluated before remove, so with 10 groups a target of 0 or 1
     * lands at 2, a target of 7 to 9 lands at 6, and rows 7 to 9 remain the last three.
     */
    @Override
    public boolean move(int fromPosition, int toPosition) {
        if (dishList != null) {
            dishList.add(toPosition, dishList.remove(fromPosition));

        } else {
            //前两项和后三项位置固定，不能拖入
            if (toPosition < 2) {
                list.add(2, list.remove(fromPosition));
            } else if (toPosition > list.size() - 4) {
                list.add(list.size() - 4, list.remove(fromPosition));
            }else {
                list.add(toPosition, list.remove(fromPosition));
            }

        }
        // Redraws everything and reports the move as done.
        notifyDataSetChanged();
        return true;
    }

    /**
     * The stable id is the item's sort value, so getPositionForId finds the right row only when
     * sort values are distinct.
     */
    @Override
    public long getItemId(int position) {
        if (dishList != null) {
            return dishList.get(position).getSort();
        }
        return list.get(position).getSort();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dish_category_sort, parent, false);
        // The holder listens to its own row for clicks and long clicks, and a long click starts
        // the drag.
        final ViewHolder holder = new ViewHolder(this, v);
        v.setOnClickListener(holder);
        v.setOnLongClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        if (dishList != null) {
            viewHolder.groupName.setText(dishList.get(i).getDishName());
            // The row currently being dragged is hidden by matching its sort against
            // getDraggingId, so only the drag shadow is visible.
            viewHolder.root.setVisibility(getDraggingId() == dishList.get(i).getSort() ? View.INVISIBLE : View.VISIBLE);
            viewHolder.root.postInvalidate();
        } else {
            viewHolder.groupName.setText(list.get(i).getName());
            viewHolder.root.setVisibility(getDraggingId() == list.get(i).getSort() ? View.INVISIBLE : View.VISIBLE);
            viewHolder.root.postInvalidate();
        }
        if (dishList != null) {
            // In dish mode the stick button is hidden only on row 0, which is already at the top.
            if (i == 0) {
                viewHolder.imgStick.setVisibility(View.GONE);
            } else {
                viewHolder.imgStick.setVisibility(View.VISIBLE);
            }
        } else {
            // Pinned rows, for example rows 0, 1, 7, 8 and 9 of 10 groups, lose the order handle,
            // get grey text and cannot be long-clicked to start a drag.
            if (i == 0 || i == 1 || i == list.size() - 1 || i == list.size() - 2 || i == list.size() - 3) {
                viewHolder.imgOrder.setVisibility(View.GONE);
                viewHolder.root.setLongClickable(false);
                viewHolder.groupName.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            } else {
                viewHolder.imgOrder.setVisibility(View.VISIBLE);
                viewHolder.root.setLongClickable(true);
                viewHolder.groupName.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            // Group mode never shows the stick button.
            viewHolder.imgStick.setVisibility(View.GONE);
        }


        // The listener captures the bound index i, moves that item to index 0 and redraws all
        // rows.
        viewHolder.imgStick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //置顶
                if (dishList != null) {
                    dishList.add(0, dishList.remove(i));
                } else {
                    list.add(0, list.remove(i));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dishList != null) {
            return dishList.size();
        }
        return list != null ? list.size() : 0;
    }

    /**
     * Sets each group's sort to its current index, giving 0 to n-1 in list order.
     */
    private void sortList(List<MenuGroupBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i);
        }

    }

    static class ViewHolder extends DragSortAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.img_stick)
        TextView imgStick;
        @BindView(R.id.rl_root)
        RelativeLayout root;
        @BindView(R.id.img_order)
        ImageView imgOrder;

        public ViewHolder(DragSortAdapter adapter, View itemView) {
            super(adapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(@NonNull View v) {
        }

        @Override
        public boolean onLongClick(@NonNull View v) {
            // Starts the DragSortAdapter drag for this row; returning true consumes the long
            // click.
            startDrag();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            // The drag shadow is built by NoForegroundShadowBuilder from the row view and the
            // touch point.
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }
}
