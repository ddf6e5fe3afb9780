/*
 * Shows one staff member's cashier shift summary: name, handover time, duration, order and refund
 * counts and amounts, and per-payment-method breakdowns of money in and money out. seeCashDetail
 * launches the screen with an "id" extra. onCreate binds the views, builds the response listener,
 * then calls initData, which shows a loading dialog and requests the detail for that id. The
 * listener fills the views from the reply and uses computeToltalReceive to turn the two statistics
 * maps into lists for IncomeListAdapter.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.IncomeListAdapter;
import com.valmezo.android.ggsj.bean.CashUserInfo;
import com.valmezo.android.ggsj.bean.IncomeListBean;
import com.valmezo.android.ggsj.bean.StaffCashDetail;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class CashDetailActivity extends BaseActivity {

    /**
     * Entry point for other screens; the "id" extra set here is the only value initData sends with
     * the request.
     */
    public static void seeCashDetail(Context context, String id, String loginName){
        Intent intent = new Intent(context, CashDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("loginName",loginName);
        context.startActivity(intent);
    }

    @BindView(R.id.staff_message_tv)
    TextView staff_message_tv;

    @BindView(R.id.login_time_tv)
    TextView login_time_tv;

    @BindView(R.id.duration_tv)
    TextView duration_tv;

    @BindView(R.id.cash_num_tv)
    TextView cash_num_tv;

    @BindView(R.id.cash_money_tv)
    TextView cash_money_tv;

    @BindView(R.id.cash_money_decimal_tv)
    TextView cash_money_decimal_tv;

    @BindView(R.id.cash_money_rv)
    RecyclerView cash_money_rv;

    @BindView(R.id.refund_count_tv)
    TextView refund_count_tv;

    @BindView(R.id.refund_money_tv)
    TextView refund_money_tv;

    @BindView(R.id.refund_money_decimal_tv)
    TextView refund_money_decimal_tv;

    @BindView(R.id.refund_money_rv)
    RecyclerView refund_money_rv;
    /**
     * Lists shown in the income and refund RecyclerViews, rebuilt on each response; either is null
     * when its map in the reply is null.
     */
    private List<IncomeListBean> payStatics;
    private List<IncomeListBean> outStatics;

    /**
     * Created in initListener; it has to exist before initData hands it to the request.
     */
    private CommonListener<StaffCashDetail> listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_detail);
        setTitle("收银详情");
        ButterKnife.bind(this);
        // The listener is built before initData, so the request never receives a null callback.
        initListener();
        initData();
    }

    public void initListener(){
        this.listener = new CommonListener<StaffCashDetail>() {
            @Override
            public void response(StaffCashDetail cashStaffCashDetail) {
                // The loading dialog is dismissed before any branch, so it closes on failure too.
                dismissBaseDialog();
                if(cashStaffCashDetail != null){
                    CashUserInfo userInfo = cashStaffCashDetail.getCashUserInfo();
                    if(!TextUtils.isEmpty(userInfo.getUserName())){
                        staff_message_tv.setText(userInfo.getUserName());
                    }
                    if(!TextUtils.isEmpty(userInfo.getLoginTimeStr())){
                        login_time_tv.setText("接班时间:"+userInfo.getLoginTimeStr());
                    }
                    if(!TextUtils.isEmpty(cashStaffCashDetail.getCashierTimeLength())){
                        duration_tv.setText("收银时长:"+cashStaffCashDetail.getCashierTimeLength());
                    }

                    // Each amount is formatted by formatTotal and then split at its first "." into
                    // an integer part and a decimal part. For example, "128.50" shows as "128"
                    // with ".50" in the smaller view, and the decimal part keeps its dot.
                    String incomeStr = OrderHelpUtils.formatTotal(userInfo.getOrderIncome());
                    String refundOutCome = OrderHelpUtils.formatTotal(userInfo.getRefundOut());

                    cash_num_tv.setText(userInfo.getOrderCounts()+"笔");
                    cash_money_tv.setText(incomeStr.substring(0,incomeStr.indexOf(".")));
                    cash_money_decimal_tv.setText(incomeStr.substring(incomeStr.indexOf("."),incomeStr.length()));

                    refund_count_tv.setText(userInfo.getRefundCounts()+"笔");
                    refund_money_tv.setText(refundOutCome.substring(0,refundOutCome.indexOf(".")));
                    refund_money_decimal_tv.setText(refundOutCome.substring(refundOutCome.indexOf("."),refundOutCome.length()));

                    payStatics = computeToltalReceive(cashStaffCashDetail.getInStatistics());
                    outStatics = computeToltalReceive(cashStaffCashDetail.getOutStatistics());

                    cash_money_rv.setAdapter(new IncomeListAdapter(CashDetailActivity.this,payStatics));

                    // canScrollVertically returns false, so this list never scrolls vertically on
                    // its own; the refund list below is set up the same way.
                    cash_money_rv.setLayoutManager(new LinearLayoutManager(CashDetailActivity.this){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });

                    refund_money_rv.setAdapter(new IncomeListAdapter(CashDetailActivity.this,outStatics));

                    refund_money_rv.setLayoutManager(new LinearLayoutManager(CashDetailActivity.this){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                }else {
                    // A null reply means the request gave no detail, so only a toast is shown and
                    // the views keep their layout defaults.
                    UITools.Toast("请求失败");
                }
            }
        };
    }

    public void initData(){
        showBaseDialog("请求数据,请稍候...");
        HashMap<String,String> requestParams = new HashMap<>();
        requestParams.put("id",getIntent().getStringExtra("id"));
        CashRegistersHttpRequest.queryCashDetailByUser(requestParams, listener);
    }

    /**
     * 把支付方式到金额的统计转换为列表
     */
    private List<IncomeListBean> computeToltalReceive(HashMap<String, Integer> receiveList) {
        List<IncomeListBean> payIncomeBeans;
        if(receiveList == null){
            return null;
        }
        //迭代器遍历hashMap
        Iterator it =receiveList.entrySet().iterator();
        payIncomeBeans = new ArrayList<>();
        while (it.hasNext()){
            Map.Entry me = (Map.Entry) it.next();
            IncomeListBean bean = new IncomeListBean();
            bean.setIncome((Integer) me.getValue());
            bean.setPayWay((String) me.getKey());
            payIncomeBeans.add(bean);
        }
        return payIncomeBeans;
    }
}
