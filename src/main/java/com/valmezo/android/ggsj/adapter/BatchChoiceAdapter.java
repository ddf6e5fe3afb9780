/*
 * Shows dishes for batch ordering in a RecyclerView, each row with a name and a check mark.
 * Tapping a row flips the choice flag stored on the MenuDishBean itself, tells the host through
 * IupdateShoppingCart so the cart can be rebuilt, and then redraws all rows. The list is shared
 * with the caller, so the chosen state lives in the beans, not in the adapter.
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

/**
 * describe:  批量点餐里面菜品的适配器
 */

public class BatchChoiceAdapter extends RecyclerView.Adapter<BatchChoiceAdapter.ViewHolder>{


    private List<MenuDishBean> dishBeans;

    private Context context;

    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;

    public BatchChoiceAdapter(Context context, List<MenuDishBean> dishBeans, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart) {
        this.context = context;
        this.dishBeans = dishBeans;
        this.iupdateShoppingCart = iupdateShoppingCart;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // parameters while leaving RecyclerView to add it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_choice, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.dishName.setText(dishBeans.get(position).getName());
        holder.rlIsChoice.setVisibility(View.VISIBLE);
        // Both branches set the icon because holders are reused and would otherwise keep the
        // previous row's mark.
        if (dishBeans.get(position).isChosse()) {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_choice);
        } else {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_unchoice);
        }
        holder.rlIsChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dishBeans == null || dishBeans.size() == 0){
                    return;
                }
                // position is captured at bind time. The flag is changed on the shared bean before
                // update, so the cart callback already sees the new choice.
                dishBeans.get(position).setIsChosse(!dishBeans.get(position).isChosse());
                iupdateShoppingCart.update();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dishBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.dish_name)
        TextView dishName;
        @BindView(R.id.img_ischoice)
        ImageView imgIschoice;
        @BindView(R.id.rl_ischoice)
        RelativeLayout rlIsChoice;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
