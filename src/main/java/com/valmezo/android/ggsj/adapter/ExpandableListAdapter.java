/*
 * Shows an order's dishes as one flat RecyclerView list. Rows with an empty orderDishListId are
 * main dishes (HEADER), and rows with an id are indented sub-dish rows (CHILD). onBindViewHolder()
 * decides each row's type from that id, fills in the row and wires its delete button. A delete
 * lowers the dish's num, copies the new num into cancellNum, records the dish in orderInfo's
 * reduce list and may remove rows. These removals edit the list passed to the constructor in
 * place, and each delete redraws everything with notifyDataSetChanged().
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types stored on each OrderDetailDishList and returned by getItemViewType().
     */
    public final static int HEADER = 0;
    public final static int CHILD = 1;
    //数据源
    private List<OrderDetailDishList> orderDetailAllDishLists;
    private OrderInfo orderInfo;
    private Context context;
    /**
     * Shallow copy of the initial list. Later row removals do not touch it, but it holds the same
     * dish objects, so changes to num show through.
     */
    private List<OrderDetailDishList> backUpDishList = new ArrayList<>();
    //副菜name缩进
    int subItemPaddingLeft;
    /**
     * Left paddings in pixels, set in onCreateViewHolder() from screen density. At density 2.0 the
     * sub-dish indent is 40 px and the main one 20 px.
     */
    int mainItemPaddingLeft;

    /**
     * The list is kept by reference, so deletions made here change the caller's list as well.
     */
    public ExpandableListAdapter(Context context, OrderInfo orderInfo, List<OrderDetailDishList> orderDetailAllDishLists) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.orderDetailAllDishLists = orderDetailAllDishLists;
        backUpDishList.addAll(orderDetailAllDishLists);
    }

    /**
     * Ignores the view type: every row uses item_dish_list and a ListHeaderViewHolder, and the
     * look of each type is set while binding. The paddings are recomputed on each creation, so
     * they are ready before any bind uses them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        float density = context.getResources().getDisplayMetrics().density;
        subItemPaddingLeft = (int) (density * 20);
        mainItemPaddingLeft = (int) (density * 10);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //noinspection ConstantConditions
        view = inflater.inflate(R.layout.item_dish_list, viewGroup, false);
        viewHolder = new ListHeaderViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder mRecyclerViewHolder, final int position) {
        final OrderDetailDishList orderDetailDishList = orderDetailAllDishLists.get(position);
        final ListHeaderViewHolder itemController = (ListHeaderViewHolder) mRecyclerViewHolder;
        // The type comes only from orderDishListId: empty means a main dish, anything else a
        // sub-dish. getItemViewType() returns whatever type was stored here last.
        if (TextUtils.isEmpty(orderDetailDishList.getOrderDishListId()))
            orderDetailDishList.setType(HEADER);
        else
            orderDetailDishList.setType(CHILD);
        switch (orderDetailDishList.getType()) {
            case HEADER:
                itemController.refferalItem = orderDetailDishList;
                //增加padding,使item在主副菜里看起来有缩进的效果
                itemController.tvDishName.setPadding(0, 0, 0, 0);
                itemController.subDishVivider.setVisibility(View.GONE);
                itemController.mainDishVivider.setVisibility(View.VISIBLE);

                // set listener for clicks on dish_delete button
                //点击删除菜品
                itemController.tvDishDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // For a weighable dish, each tap takes one off num and appends the dish to
                        // the reduce list again. The row and its following CHILD rows disappear
                        // only when num reaches 0; for example, num 1 goes to 0 and the row is
                        // removed.
                        if (orderDetailDishList.getWeighable() == 1) {
                            orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                            orderInfo.getReduceDishList().add(orderDetailDishList);
                            if (orderDetailDishList.getNum() == 0) {
                                // Children at position + 1 are removed first so that the main
                                // row's index stays valid. Removing the main row first would shift
                                // its children down onto position.
                                while (orderDetailAllDishLists.size() > (position + 1) && orderDetailAllDishLists.get(position + 1).getType() == CHILD) {
                                    orderDetailAllDishLists.remove(position + 1);
                                }
                                orderDetailAllDishLists.remove(position);
                            }
                            notifyDataSetChanged();
                        } else if (orderDetailDishList.getNum() > 1) {
                            if (orderInfo.getReduceDishList().contains(orderDetailDishList)) {
                                if (OrderHelpUtils.hasSameDish(orderInfo.getReduceDishList(), orderDetailDishList) == null) {
                                    orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                                    orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                    orderInfo.getReduceDishList().add(orderDetailDishList);
                                } else {
                                    orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                                    orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                }
                            } else {
                                orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                                orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                orderInfo.getReduceDishList().add(orderDetailDishList);
                            }

                            notifyDataSetChanged();
                        } else {
                            //判断是否包含副菜
                            if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {
                                // This is the last portion of a non-weighable dish (num 1 or
                                // less). A dish with sub-dishes is appended to the reduce list
                                // every time, and one without sub-dishes follows the hasSameDish
                                // rule above. In both cases num drops, for example from 1 to 0,
                                // and the row and its CHILD rows are removed below.
                                orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                                orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                orderInfo.getReduceDishList().add(orderDetailDishList);

                            } else {
                                if (orderInfo.getReduceDishList().contains(orderDetailDishList)) {
                                    if (OrderHelpUtils.hasSameDish(orderInfo.getReduceDishList(), orderDetailDishList) == null) {
                                        orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                                        orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                        orderInfo.getReduceDishList().add(orderDetailDishList);
                                    } else {
                                        orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                                        orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                    }
                                } else {
                                    orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                                    orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                    orderInfo.getReduceDishList().add(orderDetailDishList);
                                }
                            }

                            // Same child-first removal as in the weighable branch.
                            while (orderDetailAllDishLists.size() > (position + 1) && orderDetailAllDishLists.get(position + 1).getType() == CHILD) {
                                orderDetailAllDishLists.remove(position + 1);
                            }

                            orderDetailAllDishLists.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
            case CHILD:
                itemController.refferalItem = orderDetailDishList;
                //增加padding,使item在主副菜里看起来有缩进的效果
                itemController.tvDishName.setPadding(subItemPaddingLeft, 0, 0, 0);
                itemController.subDishVivider.setVisibility(View.VISIBLE);
                itemController.mainDishVivider.setVisibility(View.GONE);
                // For a sub-dish, the row's index is looked up at click time from refferalItem
                // rather than from the bound position. Each tap lowers num and adds the dish to
                // the reduce list only once. When num was 1 or less, the row is removed. The
                // button itself is set to INVISIBLE for CHILD rows further down.
                itemController.tvDishDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int indexOf = orderDetailAllDishLists.indexOf(itemController.refferalItem);
                        if (orderDetailDishList.getNum() > 1) {
                            orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                            if (!orderInfo.getReduceDishList().contains(orderDetailDishList)) {
                                orderInfo.getReduceDishList().add(orderDetailDishList);
                            }
                        } else {
                            orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                            if (!orderInfo.getReduceDishList().contains(orderDetailDishList)) {
                                orderInfo.getReduceDishList().add(orderDetailDishList);
                            }
                            orderDetailAllDishLists.remove(indexOf);

                        }


                        notifyDataSetChanged();
                    }
                });


                break;
        }
        if (orderDetailDishList.getIsSpecial() == 1) {
            itemController.special_dish_tag.setVisibility(View.VISIBLE);
        } else {
            itemController.special_dish_tag.setVisibility(View.GONE);
        }
        // The name is followed by any attribute combo in brackets, so name "Rice" and combo
        // "large" give "Rice(large)".
        itemController.tvDishName.setText(orderDetailDishList.getDishName() + (TextUtils.isEmpty(orderDetailDishList.getAttrCombo()) ? "" : ("(" + orderDetailDishList.getAttrCombo() + ")")));
        // Group types 1, 2 and 4 get a bracketed category label; other types show none.
        if (orderDetailDishList.getGroupType() == 1) {
            itemController.tvDishType.setText("[主食]");
        } else if (orderDetailDishList.getGroupType() == 2) {
            itemController.tvDishType.setText("[餐位]");
        } else if (orderDetailDishList.getGroupType() == 4) {
            itemController.tvDishType.setText("[餐具]");
        } else {
            itemController.tvDishType.setText("");
        }

        // A count is shown only above 1, as in "×3"; a single portion shows nothing.
        if (orderDetailDishList.getNum() > 1) {
            itemController.tvDishCount.setText("×" + orderDetailDishList.getNum());
        } else {
            itemController.tvDishCount.setText("");
        }
        // Only main-dish rows show the delete button. INVISIBLE still takes up layout space,
        // unlike GONE.
        if (orderDetailDishList.getType() == CHILD) {
            itemController.tvDishDelete.setVisibility(View.INVISIBLE);
        } else {
            itemController.tvDishDelete.setVisibility(View.VISIBLE);
        }
        // The arrow marks a dish that has a non-empty sub-dish list.
        if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {
            itemController.arrow.setVisibility(View.VISIBLE);
        } else {
            itemController.arrow.setVisibility(View.GONE);
        }
        // Rows with a non-empty id (the CHILD rows) get a grey background, and main rows a
        // transparent one.
        if (!TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())) {
            itemController.dishBodyLay.setBackgroundColor(Color.parseColor("#f6f6f6"));
        } else {
            itemController.dishBodyLay.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    //根据position决定item的type
    @Override
    public int getItemViewType(int position) {
        // Reads the type stored on the item, which onBindViewHolder() sets. Since
        // onCreateViewHolder() ignores it, the type does not change which holder is created.
        return orderDetailAllDishLists.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return orderDetailAllDishLists.size();
    }

    //定义headerViewHolder, 其引用了一个Item
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one dish row, looked up once in the constructor and used for both HEADER and
         * CHILD rows.
         */
        TextView tvDishName;
        TextView tvDishType;
        TextView tvDishCount;
        public ImageView tvDishDelete;
        LinearLayout dishBodyLay;
        View mainDishVivider;
        View subDishVivider;
        ImageView arrow;
        ImageView special_dish_tag;
        //指向当前的headerItem
        public OrderDetailDishList refferalItem;


        //在本构造方法中查找Item中的各个子view
        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            //注意此处得到的是 传入item的子view
            dishBodyLay = (LinearLayout) itemView.findViewById(R.id.dish_lay);
            tvDishName = (TextView) itemView.findViewById(R.id.tv_dish_name);
            tvDishCount = (TextView) itemView.findViewById(R.id.tv_dish_count);
            tvDishType = (TextView) itemView.findViewById(R.id.tv_dish_type);
            tvDishDelete = (ImageView) itemView.findViewById(R.id.tv_dish_delete);
            subDishVivider = itemView.findViewById(R.id.sub_dish_divider);
            mainDishVivider = itemView.findViewById(R.id.main_dish_divider);
            arrow = (ImageView) itemView.findViewById(R.id.main_dish_arrow);
            special_dish_tag = (ImageView) itemView.findViewById(R.id.special_dish_tag);
        }
    }

}
