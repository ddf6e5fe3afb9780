/*
 * Loads return-coupon statistics (couponType "2") for the boss view and shows today's and this
 * week's sent and verified counts, plus two 14-day line charts: one for sent coupons and one for
 * verified coupons. lazyLoad sends the request once onCreateView has found the views and the
 * fragment is visible. The response callback fills the labels and then calls addView. addView
 * reads the same item list twice, once for send numbers and once for verify numbers. For each pass
 * it fills the shared DataTime and CouponNum arrays and calls initData, which builds seven points
 * pairing the earlier week with the recent week and swaps the chart into its layout.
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
import com.valmezo.android.ggsj.activity.ReturnCouponEffectStatisticsActivity;
import com.valmezo.android.ggsj.bean.CouponStatisticsItem;
import com.valmezo.android.ggsj.bean.GetBossStatisticsByTypeInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.NameAndValue;
import com.valmezo.android.ggsj.utils.CalcUtils;
import com.valmezo.android.ggsj.utils.GraphUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 *	老板班也 返回券优惠统计
 */
public class ReturnCouponStatisticsFragment extends LazyFragment implements View.OnClickListener {
	private LinearLayout returnCouponChartView;
	private LinearLayout couponChartView;
	private TextView tvTodayReturnCoupon;
	private TextView tvTodayCoupon;
	private TextView tvWeekReturnCoupon;
	private TextView tvWeekCoupon;
	private GraphicalView charView;
	/**
	 * Holds 14 counts shared by both charts, oldest first after reversal. Slots 0–6 are the
	 * earlier week and slots 7–13 are the recent week.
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
	 * Holds the dates that match CouponNum slot by slot. The month is read from characters 4–5 and
	 * the day from character 6 on.
	 */
	private String[] DataTime=new String[14];
	private String dayOfWeek;
	private String[] weeks=new String[]{"周一","周二","周三","周四","周五","周六","周日"};
	private String [] newWeeks=new String[7];
	private String historyValue="0";
	private CalcUtils calcutils=new CalcUtils();
	private CategorySeries mSeries;
	private DefaultRenderer mRenderer;
	private TextView btnCheckHistory;
	private TextView btnStatisticsEffect;
	private TextView tv_top_left;
	private TextView tv_bottom_left;
	private TextView tv_chart_view_title;

	/**
	 * Starts false, so lazyLoad does nothing until initView has assigned the text views.
	 */
	private boolean isPrepared;
	private BaseDialogCallback dialogCallback;
	public ReturnCouponStatisticsFragment() {
		super();
	}
	@SuppressLint("ValidFragment")
	public ReturnCouponStatisticsFragment(CategorySeries mSeries, DefaultRenderer mRenderer) {
		super();
		this.mSeries = mSeries;
		this.mRenderer = mRenderer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coupon_statistics, container, false);
		initView(view);
		isPrepared = true;
		lazyLoad();
		return view;
	}
	private void initView(View view) {
		tvTodayReturnCoupon = (TextView) view.findViewById(R.id.tv_today_return_coupon);
		tvTodayCoupon = (TextView) view.findViewById(R.id.tv_today_coupon);
		tvWeekReturnCoupon = (TextView) view.findViewById(R.id.tv_week_return_coupon);
		tvWeekCoupon = (TextView) view.findViewById(R.id.tv_week_coupon);
		returnCouponChartView = (LinearLayout) view.findViewById(R.id.ll_chart_return_coupon_view);
		couponChartView = (LinearLayout) view.findViewById(R.id.ll_chart_coupon_view);
		btnCheckHistory = (TextView) view.findViewById(R.id.btn_check_history);
		btnCheckHistory.setOnClickListener(this);
		btnStatisticsEffect = (TextView) view.findViewById(R.id.btn_statistics_effect);
		btnStatisticsEffect.setOnClickListener(this);
		tv_top_left = (TextView) view.findViewById(R.id.tv_top_left);
		tv_bottom_left = (TextView) view.findViewById(R.id.tv_bottom_left);
		tv_chart_view_title = (TextView) view.findViewById(R.id.tv_chart_view_title);
		// Both left-hand labels use the return-coupon string, and the chart title is fixed text.
		tv_top_left.setText(getResources().getString(R.string.return_coupon));
		tv_bottom_left.setText(getResources().getString(R.string.return_coupon));
		tv_chart_view_title.setText("近14天返券比较");
	}
	
	/**老板班也 获取返券统计信息
	 * @param couponType 返券：2*/
	private void getBossStatisticsByType(String couponType) {
		// The stored dialogCallback is passed along when the request is sent, so setDialogCallback
		// has to be called before lazyLoad triggers this method.
		HttpRequestNew.getBossStatisticsByType(dialogCallback, new CommonRequestListener() {
			@Override
			public void response(Object response) {
				// Stops if the fragment was detached while the request was in flight. This check
				// comes before any view or activity access, and initData later relies on
				// getActivity being non-null.
				if (getActivity() == null) {
					return;
				}
				if(response!=null){
					GetBossStatisticsByTypeInfo storeInfo = (GetBossStatisticsByTypeInfo)response;
					tvTodayReturnCoupon.setText(storeInfo.getTodaySendNum());
					tvWeekReturnCoupon.setText(storeInfo.getWeekSendNum());
					tvTodayCoupon.setText(storeInfo.getTodayVerifyNum());
					tvWeekCoupon.setText(storeInfo.getWeekVerifyNum());
					addView(storeInfo.getData());
				}else{
					UITools.Toast("亲，您的网络不太顺畅哦~");
				}
			}
		}, couponType);
	}
	
	private void addView(List<CouponStatisticsItem> data) {
		// Reverses the list, so its last item goes into slot 0. At most 14 items fit. With fewer,
		// the higher slots keep earlier values. The second loop overwrites the same slots with
		// verify numbers after the first chart has been built.
		for(int i=0;i<data.size();i++){//倒序取出
			DataTime[i]=data.get(data.size()-1-i).getDateTime();
			CouponNum[i]=data.get(data.size()-1-i).getSendNum();
		}
		initData(returnCouponChartView);
		
		for(int i=0;i<data.size();i++){//倒序取出
			DataTime[i]=data.get(data.size()-1-i).getDateTime();
			CouponNum[i]=data.get(data.size()-1-i).getVerifyNum();
		}
		initData(couponChartView);
	}
	
	private void initData(LinearLayout layout) {
		// Formats the four week-boundary dates as MM/dd. Characters 4–5 give the month and the
		// rest gives the day, so "04" followed by "01" becomes "04/01".
		lastmonDatatime=DataTime[0].substring(4, 6)+"/"+DataTime[0].substring(6);
		lastsunDatatime=DataTime[6].substring(4, 6)+"/"+DataTime[6].substring(6);
		thismonDatatime=DataTime[7].substring(4, 6)+"/"+DataTime[7].substring(6);
		thissunDatatime=DataTime[13].substring(4, 6)+"/"+DataTime[13].substring(6);//格式化日期为MM/dd
		String[] lengthText=new String[]{"近7天"+thismonDatatime+"-"+thissunDatatime+"   ",
				"上7天"+lastmonDatatime+"-"+lastsunDatatime,"历史"};//保存图例上三个l信息的名称  如4/1-4/7  三个字符串
		dayOfWeek=calcutils.getWeekName();
		// If getWeekName matches nothing in weeks, todayIndex stays 0.
		int todayIndex=0;//today的序号
		for(int i=0;i<weeks.length;i++){
			if(dayOfWeek.equals(weeks[i])){todayIndex=i;}
		}
		for(int i=0;i<7;i++){
			// The axis begins the day after today and ends on today. With todayIndex=4 (周五), it runs 周六 …
			// 周五.
			newWeeks[i]=weeks[(todayIndex+i+1)%7];}//新的一周的坐标值
		//数据集合
		weekValueList=new ArrayList<NameAndValue>();
		for(int i=0;i<7;i++){
			WeekValueinfo=new NameAndValue();
			WeekValueinfo.setName(newWeeks[i]);
			// Point i takes its recent-week value from slot i+7 and its earlier-week value from
			// slot i. For example, the point for today uses slots 13 and 6.
			WeekValueinfo.setThisWeekValue(CouponNum[i+7]);
			WeekValueinfo.setLastWeekValue(CouponNum[i]);//上周
			WeekValueinfo.setHistoryValue(historyValue);
			WeekValueinfo.setLastweekTime("上7天"+lastmonDatatime+"-"+lastsunDatatime);
			WeekValueinfo.setThisweekTime("近7天"+thismonDatatime+"-"+thissunDatatime+"   ");
			weekValueList.add(i, WeekValueinfo);
		}
		// The maximum comes from all 14 counts, so the sent and verified lines in one chart share
		// a scale.
		int maxData=calcutils.getMaxData(CouponNum);//传入coupon数组，返回其中的最大数值
		charView=(GraphicalView)GraphUtils.getLineChartViewOfNum(getActivity(), weekValueList, lengthText, color,maxData);

		// The chart's height is set to the screen width, with fixed top and left margins.
		LinearLayout.LayoutParams  linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity()));
		linearParams.topMargin = 26 ;
		linearParams.leftMargin = 24;
		layout.setLayoutParams(linearParams);//使layout生效
		// Keeps the layout's first child and replaces whatever follows it with the new chart. This
		// stops charts from piling up when the data is reloaded.
		layout.removeViews(1, layout.getChildCount()-1);
		layout.addView(charView);
	}

	@Override
	public void onClick(View v) {
		// The history button sends couponType "2", which matches the request type. The effect
		// button opens the activity-effect statistics screen.
		switch (v.getId()) {
		case R.id.btn_check_history://查看历史
			Intent intent = new Intent(getActivity(), BossCheckHistoryActivity.class);
			intent.putExtra("couponType", "2");
			startActivity(intent);
			break;
		case R.id.btn_statistics_effect://活动效果统计
			startActivity(new Intent(getActivity(), ReturnCouponEffectStatisticsActivity.class));
			break;
		default:
			break;
		}
	}
	@Override
	protected void lazyLoad() {
		// Requires both the prepared flag and LazyFragment's isVisible, so the request is skipped
		// until the views exist and the page is shown.
		if (!isPrepared || !isVisible) {
			return;
		}
		getBossStatisticsByType("2");//老板班也 获取返券统计
	}



	public void setDialogCallback(BaseDialogCallback dialogCallback) {
		this.dialogCallback = dialogCallback;
	}
}
