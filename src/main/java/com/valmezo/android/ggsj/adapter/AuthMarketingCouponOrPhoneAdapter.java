/*
 * Backs a list of marketing coupons for selection. The constructor or setDataChanged builds a
 * parallel statusList with one selection record per coupon, and getView binds each row, installs a
 * click handler and lets initView pick backgrounds, labels and selection marks. A click on a row
 * whose status is neither "2" nor "4" builds a fresh StatusInfo with the toggled selection and
 * hands it to the registered ItemClickListener. The handler never writes to statusList, so marks
 * change only after statusList entries change and the list is redrawn. The last click's
 * isSelectLimit and selected activity id are kept in fields that initView reads when deciding on
 * the not-selectable label.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.util.Log;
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
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:营销券选择界面adapter
 */
public class AuthMarketingCouponOrPhoneAdapter extends BaseAdapter{

	private Context context = null;
	public List<MarketingCouponInfo> list = null; 
	private ItemClickListener itemListener = null;
	private LayoutInflater inflater = null;
	/**
	 * One StatusInfo per coupon in list order, each position equal to its index; getView finds a
	 * row's record by matching position, and initView scans all records to learn whether any
	 * coupon is selected.
	 */
	public List<StatusInfo> statusList = new ArrayList<StatusInfo>();
	/**
	 * Holds the views of the row being bound; getView sets it before calling initView, which
	 * writes through it, so the two must run in that order for the same row.
	 */
	private ViewHolder holder = null;
	// 判断当前选中的营销券是否是默认营销券 
	private boolean isSelectLimit = false;
	/**
	 * Activity id of the coupon from the last click when that click selected it, empty when it
	 * deselected, and null before any click.
	 */
	private String selectarketingActivityId;
	
	/**
	 * Every record starts unselected and stores the coupon's useLimit as its status; three coupons
	 * give positions 0, 1 and 2. A null list leaves statusList empty.
	 */
	public AuthMarketingCouponOrPhoneAdapter(Context context,List<MarketingCouponInfo> list){
		this.list = list;						// 优惠券信息
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		StatusInfo in = null;
		int po = 0;
		if (list != null) {
			for(MarketingCouponInfo info:list){
				in = new StatusInfo();
				in.setIsSelected(false);
				in.setStatus(info.getUseLimit());	// 封装优惠券的useLimit
				in.setPosition(po);
				in.setMarketingActivityId(info.getMarketingActivityID());// 封装优惠券活动ID
				po++;
				statusList.add(in);
			}
		}
	}
	/*
	 * 营销券的数量
	 */
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	/*
	 * 获取list某个营销券
	 */
	@Override
	public Object getItem(int position) {
		// A non-null list needs a position within its bounds, since List.get throws otherwise.
		return list!=null?list.get(position):null;
	}

	/*
	 * 获取某个营销券的下标
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
     * 在这里对adpater进行数据的绑定
     */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		//从list中获取营销券集合中的某个营销券信息
		final MarketingCouponInfo couponInfo = (MarketingCouponInfo) getItem(position);
		// A new row is inflated once and its looked-up views are cached as the tag; a recycled row
		// reuses that tag.
		if(convertView == null){
			holder = new ViewHolder();
			LogUtils.i("AuthMarketingCouponOrPhoneAdapter", holder.toString());
			//自定义的布局和listView行项目的整个布局的参数
			convertView = inflater.inflate(R.layout.adapter_auth_marketing_coupon_item, null);
			holder.left_top_lay = (LinearLayout) convertView.findViewById(R.id.left_top_lay);
			holder.content_txt = (TextView) convertView.findViewById(R.id.content_txt);
			holder.number_txt = (TextView) convertView.findViewById(R.id.number_txt);
			holder.show_txt = (TextView) convertView.findViewById(R.id.show_txt);
			holder.show_no_txt = (TextView) convertView.findViewById(R.id.show_no_txt);
			holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			holder.select_txt = (ImageView) convertView.findViewById(R.id.select_txt);
			holder.item_lay = (RelativeLayout) convertView.findViewById(R.id.item_lay);
			holder.use_txt = (TextView) convertView.findViewById(R.id.use_txt);
			holder.have_use_lay = (LinearLayout) convertView.findViewById(R.id.have_use_lay);
			holder.use_time_txt = (TextView) convertView.findViewById(R.id.use_time_txt);
			convertView.setTag(holder);
		}else{
			// 复用已有的行视图
			holder = (ViewHolder) convertView.getTag();
		}
		LogUtils.i("AuthMarketingCouponOrPhoneAdapter","开始执行getView函数         "+convertView.getId()+"           "+convertView.getTag().toString());
		//以某个view视图作为监听的主体
		holder.item_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//当营销券的状态不是已用和不可转赠的状态的时候，有一个点击的选择
				if(!((couponInfo.getCouponsStatus() != null && couponInfo.getCouponsStatus().equals("2"))
						|| "4".equals(couponInfo.getCouponsStatus()))){
					// Only reached when the coupon's status is neither "2" nor "4"; with no
					// registered listener the click does nothing.
					if(itemListener != null){
						// The reported record is new, so the stored entry keeps its old flag; the
						// reported selection is the inverse of the stored flag at this position,
						// so a stored false reports true.
						StatusInfo statusInfo = new StatusInfo();			// 创建选择状态
						// 计算当前选择的营销券位置
						statusInfo.setPosition(position);					// 封装优惠券所在的位置
						// statusList 集合存储营销券的集合
						if (statusList != null && statusList.size()>0) {
							for(StatusInfo s:statusList){
								LogUtils.e("AuthMarketingCouponOrPhoneAdapter", "element = "+s.getPosition());
								// 选择当前的营销券下标的反值
								if(s.getPosition()==position){
									// 取反，初始为false 选择之后封装为true
									statusInfo.setIsSelected(!s.isSelected());
								}
							}
						}else{
							// With no records at all, the click counts as a selection.
							statusInfo.setIsSelected(true);
						}

						// 判断当前营销券的useLimit是否为0 也就是选择的营销券是不是默认营销券
						if ("0".equalsIgnoreCase(couponInfo.getUseLimit())) { // 默认营销券
							// isSelectLimit ends true only when a coupon with useLimit "0" is
							// being selected; deselecting it or clicking any other coupon sets it
							// false.
							isSelectLimit = true;
							// 判断默认营销券是否选中
							if(!statusInfo.isSelected()){
								//当前未选中
								isSelectLimit = false;
							}
						}else{
							//当不是默认营销券的时候
							isSelectLimit = false;
						}
						// 判断当前的营销券的选中的状态是不是true
						if (statusInfo.isSelected()) {
							// This id, or empty on deselection, is both reported and kept for
							// initView's comparisons on later redraws.
							selectarketingActivityId = couponInfo.getMarketingActivityID();
						}else{
							selectarketingActivityId = "";
						}
						statusInfo.setMarketingActivityId(selectarketingActivityId);
						// Carries the coupon's useLimit, the same value the constructor stores as
						// status.
						statusInfo.setStatus(couponInfo.getUseLimit());
						itemListener.on_Item_ClickListener(statusInfo);
					}
				}
			}
		});
		// If several records share the position the last one wins; if none matches, ele stays null
		// and is passed on as such.
		StatusInfo ele = null;
		for(StatusInfo element:statusList){
			if(element.getPosition()==position){
				ele = element;
			}
		}
		initView(couponInfo, ele);
		return convertView;
	}
	/**
	 * 数据的判断和展示
	 */
	private void initView(MarketingCouponInfo couponInfo,StatusInfo ele){// ele是当前位置营销券的选择状态
		// 解析营销券对象 couponInfo 是营销券对象
		// 营销券的类型
		Log.i("TAG", "状态    "+ele.isSelected);
		// For each type, statuses "1" and "3" get the normal image and all others the disabled
		// one; a type outside "0" to "4" leaves the background untouched, so a recycled row keeps
		// its previous image.
		if("1".equals(couponInfo.getCouponType())){// 营销券类型0：营销券 1：现金券 2：折扣券  3：实物券 4:特价券 某些营销券的类型
			// 营销券的状态 "0":过期无效 "1":可用 "2":已用 "3":预占 "4":不可转赠
			if("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.cash_coupon_line);
			}else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.cash_coupon_line_disabled);
			}
		} else if("2".equals(couponInfo.getCouponType())){
			if("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.discount_coupon_line);
			}else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.discount_coupon_line_disabled);
			}
		} else if("0".equals(couponInfo.getCouponType())){
			if("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.marketing_coupon_line);
			}else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.marketing_coupon_line_disabled);
			}
		} else if("3".equals(couponInfo.getCouponType())){
			if("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.entity_coupon_line);
			}else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.entity_coupon_line_disabled);
			}
		} else if("4".equals(couponInfo.getCouponType())){
			if("3".equals(couponInfo.getCouponsStatus()) || "1".equals(couponInfo.getCouponsStatus())){
				holder.left_top_lay.setBackgroundResource(R.mipmap.price_coupon_line);
			}else{
				holder.left_top_lay.setBackgroundResource(R.mipmap.price_coupon_line_disabled);
			}
		}
		// 显示营销券标题内容
		holder.content_txt.setText(couponInfo.getTitle());
		// 截取营销券有效期的前11位
		if (couponInfo.getEndTime() != null && couponInfo.getEndTime().length() > 10) {
			// An end time longer than 10 characters shows its first 11 after the prefix, so a
			// 19-character value keeps characters 0 to 10; a shorter or null value shows empty
			// text.
			holder.time_txt.setText("有效期至"+couponInfo.getEndTime().substring(0, 11));
		}else{
			holder.time_txt.setText("");
		}
		holder.number_txt.setText("券码：" + couponInfo.getCouponsValue());

		// 已经使用的和不可转赠的
		if ("2".equals(couponInfo.getCouponsStatus())) {// 已用2 ，3:预占 4:不可转赠
			// 设置营销券选择展示的布局和按钮的显示与消失
			holder.show_txt.setVisibility(View.GONE);
			// A used coupon shows the mark image and the used layout and hides both transfer
			// labels.
			holder.select_txt.setBackgroundResource(R.mipmap.mark);
			holder.select_txt.setVisibility(View.VISIBLE);
			holder.show_no_txt.setVisibility(View.GONE);
			holder.have_use_lay.setVisibility(View.VISIBLE);
		}else if("4".equals(couponInfo.getCouponsStatus())){
			// Status "4" hides the selection mark, both labels and the used layout.
			holder.select_txt.setVisibility(View.GONE);
			holder.show_txt.setVisibility(View.GONE);
			holder.show_no_txt.setVisibility(View.GONE);
			holder.have_use_lay.setVisibility(View.GONE);
		}else{								// 可选择的营销券
			// Only coupons with useLimit "0" show this label, whether selected or not.
			if("0".equalsIgnoreCase(couponInfo.getUseLimit())){//默认营销券
				holder.show_txt.setVisibility(View.VISIBLE);
			}else{
				holder.show_txt.setVisibility(View.GONE);
			}
			// A null record counts as unselected.
			if(ele!=null && ele.isSelected()){
				holder.select_txt.setVisibility(View.VISIBLE);
				holder.show_no_txt.setVisibility(View.GONE);
			}else{
				holder.select_txt.setVisibility(View.GONE);
				holder.show_no_txt.setVisibility(View.GONE);
				// 如果有一张已经选择了，判断其他是否显示不可选择；如果没有一张被选中，就都不显示不可选择
				//默认营销券被点击  isSelectLimit = true
				//有选中项时isChoose为true
				boolean isChoose = false;
				// isChoose becomes true as soon as any stored record is selected.
				for (StatusInfo statusInfo : statusList) {
					if (statusInfo.isSelected()) {
						isChoose = true;
						break;
					}
				}
				if (isChoose) {// 有选择
					// Shows the not-selectable label on a useLimit "0" coupon while a different
					// useLimit "0" coupon was the last one selected; with coupons A and B both at
					// useLimit "0" and A just selected, B's row shows it. ele's status is the
					// useLimit stored when statusList was built.
					if (isSelectLimit && ele.getStatus().equals("0") && !selectarketingActivityId.equals(couponInfo.getMarketingActivityID()) && couponInfo.getUseLimit().equals("0") && !selectarketingActivityId.equals("")) {
						LogUtils.i("查看器", "执行可见111111111");
						holder.show_no_txt.setVisibility(View.VISIBLE);
					} else if(isSelectLimit && ele.getStatus().equals("0") && selectarketingActivityId.equals(couponInfo.getMarketingActivityID())){
						holder.show_no_txt.setVisibility(View.GONE);
					}else if(!isSelectLimit){
						for (StatusInfo info : statusList) {
							for (StatusInfo couponStatusInfo : statusList) {
								if (info.getStatus().equals("0") && info.getStatus().equals("1") && !info.getMarketingActivityId().equals(couponStatusInfo.getMarketingActivityId()) && !selectarketingActivityId.equals("")) {
									LogUtils.i("查看器", "执行可见22222222");
									holder.show_no_txt.setVisibility(View.VISIBLE);
								}else if ("".equals(selectarketingActivityId)) {
									LogUtils.i("查看器", "执行不可见11111111111111");
									holder.show_no_txt.setVisibility(View.GONE);
								}
							}
						}
					}
					
				} else {
					// With no stored selection, no row shows the not-selectable label.
					LogUtils.i("查看器", "执行不可见222222222");
					holder.show_no_txt.setVisibility(View.GONE);
				}
			}

			//是否已经使用
			if (!"2".equalsIgnoreCase(couponInfo.getCouponsStatus())) {
				// Statuses "2" and "4" are handled above, so in this branch the used layout is
				// hidden.
				holder.have_use_lay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新数据
	 */
	public void setDataChanged(List<MarketingCouponInfo> list){
		// A non-null list replaces statusList with a new list, resetting every selection to false
		// and renumbering positions from 0; references to the old list held elsewhere no longer
		// affect rows. isSelectLimit and the selected id are kept. A null list keeps the current
		// data and invalidates the view.
		if(list!=null){
			this.list = list;
			StatusInfo in = null;
			int po = 0;
			statusList = new ArrayList<AuthMarketingCouponOrPhoneAdapter.StatusInfo>();
			
			for(MarketingCouponInfo marketingCouponInfo:list){
				in = new StatusInfo();
				in.setIsSelected(false);
				in.setStatus(marketingCouponInfo.getUseLimit());
				in.setPosition(po);
				in.setMarketingActivityId(marketingCouponInfo.getMarketingActivityID());
				statusList.add(in);
				po++;
			}
			notifyDataSetChanged();
		}else{
			notifyDataSetInvalidated();
		}
	}
	/**
	 * Replaces any earlier listener; passing null makes clicks do nothing.
	 */
	public void SetItemClickListener(ItemClickListener itemListener){
		this.itemListener = itemListener;
	}
	public interface ItemClickListener{
		public void on_Item_ClickListener(StatusInfo statusInfo);
	}
	
	/**
	 * A non-static inner class, so instances need an adapter instance; status holds a coupon's
	 * useLimit and position its index in list.
	 */
	public class StatusInfo{
		public String status;
		public boolean isSelected;
		public String show;
		public int position;
		public String marketingActivityId;
		/**
	     * @return the status
	     */
	    public String getStatus() {
		    return status;
	    }
		/**
	     * @param status the status to set
	     */
	    public void setStatus(String status) {
		    this.status = status;
	    }
		/**
	     * @return the isSelected
	     */
	    public boolean isSelected() {
		    return isSelected;
	    }
		/**
	     * @param isSelected the isSelected to set
	     */
	    public void setIsSelected(boolean isSelected) {
		    this.isSelected = isSelected;
	    }
		/**
	     * @return the show
	     */
	    public String getShow() {
		    return show;
	    }
		/**
	     * @param show the show to set
	     */
	    public void setShow(String show) {
		    this.show = show;
	    }
		/**
	     * @return the position
	     */
	    public int getPosition() {
		    return position;
	    }
		/**
	     * @param position the position to set
	     */
	    public void setPosition(int position) {
		    this.position = position;
	    }
		/**
	     * @return the marketingActivityId
	     */
	    public String getMarketingActivityId() {
		    return marketingActivityId;
	    }
		/**
	     * @param marketingActivityId the marketingActivityId to set
	     */
	    public void setMarketingActivityId(String marketingActivityId) {
		    this.marketingActivityId = marketingActivityId;
	    }
	}
	
	/**
	 * Child views of one row, stored as the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder{
		public	LinearLayout left_top_lay;
		public	TextView		content_txt;		// 标题
		public	TextView		number_txt;			// 券码
		public	TextView		show_txt;			// 可转赠
		public TextView show_no_txt; // 不可转赠
		public	TextView		time_txt;			// 有效时间
		public	ImageView		select_txt;			// 是否已被选中
		public	RelativeLayout	item_lay;			// 行布局
		public	TextView		use_txt;			// 是否已被使用
		public	TextView use_time_txt;
		public LinearLayout have_use_lay;
	}
}
