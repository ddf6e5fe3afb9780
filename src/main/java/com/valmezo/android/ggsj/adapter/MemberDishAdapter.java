/*
 * Shows each cart dish in a list row where the member price can be edited, and writes every
 * focused edit straight into GlobalContext.shopping_cart_list. onBindViewHolder fills the dish's
 * own price row. When the dish has attribute prices, it hides that row and builds one child row
 * per attribute through getNewItem. Garnishes get child rows the same way. Values are read from
 * dishList but written to the cart list at the same position, so both lists must hold the same
 * dish at each index. Deletion is left to the MemberDishListener, which receives the bound
 * position.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  会员价商品的Adapter
 */

public class MemberDishAdapter extends RecyclerView.Adapter<MemberDishAdapter.ViewHolder> {

    private List<MenuDishBean> dishList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true every row shows its delete icon; there is no setter, so it stays as given to the
     * constructor.
     */
    private boolean isShowDelete;
    private MemberDishListener listener;

    /**
     * Takes the list by reference and redraws every row.
     */
    public void setMemberDishs(List<MenuDishBean> memberDishs) {
        this.dishList = memberDishs;
        notifyDataSetChanged();
    }

    public MemberDishAdapter(List<MenuDishBean> dishList, Context context, boolean isShowDelete, MemberDishListener listener) {
        // A null list becomes an empty one so getItemCount returns 0 instead of failing.
        if (dishList != null) {
            this.dishList = dishList;
        }else{
            this.dishList=new ArrayList<>();
        }
        this.context = context;
        this.isShowDelete = isShowDelete;
        inflater = LayoutInflater.from(context);
        this.listener= listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_dish, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MenuDishBean bean = dishList.get(position);
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.dishNameTextView.setText(bean.getName());
            // The price must be numeric text or parseDouble throws; these fields are only filled
            // when the dish has a name.
            holder.normal_price.setText(OrderHelpUtils.formatTotal(Double.parseDouble(bean.getPrice())));
            holder.tv_unit.setText("/"+bean.getUnit());
            // A member price of 0 or -1 leaves the field empty rather than showing a number.
            if (bean.getVipPrice()==0||bean.getVipPrice()==-1) {
                holder.member_price.setText("");
            } else {
                holder.member_price.setText(OrderHelpUtils.formatTotal((double)bean.getVipPrice()));
            }
        }

        // A recycled holder still carries the watcher from its last binding, which writes to the
        // old position; it is removed before the new one is attached so edits reach only the
        // current position.
        if (holder.priceWatcher != null) {
            holder.member_price.removeTextChangedListener(holder.priceWatcher);
        }
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits typed while the field has focus are written back. This keeps the
                // setText calls made during binding from overwriting the cart. Input "12.34" is
                // stored as 1234, rounded to the nearest hundredth. Empty input
                // or input starting with "-" stores 0.
                if (holder.member_price.hasFocus()){
                    if (!TextUtils.isEmpty(holder.member_price.getMoney())&&!holder.member_price.getMoney().startsWith("-"))
                        GlobalContext.shopping_cart_list.get(position).setVipPrice((int) Math.round(Double.parseDouble(holder.member_price.getMoney())*100));
                    else
                        GlobalContext.shopping_cart_list.get(position).setVipPrice(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.member_price.addTextChangedListener(holder.priceWatcher);

        // Child rows from the last binding, and the watchers on them, are dropped before the rows
        // are rebuilt.
        holder.llAllMemberDish.removeAllViews();

        // With no attribute prices the single price field is used; otherwise it is hidden and each
        // attribute gets its own row.
        if (dishList.get(position).getAttrPriceMap()==null||dishList.get(position).getAttrPriceMap().size()<=0){
            holder.rl_member_price.setVisibility(View.VISIBLE);
        }else {
            holder.rl_member_price.setVisibility(View.GONE);
            for (Map.Entry<String,String> entry:dishList.get(position).getAttrPriceMap().entrySet()){
                double price=0;
                // A missing or empty member price for this attribute leaves price at 0, which
                // getNewItem shows as an empty field.
                if (dishList.get(position).getAttrVipPriceMap()!=null&&!TextUtils.isEmpty(dishList.get(position).getAttrVipPriceMap().get(entry.getKey()))){
                    price=Double.parseDouble(dishList.get(position).getAttrVipPriceMap().get(entry.getKey()));
                }
                // Keys separate parts with "|" but are shown with "-": key "L|hot" appears as
                // "L-hot", and the watcher turns it back before writing.
                View view= getNewItem(entry.getKey().replace("|","-"),entry.getValue(),price,position,false,0);
                view.setPadding(ScreenUtils.dip2px(context,12),0,0,ScreenUtils.dip2px(context,7));
                holder.llAllMemberDish.addView(view);
            }
        }
        holder.ll_all_garnish_dish.removeAllViews();
        List<MenuDishBean> garnishList=dishList.get(position).getGarnish();
        if (garnishList==null||garnishList.size()<=0){
            holder.garnish_layout.setVisibility(View.GONE);
        }else {
            holder.garnish_layout.setVisibility(View.VISIBLE);
            for (int i=0;i<garnishList.size();i++){
                MenuDishBean garnish=garnishList.get(i);
                // index lets the watcher find this garnish inside the cart item's garnish list.
                View view= getNewItem(garnish.getName(),garnish.getPrice(),garnish.getVipPrice(),position,true,i);
                holder.ll_all_garnish_dish.addView(view);
            }
        }

        if (isShowDelete){
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else {
            holder.iv_delete.setVisibility(View.GONE);
        }
        // position is captured at bind time, so the listener gets the index the row had when it
        // was last bound.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(position);
            }
        });
    }

    /**
     * 新建一个item
     * @param name 属性
     * @param normalPrice 规格价格
     * @param memberPrice 会员价
     * @param position 菜品位置
     * @param isGarnish 是否为配菜
     * @param index 配菜位置
     * @return 新建的item
     */
    private View getNewItem(final String name, String normalPrice, final double memberPrice, final int position, final boolean isGarnish, final int index) {
        // Each call inflates a fresh row with its own watcher; rows are never reused, and the
        // caller's removeAllViews is what drops old watchers.
        View view= inflater.inflate(R.layout.item_member_dish_attro, null);
        TextView tvAttro= (TextView) view.findViewById(R.id.tv_attro);
        final TextView tvUnit= (TextView) view.findViewById(R.id.tv_unit);
        final MoneyEditText et_vipPrice= (MoneyEditText) view.findViewById(R.id.et_member_price);
        TextView tvNormalPrice=(TextView) view.findViewById(R.id.tv_member_normal_price);

        tvAttro.setText(name);
        // Garnishes are priced per portion, so their unit is fixed; attribute rows use the dish's
        // unit.
        if (isGarnish){
            tvUnit.setText("/份");
        } else {
            tvUnit.setText("/"+dishList.get(position).getUnit());
        }
        if (!TextUtils.isEmpty(normalPrice)){
            tvNormalPrice.setText(OrderHelpUtils.formatTotal(Double.parseDouble(normalPrice)));
        }
        // -1 and 0 both mean no member price and show an empty field.
        if (Double.parseDouble(memberPrice+"")==-1||memberPrice==0){
            et_vipPrice.setText("");
        }else {
            et_vipPrice.setText(OrderHelpUtils.formatTotal(Double.parseDouble(memberPrice+"")));
        }

        et_vipPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_vipPrice.hasFocus()){
                    // Garnish edits store the value in hundredths on the garnish itself, so "5.5"
                    // is stored as 550; empty input stores 0.
                    if (isGarnish){
                        if (!TextUtils.isEmpty(et_vipPrice.getMoney()))
                            GlobalContext.shopping_cart_list.get(position).getGarnish().get(index).setVipPrice((int) Math.round(Double.parseDouble(et_vipPrice.getMoney())*100));
                        else
                            GlobalContext.shopping_cart_list.get(position).getGarnish().get(index).setVipPrice(0);
                    } else {
                        // Attribute edits write into the dish's vip-price map from dishList,
                        // creating a new map if there is none, then set that map on the cart item.
                        // Values are stored as text, so "8.25" becomes "825" and empty input
                        // becomes "0".
                        Map<String, String> memberDishs = dishList.get(position).getAttrVipPriceMap();
                        if (memberDishs == null) {
                            memberDishs = new HashMap<>();
                        }
                        if (!TextUtils.isEmpty(et_vipPrice.getMoney()))
                            memberDishs.put(name.replace("-","|"), (int) Math.round(Double.parseDouble(et_vipPrice.getMoney())*100)+"");
                        else
                            memberDishs.put(name.replace("-","|"), "0");
                        GlobalContext.shopping_cart_list.get(position).setAttrVipPriceMap(memberDishs);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @Override
    public int getItemCount() {
        return dishList.size();
    }

    /**
     * Holds one row's views plus the watcher currently attached to member_price.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView dishImageView;
        private LinearLayout llAllMemberDish;
        private LinearLayout rl_member_price;
        private TextView dishNameTextView;
        private TextView normal_price;
        private MoneyEditText member_price;
        private ImageView iv_delete;

        private LinearLayout garnish_layout;
        private LinearLayout ll_all_garnish_dish;
        private TextView tv_unit;
        /**
         * Watcher attached by the last binding, kept so it can be removed on rebind; it is null
         * before the first binding.
         */
        private TextWatcher priceWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            dishImageView = (ImageView) itemView.findViewById(R.id.iv_member_dish);
            dishNameTextView = (TextView) itemView.findViewById(R.id.tv_dish_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            normal_price = (TextView) itemView.findViewById(R.id.tv_normal_price);
            member_price = (MoneyEditText) itemView.findViewById(R.id.et_member_price);
            llAllMemberDish = (LinearLayout) itemView.findViewById(R.id.ll_all_member_dish);
            rl_member_price = (LinearLayout) itemView.findViewById(R.id.rl_member_price);
            garnish_layout = (LinearLayout) itemView.findViewById(R.id.garnish_layout);
            ll_all_garnish_dish = (LinearLayout) itemView.findViewById(R.id.ll_all_garnish_dish);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }

    /**
     * Callback for the delete icon; the adapter does not remove the row itself.
     */
    public interface MemberDishListener{
        void delete(int position);
    }
}
