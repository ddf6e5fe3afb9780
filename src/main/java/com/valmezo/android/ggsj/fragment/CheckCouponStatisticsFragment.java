/*
 * Shows coupon statistics: today's and this week's sent and verified counts, plus two line charts
 * comparing the recent 7 days with the 7 days before. lazyLoad sends request type "1", and the
 * response fills the four counters and passes the daily items to addView. addView loads the shared
 * DataTime and CouponNum arrays once with sent counts and once with verified counts, calling
 * initData after each pass to draw a chart into its container. Two buttons open the history and
 * effect screens.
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
import com.valmezo.android.ggsj.activity.CouponEffectStatisticsActivity;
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

public class CheckCouponStatisticsFragment extends LazyFragment implements View.OnClickListener {
    private TextView tvTodayReturnCoupon, tvTodayCoupon, tvWeekReturnCoupon, tvWeekCoupon;
    private TextView tv_top_left, tv_bottom_left, tv_chart_view_title;
    private LinearLayout ll_top;
    private TextView btnCheckHistory, btnStatisticsEffect;

    private LinearLayout returnCouponChartView, couponChartView;
    /**
     * Fourteen slots filled by addView: slots 0–6 hold the earlier week and slots 7–13 the recent
     * week, and DataTime holds the matching day strings.
     */
    private String[] CouponNum = new String[14];
    /**
     * Colors for the three chart series, in the order of the titles built in initData: recent 7
     * days, earlier 7 days, history.
     */
    private Integer[] color = new Integer[]{Color.parseColor("#155eb5"), Color.parseColor("#32b16c")
            , Color.TRANSPARENT};

    private String[] DataTime = new String[14];


    /**
     * Day names from Monday to Sunday; initData rotates them into newWeeks so that the chart ends
     * on today.
     */
    private String[] weeks = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private String[] newWeeks = new String[7];


    private String lastmonDatatime, lastsunDatatime, thismonDatatime, thissunDatatime;
    private NameAndValue WeekValueinfo;
    private List<NameAndValue> weekValueList;
    private String dayOfWeek;
    /**
     * Same value for every point of the third series.
     */
    private String historyValue = "0";
    private CalcUtils calcutils = new CalcUtils();
    private GraphicalView charView;
    private BaseDialogCallback dialogCallback;
    /**
     * Set once onCreateView has built the views; lazyLoad checks it.
     */
    private boolean isPrepared;
    private CategorySeries mSeries;
    private DefaultRenderer mRenderer;

    public CheckCouponStatisticsFragment() {
    }

    @SuppressLint("ValidFragment")
    public CheckCouponStatisticsFragment(CategorySeries mSeries, DefaultRenderer mRenderer) {
        super();
        this.mSeries = mSeries;
        this.mRenderer = mRenderer;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_coupon_statistics, container, false);
        initView(v);
        isPrepared = true;
        lazyLoad();
        return v;
    }


    private void initView(View v) {
        ll_top = (LinearLayout) v.findViewById(R.id.ll_top);
        ll_top.setBackgroundResource(R.mipmap.bg_boss_check_coupon_statistics);
        tvTodayReturnCoupon = (TextView) v.findViewById(R.id.tv_today_return_coupon);
        tvTodayCoupon = (TextView) v.findViewById(R.id.tv_today_coupon);
        tvWeekReturnCoupon = (TextView) v.findViewById(R.id.tv_week_return_coupon);
        tvWeekCoupon = (TextView) v.findViewById(R.id.tv_week_coupon);
        returnCouponChartView = (LinearLayout) v.findViewById(R.id.ll_chart_return_coupon_view);
        couponChartView = (LinearLayout) v.findViewById(R.id.ll_chart_coupon_view);
        btnCheckHistory = (TextView) v.findViewById(R.id.btn_check_history);
        btnCheckHistory.setOnClickListener(this);
        btnStatisticsEffect = (TextView) v.findViewById(R.id.btn_statistics_effect);
        btnStatisticsEffect.setOnClickListener(this);
        tv_top_left = (TextView) v.findViewById(R.id.tv_top_left);
        tv_bottom_left = (TextView) v.findViewById(R.id.tv_bottom_left);
        tv_chart_view_title = (TextView) v.findViewById(R.id.tv_chart_view_title);
        tv_top_left.setText(getResources().getString(R.string.send_coupon_2));
        tv_bottom_left.setText(getResources().getString(R.string.send_coupon_2));
        tv_chart_view_title.setText("近14天发券比较");
    }

    /**
     * 老板查询代金券统计接口
     */
    private void getBossStatisticsByType(final String couponType) {
        // dialogCallback is passed on as setDialogCallback left it, or null if it was never set.
        HttpRequestNew.getBossStatisticsByType(dialogCallback, new CommonRequestListener() {
            @Override
            public void response(Object o) {
                // The response can arrive after the fragment has left its activity; in that case
                // the views are not touched.
                if (getActivity() == null) {
                    return;
                }
                if (o != null) {
                    // A non-null response is cast to GetBossStatisticsByTypeInfo; a null response
                    // is shown as a network problem.
                    GetBossStatisticsByTypeInfo info = (GetBossStatisticsByTypeInfo) o;
                    tvTodayReturnCoupon.setText(info.getTodaySendNum());
                    tvWeekReturnCoupon.setText(info.getWeekSendNum());
                    tvTodayCoupon.setText(info.getTodayVerifyNum());
                    tvWeekCoupon.setText(info.getWeekVerifyNum());

                    addView(info.getData());
                } else {
                    UITools.Toast("亲，您的网络不太顺畅哦~");
                }
            }
        }, couponType);
    }

    /**
     * Reverses the list into the arrays, so element size-1-i goes to slot i and the list's last
     * item lands in slot 0. The send chart must be drawn before the second loop overwrites the
     * same arrays with verify counts.
     */
    private void addView(List<CouponStatisticsItem> couponList) {
        //发券曲线图赋值
        for (int i = 0; i < couponList.size(); i++) {
            DataTime[i] = couponList.get(couponList.size() - 1 - i).getDateTime();
            CouponNum[i] = couponList.get(couponList.size() - 1 - i).getSendNum();
        }
        initData(returnCouponChartView);
        //使用券曲线图赋值
        for (int i = 0; i < couponList.size(); i++) {
            DataTime[i] = couponList.get(couponList.size() - 1 - i).getDateTime();
            CouponNum[i] = couponList.get(couponList.size() - 1 - i).getVerifyNum();
        }
        initData(couponChartView);
    }

    /**
     * Reads DataTime slots 0, 6, 7 and 13, so all four must be set; characters 4–5 and 6 onward
     * give labels such as "03/05" for a string ending in "0305".
     */
    private void initData(LinearLayout chartView) {
        lastmonDatatime = DataTime[0].substring(4, 6) + "/" + DataTime[0].substring(6);
        lastsunDatatime = DataTime[6].substring(4, 6) + "/" + DataTime[6].substring(6);
        thismonDatatime = DataTime[7].substring(4, 6) + "/" + DataTime[7].substring(6);
        thissunDatatime = DataTime[13].substring(4, 6) + "/" + DataTime[13].substring(6);
        String[] weektitle = new String[]{"近7天" + thismonDatatime +
                "-" + thissunDatatime + "   ", "上7天" + lastmonDatatime + "-" + lastsunDatatime, "历史"};

        //根据当前系统的week，确定chart的week开始
        dayOfWeek = calcutils.getWeekName();

        // If today's name is not found in weeks, currentWeek stays 0.
        int currentWeek = 0;     //当前系统week在weeks中的位置
        for (int i = 0; i < 7; i++) {
            if (dayOfWeek.equals(weeks[i])) {
                currentWeek = i;
            }
        }
        // Starts one day after today so that the seventh label is today; for example, today 周三
        // (index 2) gives 周四, 周五 and so on, ending with 周三.
        for (int i = 0; i < 7; i++) {
            newWeeks[i] = weeks[(currentWeek + i + 1) % 7];
        }

        weekValueList = new ArrayList<NameAndValue>();

        // Point i pairs slot i+7 of the recent week with slot i of the week before, both under the
        // same weekday label.
        for (int i = 0; i < newWeeks.length; i++) {
            WeekValueinfo = new NameAndValue();
            WeekValueinfo.setName(newWeeks[i]);
            WeekValueinfo.setThisWeekValue(CouponNum[i + 7]);//加back七天
            WeekValueinfo.setLastWeekValue(CouponNum[i]);
            WeekValueinfo.setHistoryValue(historyValue);
            WeekValueinfo.setLastweekTime("上7天" + lastmonDatatime + "-" + lastsunDatatime);
            WeekValueinfo.setThisweekTime("近7天" + thismonDatatime +
                    "-" + thissunDatatime + "   ");
            weekValueList.add(i, WeekValueinfo);
        }

        // Largest count across all fourteen slots, passed to the chart builder together with the
        // series.
        int maxdata = calcutils.getMaxData(CouponNum);
        //开始画图
        charView = (GraphicalView) GraphUtils.getLineChartViewOfNum(getActivity(), weekValueList, weektitle, color,
                maxdata);
        // The chart container's height is set to the full screen width.
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity()));
        linearParams1.topMargin = 26;
        linearParams1.leftMargin = 24;
        chartView.setLayoutParams(linearParams1);
        // Keeps the container's first child and removes the rest, so each redraw replaces the old
        // chart instead of stacking; the container needs at least one child.
        chartView.removeViews(1, chartView.getChildCount() - 1);
        chartView.addView(charView);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_history:
                Intent intent = new Intent(getActivity(), BossCheckHistoryActivity.class);
                // Same coupon type "1" as the statistics request in lazyLoad.
                intent.putExtra("couponType", "1");
                startActivity(intent);
                break;
            case R.id.btn_statistics_effect:
                startActivity(new Intent(getActivity(), CouponEffectStatisticsActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            getBossStatisticsByType("1");
        }
    }

    /**
     * Must be called before lazyLoad sends the request for that request to use the callback.
     */
    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }


}
