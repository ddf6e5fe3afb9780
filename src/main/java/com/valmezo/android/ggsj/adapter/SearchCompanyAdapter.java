/*
 * Shows fuzzy-search matches for invoice headers in a RecyclerView and highlights the search text
 * within each match. currentType decides whether a row fills the name view or the tax-number view.
 * changeColorStr supplies the text to highlight, and both should be set before setData triggers a
 * redraw. Row clicks go from each ViewHolder to the optional OnItemClickListener, along with the
 * adapter position.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.FuzzyHeadInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 搜客户信息
 */

public class SearchCompanyAdapter extends RecyclerView.Adapter<SearchCompanyAdapter.ViewHolder> {
    private Context context;
    private String changeColorStr;
    /**
     * Holds TYPE.NAME or TYPE.TXTNO; its default of 0 matches neither, so rows bind no text until
     * setCurrentType is called.
     */
    private int currentType;
    private List<FuzzyHeadInfo.InvoiceHeadersBean> list;
    private OnItemClickListener onItemClickListener;

    public SearchCompanyAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference and every row is redrawn.
     */
    public void setData(List<FuzzyHeadInfo.InvoiceHeadersBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchCompanyAdapter.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_search_company, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the view for the current type is written; the other keeps whatever the layout or a
        // recycled row held.
        if (currentType == TYPE.NAME) {
            setCustomerInfoChangeColor(holder.tv_name, list.get(position).getName());
        }
        if (currentType == TYPE.TXTNO) {
            setCustomerInfoChangeColor(holder.tv_txtcode, "税号: " + list.get(position).getTaxNo());
        }
    }

    @Override
    public int getItemCount() {
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name)
        protected TextView tv_name;
        @BindView(R.id.tv_txtcode)
        protected TextView tv_txtcode;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // getAdapterPosition gives the position at click time, which can be
                // RecyclerView.NO_POSITION (-1) while an item is being removed.
                onItemClickListener.OnClick(view, getAdapterPosition());
            }
        }
    }


    public interface OnItemClickListener {
        void OnClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Colours the first occurrence of changeColorStr, so "税号: 12345" with "23" spans indices 5 to
     * 7. If the text is absent, indexOf returns -1 and setSpan throws; a null changeColorStr
     * throws in indexOf. In both cases the catch shows plain text.
     */
    private void setCustomerInfoChangeColor(TextView view, String str) {
        try {
            SpannableString custName = new SpannableString(str);
            custName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.print_color)),
                    str.indexOf(changeColorStr), str.indexOf(changeColorStr) + changeColorStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(custName);
        } catch (Exception e) {
            e.printStackTrace();
            view.setText(str);
        }
    }

    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Source-only retention: the constants are plain ints, and the annotation is gone after
     * compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
        int NAME = 1;
        int TXTNO = 2;
    }
}
