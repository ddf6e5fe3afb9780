/*
 * Shows one day's cash register log: the amount received per payment method, the order count and a
 * list of entries. The day changes when the user pulls the list or picks a date. onCreateView
 * builds the listener, the header and the list, then lazyLoad calls initData, which sends dateDay
 * to queryCashLogByDay. The response callback then fills the header, the bound summary views and
 * the list adapter. dateDay, a yyyyMMdd integer, and the Calendar dateCurrent are shared state
 * that every navigation path updates together before asking for data again.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CashListAdapter;
import com.valmezo.android.ggsj.adapter.IncomeListAdapter;
import com.valmezo.android.ggsj.bean.CashListBean;
import com.valmezo.android.ggsj.bean.CashLogBean;
import com.valmezo.android.ggsj.bean.IncomeListBean;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashDetailFragment extends LazyFragment {

    /**
     * Pull-to-refresh list whose first row is headerView; pulling from the top moves to the next
     * day and pulling from the bottom moves to the previous day.
     */
    @BindView(R.id.cash_list_lv)
    PullToRefreshListView cash_list_lv;


    /**
     * Found in headerView by initHeader rather than bound by ButterKnife, because the header is
     * inflated separately from the fragment layout.
     */
    private TextView choose_time_tv;
    private ImageView bottom_arrow_iv;

    private TextView order_count_tv;
    private TextView total_money_tv;
    private RecyclerView cash_detail_rv;
    /**
     * Bound views of the fragment layout, updated together with the header's own views on each
     * response.
     */
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.order_num_tv)
    TextView bar_order_count_tv;
    @BindView(R.id.cash_total_tv)
    TextView cash_total_tv;
    /**
     * Shown only while the list header is scrolled out of view, as decided by the scroll listener
     * in initView.
     */
    @BindView(R.id.title_layout)
    LinearLayout title_layout;


    private List<CashListBean> cashList;
    private CashListAdapter cashListAdapter;
    private DatePickerDialog datePickerDialog;
    private View headerView;

    //当前查看的时间
    private int dateDay;
    private int orderCounts;
    /**
     * Kept in step with dateDay so that Calendar.add can step across month and year ends, which
     * adding 1 to the yyyyMMdd integer could not.
     */
    private Calendar dateCurrent;

    //报表数据
    private int totalReceive;//实收总金额
    /**
     * One row per payment method, rebuilt on each response by computeToltalReceive.
     */
    private List<IncomeListBean> payStatics;
    private CommonListener<CashLogBean> queryCashLogListener;
    /**
     * Loading dialog shown by initData and dismissed in the response callback.
     */
    private Dialog dialog;

    public CashDetailFragment() {

    }

    /**
     * True from onCreateView until onDestroyView; lazyLoad requests data only while it is set.
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_detail, null);
        ButterKnife.bind(this, view);
        isPrepared = true;
        // initListener and initView must run before lazyLoad, because initData reads the listener
        // and the dialog that they create.
        initListener();
        initView();
        lazyLoad();
        return view;
    }


    /**
     * Adds the header first so its views exist before initTimeTV writes into choose_time_tv, then
     * sets today as the starting day and wires the pull and scroll listeners.
     */
    public void initView() {
        initHeader();
        //加到列表视图里去
        cash_list_lv.getRefreshableView().addHeaderView(headerView);
        dialog = UITools.createLoadingDialog(getContext(), "请在请求数据，请稍候...", true);
        dateCurrent = Calendar.getInstance();
        //拿到当天日期，format为yyyyMMdd
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // A yyyyMMdd string parses into an integer that orders the same way as the dates, which
        // the later "not after today" checks rely on.
        int now = Integer.parseInt(String.valueOf(df.format(System.currentTimeMillis())));
        //今天要看的日期
        dateDay = now;
        initTimeTV();
        // Mode.BOTH allows pulling from both ends; the label calls with (false, true) change only
        // the bottom loading layout.
        cash_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        cash_list_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载前一日...");
        cash_list_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        cash_list_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载后一日...");
        cash_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉加载后一天
                //显示的日期不能超过今日
                if (dateDay < Integer.parseInt(String.valueOf(new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())))) {
                    // Steps forward only while the shown day is before today; on today the same
                    // day is simply requested again.
                    dateCurrent.add(Calendar.DAY_OF_MONTH, 1);
                    // Calendar.MONTH is zero based, hence the +1; for example, month index 2 and
                    // day 5 in year Y give Y*10000 + 300 + 5.
                    dateDay = dateCurrent.get(Calendar.YEAR) * 10000 + (dateCurrent.get(Calendar.MONTH) + 1) * 100 + dateCurrent.get(Calendar.DATE);
                }
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载前一天
                // Moving back has no lower bound.
                dateCurrent.add(Calendar.DAY_OF_MONTH, -1);
                dateDay = dateCurrent.get(Calendar.YEAR) * 10000 + (dateCurrent.get(Calendar.MONTH) + 1) * 100 + dateCurrent.get(Calendar.DATE);
                initData();
            }
        });
        //监听listview的滚动位置
        cash_list_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //firstVisibleItem表示第几项不显示，当大于0时，显示tittle，否则显示header中的
                if (firstVisibleItem > 0) {
                    // The header counts as list position 0, so any value above 0 means it has
                    // scrolled off and the compact title bar takes over.
                    title_layout.setVisibility(View.VISIBLE);
                } else {
                    title_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void initListener() {
        // Callback for queryCashLogByDay; it always stops the pull indicator and the dialog, and
        // it leaves the previous data on screen when bean is null.
        queryCashLogListener = new CommonListener<CashLogBean>() {
            @Override
            public void response(CashLogBean bean) {
                cash_list_lv.onRefreshComplete();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (bean != null) {
                    if (bean.getCashStatistics() != null) {
                        computeToltalReceive(bean.getCashStatistics());
                    }
                    if (bean.getCashList() != null) {
                        // A new adapter is built for every response; a null list keeps the
                        // previous day's entries visible.
                        cashList = bean.getCashList();
                        cashListAdapter = new CashListAdapter(getContext(), cashList);
                        cash_list_lv.setAdapter(cashListAdapter);
                    }
                    orderCounts = bean.getOrderCounts();
                    //总订单数
                    order_count_tv.setText("订单数:" + orderCounts);
                    bar_order_count_tv.setText("订单" + orderCounts);
                    //日期显示，不用更新listview
                    initTimeTV();
                }
            }
        };
    }

    public void initData() {
        // Shows the dialog only if it is not already up, so repeated pulls do not stack it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        //根据日期请求数据
        CashRegistersHttpRequest.queryCashLogByDay(dateDay + "", queryCashLogListener);
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyFragment; with both flags required, a call before the view
        // exists or while the fragment is hidden does nothing.
        if (isPrepared && isVisible) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops lazyLoad from requesting data into views that are gone until onCreateView runs
        // again.
        isPrepared = false;
    }

    /**
     * Adds the first entry of each map to totalReceive and builds one IncomeListBean per map, then
     * shows the rows and the formatted total. For example, maps {A=100} and {B=250} give two rows
     * and a total of 350 before formatting. An empty list gives no rows and a total of 0.
     */
    private void computeToltalReceive(List<HashMap<String, Integer>> list) {
        if (list == null)
            return;
        payStatics = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            //每个map只取第一项
            for (Map.Entry<String, Integer> entry : list.get(i).entrySet()) {
                IncomeListBean incomeListBean = new IncomeListBean();
                incomeListBean.setIncome(entry.getValue());
                incomeListBean.setPayWay(entry.getKey());
                totalReceive += entry.getValue();
                payStatics.add(incomeListBean);
                // The break keeps only the first entry the HashMap yields; any other entries in
                // the same map are ignored.
                break;
            }
        }

        IncomeListAdapter incomeListAdapter = new IncomeListAdapter(getContext(), payStatics);
        cash_detail_rv.setAdapter(incomeListAdapter);
        // Vertical scrolling is switched off for the header's inner list so that the outer
        // ListView handles all scrolling.
        cash_detail_rv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //总订单实际收入
        String formatTotal = OrderHelpUtils.formatTotal(totalReceive);
        total_money_tv.setText(formatTotal);
        cash_total_tv.setText("实收: " + formatTotal);
        // totalReceive is a field built up with +=, so it is reset here for the next response to
        // start from zero.
        totalReceive = 0;
    }


    /**
     * Inflated without a parent and later added to the list by initView; the date text and the
     * arrow share one click listener that opens the date picker.
     */
    public void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_cash_list, null);
        //初始化日期
        choose_time_tv = (TextView) headerView.findViewById(R.id.choose_time_tv);
        //总单数
        order_count_tv = (TextView) headerView.findViewById(R.id.order_count_tv);
        //总金额
        total_money_tv = (TextView) headerView.findViewById(R.id.total_money_tv);
        //总实收列表
        cash_detail_rv = (RecyclerView) headerView.findViewById(R.id.cash_detail_rv);
        bottom_arrow_iv = (ImageView) headerView.findViewById(R.id.bottom_arrow_iv);
        // Each click creates a new DatePickerDialog seeded from dateDay; DatePickerDialog months
        // are zero based, hence the -1 on the month part.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //初始化datapickerdialog
                datePickerDialog = new DatePickerDialog(getContext(),
                        //datepickerdialog点击完成后执行的listener
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Turns the picked date back into yyyyMMdd, adding 1 to the zero-based
                            // month.
                            dateDay = year * 10000 + (month + 1) * 100 + dayOfMonth;
                            //显示的日期不能超过今日
                            int today = Integer.parseInt(String.valueOf(new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())));
                            // A pick after today is clamped to today.
                            if(dateDay>today){
                                dateDay=today;
                            }
                            // Syncs dateCurrent to the chosen day so later pulls step from it; for
                            // example, Y*10000 + 305 gives year Y, month index 2 and day 5.
                            dateCurrent.set(dateDay / 10000, (dateDay % 10000) / 100 - 1, dateDay % 100);
                            initTimeTV();
                            //重新请求数据，刷新UI
                            initData();
                        }
                    },
                        dateDay / 10000, (dateDay % 10000) / 100 - 1, (dateDay % 10000) % 100);
                datePickerDialog.show();
            }
        };
        bottom_arrow_iv.setOnClickListener(onClickListener);
        choose_time_tv.setOnClickListener(onClickListener);
    }

    //初始化显示的日期
    public void initTimeTV() {
        // Expects an eight-digit dateDay: characters 4–5 are the month and 6–7 the day, giving
        // "MM-dd" for time_tv and "yyyy-MM-dd" for the header.
        String tmp = dateDay + "";
        tmp = tmp.substring(4, 6) + "-" + tmp.substring(6, 8);
        time_tv.setText(tmp + "");
        String showString = dateDay + "";
        showString = showString.substring(0, 4) + "-" + showString.substring(4, 6) + "-" + showString.substring(6, 8);
        choose_time_tv.setText(showString);
    }
}
