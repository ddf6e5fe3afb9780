/*
 * Shows the property list of a dish or goods item as rows, each with an icon, a name and a content
 * line, and turns taps on a row into three actions. Tapping the row serialises its items with Gson
 * and opens ChoosePropsActivity for a result. The add area, shown only on the last row, opens a
 * naming dialog that appends a new PropsBean unless the name is already taken or five exist. The
 * delete icon removes entries by name. The list passed in is changed in place, so the caller
 * holding it sees every add and remove.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.ChoosePropsActivity;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.dialog.PrinterDeviceRenameDialog;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PropsAdapter extends BaseAdapter {
    private Activity context;
    /**
     * The caller's list, kept by reference. Adds and removes below change it directly, and
     * getCount and row positions follow it after notifyDataSetChanged.
     */
    private List<PropsBean> propsBean;
    private PrinterDeviceRenameDialog categoryDialog;
    private LoginValueUtils loginValueUtils;
    /**
     * Only used to choose the wording of the too-many-properties toast.
     */
    private boolean isShop;
    /**
     * Sent to ChoosePropsActivity as the "select" extra. The click listener reads the field at
     * click time, so a later setIsWeightSelect call affects rows that were already bound.
     */
    boolean select ;

    public PropsAdapter(Activity context, List<PropsBean> propsBean, boolean select) {
        this.context = context;
        this.propsBean = propsBean;
        this.select = select;
    }

    @Override
    public int getCount() {
        return propsBean.size();
    }

    @Override
    public Object getItem(int i) {
        return propsBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when an earlier entry is removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Re-read on every bind. The add listener reads isShop when clicked, so it sees the value
        // from the most recent getView.
        loginValueUtils = new LoginValueUtils();
        isShop = loginValueUtils.isShop();
        // A row is inflated only when there is no recycled view. The holder travels in the view's
        // tag so later binds skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.add_dish_prop_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Captured by the listeners below, so each listener acts on the bean for this bind, not on
        // whatever the row shows later.
        PropsBean bean = propsBean.get(position);
        viewHolder.propImg.setImageResource(bean.getResourceId());
        viewHolder.propName.setText(bean.getName());
        if (bean.getName().equals("规格") || bean.getName().equals("口味")) {
            viewHolder.ivPropDelete.setVisibility(View.GONE);
        } else {
            viewHolder.ivPropDelete.setVisibility(View.GONE);
        }
        viewHolder.ivPropDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Iterates over a copy because removing from propsBean while looping over it with
                // for-each would throw ConcurrentModificationException. Every entry whose name
                // matches the tapped one is removed, duplicates included.
                List<PropsBean> props = new ArrayList<>();
                props.addAll(propsBean);
                for (PropsBean propsBean : props){
                    if (propsBean.getName().equals(bean.getName())) {
                        PropsAdapter.this.propsBean.remove(propsBean);
                    }
                }
                notifyDataSetChanged();

            }
        });
        // A null content shows a fixed placeholder text rather than an empty line.
        viewHolder.etDishContent.setText(bean.getContent() == null ? "无" : bean.getContent());
        viewHolder.propLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent();
                intent.setClass(context, ChoosePropsActivity.class);
                Gson gson = new Gson();
                // The items go through the Intent as one JSON string. isPropInfluence is true for
                // any nonzero influence price, for example 1 or -1. isPropMultiple is true only
                // when multiSelect is exactly 1, so a value of 2 sends false.
                String s = gson.toJson(bean.getItems());
                intent.putExtra("select",select);
                intent.putExtra("items", s);
                intent.putExtra("name", bean.getName());
                intent.putExtra("isPropInfluence", bean.getInfluencePrice()!=0);
                intent.putExtra("isPropMultiple", bean.getMultiSelect()==1);
                // The result comes back to the hosting activity's onActivityResult with ADD_PROPS.
                context.startActivityForResult(intent, AddOrModifyNewDishActivity.ADD_PROPS);
            }
        });
        // Only the last row shows the add control. With three properties it appears at position 2
        // only, and with an empty list no row exists to show it.
        if (position == propsBean.size() - 1) {
            viewHolder.addNewProp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addNewProp.setVisibility(View.GONE);
        }
        viewHolder.addNewProp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is allowed while fewer than five properties exist. At size 4 one more can
                // be added, while at size 5 only the toast appears.
                if (propsBean.size() < 5) {
                    categoryDialog =  new PrinterDeviceRenameDialog(context, true, "添加属性", "", new OnDialogClickListener() {
                        @Override
                        public void OnClick(boolean confirm, String s) {
                            if (confirm) {
                                // Compares the typed name against every current name with exact,
                                // case-sensitive equals. A match shows a toast and leaves the list
                                // unchanged.
                                boolean isDuplicate = false;
                                for (PropsBean bean : propsBean){
                                    if (bean.getName().equals(s)) {
                                        isDuplicate=true;
                                    }
                                }
                                if (isDuplicate){
                                    UITools.Toast(String.format("%s已经有此属性了哦，换一个名字吧",CartingToDeliveryUtils.getInstance(null).dish));
                                } else {
                                    // A new property gets only a name and the default icon. Its
                                    // content is never set here, so its row shows the placeholder
                                    // text.
                                    PropsBean bean = new PropsBean();
                                    bean.setName(s);
                                    bean.setResourceId(R.mipmap.add_dish_size);
                                    propsBean.add(bean);
                                    // After the rebind, the add control moves to the new last row.
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    categoryDialog.show();
                } else{
                    if (isShop){
                        UITools.Toast("每个商品添加属性不能大于5个");
                    } else{
                        UITools.Toast("每个菜品添加属性不能大于5个");
                    }

                }

            }
        });

        return view;
    }

    /**
     * Replaces the value later sent as the "select" extra. No refresh is needed because the row
     * listeners read the field when clicked.
     */
    public void setIsWeightSelect(boolean select) {
        this.select = select;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor. Each id must exist in
     * add_dish_prop_item, or the bind fails.
     */
    static class ViewHolder {

        @BindView(R.id.prop_name)
        TextView propName;
        @BindView(R.id.et_dish_content)
        TextView etDishContent;
        @BindView(R.id.add_new_prop)
        LinearLayout addNewProp;
        @BindView(R.id.prop_img)
        ImageView propImg;
        @BindView(R.id.iv_prop_delete)
        ImageView ivPropDelete;
        @BindView(R.id.prop_lay)
        RelativeLayout propLay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
