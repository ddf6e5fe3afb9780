/*
 * Shows coupon statistics in two sections, each under a header row. Row 0 heads the first
 * NotOutOfDateNum entries of mList, which are ongoing. Row NotOutOfDateNum + 1 heads the rest,
 * which are expired. mList must therefore hold the ongoing entries first. getItemViewType and
 * getItem turn a row position into either a header or an index into mList, and getView inflates
 * and binds whichever of the two layouts fits.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponEffectStatisticsListItem;

import java.util.List;

public class CouponEffectStatisticsAdapter extends BaseAdapter {
	
	/**
	 * View type codes. They must stay within 0 to getViewTypeCount() - 1 so that ListView can
	 * recycle rows by type.
	 */
	public static final int TYPE_TITLE = 0;
	public static final int TYPE_DATA = 1;
	private Context cts;
	private List<CouponEffectStatisticsListItem> mList;
	/**
	 * The number of leading entries in mList that are still running. It should be between 0 and
	 * mList.size().
	 */
	private int NotOutOfDateNum = 0;
	
	public CouponEffectStatisticsAdapter(Context context, int NotOutOfDateNum, List<CouponEffectStatisticsListItem> mList){
		this.cts = context;
		this.NotOutOfDateNum = NotOutOfDateNum;
		this.mList = mList;
	}

	@Override
	public int getItemViewType(int position) {
		
		// For example, with NotOutOfDateNum 3 the headers are at rows 0 and 4. With 0, the headers
		// are at rows 0 and 1.
		if (position == 0 || position == this.NotOutOfDateNum + 1) {
			return TYPE_TITLE;
		} else {
			return TYPE_DATA;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		
		return 2;
	}

	@Override
	public int getCount() {
		
		// Both header rows are always counted, even when a section is empty. Five entries give
		// seven rows.
		return mList.size()+2;
	}

	@Override
	public Object getItem(int position) {
		
		// A header row has no entry, so its own position, as an Integer, is returned instead.
		if(position == 0 || position == NotOutOfDateNum + 1) {
			return position;
		}
		// With NotOutOfDateNum 3, rows 1 to 3 map to indices 0 to 2, which skips one header. Row 5
		// maps to index 3, which skips both headers.
		if(position <= NotOutOfDateNum) {
			return mList.get(position -1);
		} else {
			return mList.get(position -2);
		}
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int viewType = getItemViewType(position);
		ViewHolderTitle viewHolderTitle = null;
		ViewHolderData viewHolderData = null;
		// ListView only passes back a view of the same type, so casting the tag by viewType is
		// valid.
		if (convertView == null) {
			if (viewType == TYPE_TITLE) {
				viewHolderTitle = new ViewHolderTitle();
				convertView = LayoutInflater.from(cts).inflate(R.layout.adapter_coupon_effect_statistics_title, null);
				viewHolderTitle.tv_out_of_date = (TextView) convertView.findViewById(R.id.tv_out_of_date);
				convertView.setTag(viewHolderTitle);
			} else {
				viewHolderData = new ViewHolderData();
				convertView = LayoutInflater.from(cts).inflate(R.layout.adapter_coupon_effect_statistics_data, null);
				viewHolderData.tv_activityName = (TextView) convertView.findViewById(R.id.tv_activityName);
				viewHolderData.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
				viewHolderData.tv_expiredDate = (TextView) convertView.findViewById(R.id.tv_expiredDate);
				viewHolderData.tv_sendNum = (TextView) convertView.findViewById(R.id.tv_sendNum);
				viewHolderData.tv_verifyNum = (TextView) convertView.findViewById(R.id.tv_verifyNum);
				viewHolderData.tv_verifyRate = (TextView) convertView.findViewById(R.id.tv_verifyRate);
				viewHolderData.data_top_divider = convertView.findViewById(R.id.data_top_divider);
				convertView.setTag(viewHolderData);
			} 
		} else {
			if (viewType == TYPE_TITLE) {
				viewHolderTitle = (ViewHolderTitle) convertView.getTag();
			} else {
				viewHolderData = (ViewHolderData) convertView.getTag();
			}
		}
		// Bind data
		switch (viewType) {
		case TYPE_TITLE:
			// The first header shows the ongoing count. The second shows the expired count,
			// mList.size() minus NotOutOfDateNum. Either header is hidden when its count is 0.
			if (position == 0) {
				if (this.NotOutOfDateNum == 0) {
					viewHolderTitle.tv_out_of_date.setVisibility(View.GONE);
				} else {
					viewHolderTitle.tv_out_of_date.setVisibility(View.VISIBLE);
					viewHolderTitle.tv_out_of_date.setText("正在进行: " + this.NotOutOfDateNum);
				}
			} else {
				if ( mList.size() - this.NotOutOfDateNum == 0 ) {
					viewHolderTitle.tv_out_of_date.setVisibility(View.GONE);
				} else {
					viewHolderTitle.tv_out_of_date.setVisibility(View.VISIBLE);
					viewHolderTitle.tv_out_of_date.setText("已过期: " + (mList.size() - this.NotOutOfDateNum));
				}
			}
			break;
		case TYPE_DATA:
			CouponEffectStatisticsListItem item = (CouponEffectStatisticsListItem) getItem(position);
			viewHolderData.tv_activityName.setText(item.getActivityName());
			
			viewHolderData.tv_coupon_name.setText(getStringFromCouponType(item.getCouponDetail(), item.getCouponType()));
			viewHolderData.tv_expiredDate.setText("有效期至"+item.getExpiredDate());
			viewHolderData.tv_sendNum.setText("发券数："+item.getSendNum());
			viewHolderData.tv_verifyNum.setText("验券数："+item.getVerifyNum());
			// verifyRate is a numeric string holding a fraction. It is scaled by 1000 and
			// truncated, so "0.1234" becomes 123, meaning 12.3 percent. A non-numeric string makes
			// Float.valueOf throw.
			int verifyRateMills = (int) (Float.valueOf(item.getVerifyRate()) * 1000);
			// Splits the tenths into a one-decimal string: 123 / 10 gives 12 and 123 % 10 gives 3,
			// which makes "12.3". changeStyle then drops a trailing ".0".
			String formatVerifyRate = verifyRateMills / 10 + "." + verifyRateMills % 10;
			viewHolderData.tv_verifyRate.setText("验券率："+changeStyle(formatVerifyRate)+"%");
			// Data rows are never at row 0, so position - 1 is valid. The divider is hidden on the
			// first row under a header.
			int lastPosition = position - 1;
			if (getItemViewType(lastPosition) == TYPE_TITLE) {
				viewHolderData.data_top_divider.setVisibility(View.GONE);
			} else {
				viewHolderData.data_top_divider.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		return convertView;
	}
	
	class ViewHolderTitle {
		private TextView tv_out_of_date;
	}
	
	class ViewHolderData {
		private TextView tv_activityName;
		private TextView tv_coupon_name;
		private TextView tv_expiredDate;
		private TextView tv_sendNum;
		private TextView tv_verifyNum;
		private TextView tv_verifyRate;
		private View data_top_divider;
	}
	
	/**
	 * Cuts the string to one digit after the point and removes a trailing ".0". For example,
	 * "12.3" stays as it is and "50.0" becomes "50". A string without a point comes back
	 * unchanged.
	 */
	private String changeStyle(String input){
		if(input.indexOf(".")!=-1){
			input=input.substring(0,input.indexOf(".") + 2); //保留一位小数
			if((input.substring(input.indexOf(".") + 1, input.indexOf(".")+2)).equals("0")){  //去掉末尾为".0"返回整数
				input=input.substring(0, input.indexOf(".")+0);
			}
		}
		return input;
	}

	/**
	 * Turns a coupon type code into a label. "0" gives the generic 优惠券 and "4" gives 奖券. "1", "2"
	 * and "3" put the detail before 元代金券, 折券 or 券. A null detail or an unknown code falls back to
	 * 优惠券. couponType itself must be non-null.
	 */
	private String getStringFromCouponType(String couponDetail, String couponType){
		String couponTag = null;
		
		if(couponType.equals("0")){
			couponTag = "优惠券";
		}else if(couponType.equals("1")){
			if(couponDetail != null ){
				couponTag = couponDetail +"元代金券";
			}else{
				couponTag = "优惠券";
			}
		}else if(couponType.equals("2")){
			if(couponDetail != null){
				couponTag = couponDetail+"折券";
			}else{
				couponTag = "优惠券";
			}
		}else if(couponType.equals("3")){
			if(couponDetail != null){
				couponTag = couponDetail+"券";
			}else{
				couponTag = "优惠券";
			}
		} else if(couponType.equals("4")){
			couponTag = "奖券";
		}
		if(couponTag == null){
			couponTag = "优惠券";
		}
		return couponTag;
	}
	
	
	
}
