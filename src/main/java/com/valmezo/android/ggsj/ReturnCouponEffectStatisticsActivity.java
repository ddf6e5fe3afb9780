/*
 * Shows monthly coupon-verification statistics. initView binds the views and arrow icons, then
 * initData requests the statistics; its callback fills the summary texts and hands the data to
 * addChartView. addChartView copies the records, in reverse of the received order, into the shared
 * 12-slot DataTime and CouponAverage arrays and sets historyValue. Only then does it call
 * initData(LinearLayout), which reads those fields to build a rolling twelve-month line chart.
 * Rates arrive as decimal fraction strings and become one-decimal percentage text through integer
 * arithmetic and changeStyle.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/** 返券效果统计页面
*/
public class ReturnCouponEffectStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llRateOfCheck;
    private TextView tvMouthCheckCoupon;
    private TextView tvMouthDetail;
    private TextView tvHignAverage;
    private TextView tvNotUseNum;
    private GraphicalView charView;
    private DefaultRenderer mRenderer;
    private CategorySeries mSeries;
    /**
     * Verification rate per month as one-decimal percentage text, filled by addChartView; index 0
     * holds the last record of the received list.
     */
    private String[] CouponAverage = new String[12];
    /**
     * Colours handed to GraphUtils when the line chart is built.
     */
    private Integer[] color = new Integer[]{Color.parseColor("#32b16c"), Color.RED};
    private Drawable drawableTop;//箭头样式
    private Drawable drawableBottom;
    private List<MonthAverageNV> monthValueList;
    private MonthAverageNV monthValueinfo;
    /**
     * Raw dateTime of each record, kept in the same order as CouponAverage; initData(LinearLayout)
     * reads slots 0 and 11 for the range label.
     */
    private String[] DataTime = new String[12];
    private String[] months = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    private String monthOfYear;
    private String[] newMonths = new String[12];
    /**
     * Overall average rate as display text; addChartView replaces it before the chart is built.
     */
    private String historyValue="20";
    private CalcUtils calcutils = new CalcUtils();
    private String earlyMonthTime;
    private String lastMonthtime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_coupon_effect_statistics);
        setTitle("效果统计");
        initView();
        initData();
    }

    /**
     * 返券效果统计
     */
    private void initData() {
        // A null response only shows a failure toast; a non-null object is cast to
        // GetReturnCouponEffectStatistics.
        HttpRequestNew.GetReturnCouponEffectStatistics(this, new CommonRequestListener() {
            @Override
            public void response(Object object) {
                if(null!=object){
                    GetReturnCouponEffectStatistics data=(GetReturnCouponEffectStatistics)object;
                    // Scaling by 1000 and truncating keeps one decimal of the percentage in an
                    // int: "0.4567" gives 456, printed as 456/10 + "." + 456%10 = "45.6".
                    int presentRate=(int)(Float.valueOf(data.getPresentMonthVerifyRate())*1000);
                    tvMouthCheckCoupon.setText("本月验券率："+changeStyle((presentRate/10)+"."+(presentRate%10))+"%");
                    tvMouthDetail.setText("本月返券："+data.getMonthSendNum()+"  本月验券："+data.getMonthVerifyNum());
                    int averageRate=(int)(Float.valueOf(data.getAverageRate())*1000);
                    // Difference in tenths of a percentage point, each side truncated separately:
                    // 0.4567 and 0.4012 give 456 - 401 = 55, shown as 5.5 points.
                    int value=(int)(Float.valueOf(data.getPresentMonthVerifyRate())*1000)-(int)(Float.valueOf(data.getAverageRate())*1000);
                    if (value>0){
                        String num = (value / 10) + "." + (value % 10);
                        tvHignAverage.setText("高于历史验券率("+changeStyle((averageRate/10)+"."+(averageRate%10))+"%)"+changeStyle(num)+"个百分点");
                    }else if (value<0){
                        // Negating first makes the division and modulo below print positive
                        // digits; -55 would otherwise print as "-5.-5".
                        value=0-value;
                        String num = (value / 10) + "." + (value % 10);
                        tvHignAverage.setText("低于历史验券率("+changeStyle((averageRate/10)+"."+(averageRate%10))+"%)"+changeStyle(num)+"个百分点");
                    }else if (value==0){
                        // Reached only when both rates truncate to the same tenth of a percent.
                        tvHignAverage.setText("与历史验券率("+changeStyle((averageRate/10)+"."+(averageRate%10))+"%)持平");
                    }
                    tvNotUseNum.setText("还有"+data.getNotUsedNum()+"张返券尚未使用");
                    addChartView(data);

                }else{
                    UITools.Toast("获取返券效果统计失败！");
                }
            }
        });

    }

    /**
     * 对数据进行处理
     */
    private void addChartView(GetReturnCouponEffectStatistics data){
        // Indexes are filled from 0 upward with records taken from the end of the list backwards,
        // so the 12-slot arrays hold at most twelve records, and the chart step reads all twelve
        // slots.
        List<ReturnCouponStatisticsInfo> list=data.getData();
        for (int i=0;i<list.size();i++) {
           DataTime[i] = list.get(list.size()-1-i).getDateTime();
           int num=(int)(Float.valueOf(list.get(list.size()-1-i).getVerifyRate())*1000);
           CouponAverage[i] = (num/ 10) +"."+(num%10);//需要加小数点
        }
        int hisValue=(int)(Float.valueOf(data.getAverageRate())*1000);
       // Set before the chart call because initData(LinearLayout) uses historyValue for the
       // subtitle, every point and the maximum calculation.
       historyValue=changeStyle((hisValue / 10) + "." + (hisValue % 10));
        initData(llRateOfCheck);
    }

    /**
     * 将字符串的处理变成正常的样式
     */
    private String changeStyle(String s) {
        // Cuts the text to one digit after the dot and drops that digit when it is zero: "45.0"
        // becomes "45", "45.67" becomes "45.6"; text without a dot is returned unchanged.
        if (s.indexOf(".") != -1) {
            s = s.substring(0, s.indexOf(".") + 2);
            if (s.substring(s.indexOf(".") + 1, s.indexOf(".") + 2).equals("0")) {
                s = s.substring(0, s.indexOf("."));
            }
        }
        return s;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        drawableTop = getResources().getDrawable(R.mipmap.top_arrow);
        // Bounds are set here because setCompoundDrawables, used in onClick, draws each drawable
        // at its own bounds.
        drawableTop.setBounds(0,0,drawableTop.getMinimumWidth(),drawableTop.getMinimumHeight());
        drawableBottom = getResources().getDrawable(R.mipmap.bottom_arrow);
        drawableBottom.setBounds(0,0,drawableBottom.getMinimumWidth(),drawableBottom.getMinimumHeight());
        tvMouthCheckCoupon= (TextView) findViewById(R.id.tv_mouth_check_coupon);
        tvMouthCheckCoupon.setOnClickListener(this);
        tvMouthDetail=(TextView)findViewById(R.id.tv_mouth_detail);
        // The monthly detail line starts hidden; tapping the rate label toggles it.
        tvMouthDetail.setVisibility(View.GONE);
        tvHignAverage=(TextView)findViewById(R.id.tv_hign_average);
        tvNotUseNum=(TextView)findViewById(R.id.tv_not_use_num);
        tvNotUseNum.setOnClickListener(this);
        llRateOfCheck=(LinearLayout) findViewById(R.id.ll_rate_of_check_coupon);

    }

    /**
     * 按钮监听事件
     */
    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.tv_mouth_check_coupon://月验券率
               if (tvMouthDetail.getVisibility( )==View.GONE){
                   tvMouthDetail.setVisibility(View.VISIBLE);
                   // The arrow tracks the state: top arrow while details are shown, bottom arrow
                   // while hidden.
                   tvMouthCheckCoupon.setCompoundDrawables(null,null,drawableTop, null);
               }else{
                   tvMouthDetail.setVisibility(View.GONE);
                   tvMouthCheckCoupon.setCompoundDrawables(null,null,drawableBottom, null);
               }
               break;
           case R.id.tv_not_use_num://未使用返券情况
               // Nothing opens while the label is empty; the extra drops the first two characters,
               // so the next screen gets text starting at the count, such as "5张返券尚未使用".
               if(!tvNotUseNum.getText().toString().equals(""))
               {
                   Intent intent=new Intent(ReturnCouponEffectStatisticsActivity.this,NotUseReturnCouponStatisticsActivity.class);
                   intent.putExtra("not_use_num",tvNotUseNum.getText().toString().substring(2));
                   startActivity(intent);
               }
               break;
       }
    }


    private  void initData(LinearLayout ll){
        // The first four characters of a dateTime and the rest are joined with a slash; slot 11
        // gives the range end and slot 0 its start.
        lastMonthtime=DataTime[11].substring(0,4)+"/"+DataTime[11].substring(4);
        earlyMonthTime=DataTime[0].substring(0,4)+"/"+DataTime[0].substring(4);
        String[] sub={"近一年"+earlyMonthTime+"-"+lastMonthtime+"   ","历史验券率("+historyValue+"%)"};
        int temp=0;
         // temp becomes the index of the current month name; if no name matches, it stays 0.
         monthOfYear=calcutils.getMouthName();
        for (int i=0;i<months.length;i++){
            if(monthOfYear.equals(months[i])){
                temp=i;
            }
        }
        // Rotates the labels so the axis ends at the current month: with "3月", temp is 2 and
        // newMonths runs 4月 through 12月, then 1月, 2月, 3月.
        for(int j=0;j<12;j++){
            newMonths[j]=months[(temp+j+1)%(12)];
        }

        monthValueList=new ArrayList<MonthAverageNV>();
        // Each point takes its month label and rate from the same index, plus the shared history
        // value and range text.
        for (int i=0;i<12;i++){
            monthValueinfo=new MonthAverageNV();
            monthValueinfo.setxName(newMonths[i]);
            monthValueinfo.setMouthAverage(CouponAverage[i]);
            monthValueinfo.setHistoryValue(historyValue);
            monthValueinfo.setStatus("近一年"+earlyMonthTime+"-"+lastMonthtime+"   ");
            monthValueList.add(i,monthValueinfo);
        }
        // The twelve monthly rates plus the history rate go to getMaxData, whose result is passed
        // as xmax to the chart builder.
        String []test=new String[13];
        for (int i=0;i<12;i++){
            test[i]=CouponAverage[i];
        }
        test[12]=historyValue;
        int xmax=calcutils.getMaxData(test);
          charView=(GraphicalView)GraphUtils.getLineChartViewOfMouthAverage(this,monthValueList,sub,color,xmax,historyValue);
        // Clearing first makes a reload replace the chart instead of stacking a second one.
        ll.removeAllViews();
        ll.addView(charView);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // Keys must match those written in onSaveInstanceState.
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
