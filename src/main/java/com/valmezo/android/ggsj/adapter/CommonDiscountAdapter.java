/*
 * Lists discount entries. Each row shows the discount value followed by a suffix from resources,
 * and a yes or no icon chosen by whether isUsed equals 1. getSelectedItemCount counts the entries
 * with that flag. The row holder is filled by ButterKnife.bind through the matching generated
 * binding class.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DiscountInfo;

import java.util.List;

/**
 * ToDO：享会员折扣
 */

public class CommonDiscountAdapter extends BaseAdapter {

    private Context mCts;
    private List<DiscountInfo> mDistance;
    private String mDiscountStr;

    public CommonDiscountAdapter(Context context, List<DiscountInfo> distanceInfos) {
        this.mCts = context;
        this.mDistance = distanceInfos;
        // The suffix is read once, at construction, so the context must already be non-null here.
        this.mDiscountStr = mCts.getResources().getString(R.string.discount);
    }

    @Override
    public int getCount() {
        return mDistance == null ? 0 : mDistance.size();
    }

    @Override
    public Object getItem(int position) {
        return mDistance.get(position);
    }

    /**
     * Counts entries whose isUsed is exactly 1 and returns 0 for a null list. For example, flags
     * 1, 0, 1 give 2.
     */
    public int getSelectedItemCount() {
        int selectedCount = 0;
        if (mDistance == null) return selectedCount;
        for (DiscountInfo info : mDistance) {
            if (info.getIsUsed() == 1) selectedCount++;
        }
        return selectedCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike getCount, this does not handle a null list. getView is only called for positions
        // below getCount.
        DiscountInfo item = (DiscountInfo) getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCts).inflate(R.layout.item_common_distance, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The value and the suffix are joined with nothing between them, so any spacing must be
        // part of the resource string.
        viewHolder.distanceTv.setText(item.getDiscount() + mDiscountStr);
        // Only the value 1 shows the yes icon. Any other value, not just 0, shows the no icon.
        viewHolder.selectImg.setImageResource(item.getIsUsed() == 1 ? R.mipmap.icon_yes : R.mipmap.icon_no);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.select_img)
        ImageView selectImg;
        @BindView(R.id.item_lay)
        RelativeLayout itemLay;

        ViewHolder(View view) {
            // Fills the three @BindView fields from this row view. A missing id throws at this
            // point, while the row is being built.
            ButterKnife.bind(this, view);
        }
    }
}
