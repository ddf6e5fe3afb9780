/*
 * Shows editable dish categories in a RecyclerView, each row holding a name plus edit and delete
 * icons. The constructor keeps copies of only the ordinary groups (type 0 and none of the four
 * reserved names). onBindViewHolder chooses icon visibility and image from each group's type and
 * name. Tapping delete on an ordinary group asks the server to remove it and then calls the
 * cart-update callback, or offers to move its dishes when the server answers "10". On any other
 * group the same icon opens the rename screen instead.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AddNewOrRenameCategotyActivity;
import com.valmezo.android.ggsj.activity.ChoiceCategoryActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishCategoryEditAdapter extends RecyclerView.Adapter<DishCategoryEditAdapter.ViewHolder> {

    /**
     * Holds the filtered copies from the constructor, or the list given to setList unchanged; when
     * it is null the adapter shows no rows.
     */
    private List<MenuGroupBean> list;
    private Context context;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;

    public DishCategoryEditAdapter(Context mContext, List<MenuGroupBean> list, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart) {
        this.context = mContext;

        //只保留普通类别，排除套餐组和特价类别
        if (list != null) {
            // A null input skips this block and leaves list null, which getItemCount reports as
            // zero rows.
            this.list = new ArrayList<>();
            for (MenuGroupBean bean : list) {
                // Example: a type 0 group with any name outside the four listed is kept, while a
                // group with a nonzero type is dropped whatever its name.
                if (bean.getGroupType() == 0 && !bean.getName().equals("精选套餐") &&
                        !bean.getName().equals("套餐组合") && !bean.getName().equals("特价菜") && !bean.getName().equals("特价商品")) {
                    this.list.add(bean.copyBean());
                }
            }
        }
        this.iupdateShoppingCart = iupdateShoppingCart;
    }

    /**
     * Replaces the rows with the given list without the filtering the constructor applies, then
     * redraws every row.
     */
    public void setList(List<MenuGroupBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public DishCategoryEditAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_category_edit, parent, false);

        return new DishCategoryEditAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DishCategoryEditAdapter.ViewHolder holder, final int position) {
        // Both click listeners below capture this bound position and read list at that index only
        // when clicked.
        holder.groupName.setText(list.get(position).getName());

        holder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  //编辑类别
                // Only type 0 groups open the rename screen, which receives the category's name,
                // id and intro as extras.
                if (list.get(position).getGroupType() == 0) {
                    Intent intent = new Intent(context,AddNewOrRenameCategotyActivity.class);
                    intent.putExtra("categoryName", list.get(position).getName());
                    intent.putExtra("groupId", list.get(position).getId());
                    intent.putExtra("intro",list.get(position).getIntro());
                    context.startActivity(intent);
                }
            }
        });


        //没有id的特价菜(特价商品)类别隐藏编辑和删除按钮
        if ((list.get(position).getName().equals("特价菜") || list.get(position).getName().equals("特价商品"))
                && TextUtils.isEmpty(list.get(position).getId())) {
            // Rows with one of the two special-price names and an empty id hide both icons. Every
            // other row shows delete, and shows edit only when it is an ordinary group outside the
            // two set-meal names.
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgEdit.setVisibility(View.GONE);
        } else {

            // Visibility is set in every branch because holders are reused, so each bind must
            // overwrite what the previous item left.
            holder.imgDelete.setVisibility(View.VISIBLE);
            //判断套餐组不能编辑
            if (list.get(position).getGroupType() == 0 && !list.get(position).getName().equals("精选套餐") &&
                    !list.get(position).getName().equals("套餐组合")) {
                holder.imgEdit.setVisibility(View.VISIBLE);
            } else {
                holder.imgEdit.setVisibility(View.GONE);
            }
        }
        //普通类别显示删除图标，其他显示编辑图标
        if (list.get(position).getGroupType() == 0 && !list.get(position).getName().equals("精选套餐") &&
                !list.get(position).getName().equals("套餐组合")) {
            // The image follows the same type and set-meal test as edit visibility: ordinary
            // groups get the delete image, and all others reuse the icon as an edit button.
            holder.imgDelete.setImageResource(R.mipmap.delete_dishorcategory);
        } else {
            holder.imgDelete.setImageResource(R.mipmap.edit_catepory);
        }

        // The click runs the full delete test again, this time also excluding the special-price
        // names, to choose between deleting and renaming.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //不是精选套餐或者特价菜(特价商品)时才能删除
                if (list.get(position).getGroupType() == 0 &&
                        !list.get(position).getName().equals("精选套餐") &&
                        !list.get(position).getName().equals("套餐组合") &&
                        !list.get(position).getName().equals("特价菜") &&
                        !list.get(position).getName().equals("特价商品")) {
                    //执行删除方法
                    Map<String, String> map = new HashMap<>();
                    // The server request identifies the group only by its groupId.
                    map.put("groupId", list.get(position).getId());
                    DishHttpRequest.deleteDishGroup(map, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean resultCode, String message) {
                            // A true resultCode means the group was deleted, and update lets the
                            // host refresh. The message "10" means the category still holds
                            // dishes. Any other failure gets no feedback here.
                            if (resultCode) {
                                UITools.Toast("删除成功");
                                iupdateShoppingCart.update();
                            } else if ("10".equals(message)) {
                                //类别下还有菜品，需先移到其他类别
                                new CommonDialog(context, new CommonDialog.clickListener() {
                                    @Override
                                    public void clickSure(String type) {
                                        // Only a dialog click reporting type "1" opens the
                                        // category picker; any other type does nothing.
                                        if ("1".equals(type)) {
                                            // The picker receives the group id and
                                            // from="changeCategory" so the dishes can be moved out
                                            // before deletion.
                                            Intent intent = new Intent(context, ChoiceCategoryActivity.class);
                                            intent.putExtra("groupId", list.get(position).getId());
                                            intent.putExtra("from", "changeCategory");
                                            context.startActivity(intent);
                                        }
                                    }
                                }, "删除类别", "需要将该类别下的菜品放入其他类别才能删除", "取消", "放入其他类别").show();
                            }
                        }
                    });
                }  else {
                    // Groups that fail the delete test open the rename screen with type "0" and,
                    // unlike the edit icon, without an intro extra.
                    Intent intent = new Intent(context,AddNewOrRenameCategotyActivity.class);
                    intent.putExtra("categoryName", list.get(position).getName());
                    intent.putExtra("groupId", list.get(position).getId());
                    intent.putExtra("type", "0");
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero when the constructor got null and setList has not been called.
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.img_edit)
        ImageView imgEdit;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
