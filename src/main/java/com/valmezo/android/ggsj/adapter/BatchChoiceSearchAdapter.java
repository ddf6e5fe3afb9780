/*
 * Backs the list in the dish search popup during batch ordering, showing each match with the query
 * part of its name in red, plus a check mark. setData must run before rows are drawn: it stores
 * the query and either swaps in the new matches or clears the list for an empty query. Tapping a
 * row hides the keyboard, flips the bean's choice flag, tells the cart through IupdateShoppingCart
 * and redraws. When built with sold-out checking on, sold-out dishes show a label instead of the
 * check mark and their row is disabled.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.popup.PopupWindowSearchDish;
import com.jauker.widget.BadgeView;

import java.util.List;

public class BatchChoiceSearchAdapter extends BaseAdapter {

    private Activity context;

    private List<MenuDishBean> dish;

    private View parentView;

    private List<MenuDishBean> menuDishBeans;

    private DismissShoppingCartBg dismissShoppingCartBg;

    private String searchStr;

    /**
     * When true, dishes whose sold-out value is "1" are shown as unavailable.
     */
    private boolean isSellOut;

    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private PopupWindowSearchDish popupWindowSearchDish;
    /**
     * Only its window token is used, to hide the keyboard.
     */
    private ListView mListView;

    public BatchChoiceSearchAdapter(Activity context, List<MenuDishBean> dish, DismissShoppingCartBg dismissShoppingCartBg, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart, View parentView, ListView mListView, PopupWindowSearchDish popupWindowSearchDish, boolean isSellOut) {
        this.context = context;
        this.dish = dish;
        this.mListView = mListView;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dismissShoppingCartBg = dismissShoppingCartBg;
        this.parentView = parentView;
        this.popupWindowSearchDish = popupWindowSearchDish;
        this.isSellOut =isSellOut;
    }

    public void setData(List<MenuDishBean> dish, String s) {
        searchStr = s;
        // An empty or null query clears the list object currently held, which may be the one the
        // caller passed in earlier, rather than dropping the reference.
        if(s == null || s.equals("")){
            this.dish.clear();
        }
        else{
            this.dish = dish;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dish == null ? 0 : dish.size();
    }

    @Override
    public Object getItem(int position) {
        return dish.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_search, null);
            holder = new ViewHolder(convertView);
            // The check icon is made visible once when the row is created; later binds switch it
            // according to the sold-out state.
            holder.imgIschoice.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }
        // The plain name is set first, so a recycled row never keeps the previous highlight when
        // the query is not found.
        holder.dishName.setText(dish.get(position).getName());

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.txt_red));

        // searchStr starts null and must be set by setData before any row is drawn. A query of
        // digits only is searched for in the name, as the search matched it.
        if (searchStr.matches("[0-9]+")) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(dish.get(position).getName());
            // For name "A12B" and query "12", start is 1 and red covers characters 1 to 2; with no
            // match the plain name stays.
            int start = dish.get(position).getName().indexOf(searchStr);
            if (start != -1) {
                spannableString.setSpan(foregroundColorSpan, start, start + searchStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.dishName.setText(spannableString);
            }
        } else if (searchStr.matches("[a-zA-Z]+")) {
        }
        else{
            // Any other query, such as mixed text, is highlighted the same way, while a
            // letters-only query gets no highlight.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(dish.get(position).getName());
            int start = dish.get(position).getName().indexOf(searchStr);
            if (start != -1) {
                spannableString.setSpan(foregroundColorSpan, start, start + searchStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.dishName.setText(spannableString);
            }
        }
        if (dish.get(position).isChosse()) {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_choice);
        } else {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_unchoice);
        }
        // The listener is set anew on each bind so that it acts on this row's position.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintInput();
                dish.get(position).setIsChosse(!dish.get(position).isChosse());
                iupdateShoppingCart.update();
                notifyDataSetChanged();
            }
        });
        // The else branch restores the normal look because holders are reused across sold-out and
        // available dishes.
        if(isSellOut && "1".equals(dish.get(position).getIsSoldOut())){
            holder.imgIschoice.setVisibility(View.GONE);
            holder.sellOut.setVisibility(View.VISIBLE);
            holder. rlRoot.setEnabled(false);
        }
        else{
            holder.imgIschoice.setVisibility(View.VISIBLE);
            holder.sellOut.setVisibility(View.GONE);
            holder.rlRoot.setEnabled(true);
        }
        return convertView;
    }


    /**
     * Hides the soft keyboard from the list's window; HIDE_NOT_ALWAYS leaves it open if the user
     * forced it to show.
     */
    private void hintInput() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mListView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    static class ViewHolder {
        @BindView(R.id.dish_name)
        TextView dishName;
        @BindView(R.id.point)
        View point;
        @BindView(R.id.img_ischoice)
        ImageView imgIschoice;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.sell_out1)
        TextView sellOut;
        BadgeView badgeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
