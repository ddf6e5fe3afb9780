/*
 * Shows an account balance, this week's and this month's totals, and a paged journal list grouped
 * by day, in one of two modes fixed at creation from the stored merchant type. onCreate builds the
 * response listeners and then the views. onResume resets paging and calls initData, which shows a
 * shared loading dialog and requests the current page. The balance listener fills the header,
 * picks the footer, merges the page into accountJournalDays and hands the list to the mode's
 * adapter, or swaps in the empty view. Pull-down sets page to 1 and a footer click increments it
 * before each request, and a failed request steps page back.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AccountBalanceAdapter;
import com.valmezo.android.ggsj.adapter.AccountBalanceForUnionAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AccountJournalDay;
import com.valmezo.android.ggsj.bean.AccountJournalDayList;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetAccountBalanceListener;
import com.valmezo.android.ggsj.listener.GetBankCardInfoListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountBalanceActivity extends BaseActivity {

    /**
     * Static, so one loading dialog is shared by every instance. onPause dismisses it and sets it
     * to null, so the next initData builds a new one for the current activity.
     */
    private static Dialog dialog;
    private LoginValueUtils loginValueUtils;
    private Map<String,String> params;

    private GetAccountBalanceListener getAccountBalanceListener;
    private TextView txt_balance;
    private TextView txt_amount;
    private AccountBalanceAdapter accountBalanceAdapter;
    private AccountBalanceForUnionAdapter accountBalanceForUnionAdapter;
    private double totalIncome = 0.00;
    private List<AccountJournalDay> accountJournalDays;
    private TextView txt_total_week;
    private TextView txt_total_month;
    private View no_more_footer_view;
    private View header_rl;
    private View empty_view;


    private int pageSize = 30;
    /**
     * Both are overwritten by each successful response. page is the page number that initData
     * sends and starts at 1.
     */
    private int totalPage = 0;
    private int page = 1;
    private View load_view;
    private TextView click_to_load;
    private View click_to_load_view;
    private LinearLayout loading_linear;
    private String endId;
    /**
     * True when the stored merchant type is "20". It chooses the adapter, the header labels and
     * the way the balance is computed.
     */
    private boolean isUnion;
    private LinearLayout llMiddleInfo;
    private TextView txtbtn_tixian;
    private PullToRefreshPinnedHeaderListView mpPullToRefreshPinnedHeaderListView;
    private GetBankCardInfoListener getBankCardInfoListener;
    private List<ThirdAccountInfo> thirdAccountInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        loginValueUtils=new LoginValueUtils();
        endId=loginValueUtils.getEntId();
        // Set before initView, because initView reads isUnion to pick the adapter and labels. The
        // listeners are built before the views, and the first request comes later from onResume.
        isUnion="20".equals(loginValueUtils.getMerchantType());
        initListener();
        initView();
    }



    /**
     * Requests the page currently in page, so callers set it first: 1 on resume or pull-down, one
     * more on a footer click. The dialog is created only when null and shown only when it is not
     * already showing and the activity is not finishing.
     */
    private void initData() {
        LogUtils.e("activity对象---->", this.toString());
        if (dialog == null) {
            dialog = UITools.createLoadingDialog(this, "正在加载", true);
        }
        if (null != dialog && !dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        // A new map on each call, and the page number is the only parameter sent.
        params = new HashMap<String, String>();
        params.put("page",""+page);
        HttpRequest.getAccountBalance(params, getAccountBalanceListener);
    }




    //网络请求体监听
    private void initListener() {
        //账户余额
        getAccountBalanceListener = new GetAccountBalanceListener() {
            @Override
            public void getAccountBalanceListener(boolean result, AccountJournalDayList response) {
                // Runs for every outcome. reloadRefreshView puts the list back if load_view had
                // taken its place, and the dialog is dismissed whatever the result.
                getListView().setVisibility(View.VISIBLE);
                reloadRefreshView();
                if (null != dialog && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                if(result){
                    double accouontbalance = 0;
                    // In union mode the balance is the first day group's in minus out, but only
                    // when that group's date equals today formatted yyyy-MM-dd; otherwise it stays
                    // 0. For example, a first group dated today with in 150.00 and out 20.00 gives
                    // 130.00. The other mode takes the server's current amount.
                    if (isUnion){
                        if (response.getAccountJournalDay().size()>0){
                            if (response.getAccountJournalDay().get(0).getYearMonthDay().equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))){
                                accouontbalance = response.getAccountJournalDay().get(0).getIn() - response.getAccountJournalDay().get(0).getOut();
                            }
                        }
                    }else {
                        accouontbalance = response.getCurrentAccountAmount();
                    }
                    // The balance is stored globally and then read back for the header.
                    GlobalContext.accountBalance = accouontbalance;

                    totalIncome = GlobalContext.accountBalance;
                    txt_balance.setText(OrderHelpUtils.formatTotal(totalIncome));
                    txt_total_month.setText(OrderHelpUtils.formatTotal(response.getMonthTotal()));
                    txt_total_week.setText(OrderHelpUtils.formatTotal(response.getWeekTotal()));
                    totalPage = response.getTotalPage();
                    page = response.getPage();
                    // The list is shown only when the page has day groups and totalPage is not 0.
                    // Otherwise setEmpty_view puts the empty view in the list's place.
                    if (null!=response.getAccountJournalDay()&&response.getAccountJournalDay().size()>0&&totalPage!=0){//判断没有数据的情况
                        header_rl.setVisibility(View.VISIBLE);
                        for (int i=0;i<response.getAccountJournalDay().size();i++) {
                            response.getAccountJournalDay().get(i).getAccountJournal().size();
                        }
                        // Both footers are removed before one is added, so the list never holds
                        // both footers or the same one twice. The last page gets the no-more
                        // footer. Other pages get the click-to-load footer reset to idle, which
                        // undoes the loading state set by its click handler.
                        if (page==totalPage){
                            getListView().removeFooterView(click_to_load_view);
                            getListView().removeFooterView(no_more_footer_view);
                            getListView().addFooterView(no_more_footer_view);
                        }else {
                            getListView().removeFooterView(click_to_load_view);
                            getListView().removeFooterView(no_more_footer_view);
                            getListView().addFooterView(click_to_load_view);
                            loading_linear.setVisibility(View.GONE);
                            click_to_load.setVisibility(View.VISIBLE);
                            click_to_load.setText("点击加载更多 ");
                            click_to_load.setEnabled(true);
                        }
                        if (response.getAccountJournalDay()==null||response.getAccountJournalDay().size()==0){
                            accountJournalDays=null;
                        }else {
                            // Page 1, or any page when nothing is held, replaces everything held;
                            // later pages append.
                            if (page==1||accountJournalDays==null){
                                accountJournalDays=response.getAccountJournalDay();
                            }else {
                                // When the new page starts on the same date as the last day held,
                                // that day's entries are appended to the held group and the
                                // remaining days are added after it. So held [A, B] plus a page
                                // [B, C] gives [A, B with both pages' entries, C], and a day split
                                // across pages shows as one section.
                                if (accountJournalDays.get(accountJournalDays.size()-1).getYearMonthDay().equals(response.getAccountJournalDay().get(0).getYearMonthDay())){
                                    accountJournalDays.get(accountJournalDays.size()-1).getAccountJournal().addAll(response.getAccountJournalDay().get(0).getAccountJournal());
                                    for (int j=1;j<response.getAccountJournalDay().size();j++) {
                                        accountJournalDays.add(response.getAccountJournalDay().get(j));
                                    }
                                }else {
                                    accountJournalDays.addAll(response.getAccountJournalDay());
                                }
                            }
                        }
                        // If an earlier empty result had put empty_view in the list's place, the
                        // pull-to-refresh view is swapped back before data is shown.
                        ViewParent emptyParent = empty_view.getParent();
                        if (emptyParent != null) {
                            ((ViewGroup) emptyParent).removeView(empty_view);
                            ((ViewGroup) emptyParent).addView(mpPullToRefreshPinnedHeaderListView);
                        }
                        if(mpPullToRefreshPinnedHeaderListView != null) {
                            mpPullToRefreshPinnedHeaderListView.setVisibility(View.VISIBLE);
                        }
                        // The same list instance is passed to whichever adapter initView created
                        // for this mode.
                        if (!isUnion){
                            accountBalanceAdapter.setNotify(accountJournalDays);
                        }else {
                            accountBalanceForUnionAdapter.setNotify(accountJournalDays);
                        }
                    }else {
                        setEmpty_view();
                    }
                }else{
                    // On failure the empty view is only registered as the list's empty view. page
                    // goes back one, so the next footer click asks for the same page again; it
                    // never drops below 1.
                    getListView().setEmptyView(empty_view);
                    if (page>1){
                        page--;
                    }
                }
                // The refresh indicator is stopped on every outcome. The mode is set to pull from
                // start only, so more pages come only through the footer click.
                mpPullToRefreshPinnedHeaderListView.onRefreshComplete();
                mpPullToRefreshPinnedHeaderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        };
        // Routes by the number of bound cards: more than one opens the card chooser, exactly one
        // opens withdrawal directly, and none shows a toast. Both screens receive the list as a
        // Serializable extra.
        getBankCardInfoListener = new GetBankCardInfoListener() {
            @Override
            public void onBankCardInfo(boolean result, List<ThirdAccountInfo> thirdAccountInfo) {
                dialog.dismiss();
                if(result){
                    thirdAccountInfos = thirdAccountInfo;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The cast needs the returned List implementation to be Serializable;
                    // otherwise it throws ClassCastException.
                    bundle.putSerializable("thirdAccountInfos", (Serializable) thirdAccountInfos);
                    intent.putExtras(bundle);
                    if(thirdAccountInfo.size() > 1){
                        intent.setClass(AccountBalanceActivity.this,ChoiceBankCardActivity.class);
                        startActivity(intent);
                    }else if(thirdAccountInfo.size() == 1){
                        intent.setClass(AccountBalanceActivity.this,WithdrawCashActivity.class);
                        startActivity(intent);
                    }else{
                        UITools.Toast("您还没有绑定银行卡，请联系客服绑定");
                    }
                }else{
                    UITools.Toast("获取账户失败");
                }
            }
        };
    }

    /**
     * Inflates the header and footers and attaches them, with the mode's adapter, to the list. The
     * header stays hidden until the first page with data. load_view and empty_view stay detached
     * until they are swapped in for the list.
     */
    private void initView() {
        //底部查看更多
        load_view = getLayoutInflater().inflate(R.layout.view_data_load, null);
        empty_view=getLayoutInflater().inflate(R.layout.view_data_empty_new,null);

        click_to_load_view=getLayoutInflater().inflate(R.layout.view_pinned_footer,null);
        no_more_footer_view=getLayoutInflater().inflate(R.layout.item_foot_view,null);
        click_to_load= (TextView) click_to_load_view.findViewById(R.id.click_to_load_txt);
        loading_linear= (LinearLayout) click_to_load_view.findViewById(R.id.loading_linear);
        loading_linear.setVisibility(View.GONE);
        click_to_load.setVisibility(View.VISIBLE);

        header_rl = getLayoutInflater().inflate(R.layout.activity_account_balance_header, null);
        txt_balance=(TextView)header_rl.findViewById(R.id.txt_balance);
        txt_amount=(TextView)header_rl.findViewById(R.id.txt_amount);
        txt_total_week=(TextView)header_rl.findViewById(R.id.total_this_week);
        txt_total_month=(TextView)header_rl.findViewById(R.id.total_this_month);
        llMiddleInfo = (LinearLayout) header_rl.findViewById(R.id.ll_middle_info);
        if(isUnion){
            llMiddleInfo.setVisibility(View.GONE);
            txt_amount.setText("今日实收(元)");
        }else {
            llMiddleInfo.setVisibility(View.VISIBLE);
            txt_amount.setText("余额(元)");
        }
        if(isUnion){
            setTitle("交易记录");
        }else{
            setTitle("账户余额");
        }


        // The header is added before setAdapter, because older platform versions throw when a
        // header is added after an adapter is set.
        getListView().addHeaderView(header_rl);
        header_rl.setVisibility(View.GONE);
        if (!isUnion){
            // accountJournalDays is still null here, and the adapter receives data later through
            // setNotify.
            accountBalanceAdapter = new AccountBalanceAdapter(this, accountJournalDays);
            setListAdapter(accountBalanceAdapter);
        }else {
            accountBalanceForUnionAdapter = new AccountBalanceForUnionAdapter(this, accountJournalDays);
            setListAdapter(accountBalanceForUnionAdapter);
        }
        // The list starts with the click-to-load footer. Each response then chooses the footer
        // from page and totalPage.
        getListView().addFooterView(click_to_load_view);
        //查看更多点击事件
        click_to_load_view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Puts the footer in its loading state and asks for the next page. The response
                // restores the footer, and a failure decrements page again.
                loading_linear.setVisibility(View.VISIBLE);
                click_to_load.setVisibility(View.GONE);
                page++;
                initData();
            }
        });
    }


    //设置点击加载的布局
    private void setLoadView() {
        // Replaces the list in its parent with load_view, which fills the parent.
        // reloadRefreshView reverses this. The layout-params cast requires the parent to be a
        // LinearLayout, whose addView gives load_view LinearLayout params.
        if(load_view != null) {
            ViewParent parent = getListView().getParent();
            if(parent != null) {
                ViewGroup viewGroup = (ViewGroup)parent;
                viewGroup.removeView(getListView());
                viewGroup.addView(load_view);
                LinearLayout.LayoutParams layoutParmas = (LinearLayout.LayoutParams) load_view.getLayoutParams();
                layoutParmas.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParmas.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParmas.gravity = Gravity.CENTER;
            }
        }
    }

    //空的布局
    private void setEmpty_view() {
        // Swaps the pull-to-refresh view in its LinearLayout parent for empty_view, centred and
        // filling the parent. Once the swap is done the list has no parent, so repeated calls do
        // nothing until the data branch swaps it back.
        if(empty_view != null) {
            ViewParent parent = mpPullToRefreshPinnedHeaderListView.getParent();
            if(parent != null) {
                LinearLayout viewGroup = (LinearLayout)parent;
                viewGroup.removeView(mpPullToRefreshPinnedHeaderListView);
                LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParmas.gravity = Gravity.CENTER;
                empty_view.setLayoutParams(layoutParmas);
                ((ViewGroup)parent).addView(empty_view);
            }
        }
    }

    /**
     * Reverses setLoadView. When load_view is attached it is removed and the list goes back into
     * the same parent, filling it.
     */
    private void reloadRefreshView() {
        if(getListView() != null) {
            ViewParent parent = load_view.getParent();
            if(parent != null) {
                ViewGroup viewGroup= (ViewGroup) parent;
                viewGroup.removeView(load_view);
                viewGroup.addView(getListView());
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) getListView().getLayoutParams();
                layoutParams.width= LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height= LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity= Gravity.CENTER;
            }
        }
    }

    /**
     * Looks up the pull-to-refresh view on the first call only, sets its pull labels and refresh
     * listener, and returns the inner ListView. All list access in this class goes through here,
     * so the first call must come after setContentView.
     */
    public ListView getListView() {
        if(mpPullToRefreshPinnedHeaderListView == null) {
            mpPullToRefreshPinnedHeaderListView= (PullToRefreshPinnedHeaderListView) findViewById(R.id.account_balance_pinned_lv);
            mpPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
            mpPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
            mpPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
            mpPullToRefreshPinnedHeaderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts from page 1, so the response replaces all days held.
                    page=1;
                    initData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                }
            });

        }
        return mpPullToRefreshPinnedHeaderListView.getRefreshableView();
    }

    private void setListAdapter(Object adapter) {
        getListView().setAdapter((ListAdapter)adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume reloads from page 1: held days are cleared so the response replaces them,
        // and then a request is sent. This is also how the first load happens after onCreate.
        if (accountJournalDays!=null){
            accountJournalDays=null;
            totalPage=0;
            page=1;
        }
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog=null;
    }
}
