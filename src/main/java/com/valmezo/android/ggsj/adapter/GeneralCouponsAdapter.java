/*
 * Lists the general coupons found by a scan, one row per ScanCodeInfo, showing its title, its info
 * text and how many coupon ids it holds. The list is supplied through setData, which does not
 * notify the list view, so the caller has to.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.ScanCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码的通用券列表
 *
 */

public class GeneralCouponsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScanCodeInfo> mCouponList;

    public GeneralCouponsAdapter(Context context) {
        this.mContext = context;
        mCouponList = new ArrayList<ScanCodeInfo>();
    }

    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards. A null list makes
     * getCount return 0.
     */
    public void  setData(List<ScanCodeInfo> list){
        this.mCouponList = list;
    }

    @Override
    public int getCount() {
        return (null == mCouponList) ? 0 : mCouponList.size();
    }

    @Override
    public Object getItem(int position) {
        // position must lie between 0 and getCount() - 1.
        return mCouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_general_coupon, null);
            holder.num_txt = (TextView) convertView.findViewById(R.id.num_txt);
            holder.coupons_info = (TextView) convertView.findViewById(R.id.coupons_info);
            holder.coupons_title = (TextView) convertView.findViewById(R.id.coupons_title);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ScanCodeInfo scanCodeInfo = mCouponList.get(position);
        // A null entry leaves the recycled row showing whatever text it had before.
        if (scanCodeInfo != null){
            String coupon_info = scanCodeInfo.getCouponInfo();
            String coupon_title = scanCodeInfo.getCouponTitle();
            // The count is the size of the id list, so three ids show "3"; getCouponIds must not
            // return null.
            int coupon_num = scanCodeInfo.getCouponIds().size();
            holder.num_txt.setText(""+coupon_num);
            holder.coupons_info.setText(coupon_info);
            holder.coupons_title.setText(coupon_title);

        }
        return convertView;
    }


    class ViewHolder {
        TextView coupons_title;
        TextView coupons_info;
        TextView num_txt;
    }

}
