/*
 * Lists menu categories in a RecyclerView, each row showing the category name with its dish count
 * and an optional intro line. Tapping a row opens a dish screen. Ordinary categories go to
 * DishOperateActivity, with their dishes placed in the shared GlobalContext.tempDishList and their
 * name and id passed as extras. A specials category without an id goes to SpecialsActivity
 * instead. setMenuGroupBeans swaps the list and redraws every row.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.DishOperateActivity;
import com.valmezo.android.ggsj.activity.SpecialsActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;

import java.util.List;

/**
 * @content 点菜界面分类菜单
 */

public class DishCategoryAdapter extends RecyclerView.Adapter<DishCategoryAdapter.ViewHolder> {


    /**
     * May be null, which shows no rows. Each element needs a non-null dish list and name for
     * binding and taps.
     */
    private List<MenuGroupBean> menuGroupBeans;
    private Activity activity;

    public DishCategoryAdapter(Activity activity, List<MenuGroupBean> dishesCategory) {
        this.activity = activity;
        this.menuGroupBeans = dishesCategory;
    }

    public void setMenuGroupBeans(List<MenuGroupBean> menuGroupBeans) {
        this.menuGroupBeans = menuGroupBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dish_category, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Shows the name followed by the dish count in full-width brackets, e.g. a group of 12
        // dishes named 凉菜 shows 凉菜（12）.
        viewHolder.nameTxt.setText(
                menuGroupBeans.get(i).getName()
                        + "（" + menuGroupBeans.get(i).getDishList().size() + "）");
        if (!TextUtils.isEmpty(menuGroupBeans.get(i).getIntro())) {
            viewHolder.categoryInfo.setText(menuGroupBeans.get(i).getIntro());
            viewHolder.categoryInfo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.categoryInfo.setVisibility(View.GONE);
        }
        // The handler captures the bound position i, so on tap it reads whichever group sits at
        // that index in the current list.
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only a group named 特价菜 or 特价商品 whose id is empty takes the specials branch. A
                // group with either name but a non-empty id is treated as ordinary.
                if (!(menuGroupBeans.get(i).getName().equals("特价菜") || menuGroupBeans.get(i).getName().equals("特价商品"))
                        || !TextUtils.isEmpty(menuGroupBeans.get(i).getId())) {
                    intent.setClass(activity, DishOperateActivity.class);
                    // The shared list is cleared first so dishes from a previously opened category
                    // don't remain, then filled with the copyBean result of each dish in this
                    // group.
                    GlobalContext.tempDishList.clear();
                    for (MenuDishBean bean : menuGroupBeans.get(i).getDishList()) {
                        GlobalContext.tempDishList.add(bean.copyBean());
                    }
                    intent.putExtra("groupName", menuGroupBeans.get(i).getName());
                    intent.putExtra("groupId", menuGroupBeans.get(i).getId());
                } else {
                    intent.setClass(activity, SpecialsActivity.class);
                }
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return menuGroupBeans != null ? menuGroupBeans.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name_txt)
        TextView nameTxt;
        @BindView(R.id.category_info)
        TextView categoryInfo;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {

        }
    }


    private void dealWithData() {
        for (MenuGroupBean bean : menuGroupBeans) {
            if (TextUtils.isEmpty(bean.getIntro())) {
                if (bean.getGroupType() == 1 || bean.getGroupType() == 2) {
                    bean.setIntro("系统默认类别，打印时将在其他菜品之后");
                } else if (bean.getGroupType() == 3) {
                    bean.setIntro("系统默认类别，展示本店特色菜");
                } else if (bean.getGroupType() == 4) {
                    bean.setIntro("系统默认类别，打印时将在其他菜品之后");
                } else if (bean.getName().equals("精选套餐") || bean.getName().equals("套餐组合")) {
                    bean.setIntro("系统默认类别，展示本店套餐");
                }
            }
        }
    }
}
