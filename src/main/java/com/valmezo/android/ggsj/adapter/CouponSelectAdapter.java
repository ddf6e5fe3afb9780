/*
 * Displays a list of marketing coupons as selectable rows and reports taps to a registered
 * listener. The constructor builds couponStatusList, one selection record per coupon, which
 * getView looks up by position and passes with the coupon to initView. initView picks the row
 * background from coupon type and status, shows end time, code and limit hints, and overlays a
 * used, unusable or expired note. A tap on a usable coupon builds a new record with the toggled
 * selection and hands it to the listener. The adapter never writes a toggled selection back into
 * couponStatusList, so the caller must update that public list and refresh for the check mark to
 * change.
 */
package com.valmezo.android.ggsj.adapter;

import android.annotation.SuppressLint;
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
import com.valmezo.android.ggsj.bean.Account;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectAdapter extends BaseAdapter{

	private Context context = null;
	public List<MarketingCouponInfo> marketingListSelect = null;

	private Account mAccount;
	private LayoutInflater inflater;
	private boolean isTel = false; 
	/**
	 * Shared across calls: getView assigns the holder of the row it is building and initView
	 * writes through this field, so initView must run after that assignment within the same
	 * getView call.
	 */
	private ViewHolder holder = null;
	public ItemClickListener itemListener;
	/**
	 * Set on each accepted tap: true only when the tapped coupon has useLimit "0" and the tap
	 * turned its selection on.
	 */
	private boolean isSelectLimit = false;	// 是否有限制
	/**
	 * Null until the first accepted tap, then the tapped coupon's activity id if it became
	 * selected, or "" if it became unselected. initView only dereferences it when isSelectLimit is
	 * true, and a tap sets that flag together with a non-null id.
	 */
	private String selectarketingActivityId;	//选中项的商业活动Id
	
	/**
	 * Entry i has position i and the useLimit and activity id of the i-th coupon; all entries
	 * start unselected.
	 */
	public List<CouponStatusInfo> couponStatusList = new ArrayList<CouponSelectAdapter.CouponStatusInfo>();	
	
	/**
	 * The coupon list must be non-null here because it is iterated to seed couponStatusList.
	 */
	public CouponSelectAdapter(Context context, Account account, List<MarketingCouponInfo> marketingListSelect, boolean isTel) {
		this.context = context;
		this.mAccount = account;
		this.isTel = isTel;
		inflater = LayoutInflater.from(context);
		this.marketingListSelect = marketingListSelect;
		
		int position = 0;
		for(MarketingCouponInfo info:marketingListSelect){
			CouponStatusInfo couponStatusInfo = new CouponStatusInfo();
			couponStatusInfo.setSelect(false);
			couponStatusInfo.setStatus(info.getUseLimit());
			couponStatusInfo.setPosition(position);
			couponStatusInfo.setMarketingActivityId(info.getMarketingActivityID());
			couponStatusList.add(couponStatusInfo);
			position++;
		}

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		if(marketingListSelect != null && marketingListSelect.size() != 0){
			return marketingListSelect.size();
		}
		else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		MarketingCouponInfo info = null;
		// Positions at or past the end return null rather than throwing.
		if(marketingListSelect != null && marketingListSelect.size() > position){
			info = marketingListSelect.get(position);
			return info;
		}
		else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MarketingCouponInfo marketingCouponInfo = (MarketingCouponInfo) getItem(position);
		// Child views are looked up only for a newly inflated row; a recycled row brings its
		// holder in its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_auth_marketing_coupon_item, null);
			holder.left_top_lay = (LinearLayout) convertView.findViewById(R.id.left_top_lay);
			holder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
			holder.tel_txt = (TextView) convertView.findViewById(R.id.tel_txt);
			holder.content_txt = (TextView) convertView.findViewById(R.id.content_txt);
			holder.number_txt = (TextView) convertView.findViewById(R.id.number_txt);
			holder.show_txt = (TextView) convertView.findViewById(R.id.show_txt);
			holder.show_no_txt = (TextView) convertView.findViewById(R.id.show_no_txt);
			holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			holder.select_txt = (ImageView) convertView.findViewById(R.id.select_txt);
			holder.item_lay = (RelativeLayout) convertView.findViewById(R.id.item_lay);
			holder.have_use_lay = (LinearLayout) convertView.findViewById(R.id.have_use_lay);
			holder.use_time_txt = (TextView) convertView.findViewById(R.id.use_time_txt);
			holder.use_txt = (TextView) convertView.findViewById(R.id.use_txt);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The click handler is replaced on every bind so a recycled row reports its current
		// position and coupon.
		holder.item_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only coupons whose couponsStatus is "1" or "3" react, and only once a listener
				// has been set; taps on other statuses are ignored.
				if(("1".equalsIgnoreCase(marketingCouponInfo.getCouponsStatus())
						||"3".equals(marketingCouponInfo.getCouponsStatus()))
						&& itemListener != null){
					CouponStatusInfo staInfo = new CouponStatusInfo();
					staInfo.setPosition(position);
					// The new selection is the opposite of the stored record at this position,
					// e.g. stored false gives true; with an empty status list the tap always
					// selects.
					if(couponStatusList != null && couponStatusList.size() > 0 ){
						for(CouponStatusInfo status:couponStatusList){
							if(status.getPosition() == position){
								staInfo.setSelect(status.isSelect()?false:true);
							}
						}
					}
					else{
						staInfo.setSelect(true);
					}	
					if("0".equalsIgnoreCase(marketingCouponInfo.getUseLimit())){
						isSelectLimit = true;
						if(!staInfo.isSelect()){
							isSelectLimit = false;
						}
					}
					else{
						isSelectLimit = false;
					}
					if(staInfo.isSelect()){
						selectarketingActivityId = marketingCouponInfo.getMarketingActivityID();
					}
					else{
						selectarketingActivityId = "";
					}
					// The record passed on carries the tapped coupon's useLimit as its status, and
					// an empty activity id when the tap deselects.
					staInfo.setMarketingActivityId(selectarketingActivityId);
					staInfo.setStatus(marketingCouponInfo.getUseLimit());
					itemListener.on_Item_ClickListener(staInfo);
				}
			}
		});
		// The last record with a matching position wins; with no match ele stays null and the row
		// is drawn unselected.
		CouponStatusInfo ele = null;
		for(CouponStatusInfo info:couponStatusList){
			if(info.getPosition() == position){
				ele = info;
			}
		}
		initView(marketingCouponInfo, ele);
		return convertView;
	}

	@SuppressLint("NewApi")
	private void initView(MarketingCouponInfo marketingCouponInfo, CouponStatusInfo ele) {
		// Coupon types "0" to "4" each have an enabled and a disabled stripe, and couponsStatus
		// "1" or "3" picks the enabled one. Any other type leaves the background as it was.
		if("1".equals(marketingCouponInfo.getCouponType())){
			if("3".equals(marketingCouponInfo.getCouponsStatus())
					||"1".equals(marketingCouponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.cash_coupon_line);
			}
			else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.cash_coupon_line_disabled);
			}
		}
		else if("2".equals(marketingCouponInfo.getCouponType())){
			if("3".equals(marketingCouponInfo.getCouponsStatus())
					||"1".equals(marketingCouponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.discount_coupon_line);
			}
			else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.discount_coupon_line_disabled);
			}
		}
		else if("0".equals(marketingCouponInfo.getCouponType())){
			if("3".equals(marketingCouponInfo.getCouponsStatus())
					||"1".equals(marketingCouponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.marketing_coupon_line);
			}
			else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.marketing_coupon_line_disabled);
			}
		}
		else if("3".equals(marketingCouponInfo.getCouponType())){
			if("3".equals(marketingCouponInfo.getCouponsStatus())
					||"1".equals(marketingCouponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.entity_coupon_line);
			}
			else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.entity_coupon_line_disabled);
			}
		}else if("4".equals(marketingCouponInfo.getCouponType())){
			if("3".equals(marketingCouponInfo.getCouponsStatus())
					||"1".equals(marketingCouponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.price_coupon_line);
			}
			else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.price_coupon_line_disabled);
			}
		}
		
		LogUtils.i("TAG", marketingCouponInfo.getCouponsStatus()+"         couponsStatus   "+marketingCouponInfo.getTitle()+marketingCouponInfo.getUseLimit());
		holder.content_txt.setText(marketingCouponInfo.getTitle());
		// Only characters 0 to 10 of the end time are shown, so a 19-character value keeps its
		// first 11 characters; values of 10 characters or fewer show nothing.
		if(marketingCouponInfo.getEndTime() != null && marketingCouponInfo.getEndTime().length() > 10){
			holder.time_txt.setText("有效期至" + marketingCouponInfo.getEndTime().substring(0,11));
		}
		else{
			holder.time_txt.setText("");
		}
		holder.number_txt.setText("券码：" + marketingCouponInfo.getCouponsValue());
		// show_txt marks restricted coupons, those whose useLimit is "0".
		if("0".equalsIgnoreCase(marketingCouponInfo.getUseLimit())){
			holder.show_txt.setVisibility(View.VISIBLE);
		}
		else{
			holder.show_txt.setVisibility(View.GONE);
		}
		// An unselected row checks whether any record is selected; with none, the hint show_no_txt
		// stays hidden.
		if(ele != null && ele.isSelect()){
			holder.select_txt.setVisibility(View.VISIBLE);
			holder.show_no_txt.setVisibility(View.GONE);
		}
		else{
			holder.select_txt.setVisibility(View.GONE);
			boolean isChoose = false;
			for(CouponStatusInfo info:couponStatusList){
				if(info.isSelect()){
					isChoose = true;
					break;
				}
			}
			if(isChoose){
				holder.show_no_txt.setVisibility(View.GONE);
				// The hint appears on a restricted coupon from another activity while the latest
				// tap selected a restricted coupon. For example, after selecting a useLimit "0"
				// coupon of activity A, restricted coupons of activity B show it, while those of A
				// do not.
				if (isSelectLimit && !selectarketingActivityId.equals(
						marketingCouponInfo.getMarketingActivityID())	//当前商业活动Id与上次不一致
						&&marketingCouponInfo.getUseLimit().equals("0")	//限制类的
						&&
						!selectarketingActivityId.equals("")) 			//本次有选中
				{	
					holder.show_no_txt.setVisibility(View.VISIBLE);
				}
				else if(!isSelectLimit){
					for(CouponStatusInfo info:couponStatusList){
						for(CouponStatusInfo couponStatusInfo:couponStatusList){
							if(info.getStatus().equals("0")&&info.getStatus().equals("1")
									&& !info.getMarketingActivityId().equals(couponStatusInfo.getMarketingActivityId())
									&&
									!selectarketingActivityId.equals("")){
								holder.show_no_txt.setVisibility(View.VISIBLE);
								continue;
							}
							if("".equals(selectarketingActivityId)){
								holder.show_no_txt.setVisibility(View.GONE);
							}
						}
					}
				}
			}
			else{
				holder.show_no_txt.setVisibility(View.GONE);
			}
		}
		
		// The overlay applies only when a use time exists and the coupon is not in status "3";
		// getCouponsStatus must be non-null here. Status "1" hides it, "2" shows the used note
		// with the elapsed time from DateUtils.getDistanceTime, and "4" and "5" show unusable and
		// expired notes; these three also hide both hint texts. Other statuses leave the overlay
		// as it was.
		if(marketingCouponInfo.getUseTime() != null && !marketingCouponInfo.getCouponsStatus().equals("3")){
			if("1".equalsIgnoreCase(marketingCouponInfo.getCouponsStatus())){
				holder.have_use_lay.setVisibility(View.GONE);	
			}
			else if("2".equalsIgnoreCase(marketingCouponInfo.getCouponsStatus())){
				holder.show_no_txt.setVisibility(View.GONE);
				holder.have_use_lay.setVisibility(View.VISIBLE);	
				holder.use_txt.setText("已使用");
				holder.use_time_txt.setText(DateUtils.getDistanceTime(marketingCouponInfo.getUseTime()));
				holder.show_txt.setVisibility(View.GONE);
			}
			else if("4".equalsIgnoreCase(marketingCouponInfo.getCouponsStatus())){
				holder.show_no_txt.setVisibility(View.GONE);
				holder.have_use_lay.setVisibility(View.VISIBLE);	
				holder.use_txt.setText("本次不能使用");
				holder.use_time_txt.setText("");
				holder.show_txt.setVisibility(View.GONE);
			}
			else if("5".equalsIgnoreCase(marketingCouponInfo.getCouponsStatus())){
				holder.show_no_txt.setVisibility(View.GONE);
				holder.have_use_lay.setVisibility(View.VISIBLE);	
				holder.use_txt.setText("已经过期");
				holder.use_time_txt.setText("");
				holder.show_txt.setVisibility(View.GONE);
			}
		}
		else{
			holder.have_use_lay.setVisibility(View.GONE);	
		}
	}

	/**
	 * Without a listener, taps on rows do nothing.
	 */
	public void SetItemClickListener(ItemClickListener itemListener){
		this.itemListener = itemListener;
	}

	
	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder{
		public TextView name_txt;
		public TextView use_time_txt;
		public TextView use_txt;
		public TextView top_time_txt;
		public TextView time_txt;
		public TextView number_txt;
		public TextView content_txt;
		public TextView show_no_txt;
		public LinearLayout have_use_lay;
		public TextView tel_txt;
		public RelativeLayout item_lay;
		public LinearLayout left_top_lay;
		public TextView show_txt;
		public ImageView select_txt;	
	}
	
	//回调方法
	public interface ItemClickListener{
        /**
         * Receives one freshly built record per accepted tap, not an element of couponStatusList,
         * so changing it does not change what the rows show.
         */
        public void on_Item_ClickListener(CouponStatusInfo staInfo);
    }
	
	//回调内容信息
	public class CouponStatusInfo{
		/**
		 * Index of the coupon in the list given to the constructor; status below holds that
		 * coupon's useLimit rather than its couponsStatus.
		 */
		public int position;
		public boolean isSelect;
		public String status;
		public String show;
		public String marketingActivityId;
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
		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
		public String getMarketingActivityId() {
			return marketingActivityId;
		}
		public void setMarketingActivityId(String marketingActivityId) {
			this.marketingActivityId = marketingActivityId;
		}
		
		
	}
}
