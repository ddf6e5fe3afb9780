/*
 * Binds coupon verification records to list rows, one MarketingCouponInfo per row, keeping a
 * ViewHolder as the row view's tag so recycled rows skip the view lookups. Records flagged as
 * general coupons are shown from their stored fields. Other records trigger DBHelper queries on
 * every bind: to resolve the desk number, to recount the related coupons into the record's cc
 * field, and to run checkIsUsedMutex, which marks conflicting desk coupons and reports whether one
 * has status "3". Taps on a row's right area go to the ClickVerifyCouponsRecordListener, and
 * setDataChanged swaps the data and redraws.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.ClickVerifyCouponsRecordListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 优惠券核销记录Adapter
 * 
 */
public class CouponTicketAdapter extends BaseAdapter {

	private ClickVerifyCouponsRecordListener listener = null;
	private List<MarketingCouponInfo> list = null;
	private Context context = null;
	/**
	 * Shared by all rows and reassigned at the start of each getView, so it only refers to the row
	 * being bound during that call.
	 */
	private ViewHolder holder = null;
	private LayoutInflater inflater = null;
	private String result = null;
	/**
	 * Source of contact names, desk numbers and coupon lists; it is queried during binding, so
	 * each redraw repeats these lookups.
	 */
	private DBHelper helper = null;
	/**
	 * Working state of checkIsUsedMutex: desk coupons go in marketingListSelect, and map links
	 * each phone to that phone's coupons.
	 */
	List<MarketingCouponInfo> recentMarketingCoupons = new ArrayList<MarketingCouponInfo>();
	Map<String, List<MarketingCouponInfo>> map = new HashMap<String, List<MarketingCouponInfo>>();
	List<MarketingCouponInfo> marketingListSelect = new ArrayList<MarketingCouponInfo>();

	public CouponTicketAdapter(Context context,
			List<MarketingCouponInfo> list,
			ClickVerifyCouponsRecordListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		helper = new DBHelper(context);
	}

	public int getCount() {
		// A null list shows an empty view rather than failing.
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	public long getItemId(int position) {
		// Ids are positions, so they change when setDataChanged reorders the data.
		return position;
	}

	/**
	 * Every branch below sets each text field, because a recycled row would otherwise keep text
	 * from the record it showed before.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.adapter_coupon_ticket_item,
					null);
			holder.root_relative = (RelativeLayout) convertView
					.findViewById(R.id.root_relative);
			holder.desk_txt = (TextView) convertView
					.findViewById(R.id.desk_txt);
			holder.tel_txt = (TextView) convertView.findViewById(R.id.tel_txt);
			holder.count_txt = (TextView) convertView
					.findViewById(R.id.count_txt);
			holder.from_txt = (TextView) convertView
					.findViewById(R.id.from_txt);
			holder.time_txt = (TextView) convertView
					.findViewById(R.id.time_txt);
			holder.see_txt = (TextView) convertView.findViewById(R.id.see_txt);
			holder.right_lay = (LinearLayout) convertView
					.findViewById(R.id.right_lay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list.get(position).isGeneralCouponType()) {
			holder.desk_txt.setText(list.get(position).getDeskNum());
			holder.tel_txt.setText(helper.getNameByPhone(list.get(position)
					.getPhone()));
			// Html.fromHtml renders the count in red bold; with cc "2" the row reads 成功使用 2 张咕咕优惠券
			// with the 2 highlighted.
			String desc = "成功使用<font color = '#ff5858' size = '30'><b>"
					+ list.get(position).getCc() + "</b></font>张咕咕优惠券";
			holder.count_txt.setText(Html.fromHtml(desc));
			String vType = list.get(position).getVerifyType();
			// Null or empty becomes 未知; "1", "2" and "3" get labels; any other non-empty value is
			// shown as it is.
			if (vType == null || vType.length() < 1) {
				vType = "未知";
			} else {

				if ("2".equalsIgnoreCase(vType)) {
					vType = "网络";
				} else if ("1".equalsIgnoreCase(vType)) {
					vType = "当面";
				}else if("3".equals(vType)){
					vType = "咕咕";
				}

			}
			holder.from_txt.setText("来自" + vType + "验券");

			holder.time_txt.setText(DateUtils.getDistanceTime(list.get(position)
					.getApplyTime()));
			holder.see_txt.setText("查看详情");
			// The listener reads list.get(position) at tap time, from whatever list the adapter
			// then holds, and always passes true for general coupons.
			holder.right_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClickVerifyCouponsRecordListener(true, list
								.get(position));
					}
				}
			});
			holder.see_txt.setTextColor(context.getResources().getColor(
					R.color.txt_black));
		} else {
			if (TextUtils.isEmpty(list.get(position).getDeskNum())) {
				holder.desk_txt.setText("");
			} else {
				// A desk is shown only for network verification (type "2") whose status is not
				// "4"; the stored desk number is treated as an id and resolved through
				// getDeskNoById, falling back to 未知.
				if (!list.get(position).getCouponsStatus().equals("4")
						&& list.get(position).getVerifyType().equals("2")) {
					if (TextUtils.isEmpty(helper.getDeskNoById(list
							.get(position).getDeskNum()))) {
						holder.desk_txt.setText("未知");
					} else {
						holder.desk_txt.setText(helper.getDeskNoById(list.get(
								position).getDeskNum()));
					}

				} else {
					holder.desk_txt.setText("");

				}

			}
			holder.tel_txt.setText(helper.getNameByPhone(list.get(position)
					.getPhone()));
			List<MarketingCouponInfo> marketingCouponInfos = null;
			// Face-to-face records (type "1") are always counted by phone with the
			// "WithoutCheckByFace" argument. Other records are counted by desk and rockover time
			// when a desk is present, and by phone and rockover time when it is not.
			if (list.get(position).getDeskNum() != null
					&& list.get(position).getDeskNum().length() > 0) {
				if (list.get(position).getVerifyType().equals("1")) {
					marketingCouponInfos = helper.getMarketingCouponListByPhone(
							list.get(position).getPhone(), false,
							"WithoutCheckByFace", list.get(position)
									.getCouponsStatus());
				} else {
					marketingCouponInfos = helper.getMarketingCouponListByDesk(
							list.get(position).getDeskNum(), false, list
									.get(position).getRockoverTime(), list
									.get(position).getCouponsStatus());
				}

			} else {
				if (list.get(position).getVerifyType().equals("1")) {

					marketingCouponInfos = helper.getMarketingCouponListByPhone(
							list.get(position).getPhone(), false,
							"WithoutCheckByFace", list.get(position)
									.getCouponsStatus());
				} else {
					marketingCouponInfos = helper.getMarketingCouponListByPhone(
							list.get(position).getPhone(), false, list.get(
									position).getRockoverTime(), list.get(
									position).getCouponsStatus());
				}

			}
			String cc = String.valueOf(marketingCouponInfos.size());
			if (cc == null || cc.length() < 1) {
				cc = "0";
			}
			// The fresh count is written back into the list's record, so the comparison and HTML
			// text below use it rather than any stored value.
			list.get(position).setCc(cc);
			String vType = list.get(position).getVerifyType();
			if (vType == null || vType.length() < 1) {
				vType = "未知";
			} else {
				if ("2".equalsIgnoreCase(vType)) {
					vType = "网络";
				} else if ("1".equalsIgnoreCase(vType)) {
					vType = "当面";
				}

			}
			holder.from_txt.setText("来自" + vType + "验券");
			// Runs its own desk and per-phone queries and may change statuses on the coupons it
			// loads, not on this record.
			boolean enabled = checkIsUsedMutex(list.get(position));
			final boolean useStatus = list.get(position).isUse_statues();

			// The string comparison works because cc comes from a list size: "0".compareTo("3") is
			// negative, while "0" compares equal, so this holds only for at least one coupon. Rows
			// with coupons awaiting use get 立即处理 in the action bar colour when a status "3" coupon
			// exists at the desk, otherwise 查看详情.
			if (useStatus && "0".compareTo(list.get(position).getCc()) < 0) {
				if (enabled) {
					holder.see_txt.setText("立即处理");
					holder.see_txt.setTextColor(context.getResources().getColor(
							R.color.actionbar_bg));
					String desc = "申请使用<font color = '#ff5858' size = '30'><b>"
						+ list.get(position).getCc() + "</b></font>张优惠券";
					holder.count_txt.setText(Html.fromHtml(desc));
				} else {
					holder.see_txt.setText("查看详情");
					holder.see_txt.setTextColor(context.getResources().getColor(
							R.color.txt_black));
					String desc = "申请使用<font color = '#ff5858' size = '30'><b>"
						+ list.get(position).getCc() + "</b></font>张优惠券";
					holder.count_txt.setText(Html.fromHtml(desc));
				}
			}else{
				// Status "4" rows show a failure message whatever their count; other rows show
				// 已使用, or 申请使用 when useStatus is set but no coupons were counted.
				if (list.get(position).getCouponsStatus().equals("4")) {
					holder.count_txt.setText("使用优惠券失败");
					holder.see_txt.setText("查看详情");
					holder.see_txt.setTextColor(context.getResources().getColor(
							R.color.txt_black));
				} else {
					String desc = (useStatus ? "申请使用" : "已使用") + "<font color = '#ff5858' size = '30'><b>"
							+ list.get(position).getCc() + "</b></font>张优惠券";
					holder.count_txt.setText(Html.fromHtml(desc));
					holder.see_txt.setText("查看详情");
					holder.see_txt.setTextColor(context.getResources().getColor(
							R.color.txt_black));
				}
			}
			
			holder.time_txt.setText(DateUtils.getDistanceTime(list.get(position)
					.getApplyTime()));
			// useStatus is captured at bind time and inverted for the listener, while the log line
			// reads the record's current value.
			holder.right_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtils.i("TAGGG",list.get(position).isUse_statues()+"");
					if (listener != null) {
						listener.onClickVerifyCouponsRecordListener(
								!useStatus, list.get(position));
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * A null argument keeps the current list but still redraws, which reruns the database queries
	 * for every visible row.
	 */
	public void setDataChanged(List<MarketingCouponInfo> list) {
		if (list != null) {
			this.list = list;
			this.notifyDataSetChanged();
		} else {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Holds the views found once per inflated row; it is stored as the row's tag and read back
	 * when the row is recycled.
	 */
	public class ViewHolder {
		public RelativeLayout root_relative;
		public TextView desk_txt;// 桌号
		public TextView tel_txt;// 电话号
		public TextView count_txt;// 优惠券张数
		public TextView from_txt;// 来自
		public TextView time_txt;// 时间
		public TextView see_txt;// 查看详情
		public LinearLayout right_lay;// 右侧
	}

	/**
	 * 检查同桌优惠券的互斥情况，存在状态为"3"的券时返回true
	 */
	private boolean checkIsUsedMutex(MarketingCouponInfo marketingCouponInfo) {
		// These fields are rebuilt on every call. marketingListSelect is loaded only when the desk
		// number is non-empty, and is empty otherwise.
		recentMarketingCoupons = new ArrayList<MarketingCouponInfo>();
		// Coupons are grouped by phone, so several desk coupons from one phone produce a single
		// map entry; the later query for that phone replaces the earlier one.
		map = new HashMap<String, List<MarketingCouponInfo>>();
		// 检测是否使用
		if (!TextUtils.isEmpty(marketingCouponInfo.getDeskNum())) {
			marketingListSelect = helper.getMarketingCouponListByDesk(
					marketingCouponInfo.getDeskNum(), false,
					marketingCouponInfo.getRockoverTime(),
					marketingCouponInfo.getCouponsStatus());
		} else {
			marketingListSelect = new ArrayList<MarketingCouponInfo>();
		}
		if (marketingListSelect != null && marketingListSelect.size() > 0) {
			for (int i = 0; i < marketingListSelect.size(); i++) {
				recentMarketingCoupons = helper.getMarketingCouponListByPhone(
						marketingListSelect.get(i).getPhone(), false,
						"WithoutCheck", null);
				map.put(marketingListSelect.get(i).getPhone(),
						recentMarketingCoupons);
				LogUtils.i("checkIsUsedMutex", marketingListSelect.get(i)
						.getCouponsStatus());

			}
		}
		if (map != null && map.size() > 0) {
			Set<Map.Entry<String, List<MarketingCouponInfo>>> set = map.entrySet();
			for (Iterator<Map.Entry<String, List<MarketingCouponInfo>>> iterator = set
					.iterator(); iterator.hasNext();) {
				Map.Entry<String, List<MarketingCouponInfo>> mapentry = iterator
						.next();
				// 互斥优惠处理
				for (MarketingCouponInfo marketingCouponInfo1 : marketingListSelect) {
					for (MarketingCouponInfo marketingCouponInfo2 : mapentry
							.getValue()) {
						// A desk coupon and a coupon of the same phone conflict when both have
						// useLimit "0", they belong to different activities, and the phone's
						// coupon has status "2". For example, desk coupon X from activity A and
						// phone coupon Y from activity B, with Y in status "2", set X to "4".
						// Every desk coupon is checked against every phone's list.
						if (marketingCouponInfo2.getUseLimit().equals("0")
								&& marketingCouponInfo1.getUseLimit().equals(
										"0")
								&& !marketingCouponInfo1
										.getMarketingActivityID().equals(
												marketingCouponInfo2
														.getMarketingActivityID())
								&& marketingCouponInfo2.getCouponsStatus()
										.equals("2")) {
							LogUtils.i("onMarketingCoupon", "是否执行了这一步");
							// 修改优惠券状态为失败
							marketingCouponInfo1.setCouponsStatus("4");

						}

					}

				}
			}

		}
		// This scan runs after the conflict marking, so a coupon just changed from "3" to "4" no
		// longer counts. The result is false for an empty desk list or when no coupon has status
		// "3".
		boolean isEnabled = false;
		if (marketingListSelect != null) {
			for (int i = 0; i < marketingListSelect.size(); i++) {
				if ("3".equals(marketingListSelect.get(i).getCouponsStatus())) {
					return true;
				}
			}
		}

		return isEnabled;
	}

}
