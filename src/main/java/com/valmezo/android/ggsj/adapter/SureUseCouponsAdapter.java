/*
 * Lists the coupons chosen for use in a ListView, one row per ScanCodeInfo, showing its
 * description and how many coupon ids it carries. Rows are recycled through a ViewHolder kept as
 * the view's tag.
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

public class SureUseCouponsAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ScanCodeInfo> mCouponList;

	public SureUseCouponsAdapter(Context mContext) {
		this.mContext = mContext;
		mCouponList = new ArrayList<ScanCodeInfo>();
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so callers must do so
	 * to redraw; a null list makes getCount return 0.
	 */
	public void setData(ArrayList<ScanCodeInfo> datas) {
		this.mCouponList = datas;
	}

	@Override
	public int getCount() {
		return mCouponList == null?0:mCouponList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCouponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sure_use_coupons, null);
			holder.coupons_price_txt = (TextView) convertView.findViewById(R.id.coupons_price_txt);
			holder.coupons_num_txt = (TextView) convertView.findViewById(R.id.coupons_num_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ScanCodeInfo mCouponInfo = mCouponList.get(position);
		if(mCouponInfo != null){
			String couponInfo = mCouponInfo.getCouponInfo();
			// The count is the size of the coupon id list, so an entry with ids [a, b, c] shows "x
			// 3" beside its description.
			int couponNum = mCouponInfo.getCouponIds().size();
			holder.coupons_num_txt.setText("x "+couponNum);
			holder.coupons_price_txt.setText(couponInfo);

		}

		return convertView;
	}
	
	/**
	 * Caches the two text views found once per inflated row, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView coupons_num_txt;
		TextView coupons_price_txt;
	}

}
