/*
 * Lists attribute combinations in a RecyclerView, each with an editable price (or weight) field,
 * and writes every edit straight back into that row's AttrPriceBean. The constructor first seeds
 * bean prices from a map keyed by attribute text. Each bind removes the row's old text watcher and
 * attaches a new one bound to the bean now shown. The caller reads the results from the same bean
 * list it passed in, since the adapter keeps that reference.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.AttrPriceBean;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.SimpeTextWather;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetDiffPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<AttrPriceBean> allPrices;
    private Activity context;
    private Map<String, String> attrPrice;
    /**
     * When true, the price field is used for weight input and shows a weight hint instead.
     */
    private boolean isSetWeight;

    HashMap<Integer, String> hashMap = new HashMap<>();


    public SetDiffPriceAdapter(Activity context, List<AttrPriceBean> allPrices, Map<String, String> attrPrice,
                               boolean isSetWeight) {
        this.context = context;
        this.allPrices = allPrices;
        this.attrPrice = attrPrice;
        this.isSetWeight = isSetWeight;
        // Each bean takes the value of the first map key that matches it and has a non-empty
        // value. A bean with an empty title matches a key equal to its lastAttr; any other bean
        // needs the key title + " - " + lastAttr, so title "Large" with lastAttr "Hot" matches
        // "Large - Hot". A bean with no match keeps its price.
        for (AttrPriceBean priceBean : allPrices) {
            if (null != attrPrice && attrPrice.size() > 0)
                for (String attr : attrPrice.keySet()) {
                    if (!TextUtils.isEmpty(attrPrice.get(attr))) {
                        if ((TextUtils.isEmpty(priceBean.getTitle()) && priceBean.getLastAttr().equals(attr))
                                || (priceBean.getTitle() + " - " + priceBean.getLastAttr()).equals(attr)) {
                            priceBean.setPrice(attrPrice.get(attr));
                            break;
                        }
                    }
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.diff_attr_price_item, parent,
                false);
        // The hint is set once, when the holder is created, because every holder in one adapter
        // shares the same mode.
        if (isSetWeight)
            ((EditText)view.findViewById(R.id.attr_price)).setHint("请输入重量");
        return new GarnishViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AttrPriceBean bean = allPrices.get(position);
        final GarnishViewHolder garnishHolder = ((GarnishViewHolder) holder);
        garnishHolder.title.setText(bean.getTitle());
        if (bean.isTitleShow()) {
            garnishHolder.title.setVisibility(View.VISIBLE);
        } else {
            garnishHolder.title.setVisibility(View.GONE);
        }
        garnishHolder.lastAttr.setText(bean.getLastAttr());

        // The sub-divider is hidden in both branches; only the full divider depends on the bean,
        // and it shows only when the bottom-line flag is set and the title is non-empty.
        if (bean.isBottomLineShow() && !bean.getTitle().equals("")) {
            garnishHolder.subDividerView.setVisibility(View.GONE);
            garnishHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            garnishHolder.subDividerView.setVisibility(View.GONE);
            garnishHolder.dividerView.setVisibility(View.GONE);
        }

        // Drop the watcher left over from a recycled view before setting the text
        if (garnishHolder.attrPrice.getTag() instanceof TextWatcher) {
            garnishHolder.attrPrice.removeTextChangedListener((TextWatcher) garnishHolder.attrPrice.getTag());
        }

        // The text is set while no watcher is attached, so loading a price writes back into no
        // bean; a null price shows as an empty field.
        garnishHolder.attrPrice.setTextKeepState(bean.getPrice() == null ? "" : bean.getPrice());
        SimpeTextWather priceWatcher = new SimpeTextWather() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Tidies partial decimal input before storing it: "0.", ".", ".0" and "0.0" become
                // "0", other input starting with a dot gains a leading zero (".5" is stored as
                // "0.5"), and anything else, including "", is stored as typed.
                if (s.equals("0.") || s.equals(".") || s.equals(".0") || s.equals("0.0"))
                    s = "0";
                else if (s.startsWith("."))
                    s = "0" + s;

                bean.setPrice(s);
            }
        };
        garnishHolder.attrPrice.addTextChangedListener(priceWatcher);
        // The watcher is kept in the tag so the next bind of this view can find and remove it.
        garnishHolder.attrPrice.setTag(priceWatcher);
    }

    @Override
    public int getItemCount() {
        return allPrices.size();
    }

    /**
     * Row holder whose fields ButterKnife fills through the matching GarnishViewHolder_ViewBinding
     * class.
     */
    public static class GarnishViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.last_attr)
        TextView lastAttr;
        @BindView(R.id.attr_price)
        MoneyEditText attrPrice;
        @BindView(R.id.diff_content_lay)
        LinearLayout diffContentLay;
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.sub_divider_view)
        View subDividerView;

        public GarnishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
