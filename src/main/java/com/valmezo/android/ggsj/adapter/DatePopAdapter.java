/*
 * Lists strings for a date popup and highlights one row. The row whose layout position equals
 * mSelectedIndex gets the checked background and white text, and every other row gets the
 * unchecked background and dark grey text.
 */
package com.valmezo.android.ggsj.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;

import java.util.List;

public class DatePopAdapter extends BaseQNQuickAdapter<String> {

    private int mType;
    /**
     * -1 means nothing is selected, because no layout position is negative.
     */
    private int mSelectedIndex = -1;

    public DatePopAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Only stores the index. The highlight changes when rows are bound again, since nothing here
     * refreshes the list.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item);
        if (mSelectedIndex == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.tv_title,R.drawable.datepop_checked_noborder_bg);
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
        } else {
            helper.setBackgroundRes(R.id.tv_title,R.drawable.datepop_unchecked_noborder_bg);
            tvTitle.setTextColor(Color.parseColor("#444444"));
        }

    }
}
