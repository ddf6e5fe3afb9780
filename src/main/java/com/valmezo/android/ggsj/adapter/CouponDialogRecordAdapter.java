/*
 * Lists marketing coupons in a dialog, each row showing title, expiry, code and usage state, with
 * a background chosen by coupon type and status, and reports taps on usable coupons to a
 * registered listener. Alongside the coupons it keeps couponStatusList1, one selection record per
 * row matched by position, built by the constructor and by setListDataProvider. getView binds a
 * row's views into the shared holder field and then calls initView, which reads that field, the
 * row's selection record, and the isSelectLimit and selectarketingActivityId values left by the
 * latest tap. A tap does not change couponStatusList1; it sends the listener a new record with the
 * toggled selection.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponDialogRecordAdapter extends BaseAdapter {

	private Context context = null;
	public List<MarketingCouponInfo> marketingListSelect = null;
	private boolean isTel = false;
	private LayoutInflater inflater;
	/**
	 * True only after a tap that selects a coupon whose use limit is "0"; initView then marks
	 * other limited coupons of a different activity.
	 */
	private boolean isSelectLimit = false;
	/**
	 * Holder of the row being bound; getView sets it just before calling initView, which reads it
	 * instead of taking a parameter, so the two calls must stay in that order.
	 */
	private ViewHolder holder = null;
	/**
	 * Selection records parallel to marketingListSelect: entry i has position i, select false at
	 * start, status set to the coupon's use limit and the coupon's activity id. Lookups match on
	 * the position field, not on the list index.
	 */
	public List<CouponStatusInfo>couponStatusList1=new ArrayList<CouponStatusInfo>();
	/**
	 * Set by the latest tap to the tapped coupon's activity id when the toggle selects it and to
	 * "" when it deselects; it is null until the first tap.
	 */
	private String selectarketingActivityId;

	/**
	 * Needs a non-null list, since the loop iterates it without a check.
	 */
	public CouponDialogRecordAdapter(Context context,  List<MarketingCouponInfo> marketingListSelect, boolean isTel) {
		this.context = context;
		this.isTel = isTel;
		this.inflater = LayoutInflater.from(context);
		this.marketingListSelect = marketingListSelect;
		int po=0;
		for (MarketingCouponInfo couponInfo :marketingListSelect){
			CouponStatusInfo in =new CouponStatusInfo();
			in.setSelect(false);
			in.setStatus(couponInfo.getUseLimit());
			in.setPosition(po);
			in.setMarketingActivityID(couponInfo.getMarketingActivityID());
			couponStatusList1.add(in);
			po++;
		}
	}

	@Override
	public int getCount() {
		return marketingListSelect == null ? 0 : marketingListSelect.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or a position at or past the end; getView casts this result
		// and initView reads from it, so positions must stay below getCount.
		return (marketingListSelect != null && marketingListSelect.size() > position) ? marketingListSelect.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MarketingCouponInfo couponInfo = (MarketingCouponInfo) getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_coupon_dialog_record_item, null);
			holder.top_lay = (LinearLayout) convertView.findViewById(R.id.top_lay);
			holder.left_lay = (LinearLayout) convertView.findViewById(R.id.left_lay);
			holder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
			holder.tel_txt = (TextView) convertView.findViewById(R.id.tel_txt);
			holder.top_time_txt = (TextView) convertView.findViewById(R.id.top_time_txt);
			holder.content_txt = (TextView) convertView.findViewById(R.id.content_txt);
			holder.number_txt = (TextView) convertView.findViewById(R.id.number_txt);
			holder.show_txt = (TextView) convertView.findViewById(R.id.show_txt);
			holder.show_no_txt = (TextView) convertView.findViewById(R.id.show_no_txt);
			holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			holder.select_txt= (ImageView) convertView.findViewById(R.id.select_txt);
			holder.item_lay= (RelativeLayout) convertView.findViewById(R.id.item_lay);
			holder.have_use_lay = (LinearLayout) convertView.findViewById(R.id.have_use_lay);
			holder.use_time_txt = (TextView) convertView.findViewById(R.id.use_time_txt);
			holder.use_txt = (TextView) convertView.findViewById(R.id.use_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is reattached on every bind so it captures this row's position and coupon;
		// on a recycled view the previous row's listener is replaced.
		holder.item_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only coupons with status "1" or "3" react to taps, the same statuses that
				// initView draws with the enabled background.
				if("1".equalsIgnoreCase(couponInfo.getCouponsStatus())||"3".equals(couponInfo.getCouponsStatus())){
					if(itemListener!=null){
						CouponStatusInfo staInfo =new CouponStatusInfo();
						staInfo.setPosition(position);
							// The new selection is the opposite of the stored record at this
							// position, or true when the record list is empty. Example: the record
							// at position 2 is unselected, so a tap on row 2 gives select true.
							if(couponStatusList1!=null && couponStatusList1.size()>0){
								for (CouponStatusInfo element : couponStatusList1){
									if(element.getPosition() ==position){
										staInfo.setSelect(!element.isSelect());
									}
								}
							}else{
									staInfo.setSelect(true);
							}
						// isSelectLimit ends true only when the coupon's use limit is "0" and the
						// toggle selects it; any other tap clears it.
						if ("0".equalsIgnoreCase(couponInfo.getUseLimit())){
							isSelectLimit =true;
							if (!staInfo.isSelect()){
								isSelectLimit =false;
							}
						}else{
							isSelectLimit =false;
						}
						if (staInfo.isSelect()){
							selectarketingActivityId=couponInfo.getMarketingActivityID();
						}else{
							selectarketingActivityId="";
						}
						// When deselecting, the record carries an empty activity id rather than
						// the coupon's.
						staInfo.setMarketingActivityID(selectarketingActivityId);
						staInfo.setStatus(couponInfo.getUseLimit());
						itemListener.on_Item_ClickListener(staInfo);
					}
				}
			}
		});
		// If several records share this position the last one wins; with no match ele stays null
		// and initView treats the row as unselected.
		CouponStatusInfo  ele =null;
		for(CouponStatusInfo element : couponStatusList1){
			if(element.getPosition() ==position){
				ele=element;
			}
		}
		initView(couponInfo,ele);
		return convertView;
	}

	private void initView(MarketingCouponInfo couponInfo,CouponStatusInfo ele){

		// top_lay is hidden whether or not isTel is set.
		if (isTel) {
			holder.top_lay.setVisibility(View.GONE);
		} else {
			holder.top_lay.setVisibility(View.GONE);
		}
		holder.content_txt.setText(couponInfo.getTitle());
		// Shows the first 11 characters of the end time after the prefix, only when it is longer
		// than 10; an end time of the form yyyy-MM-dd HH:mm:ss gives the date plus the following
		// space. Otherwise the text is cleared, since recycled views keep old text.
		if(couponInfo.getEndTime()!=null&&couponInfo.getEndTime().length()>10){
			holder.time_txt.setText("有效期至"+couponInfo.getEndTime().substring(0,11));
		}else{
			holder.time_txt.setText("");
		}
		holder.number_txt.setText("券码："+couponInfo.getCouponsValue());

		if ("0".equalsIgnoreCase(couponInfo.getUseLimit())) {
			holder.show_txt.setVisibility(View.VISIBLE);
		} else {
			holder.show_txt.setVisibility(View.GONE);
		}

		// A selected row shows select_txt and never the show_no_txt mark.
		if(ele!=null&&ele.isSelect()){
			holder.select_txt.setVisibility(View.VISIBLE);
			holder.show_no_txt.setVisibility(View.GONE);
		}else{
			holder.select_txt.setVisibility(View.GONE);
			holder.show_no_txt.setVisibility(View.GONE);
			// isChoose is true when any record in couponStatusList1 is selected; with none
			// selected, show_no_txt stays hidden.
			boolean isChoose =false;
			for (CouponStatusInfo statusInfo: couponStatusList1){
				if(statusInfo.isSelect()){
					isChoose=true;
					break;
				}
			}
			if (isChoose){
				// After a tap that selected a limited coupon, show_no_txt appears on unselected
				// rows that are also limited ("0") but belong to a different activity id.
				if (isSelectLimit){
					if (!selectarketingActivityId.equals(couponInfo.getMarketingActivityID())&&couponInfo.getUseLimit().equals("0")&&!selectarketingActivityId.equals("")){
						holder.show_no_txt.setVisibility(View.VISIBLE);
					}
				}else{
					for (CouponStatusInfo info: couponStatusList1){
						for (CouponStatusInfo couponStatusInfo: couponStatusList1){
							if (info.getStatus().equals("0") && info.getStatus().equals("1")&&!info.getMarketingActivityID().equals(couponStatusInfo.getMarketingActivityID())&&!selectarketingActivityId.equals("")){
								holder.show_no_txt.setVisibility(View.VISIBLE);
							}else{
								if ("".equals(selectarketingActivityId)){
									holder.show_no_txt.setVisibility(View.GONE);
								}
							}
						}
					}
				}

			}else{
				holder.show_no_txt.setVisibility(View.GONE);
			}

		}

		// Runs after the selection logic so that statuses "2" and "4" override it by hiding both
		// show_no_txt and show_txt. Status "3" or a null use time hides have_use_lay.
		if (couponInfo.getUseTime() != null && !couponInfo.getCouponsStatus().equals("3")) {
			if ("1".equalsIgnoreCase(couponInfo.getCouponsStatus())) {
				holder.have_use_lay.setVisibility(View.GONE);
			} else if ("2".equalsIgnoreCase(couponInfo.getCouponsStatus())) {
				holder.show_no_txt.setVisibility(View.GONE);
				holder.have_use_lay.setVisibility(View.VISIBLE);
				holder.use_txt.setText("已使用");
				holder.use_time_txt.setText("使用日期" + couponInfo.getUseTime());
				holder.show_txt.setVisibility(View.GONE);
			} else if ("4".equalsIgnoreCase(couponInfo.getCouponsStatus())) {
				holder.show_no_txt.setVisibility(View.GONE);
				holder.have_use_lay.setVisibility(View.VISIBLE);
				holder.use_txt.setText("本次不能使用");
				holder.use_time_txt.setText("");
				holder.show_txt.setVisibility(View.GONE);
			}
		} else {
			holder.have_use_lay.setVisibility(View.GONE);
		}

		// Coupon types "0" to "4" each map to a pair of left-strip images: the plain one for
		// status "1" or "3", the _disabled one otherwise. Any other type leaves the background the
		// view already had.
		if ("1".equals(couponInfo.getCouponType())) {
			if ("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())) {
				holder.left_lay.setBackgroundResource(R.mipmap.cash_coupon_line);
			} else {
				holder.left_lay.setBackgroundResource(R.mipmap.cash_coupon_line_disabled);
			}
		} else if ("2".equals(couponInfo.getCouponType())) {
			if ("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())) {
				holder.left_lay.setBackgroundResource(R.mipmap.discount_coupon_line);
			} else {
				holder.left_lay.setBackgroundResource(R.mipmap.discount_coupon_line_disabled);
			}
		} else if ("0".equals(couponInfo.getCouponType())) {
			if ("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())) {
				holder.left_lay.setBackgroundResource(R.mipmap.marketing_coupon_line);
			} else {
				holder.left_lay.setBackgroundResource(R.mipmap.marketing_coupon_line_disabled);
			}
		} else if ("3".equals(couponInfo.getCouponType())) {
			if ("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())) {
				holder.left_lay.setBackgroundResource(R.mipmap.entity_coupon_line);
			} else {
				holder.left_lay.setBackgroundResource(R.mipmap.entity_coupon_line_disabled);
			}
		} else if ("4".equals(couponInfo.getCouponType())) {
			if ("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())) {
				holder.left_lay.setBackgroundResource(R.mipmap.price_coupon_line);
			} else {
				holder.left_lay.setBackgroundResource(R.mipmap.price_coupon_line_disabled);
			}
		}
	}

	public  void setListDataProvider(List<MarketingCouponInfo> marketingListSelect){
		// couponStatusList1 is rebuilt for the new list, one entry per coupon with positions
		// starting at 0.
		this.marketingListSelect=marketingListSelect;
		// Clearing drops every selection, so no row is selected after a reload.
		couponStatusList1.clear();
		int po=0;
		if (marketingListSelect != null) {
			for (MarketingCouponInfo couponInfo :marketingListSelect){
				CouponStatusInfo in =new CouponStatusInfo();
				in.setSelect(false);
				in.setStatus(couponInfo.getUseLimit());
				in.setPosition(po);
				in.setMarketingActivityID(couponInfo.getMarketingActivityID());
				couponStatusList1.add(in);
				po++;
			}
		}
		// A null list empties the view through notifyDataSetInvalidated, and getCount then returns
		// 0.
		if (marketingListSelect != null) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}

	/** 条目点击回调 */
	public interface ItemDialogClickListener {
		/**
		 * Receives the record built in the click handler: position, toggled selection, activity id
		 * (empty when deselecting) and the coupon's use limit as status.
		 */
		public void on_Item_ClickListener(CouponStatusInfo couponStatusInfo);
	}
	/** 条目点击监听 */
	public ItemDialogClickListener itemListener;
	/** 注册条目点击监听 */
	public void SetItemClickListener(ItemDialogClickListener listener) {
		// Replaces any earlier listener; taps are ignored while it is null.
		this.itemListener = listener;
	}
	/**
	 * Caches a row's views in the inflated layout's tag so recycled rows skip findViewById.
	 */
	class ViewHolder{

		public LinearLayout top_lay;
		public LinearLayout left_lay;
		public TextView name_txt;
		public TextView tel_txt;
		public TextView top_time_txt;

		public TextView content_txt;
		public TextView number_txt;
		public TextView show_txt;
		public TextView time_txt;
		public TextView show_no_txt;
		public ImageView select_txt;
		public RelativeLayout item_lay;
		public LinearLayout have_use_lay;
		public TextView use_time_txt;
		public TextView use_txt;
	}

	/**
	 * Replaces the coupons without rebuilding couponStatusList1, so selection records keep their
	 * old positions and ids; setListDataProvider is the method that resets them. A null list keeps
	 * the current data and only invalidates.
	 */
	public void setDataChanged(List<MarketingCouponInfo> dataProvider) {
		if (dataProvider != null) {
			marketingListSelect = dataProvider;
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}


	/**
	 * Per-row selection record, also passed to the listener; position ties it to a row and status
	 * holds the coupon's use limit.
	 */
	public class CouponStatusInfo{
		public int position;
		public boolean isSelect;
		public String show;
		public String status;
		private String marketingActivityID;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean select) {
			isSelect = select;
		}

		public String getMarketingActivityID() {
			return marketingActivityID;
		}

		public void setMarketingActivityID(String marketingActivityID) {
			this.marketingActivityID = marketingActivityID;
		}
	}
}
