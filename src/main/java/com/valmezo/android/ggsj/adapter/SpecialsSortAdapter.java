/*
 * Shows groups of special-price dishes in a RecyclerView whose rows can be reordered by long-press
 * dragging or by a pin-to-top button, with both changes made directly on the shared group list.
 * Each row takes its picture, name and limit notes from the first dish of its group and adds one
 * price row per dish in the group. The first dish's sort value serves as the row's stable id, and
 * DragSortAdapter uses it to find and hide the row being dragged. A static helper styles
 * "price/unit" strings.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Each outer list element is one group of dishes, and its first dish is what identifies and
 * describes the row.
 */
public class SpecialsSortAdapter extends DragSortAdapter<SpecialsSortAdapter.SpecialViewHolder>{
    private LayoutInflater inflater;

    /**
     * This list is reordered in place by move and by the pin-to-top click, so the caller's list
     * object sees the new order.
     */
    private List<List<SpecialDish>> specialDishs;

    private Context context;

    public SpecialsSortAdapter(RecyclerView recyclerView,List<List<SpecialDish>> specialDishs
                               , Context context) {
        super(recyclerView);
        // A null list becomes an empty one, so getItemCount works before any data arrives.
        if(specialDishs != null){
            this.specialDishs = specialDishs;
        }else{
            this.specialDishs = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Unlike the constructor, this does not replace null with an empty list.
     */
    public void setSpecialDishs(List<List<SpecialDish>> dishs)
    {
        this.specialDishs = dishs;
        notifyDataSetChanged();
    }

    @Override
    public SpecialViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_special_dish, parent, false);
        SpecialViewHolder vh = new SpecialViewHolder(this, v);
        // A long press on the whole row starts a drag through the holder.
        v.setOnLongClickListener(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SpecialViewHolder holder, final int position) {
        List<SpecialDish> dish = specialDishs.get(position);
        StringBuffer buffer=new StringBuffer();

        // the first dish of the group supplies the shared picture, name and limits
        SpecialDish specialDish = dish.get(0);
        if(dish != null && specialDish != null && !TextUtils.isEmpty(specialDish.getDishSmallPic())){
            holder.dishImageView.setVisibility(View.VISIBLE);
            // The image URL is CommonUtils.getMicrowebUrl() followed by the stored picture path
            // with every backslash turned into a forward slash.
            String stringBuffer = new StringBuffer().append(CommonUtils.getMicrowebUrl())
                    .append(specialDish.getDishSmallPic().replaceAll("\\\\", "/")).toString();
            Glide.with(context).load(stringBuffer)
                    .apply(new RequestOptions().placeholder(R.mipmap.default_dish_pic).error(R.mipmap.default_dish_pic))
                    .into(holder.dishImageView);
        }else{
            holder.dishImageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(specialDish.getDishName()))
            holder.dishNameTextView.setText(specialDish.getDishName());
        // Holders are recycled, so the price rows from the previous group are removed before new
        // ones are added; otherwise they would pile up.
        holder.llAllSpecials.removeAllViews();
        // Both branches add one price row per dish in the group.
        if (dish.size()>1){
            for (int i = 0; i < dish.size(); i++) {
                SpecialDish specialDish1 = dish.get(i);
                View newItem = getNewItem(specialDish1);
                holder.llAllSpecials.addView(newItem);
            }
        }else if(dish.size() == 1){
            View newItem = getNewItem(specialDish);
            holder.llAllSpecials.addView(newItem);
        }

        holder.recoverTextView.setVisibility(View.VISIBLE);
        // The first row is already at the top, so its pin-to-top button is hidden.
        if (position == 0) {
            holder.recoverTextView.setVisibility(View.GONE);
        } else {
            holder.recoverTextView.setVisibility(View.VISIBLE);
        }
        holder.recoverTextView.setText("置顶");
        holder.recoverTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialDishs != null) {
                    // Removes the group at this row's bound position and inserts it at index 0,
                    // shifting the groups above it down by one.
                    specialDishs.add(0, specialDishs.remove(position));
                }
                notifyDataSetChanged();
            }
        });
        // Each limit note ends in a full-width comma, and the last one is cut off below; a maximum
        // of zero means no per-order limit note.
        if(specialDish.getMaxSalesNum() != 0){
            buffer.append("每单限"+specialDish.getMaxSalesNum()+"份，");
        }
        if(specialDish.getIsShare() == 0){
            buffer.append("不参与其它优惠，");
        }
        // Holiday and weekend flags combine: both 0 gives "no special on weekends and holidays",
        // holiday 0 with weekend 1 gives "holidays only", holiday 1 with weekend 0 gives "weekends
        // only", and both 1 add nothing.
        if(specialDish.getIsHolidayUse()==0){
            if(specialDish.getIsWeekendUse() == 0){
                buffer.append("周末、法定假日不特价，");
            }else{
                buffer.append("法定假日不特价，");
            }
        }else{
            if(specialDish.getIsWeekendUse()==0){
                buffer.append("周末不特价，");
            }
        }
        if(specialDish.getTimeType()==1){
            buffer.append("仅午餐可用，");
        }else if(specialDish.getTimeType()==2){
            buffer.append("仅晚餐可用，");
        }
        // Example: max 2 and not shareable builds "每单限2份，不参与其它优惠，", which is shown without its
        // final comma.
        if(buffer.length()>0){
            holder.limitTextView.setVisibility(View.VISIBLE);
            holder.limitTextView.setText(buffer.subSequence(0,buffer.length()-1));
        }else{
            holder.limitTextView.setVisibility(View.GONE);
        }
        // The row being dragged, found by comparing the drag id with the group's sort value, is
        // made INVISIBLE so it keeps its space while the drag shadow moves.
        holder.root.setVisibility((getDraggingId() != specialDishs.get(position).get(0).
                getSort()) ? View.VISIBLE : View.INVISIBLE);
        holder.root.postInvalidate();
    }

    /**
     * Builds one price row for a single dish, with its option list, current price per portion and
     * original price.
     */
    private View getNewItem(SpecialDish specialDish1) {
        View newView = inflater.inflate(R.layout.item_specials_dish_attro, null);
        TextView attro = (TextView) newView.findViewById(R.id.tv_attro);
        TextView price = (TextView) newView.findViewById(R.id.tv_now_price);
        TextView unit = (TextView) newView.findViewById(R.id.tv_now_unit);
        TextView original = (TextView) newView.findViewById(R.id.tv_original_price);
        TextView recover = (TextView) newView.findViewById(R.id.tv_recover);
        StringBuffer attrBuffer = new StringBuffer();
        List<SpecialAttrCombo> attrCombos = specialDish1.getAttrCombo();
        if (attrCombos != null && attrCombos.size() > 0) {
            for (SpecialAttrCombo country : attrCombos) {
                // A "|" inside an option name is shown as a comma, and options are joined with
                // "/"; for example "大|辣" and "中" give "大,辣/中" once the trailing slash is deleted.
                boolean isChina = country.getOptionName().contains("|");
                if (isChina) {
                    attrBuffer.append(country.getOptionName().replace("|", ",") + "/");
                } else {
                    attrBuffer.append(country.getOptionName() + "/");
                }
            }
            attrBuffer.delete(attrBuffer.length() - 1, attrBuffer.length());
            attro.setVisibility(View.VISIBLE);
            attro.setText(attrBuffer.toString());
        } else {
            attro.setVisibility(View.GONE);
        }
        // Both prices are formatted by OrderHelpUtils.formatTotal.
        price.setText("￥" + OrderHelpUtils.formatTotal(specialDish1.getPresentPrice()));
        unit.setText("/份");
        original.setText("原价：￥" + OrderHelpUtils.formatTotal(specialDish1.getOriginalPrice()));
        recover.setVisibility(View.GONE);
        return newView;
    }

    @Override
    public int getItemCount() {
        return specialDishs.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the first dish's sort value, so those values need to be unique across
        // groups for drag tracking to work.
        return specialDishs.get(position).get(0).getSort();
    }

    /**
     * Finds the group whose first dish's sort value equals the id, after casting the id to int;
     * with no match the position stays 0.
     */
    @Override
    public int getPositionForId(long itemId) {
        int position = 0;
        for (int i = 0; i < specialDishs.size(); i++) {
            int id=(int)itemId;
            if(id==specialDishs.get(i).get(0).getSort()){
                position = i;
                break;
            }
        }
        return specialDishs.indexOf(specialDishs.get(position));
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        if (specialDishs != null) {
            // Removing first and then inserting at toPosition moves the group by one step in
            // either direction when positions are next to each other.
            specialDishs.add(toPosition, specialDishs.remove(fromPosition));
            LogUtils.e("toPosition++fromPosition", toPosition+"++"+fromPosition);
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * Binds the views of one group row and begins a drag on long click.
     */
    static class SpecialViewHolder extends DragSortAdapter.ViewHolder implements
            View.OnLongClickListener {
        private ImageView dishImageView;
        private TextView dishNameTextView;
        private TextView recoverTextView;
        private TextView limitTextView;
        private LinearLayout root;
        private LinearLayout llAllSpecials;

        public SpecialViewHolder(DragSortAdapter adapter, View itemView) {
            super(adapter, itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            dishImageView = (ImageView) itemView.findViewById(R.id.imageview_special);
            dishNameTextView = (TextView) itemView.findViewById(R.id.textview_dish_name);
            recoverTextView = (TextView) itemView.findViewById(R.id.textview_recover);
            limitTextView = (TextView) itemView.findViewById(R.id.textview_limit);
            llAllSpecials = (LinearLayout) itemView.findViewById(R.id.ll_all_specials);

        }

        @Override
        public boolean onLongClick( @NonNull View v) {
            startDrag();
            return true;
        }
        
        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            // The drag shadow is drawn by the library's NoForegroundShadowBuilder from the row
            // view at the touch point.
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }

    /**
     * 接口回调
     */
    public interface ItemClickListener{
        void onClick(int position, String type, int mainId);
    }

    /**
     * 转换字体颜色
     */
    public static SpannableString changeShowFormat(String str) {
        StringBuffer mstr = new StringBuffer(str);
        SpannableString mSpannableString = new SpannableString(mstr.toString());
        mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#155eb5"))
                , 0, mstr.indexOf("/"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(GlobalContext.getInstance(), 13)),
                mstr.indexOf("/"), mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return mSpannableString;
    }
}
