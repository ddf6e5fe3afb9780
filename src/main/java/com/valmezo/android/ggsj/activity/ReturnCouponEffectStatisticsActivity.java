/*
 * Shows return-coupon verification statistics: onCreate binds the views, then initData() requests
 * the figures. Its callback fills the summary texts and passes the response to addChartView.
 * addChartView copies the monthly entries, reversed, into the shared DataTime and CouponAverage
 * arrays. The overload initData(LinearLayout) reads those arrays to draw a twelve-month line chart
 * with a history-rate line. Rates arrive as strings, are scaled to tenths of a percent and are
 * shortened by changeStyle. Tapping the rate text toggles the monthly detail, and tapping the
 * unused-count text opens the unused-coupon screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetReturnCouponEffectStatistics;
import com.valmezo.android.ggsj.bean.ReturnCouponStatisticsInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.MonthAverageNV;
import com.valmezo.android.ggsj.utils.CalcUtils;
import com.valmezo.android.ggsj.utils.GraphUtils;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ReturnCouponEffectStatisticsActivity
    extends BaseActivity
    implements View.OnClickListener {
  private String lastMonthtime;//最后一个月份
  private String earlyMonthTime;//第一个月份
  /**
   * One-decimal percentage strings per month, filled in reverse of the server order, so index 0
   * holds the server's last entry.
   */
  private String[] CouponAverage = new String[12];
  /**
   * Colours passed, in this order, to the chart builder.
   */
  private Integer[] color = {Color.parseColor("#32b16c"), Color.RED};
  private String[] DataTime = new String[12];
  /**
   * Labels compared with calcutils.getMouthName() and rotated into newMonths so that the x axis
   * ends on the current month.
   */
  private String[] months = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
  private String[] newMonths = new String[12];
  private String monthOfYear;
  /**
   * Placeholder history rate; addChartView replaces it before the chart is drawn, and it is also
   * the thirteenth value used for the axis maximum.
   */
  private String historyValue = "20";
  private List<MonthAverageNV> monthValueList;
  private MonthAverageNV monthValueinfo;
  private CalcUtils calcutils = new CalcUtils();
  private Drawable drawableTop;
  private Drawable drawableBottom;
  private GraphicalView charView;
  private CategorySeries mSeries;
  private DefaultRenderer mRenderer;


  private TextView tvMouthCheckCoupon;
  private TextView tvMouthDetail;
  private TextView tvHignAverage;
  private TextView tvNotUseNum;
  private LinearLayout llRateOfCheck;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_return_coupon_effect_statistics);
    setTitle("效果统计");

    initView();
    initData();
  }

  private void initData() {
    HttpRequestNew.GetReturnCouponEffectStatistics(this, new CommonRequestListener() {
      @Override
      public void response(Object obj) {
        if (obj != null) {
          GetReturnCouponEffectStatistics mGetReturnCouponEffectStatistics = (GetReturnCouponEffectStatistics) obj;
          // Multiplying by 1000 and truncating to int gives tenths of a percent: a rate of 0.4567
          // becomes 456 and prints as 45.6, while 0.5 becomes 500, prints as "50.0" and
          // changeStyle shortens it to 50.
          int i = (int) (Float.valueOf(mGetReturnCouponEffectStatistics.getPresentMonthVerifyRate()) * 1000);
          tvMouthCheckCoupon.setText("本月验券率：" + changeStyle(i / 10 + "." + i % 10) + "%");

          tvMouthDetail.setText("本月返券：" + mGetReturnCouponEffectStatistics.getMonthSendNum() + "  本月验券：" + mGetReturnCouponEffectStatistics.getMonthVerifyNum());
          int AverageRate = (int) (Float.valueOf(mGetReturnCouponEffectStatistics.getAverageRate()) * 1000);
          // Difference in tenths of a percent: a current 456 minus an average 400 gives 56, shown
          // as 5.6 points higher.
          int persent = (int) (Float.valueOf
              (mGetReturnCouponEffectStatistics.getPresentMonthVerifyRate()) * 1000) -
              (int) (Float.valueOf(mGetReturnCouponEffectStatistics.getAverageRate()) * 1000);
          if (persent > 0) {
            String persentFloat = persent / 10 + "." + persent % 10;
            tvHignAverage.setText("高于历史验券率(" + changeStyle(AverageRate / 10 + "." + AverageRate % 10) + "%)" + changeStyle(persentFloat) + "个百分点");
          } else if (persent < 0) {
            // Negated first because Java's / and % keep the sign, so -56 would print as "-5.-6".
            persent = 0 - persent;
            String persentFloat = persent / 10 + "." + persent % 10;
            tvHignAverage.setText("低于历史验券率(" + changeStyle(AverageRate / 10 + "." + AverageRate % 10) + "%)" + changeStyle(persentFloat) + "个百分点");
          } else if (persent == 0) {
            tvHignAverage.setText("与历史验券率(" + changeStyle(AverageRate / 10 + "." + AverageRate % 10) + "%)持平");
          }
          tvNotUseNum.setText("还有" + mGetReturnCouponEffectStatistics.getNotUsedNum() + "张返券尚未使用");

          // The chart is only built when the response is not null.
          addChartView(mGetReturnCouponEffectStatistics);
        } else {
          UITools.Toast("获取返券效果统计失败！");
        }
      }
    });
  }

  private void addChartView(GetReturnCouponEffectStatistics mGetReturnCouponEffectStatistics) {
    List<ReturnCouponStatisticsInfo> mReturnCouponStatisticsInfo = mGetReturnCouponEffectStatistics
        .getData();
    // Expects exactly twelve monthly entries: the arrays have twelve slots, and
    // initData(LinearLayout) reads DataTime at index 0 and index 11.
    for (int mNum = 0; mNum < mReturnCouponStatisticsInfo.size(); mNum++) {
      DataTime[mNum] = mReturnCouponStatisticsInfo.get(mReturnCouponStatisticsInfo.size() - 1 - mNum).getDateTime();
      int couponAverage = (int)
          (Float.valueOf(
              mReturnCouponStatisticsInfo.get(mReturnCouponStatisticsInfo.size() - 1 - mNum)
                  .getVerifyRate()) * 1000);
      CouponAverage[mNum] = couponAverage / 10 + "." + couponAverage % 10;
    }
    int average = (int) (Float.valueOf(mGetReturnCouponEffectStatistics.getAverageRate()) * 1000);
    historyValue = changeStyle(average / 10 + "." + average % 10);
    // Calls the chart-building overload, not the network request of the same name.
    initData(llRateOfCheck);
  }

  /**
   * Cuts a decimal string to one digit after the dot, then drops the dot if that digit is 0:
   * "12.34" gives "12.3" and "45.0" gives "45"; a string without a dot is returned unchanged.
   */
  private String changeStyle(String str) {
    if (str.indexOf(".") != -1) {
      str = str.substring(0, str.indexOf(".") + 2);
      String strSub = str.substring(str.indexOf(".") + 1, str.indexOf(".") + 2);
      if (strSub.equals("0")) {
        str = str.substring(0, str.indexOf("."));
      }
    }
    return str;
  }

  private void initView() {
    // Bounds are set here because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
    // draws with the drawable's existing bounds.
    drawableTop = getResources().getDrawable(R.mipmap.top_arrow);
    drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
    drawableBottom = getResources().getDrawable(R.mipmap.bottom_arrow);
    drawableBottom.setBounds(0, 0, drawableBottom.getMinimumWidth(), drawableBottom.getMinimumHeight());
    tvMouthCheckCoupon = (TextView) findViewById(R.id.tv_mouth_check_coupon);
    tvMouthCheckCoupon.setOnClickListener(this);
    tvMouthDetail = (TextView) findViewById(R.id.tv_mouth_detail);
    // Hidden until the rate text is tapped; onClick then toggles it and swaps the arrow.
    tvMouthDetail.setVisibility(View.GONE);
    tvHignAverage = (TextView) findViewById(R.id.tv_hign_average);
    tvNotUseNum = (TextView) findViewById(R.id.tv_not_use_num);
    tvNotUseNum.setOnClickListener(this);
    llRateOfCheck = (LinearLayout) findViewById(R.id.ll_rate_of_check_coupon);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_mouth_check_coupon:
        if (tvMouthDetail.getVisibility() == View.GONE) {
          tvMouthDetail.setVisibility(View.VISIBLE);
          tvMouthCheckCoupon.setCompoundDrawables(null, null, drawableTop, null);
        } else {
          tvMouthDetail.setVisibility(View.GONE);
          tvMouthCheckCoupon.setCompoundDrawables(null, null, drawableBottom, null);
        }
        break;
      case R.id.tv_not_use_num:
        // Skipped while the text is empty; substring(2) drops the two-character 还有 prefix, so
        // "还有5张返券尚未使用" passes "5张返券尚未使用".
        if (!tvNotUseNum.getText().toString().equals("")) {
          Intent mIntent = new Intent(this, NotUseReturnCouponStatisticsActivity.class);
          mIntent.putExtra("not_use_num", tvNotUseNum.getText().toString().substring(2));
          startActivity(mIntent);
        }
        break;


    }
  }


  private void initData(LinearLayout mLinearLayout) {
    // Each date string is split after four characters, so a yyyyMM value becomes yyyy/MM; the
    // entries at index 0 and 11 give the range shown in the title.
    lastMonthtime = DataTime[11].substring(0, 4) + "/" + DataTime[11].substring(4);
    earlyMonthTime = DataTime[0].substring(0, 4) + "/" + DataTime[0].substring(4);
    String[] titles = new String[]{"近一年" + earlyMonthTime + "-" + lastMonthtime + "   ", "历史验券率(" + historyValue + "%)"};
    int j = 0;
    monthOfYear = calcutils.getMouthName();
    // j ends at the index of the current month name, or stays 0 if no name matches.
    for (int i = 0; i < 12; i++) {
      if (monthOfYear.equals(months[i])) {
        j = i;
      }
    }
    // Rotates the labels so that index 11 is the current month: with j = 2 (3月), newMonths[0] is
    // months[3] = 4月 and newMonths[11] is months[14 % 12] = 3月.
    for (int i = 0; i < 12; i++) {
      newMonths[i] = months[(j + i + 1) % 12];
    }
    monthValueList = new ArrayList<MonthAverageNV>();
    for (int i = 0; i < 12; i++) {
      monthValueinfo = new MonthAverageNV();
      monthValueinfo.setxName(newMonths[i]);
      monthValueinfo.setMouthAverage(CouponAverage[i]);
      monthValueinfo.setHistoryValue(historyValue);
      monthValueinfo.setStatus("近一年" + earlyMonthTime + "-" + lastMonthtime + "   ");
      monthValueList.add(i, monthValueinfo);
    }
    // Thirteen values, so that the history rate counts toward the maximum passed to the chart.
    String[] values = new String[13];
    for (int i = 0; i < 12; i++) {
      values[i] = CouponAverage[i];
    }
    values[12] = historyValue;
    int maxData = calcutils.getMaxData(values);
    charView = (GraphicalView) GraphUtils.getLineChartViewOfMouthAverage(this, monthValueList, titles, color, maxData, historyValue);

    // Clearing first makes a repeated call replace the chart instead of stacking a second one.
    mLinearLayout.removeAllViews();
    mLinearLayout.addView(charView);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedState) {
    super.onRestoreInstanceState(savedState);
    // Uses the same keys that onSaveInstanceState writes.
    mSeries = (CategorySeries) savedState.getSerializable("current_series");
    mRenderer = (DefaultRenderer) savedState.getSerializable("current_renderer");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("current_series", mSeries);
    outState.putSerializable("current_renderer", mRenderer);
  }
}
