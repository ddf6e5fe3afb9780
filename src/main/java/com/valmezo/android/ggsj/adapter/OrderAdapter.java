/*
 * Binds a list of order summaries to list rows, choosing one of three layouts by order status:
 * seated orders with table, guest and kitchen-print state; not-yet-seated orders with guest
 * details; and left or cancelled orders with their time. getView recycles rows through ViewHolder
 * and routes each row to setArrive, setSeat or setFinish, each of which sets the visibility of the
 * sections it uses. Print state comes from DBHelper. The seated layout's right button sends a
 * rockOver request whose result goes to the listener given in the constructor.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.OrderListInfo;
import com.valmezo.android.ggsj.bean.SubOrderList;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderManager;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
	private List<OrderListInfo> mList;
	private Context mContext;
	/**
	 * Receives the result of the rockOver request sent from a seated row's right button.
	 */
	private OnHttpRequestListener onRockOverListener;
	private OrderManager orderManager;
	private Resources res ;
	/**
	 * Local store asked whether the kitchen ticket for an order number has been printed.
	 */
	private DBHelper dbHelper;
	
	public OrderAdapter(Context context,OnHttpRequestListener onRockOverListener) {
		mContext = context;
		res = context.getResources();
		dbHelper = new DBHelper(mContext);
		this.onRockOverListener = onRockOverListener;
		orderManager = new OrderManager(context);
	}
	
	/**
	 * Only swaps the reference and does not notify, so the caller must call notifyDataSetChanged
	 * for the list to redraw. Passing null makes getCount return 0.
	 */
	public void setData(List<OrderListInfo> list) {
		mList = list;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws if mList is null or position is out of range; getView only asks for positions
		// below getCount.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated with its ViewHolder stored as the tag; otherwise the holder cached
		// on the recycled view is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The listener is replaced on each bind because a recycled view may still carry one for
		// another position. The order is looked up at click time, and the detail screen gets an
		// empty second argument.
		holder.top_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String order_num = ((OrderListInfo)getItem(position)).getOrderNumber();
				//进入详情页面
				mContext.startActivity(OrderDetailActivity.newIntent(order_num, ""));
			}
		});
		
		OrderListInfo info = (OrderListInfo)getItem(position);
		String status = info.getOrderStatus();
		
		//订单为已到店型
		if(status.equals("05")){
			setArrive(holder,position);
		} else if(status.equals("00")){//订单为未就餐型
			setSeat(holder,position);
		}else if(status.equals("06")||status.equals("10")){//订单为已离店或已取消
			setFinish(holder,position);
		}
		
		return convertView;
	}

	/**
	 * 设置到店型的数据
	 * @param holder
	 * @param position
	 */
	private void setArrive(ViewHolder holder, int position) {
		final OrderListInfo info = (OrderListInfo)getItem(position);
		String order_num = info.getOrderNumber();
		List<SubOrderList> subOrder = info.getSubOrderList(); 
		
		//订单图标
		holder.icon.setImageResource(R.mipmap.order_icon);
		//订单状态
		holder.status.setText("就餐中");
		
		//顶部用餐信息隐去
		holder.user_lay_top.setVisibility(View.GONE);
		
		//桌号显示
		holder.table_info.setVisibility(View.VISIBLE);
		// The table label joins type and number with a hyphen when both are present: type A and
		// number 12 give A-12, number 12 alone gives 12, and neither gives an empty label.
		String table_type = info.getTableType();
		String table_number = info.getTableNumber();
		String table_info = "";
		if(!TextUtils.isEmpty(table_type)){
			table_info = table_info +table_type;
		}
		if(!TextUtils.isEmpty(table_number)){
			if(!table_info.equals("")){
				table_info = table_info +"-"+ table_number;
			}else{
				table_info = table_info + table_number;
			}
		}
		holder.table_info.setText(table_info);
		
		//中间信息显示
		String user_name = info.getUserName();
		String linkman_phone = info.getLinkPhone();
		String user_info = "";
		holder.center_lay.setVisibility(View.VISIBLE);
		holder.address_txt.setVisibility(View.GONE);
		holder.reserve_txt.setVisibility(View.GONE);
		holder.user_info_center.setVisibility(View.VISIBLE);
		holder.center_lay.setVisibility(View.VISIBLE);
		// Name and phone are joined by three spaces on this centre line; either one alone is shown
		// by itself, and neither leaves the line empty.
		if(!TextUtils.isEmpty(user_name)){
			user_info = user_info + user_name;
		}
		if(!TextUtils.isEmpty(linkman_phone)){
			if(!TextUtils.isEmpty(user_info)){
				user_info = user_info +"   "+ linkman_phone;
			}else{
				user_info = user_info + linkman_phone;
			}
		}
		holder.user_info_center.setText(user_info);
		
		//操作区域展示
		holder.bottom_lay.setVisibility(View.VISIBLE);
		holder.btn_lay.setVisibility(View.VISIBLE);
		holder.seat_lay.setVisibility(View.GONE);
		holder.time_lay.setVisibility(View.GONE);
		// The order counts as printed only if its own number and every sub-order number are marked
		// printed. The loop stops at the first unprinted sub-order and shows red text; the printed
		// text is set only at the last index, reached when all earlier sub-orders passed. A null
		// or empty sub-order list depends on the main order alone.
		if(!dbHelper.isPrint(order_num)){
			holder.print_sign.setTextColor(res.getColor(R.color.txt_red));
			holder.print_sign.setText("厨房单未打印");
		}else{
			if(subOrder!=null&&subOrder.size()>0){
				for(int i=0;i<subOrder.size();i++){
					String child_num = subOrder.get(i).getOrderNumber();
					if(!dbHelper.isPrint(child_num)){
						holder.print_sign.setTextColor(res.getColor(R.color.txt_red));
						holder.print_sign.setText("厨房单未打印");
						break;
					}
					if(i==subOrder.size()-1){
						holder.print_sign.setTextColor(res.getColor(R.color.txt_dark));
						holder.print_sign.setText("厨房单已打印");
					}
				}
			}else{
				holder.print_sign.setText("厨房单已打印");
				holder.print_sign.setTextColor(res.getColor(R.color.txt_dark));
			}
		}
		//按钮点击
		holder.left_lay.setVisibility(View.VISIBLE);
		holder.left_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		//按钮点击
		holder.right_lay.setVisibility(View.VISIBLE);
		holder.right_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//开始催单
				OrderInfo orderInfo = new OrderInfo();
				orderInfo.setOrderId(info.getOrderNumber());
				orderInfo.setOrderStatus(2);// rockOver sends it as the old status "05" of these rows
				OrderHttpRequest.rockOver(orderInfo, mContext instanceof BaseDialogCallback ? (BaseDialogCallback) mContext : null, onRockOverListener);
			}
		});
	}

	/**
	 * 设置未就餐型数据
	 * @param holder
	 * @param position
	 */
	private void setSeat(ViewHolder holder, int position) {
		final OrderListInfo info = (OrderListInfo)getItem(position);
		String order_num = info.getOrderNumber();
		
		//订单图标
		holder.icon.setImageResource(R.mipmap.order_icon);
		//订单状态
		holder.status.setText("未就餐");
		
		//桌号隐去
		holder.table_info.setVisibility(View.GONE);
		
		//顶部用餐信息显示
		holder.user_lay_top.setVisibility(View.VISIBLE);
		String user_name = info.getUserName();
		String linkman_phone = info.getLinkPhone();
		String user_info = "";
		if(!TextUtils.isEmpty(user_name)){
			user_info = user_info + user_name;
		}
		if(!TextUtils.isEmpty(linkman_phone)){
			if(!TextUtils.isEmpty(user_info)){
				user_info = user_info +"  "+ linkman_phone;
			}else{
				user_info = user_info + linkman_phone;
			}
		}
		holder.user_info_top.setText(user_info);
		
		//中间信息区域隐藏
		holder.center_lay.setVisibility(View.GONE);

		//设定点击区域显示
		holder.seat_lay.setVisibility(View.VISIBLE);
		
		//操作区域隐藏
		holder.btn_lay.setVisibility(View.GONE);
		holder.time_lay.setVisibility(View.GONE);
		
		//按钮点击
		holder.seat_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * 设置已离店型号与已取消型数据
	 * @param holder
	 * @param position
	 */
	private void setFinish(ViewHolder holder, int position) {
		final OrderListInfo info = (OrderListInfo)getItem(position);
		String status = info.getOrderStatus();
		
		//订单图标
		holder.icon.setImageResource(R.mipmap.order_icon);

		String table_type = info.getTableType();
		String table_number = info.getTableNumber();
		String table_info = "";
		if(!TextUtils.isEmpty(table_type)){
			table_info = table_info +table_type;
		}
		if(!TextUtils.isEmpty(table_number)){
			if(!table_info.equals("")){
				table_info = table_info +"-"+ table_number;
			}else{
				table_info = table_info + table_number;
			}
		}
		
		// A non-empty table label selects the seated-style layout with guest details in the
		// centre; with no table, guest details move to the top line as for unseated rows.
		if(!TextUtils.isEmpty(table_info)){
			holder.user_lay_top.setVisibility(View.GONE);
			holder.table_info.setVisibility(View.VISIBLE);
			holder.table_info.setText(table_info);
			
			String user_name = info.getUserName();
			String linkman_phone = info.getLinkPhone();
			String user_info = "";
			holder.center_lay.setVisibility(View.VISIBLE);
			holder.address_txt.setVisibility(View.GONE);
			holder.reserve_txt.setVisibility(View.GONE);
			holder.user_info_center.setVisibility(View.VISIBLE);
			holder.center_lay.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(user_name)){
				user_info = user_info + user_name;
			}
			if(!TextUtils.isEmpty(linkman_phone)){
				if(!TextUtils.isEmpty(user_info)){
					user_info = user_info +"   "+ linkman_phone;
				}else{
					user_info = user_info + linkman_phone;
				}
			}
			holder.user_info_center.setText(user_info);
		}else{
			holder.table_info.setVisibility(View.GONE);
			
			//顶部用餐信息显示
			holder.user_lay_top.setVisibility(View.VISIBLE);
			String user_name = info.getUserName();
			String linkman_phone = info.getLinkPhone();
			String user_info = "";
			if(!TextUtils.isEmpty(user_name)){
				user_info = user_info + user_name;
			}
			if(!TextUtils.isEmpty(linkman_phone)){
				if(!TextUtils.isEmpty(user_info)){
					user_info = user_info +"  "+ linkman_phone;
				}else{
					user_info = user_info + linkman_phone;
				}
			}
			holder.user_info_top.setText(user_info);
			holder.center_lay.setVisibility(View.GONE);			
		}
		
		// Left and cancelled rows hide every action area and show only the time row; dish_num is
		// cleared so a recycled row shows no leftover count.
		holder.dish_num.setText("");
		holder.bottom_lay.setVisibility(View.GONE);
		holder.seat_lay.setVisibility(View.GONE);
		holder.btn_lay.setVisibility(View.GONE);
		holder.time_lay.setVisibility(View.VISIBLE);
		String time =  info.getUpdateTime();
		// setFinish is reached only for 06 and 10, so the else branch is the cancelled case. Both
		// branches format updateTime through DateUtils.getMealTime and append the action word.
		if(status.equals("06")){
			holder.status.setText("");
			holder.time_txt.setText(DateUtils.getMealTime(time)+" 离店");
		}else{
			holder.status.setText("已取消");
			holder.time_txt.setText(DateUtils.getMealTime(time)+" 取消");
		}
		
	}
	
	/**
	 * Caches each row's child views, looked up once per inflated row, so rebinding a recycled row
	 * needs no further findViewById calls.
	 */
	class ViewHolder{
		LinearLayout top_lay;
		ImageView icon;
		TextView status;
		LinearLayout user_lay_top;
		TextView user_info_top;
		LinearLayout call_lay;
		TextView table_info;
		LinearLayout center_lay;
		TextView user_info_center;
		TextView address_txt;
		TextView reserve_txt;
		LinearLayout third_lay;
		TextView dish_num;
		LinearLayout bottom_lay;
		TextView dish_info;
		RelativeLayout btn_lay;
		TextView print_sign;
		LinearLayout seat_lay;
		LinearLayout time_lay;
		TextView time_txt;
		LinearLayout right_lay;
		LinearLayout left_lay;

		public ViewHolder(View rootView) {
			this.top_lay = (LinearLayout) rootView.findViewById(R.id.top_lay);
			this.icon = (ImageView) rootView.findViewById(R.id.icon);
			this.status = (TextView) rootView.findViewById(R.id.status);
			this.user_lay_top = (LinearLayout) rootView.findViewById(R.id.user_lay_top);
			this.user_info_top = (TextView) rootView.findViewById(R.id.user_info_top);
			this.call_lay = (LinearLayout) rootView.findViewById(R.id.call_lay);
			this.table_info = (TextView) rootView.findViewById(R.id.table_info);
			this.center_lay = (LinearLayout) rootView.findViewById(R.id.center_lay);
			this.user_info_center = (TextView) rootView.findViewById(R.id.user_info_center);
			this.address_txt = (TextView) rootView.findViewById(R.id.address_txt);
			this.reserve_txt = (TextView) rootView.findViewById(R.id.reserve_txt);
			this.third_lay = (LinearLayout) rootView.findViewById(R.id.third_lay);
			this.dish_num = (TextView) rootView.findViewById(R.id.dish_num);
			this.bottom_lay = (LinearLayout) rootView.findViewById(R.id.bottom_lay);
			this.dish_info = (TextView) rootView.findViewById(R.id.dish_info);
			this.btn_lay = (RelativeLayout) rootView.findViewById(R.id.btn_lay);
			this.print_sign = (TextView) rootView.findViewById(R.id.print_sign);
			this.right_lay = (LinearLayout) rootView.findViewById(R.id.right_lay);
			this.left_lay = (LinearLayout) rootView.findViewById(R.id.left_lay);
			this.seat_lay = (LinearLayout) rootView.findViewById(R.id.seat_lay);
			this.time_lay = (LinearLayout) rootView.findViewById(R.id.time_lay);
			this.time_txt = (TextView) rootView.findViewById(R.id.time_txt);
		}

	}
}
