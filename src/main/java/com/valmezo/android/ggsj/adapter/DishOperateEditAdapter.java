/*
 * Shows dishes in a RecyclerView, each row with name, yen price, unit, optional picture and two
 * actions. The take-off-sale action opens a confirm dialog, sends a request with the row's dish
 * id, and on success calls the supplied callback. When the server answers with error code "10" and
 * a dish list, those names fill a second dialog that can open the set-meal screen. The edit action
 * opens one of two editor screens, chosen by dish type. setList swaps the backing list and redraws
 * every row.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.SuitOfDishesActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DishClearAndOffReturnInfo;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetDishNameAndIdsListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 菜品编辑适配器 （单点菜，套餐）
 */
public class DishOperateEditAdapter extends RecyclerView.Adapter<DishOperateEditAdapter.ViewHolder> {

    /**
     * Used to build dialogs and to start the editor and set-meal activities from row clicks.
     */
    private Context context;
    private List<MenuDishBean> list;
    /**
     * Called after a dish is taken off sale successfully.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;

    public DishOperateEditAdapter(List<MenuDishBean> list, Context context, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart) {
        this.list = list;
        this.context = context;
        this.iupdateShoppingCart = iupdateShoppingCart;
    }

    /**
     * Keeps the given list reference as is and redraws all rows. A null list shows zero rows,
     * because getItemCount treats it as empty.
     */
    public void setList(List<MenuDishBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params, and RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_operate_edit, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Fills a recycled holder from the dish at position. Click listeners are set again on every
     * bind, replacing the old ones, and they capture this bind's position rather than the holder's
     * later position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtDishName.setText(list.get(position).getName());
        // The price string is parsed as a double, so a non-numeric price throws here. The
        // formatted total is prefixed with the yen sign.
        holder.txtDishPrice.setText("\u00A5" + OrderHelpUtils.formatTotal(Double.parseDouble(list.get(position).getPrice())));
        // With no unit the row shows "/份". Otherwise the unit is prefixed with a slash, e.g. unit
        // "碗" gives "/碗".
        if (TextUtils.isEmpty(list.get(position).getUnit())) {
            holder.unit.setText("/份");
        } else {
            holder.unit.setText("/" + list.get(position).getUnit());
        }
        if (!TextUtils.isEmpty(list.get(position).getDishPic())) {
            holder.imgDish.setVisibility(View.VISIBLE);
            // Backslashes in the picture path become forward slashes before being appended to the
            // web base URL, e.g. "img\a.jpg" gives base + "img/a.jpg". Rows without a picture set
            // the image to GONE, so a recycled row does not keep the previous dish's picture
            // visible.
            StringBuffer url=new StringBuffer();
            url.append(CommonUtils.getMicrowebUrl())
                    .append(list.get(position).getDishPic().replaceAll("\\\\", "/"));
            LogUtils.e("图片地址",url.toString());
            CommonUtils.displayByImageLoader(holder.imgDish,GlobalContext.getInstance(),url.toString(),null,null);
        } else {
            holder.imgDish.setVisibility(View.GONE);
        }
        holder.soldOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog finalSoldOutDialog = new Dialog(context);
                new LoginValueUtils();
                // The dish and menu labels come from the shared CartingToDeliveryUtils instance
                // and are spliced into the dialog title and message.
                final String dish = CartingToDeliveryUtils.getInstance(null).dish;
                final String menu = CartingToDeliveryUtils.getInstance(null).menu;
                new CommonDialog(context, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String str) {
                        // The dialog reports "0" for the cancel button and "1" for the confirm
                        // button.
                        if ("0".equals(str)) {
                            finalSoldOutDialog.dismiss();
                        } else if ("1".equals(str)) {
                            // The position was captured when the row was bound. If the list has
                            // shrunk since then, or the entry is null, the request is skipped and
                            // a retry toast is shown.
                            if (position > list.size() - 1 || list.get(position) == null) {
                                UITools.Toast("参数出错,请重试");
                                finalSoldOutDialog.dismiss();
                                return;
                            }
                            DishHttpRequest.dishOffSellReturnDishes(list.get(position).getDishId(), new GetDishNameAndIdsListener() {
                                @Override
                                public void onSuccess() {
                                    UITools.Toast(CartingToDeliveryUtils.getInstance(null).dish + "下架成功");
                                    finalSoldOutDialog.dismiss();
                                    // Lets the owner of the callback refresh its data after the
                                    // dish leaves sale.
                                    iupdateShoppingCart.update();
                                }

                                @Override
                                public void onFailure(String errorCode, List dishes) {
                                    finalSoldOutDialog.dismiss();
                                    // Code "10" with a non-empty list means the dish belongs to
                                    // set meals, and the list holds those meals. It is cast
                                    // unchecked to DishesBean entries.
                                    if ("10".equals(errorCode) && dishes != null && dishes.size() > 0) {
                                        StringBuffer dishNames = new StringBuffer();
                                        List<DishClearAndOffReturnInfo.DishesBean> names = (List<DishClearAndOffReturnInfo.DishesBean>) dishes;
                                        for (DishClearAndOffReturnInfo.DishesBean bean : names) {
                                            dishNames.append(bean.getDishName());
                                            dishNames.append("，");
                                        }
                                        // Drops the trailing full-width comma, e.g. meals A and B
                                        // build "A，B，", which becomes "A，B". The size check above
                                        // guarantees the loop appended at least once.
                                        String hold = dishNames.toString().substring(0, dishNames.toString().length() - 1);
                                        String dish = CartingToDeliveryUtils.getInstance(null).dish;
                                        final Dialog finalEditSuitDishDialog = new Dialog(context);
                                        new CommonDialog(context, new CommonDialog.clickListener() {
                                            @Override
                                            public void clickSure(String str) {
                                                if ("0".equals(str)) {
                                                    finalEditSuitDishDialog.dismiss();
                                                } else if ("1".equals(str)) {
                                                    // Confirming opens the set-meal list so the dish can
                                                    // be removed from those meals first.
                                                    context.startActivity(new Intent(context, SuitOfDishesActivity.class));
                                                    finalEditSuitDishDialog.dismiss();
                                                }
                                            }
                                        }, dish + "在套餐中，无法下架", hold + "中包含本" + dish + "，请先从套餐中移除该" + dish + "后再下架。", "取消", "编辑套餐").show();
                                    } else {
                                        // Every other failure, including code "10" with an empty
                                        // list, shows only a generic failure toast.
                                        UITools.Toast("下架失败");
                                    }
                                }
                            });
                        }
                    }
                }, dish + "下架", "下架后，该" + dish + "将不在" + menu + "中显示，您可以到“" + dish + "下架”中找到该" + dish, "取消", "确定下架").show();
            }
        });
        holder.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // Type 0 is a single dish: the whole bean is passed serialized under "dish", with
                // "from" set to 2. Type 1 is a set meal, and only its dish id is passed to the
                // set-meal editor.
                if (list.get(position).getDishType() == 0) {
                    mBundle.putSerializable("dish", list.get(position));
                    intent.putExtras(mBundle);
                    intent.putExtra("from",2);
                    intent.setClass(context, AddOrModifyNewDishActivity.class);
                } else if (list.get(position).getDishType() == 1) {
                    intent.putExtra("dishId", list.get(position).getDishId());
                    intent.setClass(context, AddSuitOfDishsActivity.class);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the adapter can exist before data arrives.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the six row views, filled by ButterKnife.bind from the inflated row through the
     * generated binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_dish)
        ImageView imgDish;
        @BindView(R.id.txt_dish_name)
        TextView txtDishName;
        @BindView(R.id.txt_dish_price)
        TextView txtDishPrice;
        @BindView(R.id.txt_edit)
        TextView txtEdit;
        @BindView(R.id.tv_sold_out)
        TextView soldOut;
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
