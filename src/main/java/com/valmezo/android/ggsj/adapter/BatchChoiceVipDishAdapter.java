/*
 * Lists dishes for batch ordering in a RecyclerView, each with a name and a check mark. Taps are
 * handled on the check image: it flips the choice flag on the shared MenuDishBean, notifies
 * IupdateShoppingCart so the cart follows, and redraws every row. Choice state lives in the beans,
 * so the caller's list sees it.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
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
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.List;

public class BatchChoiceVipDishAdapter extends RecyclerView.Adapter<BatchChoiceVipDishAdapter.ViewHolder> {

    private Context context;

    private List<MenuDishBean> menuDishBeanList;

    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;

    public BatchChoiceVipDishAdapter(Context context, List<MenuDishBean> menuDishBeanList, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart) {
        this.context = context;
        this.menuDishBeanList = menuDishBeanList;
        this.iupdateShoppingCart = iupdateShoppingCart;
    }
    @Override
    public BatchChoiceVipDishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the constructor's context against the parent without attaching,
        // so it takes the parent's layout parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_batch_choice_vip_dish, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(BatchChoiceVipDishAdapter.ViewHolder holder, final int position) {
        holder.dishName.setText(menuDishBeanList.get(position).getName());
        holder.imgIschoice.setVisibility(View.VISIBLE);
        // Both branches set the image so that a reused holder does not keep another dish's mark.
        if (menuDishBeanList.get(position).isChosse()) {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_choice);
        } else {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_unchoice);
        }
        holder.imgIschoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing or empty list makes the tap do nothing.
                if(menuDishBeanList == null || menuDishBeanList.size() == 0){
                    return;
                }
                // Flipping before update lets the cart callback read the new choice.
                menuDishBeanList.get(position).setIsChosse(!menuDishBeanList.get(position).isChosse());
                iupdateShoppingCart.update();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return menuDishBeanList != null ? menuDishBeanList.size():0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.dish_name)
        TextView dishName;
        @BindView(R.id.img_ischoice)
        ImageView imgIschoice;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
