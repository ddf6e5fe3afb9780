/*
 * Loads takeaway order statistics for the boss view and shows today's and this week's counts and
 * amounts, plus two 14-day line charts: one for order counts and one for amounts. lazyLoad sends
 * the request only after onCreateView has found the views and the fragment is visible. The
 * response callback fills the labels and then calls addView. addView puts one series at a time
 * into the shared DataTime and CouponNum arrays and calls initData for each. initData builds seven
 * points that pair the earlier week with the recent week, then swaps the new chart into the given
 * layout.
 */
package com.valmezo.android.ggsj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BossCheckHistoryActivity;
import com.valmezo.android.ggsj.bean.ConsumeAmountData;
import com.valmezo.android.ggsj.bean.GetOrderStatistics;
import com.valmezo.android.ggsj.bean.OrderData;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.NameAndValue;
import com.valmezo.android.ggsj.utils.CalcUtils;
import com.valmezo.android.ggsj.utils.GraphUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 *	老板班也 外卖数据统计
 */
public class OrderStatisticsFragment extends LazyFragment implements View.OnClickListener {
	private LinearLayout orderChartView;
	private LinearLayout dishesMoneyChartView;
	private TextView tvTodayOrder;
	private TextView tvTodayDishesMoney;
	private TextView tv_today_coupon_decimal;
	private TextView tv_week_coupon_decimal;
	private TextView tvWeekOrder;
	private TextView tvWeekDishesMoney;
	private GraphicalView charView;
	/**
	 * Holds 14 values shared by both charts, oldest first after reversal. Slots 0–6 are the
	 * earlier seven days and slots 7–13 are the recent seven days. Both charts write into it, so
	 * it only holds one chart's data at a time.
	 */
	private String[] CouponNum = new String[14];
	private Integer[] color=new Integer[]{Color.parseColor("#155eb5"),Color.parseColor("#32b16c"),0};
	private NameAndValue WeekValueinfo;
	private List<NameAndValue> weekValueList;
	private String lastsunDatatime;
	private String thismonDatatime;
	private String thissunDatatime;
	private String lastmonDatatime;
	/**
	 * Holds the dates that match CouponNum slot by slot. initData expects characters 4–5 to be the
	 * month and everything from character 6 on to be the day.
	 */
	private String[] DataTime=new String[14];
	private String dayOfWeek;
	private String[] weeks=new String[]{"周一","周二","周三","周四","周五","周六","周日"};
	private String [] newWeeks=new String[7];
	/**
	 * Every chart point gets this same history value.
	 */
	private String historyValue="0";
	private CalcUtils calcutils=new CalcUtils();
	private CategorySeries mSeries;
	private DefaultRenderer mRenderer;
	private TextView btnCheckHistory;
	private TextView btnStatisticsEffect;

	/**
	 * Starts false, so a lazyLoad call before onCreateView sends no request and never touches text
	 * views that have not been looked up yet.
	 */
	private boolean isPrepared;
	private BaseDialogCallback dialogCallback;
	public OrderStatisticsFragment() {
		super();
	}
	@SuppressLint("ValidFragment")
	public OrderStatisticsFragment(CategorySeries mSeries, DefaultRenderer mRenderer) {
		super();
		this.mSeries = mSeries;
		this.mRenderer = mRenderer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_statistics, container, false);
		initView(view);
		// Must be set after initView, so that the response callback always finds its text views
		// assigned.
		isPrepared = true;
		lazyLoad();
		return view;
	}
	private void initView(View view) {
		tvTodayOrder = (TextView) view.findViewById(R.id.tv_today_return_coupon);
		tvTodayDishesMoney = (TextView) view.findViewById(R.id.tv_today_coupon);
		tv_today_coupon_decimal = (TextView) view.findViewById(R.id.tv_today_coupon_decimal);

		tvWeekOrder = (TextView) view.findViewById(R.id.tv_week_return_coupon);
		tvWeekDishesMoney = (TextView) view.findViewById(R.id.tv_week_coupon);
		tv_week_coupon_decimal = (TextView) view.findViewById(R.id.tv_week_coupon_decimal);

		orderChartView = (LinearLayout) view.findViewById(R.id.ll_chart_return_coupon_view);
		dishesMoneyChartView = (LinearLayout) view.findViewById(R.id.ll_chart_coupon_view);
		btnCheckHistory = (TextView) view.findViewById(R.id.btn_check_history);
		btnCheckHistory.setOnClickListener(this);
		btnStatisticsEffect = (TextView) view.findViewById(R.id.btn_statistics_effect);
		btnStatisticsEffect.setOnClickListener(this);
	}
	
	/**获取外卖统计信息*/
	private void getBossStatisticsOrder() {
		HttpRequestNew.getBossStatisticsOrder( new CommonRequestListener() {
			@Override
			public void response(Object response) {
				if(response!=null){
					GetOrderStatistics orderInfo = (GetOrderStatistics)response;
					tvTodayOrder.setText(orderInfo.getTodayOrderCount());
					tvWeekOrder.setText(orderInfo.getThisWeekOrderCount());


					// Splits the formatted amount at the decimal point. The large view keeps the
					// integer part with the dot, and the small view gets the digits after it, so
					// "12.50" becomes "12." and "50". If there is no dot, the whole string goes to
					// the large view and the decimal view keeps its old text.
					String total = OrderHelpUtils.formatTotal(Double.valueOf(orderInfo.getTodayConsumeAmountByFen()));
					if(total.contains(".")){
						String substring = total.substring(0, total.indexOf(".") + 1);
						tvTodayDishesMoney.setText(substring);
						tv_today_coupon_decimal.setText(total.substring(total.indexOf(".")+1));
					}else{
						tvTodayDishesMoney.setText(total);
					}
					String weekTotal = OrderHelpUtils.formatTotal(Double.valueOf(orderInfo.getThisWeekConsumeAmountByFen()));
					if(weekTotal.contains(".")){
						String substring = weekTotal.substring(0, weekTotal.indexOf(".") + 1);
						tvWeekDishesMoney.setText(substring);
						tv_week_coupon_decimal.setText(weekTotal.substring(weekTotal.indexOf(".") + 1));
					}else{
						tvWeekDishesMoney.setText(weekTotal);
					}
					// Both lists come from the same response, and each one fills the chart arrays
					// in turn.
					addView(orderInfo.getOrderData(),orderInfo.getConsumeAmountData());

				}else{
					UITools.Toast("亲，您的网络不太顺畅哦~");
				}
			}
		});
	}
	
	private void addView(List<OrderData> data, List<ConsumeAmountData> consumeAmountData) {
		// Reverses the list, so its last entry goes into slot 0. With 14 entries, entry 13 becomes
		// slot 0 and entry 0 becomes slot 13. The list must not have more than 14 entries. With
		// fewer, the higher slots keep values from an earlier fill.
		for(int i=0;i<data.size();i++){//倒序取出
			DataTime[i]=data.get(data.size()-1-i).getStatisticsDate();
			CouponNum[i]=data.get(data.size()-1-i).getOrderCount();
		}
		// initData reads the arrays right away, so the next loop can safely overwrite them for the
		// amount chart.
		initData(orderChartView);
		
		for(int i=0;i<consumeAmountData.size();i++){//倒序取出
			DataTime[i]=consumeAmountData.get(consumeAmountData.size()-1-i).getStatisticsDate();
			// Amounts are converted from fen with the same formatter that the totals use.
			CouponNum[i]= OrderHelpUtils.formatTotal(Double.valueOf(consumeAmountData.get(consumeAmountData.size()-1-i).getConsumeAmountByFen()));
		}
		initData(dishesMoneyChartView);
	}
	
	private void initData(LinearLayout layout) {
		// Turns each date into MM/dd for the legend. A date whose characters 4–5 are "04" and
		// whose rest is "01" becomes "04/01". Slots 0 and 6 bound the earlier week, and slots 7
		// and 13 bound the recent one.
		lastmonDatatime=DataTime[0].substring(4, 6)+"/"+DataTime[0].substring(6);
		lastsunDatatime=DataTime[6].substring(4, 6)+"/"+DataTime[6].substring(6);
		thismonDatatime=DataTime[7].substring(4, 6)+"/"+DataTime[7].substring(6);
		thissunDatatime=DataTime[13].substring(4, 6)+"/"+DataTime[13].substring(6);//格式化日期为MM/dd
		String[] lengthText=new String[]{"近7天"+thismonDatatime+"-"+thissunDatatime+"   ",
				"上7天"+lastmonDatatime+"-"+lastsunDatatime,"历史"};//保存图例上三个l信息的名称  如4/1-4/7  三个字符串
		dayOfWeek=calcutils.getWeekName();
		// If getWeekName matches no entry in weeks, todayIndex stays 0 and the axis starts at 周二.
		int todayIndex=0;//today的序号
		for(int i=0;i<weeks.length;i++){
			if(dayOfWeek.equals(weeks[i])){todayIndex=i;}
		}
		for(int i=0;i<7;i++){
			// Starts the axis the day after today, so the last label is today. With today 周三
			// (todayIndex=2), the labels run 周四 … 周三.
			newWeeks[i]=weeks[(todayIndex+i+1)%7];}//新的一周的坐标值
		//数据集合
		weekValueList=new ArrayList<NameAndValue>();
		for(int i=0;i<7;i++){
			WeekValueinfo=new NameAndValue();
			WeekValueinfo.setName(newWeeks[i]);
			// Point i pairs slot i+7, the recent week, with slot i, the earlier week. So the first
			// axis label lines up with slots 7 and 0.
			WeekValueinfo.setThisWeekValue(CouponNum[i+7]);
			WeekValueinfo.setLastWeekValue(CouponNum[i]);//上周
			WeekValueinfo.setHistoryValue(historyValue);
			WeekValueinfo.setLastweekTime("上7天"+lastmonDatatime+"-"+lastsunDatatime);
			WeekValueinfo.setThisweekTime("近7天"+thismonDatatime+"-"+thissunDatatime+"   ");
			weekValueList.add(i, WeekValueinfo);
		}
		// Returns without drawing if the fragment is detached, because building the chart and the
		// layout params needs the activity.
		if (getActivity() == null) {
			return;
		}
		// The maximum is taken over all 14 slots, so both lines share one y-axis scale.
		int maxData=calcutils.getMaxData(CouponNum);//传入coupon数组，返回其中的最大数值
		charView=(GraphicalView)GraphUtils.getLineChartViewOfNum(getActivity(), weekValueList, lengthText, color,maxData);

		// The chart's height equals the screen width in pixels.
		LinearLayout.LayoutParams  linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity()));
		linearParams.topMargin = 26 ;
		linearParams.leftMargin = 24;
		layout.setLayoutParams(linearParams);//使layout生效
		// Keeps the first child of the layout and removes everything after it, so reloading
		// replaces the old chart instead of stacking a second one.
		layout.removeViews(1, layout.getChildCount()-1);
		layout.addView(charView);
	}

	@Override
	public void onClick(View v) {
		// Only the history button does anything here: it opens the history screen with couponType
		// "3". All other ids, including the effect button, fall through to default.
		switch (v.getId()) {
		case R.id.btn_check_history://查看历史
			Intent intent = new Intent(getActivity(), BossCheckHistoryActivity.class);
			intent.putExtra("couponType", "3");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void lazyLoad() {
		// isVisible comes from LazyFragment. The request is sent only when the views exist and the
		// fragment is visible.
		if (!isPrepared || !isVisible) {
			return;
		}
		getBossStatisticsOrder();//老板班也 获取外卖统计数据
	}

	public void setDialogCallback(BaseDialogCallback dialogCallback) {
		this.dialogCallback = dialogCallback;
	}


}
