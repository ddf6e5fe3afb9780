/*
 * Lists menu groups with a tick box per row so the user can pick several groups. The constructor
 * and setGroupNames build the shown list from copyBean() results, dropping the group whose id is
 * groupId and the groups named 精选套餐, 套餐组合, 特价菜 and 特价商品; setGroupNamesByDerect drops only the last
 * two names. Tapping a row's tick area flips isChoice on the shown entry and redraws the list, and
 * getGroupNames hands that list back so the caller can read the selections.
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
import com.valmezo.android.ggsj.bean.MenuGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐品分组adapter
 */

public class ChoiceCategoryAdapter extends RecyclerView.Adapter<ChoiceCategoryAdapter.ViewHolder> {

    private Context mContext;
    private List<String> dishIds;
    private String groupId;
    /**
     * Starts empty and is only appended to; each setter adds to what is already there instead of
     * replacing it.
     */
    private List<MenuGroupBean> groupNames = new ArrayList<>();

    public ChoiceCategoryAdapter(Context context, List<MenuGroupBean> groupNames, List<String> dishIds, String groupId) {
        this.mContext = context;

        // A null source leaves the list empty; each bean must return a non-null id and name, since
        // equals is called on both.
        if (groupNames != null) {
            for (MenuGroupBean groupName : groupNames) {
                if (!groupName.getId().equals(groupId) && !groupName.getName().equals("精选套餐") && !groupName.getName().equals("套餐组合") && !groupName.getName().equals("特价菜") && !groupName.getName().equals("特价商品")) {
                    this.groupNames.add(groupName.copyBean());
                }
            }

        }
        this.dishIds = dishIds;
        this.groupId = groupId;
    }

    /**
     * Unlike setGroupNames, keeps the groupId group and the two set-meal groups; neither setter
     * notifies the adapter, so a refresh is up to the caller.
     */
    public void setGroupNamesByDerect(List<MenuGroupBean> groupNames) {
        for (MenuGroupBean menuGroupBean : groupNames) {
            if (!menuGroupBean.getName().equals("特价菜") && !menuGroupBean.getName().equals("特价商品")) {
                this.groupNames.add(menuGroupBean.copyBean());
            }
        }
    }

    public List<MenuGroupBean> getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(List<MenuGroupBean> groupNames) {
        for (MenuGroupBean groupName : groupNames) {
            if (!groupName.getId().equals(groupId) && !groupName.getName().equals("精选套餐") && !groupName.getName().equals("套餐组合") && !groupName.getName().equals("特价菜") && !groupName.getName().equals("特价商品")) {
                this.groupNames.add(groupName.copyBean());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_category_sort, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.groupName.setText(groupNames.get(position).getName());
        holder.imgStick.setVisibility(View.GONE);
        holder.rlIsChoice.setVisibility(View.VISIBLE);
        if (groupNames.get(position).isChoice()) {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_choice);
        } else {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_unchoice);
        }

        // The listener captures the position given at bind time and toggles that entry;
        // notifyDataSetChanged rebinds every row so the icon follows the new state.
        holder.rlIsChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupNames.get(position).setIsChoice(!groupNames.get(position).isChoice());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupNames == null ? 0 : groupNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.img_stick)
        TextView imgStick;
        @BindView(R.id.img_ischoice)
        ImageView imgIschoice;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.rl_ischoice)
        RelativeLayout rlIsChoice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
