/*
 * RecyclerView adapter that shows one card per special-priced dish. Each card's data is a list of
 * SpecialDish variants, and the first variant supplies the image, name, daily limit and
 * restriction text. onBindViewHolder fills the card and uses getNewItem to build one price sub-row
 * per variant inside llAllSpecials. Tapping a card opens EditSpecialDishActivity with all of its
 * variants. Recover taps go to ItemClickListener with type 1 for a single-variant card, or type 2
 * for one variant of a multi-variant card. setSpecialDishs swaps in a new list and refreshes every
 * row.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialsAdapter extends RecyclerView.Adapter<SpecialsAdapter.SpecialViewHolder> {

    private Context context;
    /**
     * The outer list holds cards and each inner list holds one card's variants; binding reads
     * element 0, so every inner list must be non-empty.
     */
    private List<List<SpecialDish>> specialDishs;
    private LayoutInflater inflater;
    private ItemClickListener mItemClickListener;

    public SpecialsAdapter(List<List<SpecialDish>> specialDishs, Context context, ItemClickListener itemClickListener) {
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
        if (specialDishs != null) {
            this.specialDishs = specialDishs;
        } else {
            this.specialDishs = new ArrayList<>();
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mItemClickListener = itemClickListener;


    }

    /**
     * Stores the given list reference as is and redraws every card.
     */
    public void setSpecialDishs(List<List<SpecialDish>> specialDishs) {
        this.specialDishs = specialDishs;
        notifyDataSetChanged();
    }

    @Override
    public SpecialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_dish, null);
        SpecialViewHolder viewHolder = new SpecialViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(SpecialViewHolder holder, final int position) {
        final List<SpecialDish> dishes = this.specialDishs.get(position);
        StringBuffer limitBuffer = new StringBuffer();
        // The first variant stands for the whole card in every field shown above the price rows.
        final SpecialDish specialDish = dishes.get(0);
        if (dishes != null && specialDish != null && !TextUtils.isEmpty(specialDish.getDishSmallPic())) {
            holder.dishImageView.setVisibility(View.VISIBLE);
            // With an image, the limit text gets back the margins captured when the holder was
            // created. A recycled holder may still carry the margins set by the no-image branch
            // below.
            RelativeLayout.LayoutParams imageLimitParams = (RelativeLayout.LayoutParams) holder.limitTextView.getLayoutParams();
            imageLimitParams.setMargins(holder.limitLeftMargin, holder.limitTopMargin, holder.limitRightMargin, holder.limitBottomMargin);
            // The image URL is the microweb base URL followed by the dish's picture path, with
            // backslashes turned into forward slashes.
            String imgUrl = new StringBuffer().append(CommonUtils.getMicrowebUrl()).append(specialDish.getDishSmallPic().replaceAll("\\\\", "/")).toString();
            Glide.with(context).load(imgUrl).thumbnail(0.1f
            ).apply(new RequestOptions().placeholder(R.mipmap.default_dish_pic).error(R.mipmap.default_dish_pic)).into(holder.dishImageView);
        } else {
            holder.dishImageView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.limitTextView.getLayoutParams();
            // Without an image, the limit text uses 12dp left, 10dp right and no vertical margin.
            layoutParams.setMargins(ScreenUtils.dip2px(context, 12), 0, ScreenUtils.dip2px(context, 10), ScreenUtils.dip2px(context, 0));
        }

        if (!TextUtils.isEmpty(specialDish.getDishName())) {
            holder.dishNameTextView.setText(specialDish.getDishName());
        } else {
            holder.dishNameTextView.setText("");
        }

        //限量时显示每日供应份数
        if (specialDish.getIsLimit() == 1) {
            holder.tvDailySupply.setVisibility(View.VISIBLE);
            holder.tvDailySupply.setText("限量" + specialDish.getDailySupplies() + "份");
        } else {
            holder.tvDailySupply.setVisibility(View.GONE);
        }

        //显示所有特价(可能一个或多个CPC)
        holder.llAllSpecials.removeAllViews();
        // Old sub-rows are cleared first because holders are recycled. Multi-variant cards hide
        // the card-level recover button since each variant row gets its own, and the last row uses
        // 6dp top and 2dp bottom padding.
        if (dishes.size() > 1) {//多规格
            holder.recoverTextView.setVisibility(View.GONE);
            for (int i = 0; i < dishes.size(); i++) {
                View view = getNewItem(dishes.get(i), position, i, true);
                //设置最后一条Padding
                if (i == dishes.size() - 1) {
                    view.setPadding(0, ScreenUtils.dip2px(context, 6), 0, ScreenUtils.dip2px(context, 2));
                }
                holder.llAllSpecials.addView(view);
            }
        } else if (dishes.size() == 1) {//单规格
            // A single-variant card gets one sub-row with 8dp top padding, and the card-level
            // recover button reports type 1, the dish id, the card position and variant index 0.
            View view = getNewItem(specialDish, position, 0, false);
            view.setPadding(0, ScreenUtils.dip2px(context, 8), 0, ScreenUtils.dip2px(context, 2));
            holder.llAllSpecials.addView(view);
            holder.recoverTextView.setVisibility(View.VISIBLE);
            holder.recoverTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty id or a missing listener shows a failure toast instead of calling
                    // the listener.
                    if (TextUtils.isEmpty(specialDish.getId()) || mItemClickListener == null) {
                        UITools.makeToast("恢复失败", context);
                    } else {
                        mItemClickListener.onClick(1, specialDish.getId(), position, 0);
                    }
                }
            });
        }


        // isShop chooses the time wording: clock ranges for a shop, meal names otherwise.
        LoginValueUtils valueUtils = new LoginValueUtils();
        //是否限单(0为不限)
        if (specialDish.getMaxSalesNum() != 0) {
            limitBuffer.append("每单限" + specialDish.getMaxSalesNum() + "份，");
        }

        if (specialDish.getIsShare() == 0) {//是否参与其他优惠（0：不参与 1:参与）
            limitBuffer.append("不参与其他优惠，");
        }

        if (specialDish.getTimeType() == 1) {//特价使用时段 （1：午餐，2：晚餐）
            if (valueUtils.isShop()) {
                limitBuffer.append("仅10:00-15:00特价，");
            } else {
                limitBuffer.append("仅午餐特价，");
            }
        } else if (specialDish.getTimeType() == 2) {
            if (valueUtils.isShop()) {
                limitBuffer.append("仅15:15-22:00特价，");
            } else {
                limitBuffer.append("仅晚餐特价，");
            }
        }
        //使用日期 是否法定节假日特价 	0.不特价 1.特价
        if (specialDish.getIsHolidayUse() == 0) {
            //使用日期 是否周末特价 	0.不特价 1.特价
            if (specialDish.getIsWeekendUse() == 0) {
                // Four holiday and weekend cases: both 0 excludes weekends and holidays, holiday 0
                // with weekend 1 excludes holidays only, holiday 1 with weekend 0 excludes
                // weekends only, and both 1 adds nothing.
                limitBuffer.append("周末、法定假日不特价，");
            } else {
                limitBuffer.append("法定假日不特价，");
            }
        } else {
            if (specialDish.getIsWeekendUse() == 0) {
                limitBuffer.append("周末不特价，");
            }
        }

        // Every fragment ends with a full-width comma, and the last one is cut off. For example,
        // maxSalesNum 2 with isShare 0 shows "每单限2份，不参与其他优惠". If no restriction applies, the text
        // view is hidden.
        if (limitBuffer.length() > 0)

        {
            holder.limitTextView.setVisibility(View.VISIBLE);
            holder.limitTextView.setText(limitBuffer.subSequence(0, limitBuffer.length() - 1).toString());
        } else {
            holder.limitTextView.setVisibility(View.GONE);
        }
        //编辑特价CPC
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditSpecialDishActivity.class);
                // The variant list is cast to ArrayList to be passed as parcelables, so it only
                // works when the inner list really is an ArrayList. "from" is set to 2.
                intent.putParcelableArrayListExtra("main", (ArrayList<? extends Parcelable>) dishes);
                intent.putExtra("from", 2);
                context.startActivity(intent);
            }
        });
    }

    /**
     * postion is the card index and position is the variant index within that card; isMore decides
     * whether this sub-row gets its own recover button.
     */
    private View getNewItem(final SpecialDish dish, final int postion, final int position, boolean isMore) {
        View specialItem = inflater.inflate(R.layout.item_specials_dish_attro, null);
        final TextView attroTV = (TextView) specialItem.findViewById(R.id.tv_attro);
        final TextView nowPriceTV = (TextView) specialItem.findViewById(R.id.tv_now_price);
        final TextView nowUnitTV = (TextView) specialItem.findViewById(R.id.tv_now_unit);
        final TextView originPriceTV = (TextView) specialItem.findViewById(R.id.tv_original_price);
        final TextView recoverTV = (TextView) specialItem.findViewById(R.id.tv_recover);

        StringBuffer attroBuffer = new StringBuffer();
        List<SpecialAttrCombo> attrCombo = dish.getAttrCombo();
        // The label joins the option names of attributes that are not multi-select ("1"), with "|"
        // turned into commas and a slash between options. For example, "辣|大" and "冷" become
        // "辣,大/冷".
        if (attrCombo != null && attrCombo.size() > 0) {//显示attrCombo
            for (SpecialAttrCombo attr : attrCombo) {
                if (!TextUtils.isEmpty(attr.getOptionName()) && !"1".equals(attr.getMultiSelect())) {
                    attroBuffer.append(attr.getOptionName().replace("|", ",") +
                            "/");
                }
            }

            // The trailing slash is removed. If no attribute qualified, the label is hidden.
            if (!TextUtils.isEmpty(attroBuffer)) {
                attroBuffer.delete(attroBuffer.length() - 1, attroBuffer.length());
                attroTV.setVisibility(View.VISIBLE);
                attroTV.setText(attroBuffer.toString());
            } else {
                attroTV.setVisibility(View.GONE);
            }
        } else {
            attroTV.setVisibility(View.GONE);
        }


        nowPriceTV.setText(OrderHelpUtils.formatTotal(dish.getPresentPrice()));
        nowUnitTV.setText("/份");
        // The current price carries a per-portion unit, and the original price is shown with a
        // currency prefix.
        originPriceTV.setText("原价：￥" + OrderHelpUtils.formatTotal(dish.getOriginalPrice()));
        //多规格是否显示恢复按钮
        if (isMore) {
            recoverTV.setVisibility(View.VISIBLE);
            recoverTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(dish.getId()) || mItemClickListener == null) {
                        UITools.makeToast("恢复失败", context);
                    } else {
                        // A per-variant recover reports type 2 with both the card index and the
                        // variant index, so the receiver can find the exact variant.
                        mItemClickListener.onClick(2, dish.getId(), postion, position);
                    }
                }
            });
        } else {
            recoverTV.setVisibility(View.GONE);
        }

        return specialItem;
    }

    @Override
    public int getItemCount() {
        return specialDishs.size();
    }

    /**
     * Receives recover taps. type is 1 for a whole single-variant card or 2 for one variant, cpcId
     * is the variant's id, postion is the card index and position is the variant index (0 for type
     * 1).
     */
    public interface ItemClickListener {
        void onClick(int type, String cpcId, int postion, int position);
    }

    public class SpecialViewHolder extends RecyclerView.ViewHolder {
        private ImageView dishImageView;

        private TextView dishNameTextView;

        private TextView recoverTextView;

        private TextView limitTextView;

        /**
         * Margins of the limit text as inflated, captured once so binding can restore them after
         * the no-image branch has changed them.
         */
        private int limitLeftMargin, limitTopMargin, limitRightMargin, limitBottomMargin;

        private TextView tvDailySupply;

        private LinearLayout llAllSpecials;

        /**
         * Looks up the card's views once and records the limit text's original margins for later
         * restoring.
         */
        public SpecialViewHolder(View view) {
            super(view);
            dishImageView = (ImageView) view.findViewById(R.id.imageview_special);
            dishNameTextView = (TextView) view.findViewById(R.id.textview_dish_name);
            recoverTextView = (TextView) view.findViewById(R.id.textview_recover);
            limitTextView = (TextView) view.findViewById(R.id.textview_limit);
            RelativeLayout.LayoutParams limitParams = (RelativeLayout.LayoutParams) limitTextView.getLayoutParams();
            limitLeftMargin = limitParams.leftMargin;
            limitTopMargin = limitParams.topMargin;
            limitRightMargin = limitParams.rightMargin;
            limitBottomMargin = limitParams.bottomMargin;
            llAllSpecials = (LinearLayout) view.findViewById(R.id.ll_all_specials);
            tvDailySupply = (TextView) view.findViewById(R.id.tv_daily_supply);
        }
    }
}
