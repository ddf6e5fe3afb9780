/*
 * Shows the merchant's account balance, weekly and monthly totals, and a paged list of account
 * entries grouped by day in a pull-to-refresh pinned-header list. Every onResume resets paging
 * when rows are held and calls initData; the footer button asks for the next page and pull-down
 * asks for page 1 again. One listener turns each response into header values, list rows, footer
 * state and empty views, merging later pages onto the rows already loaded. A second listener
 * routes to card choice or withdrawal depending on how many bound bank cards come back.
 */
package com.valmezo.android.ggsj;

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

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AccountBalanceAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AccountJournalDay;
import com.valmezo.android.ggsj.bean.AccountJournalDayList;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetAccountBalanceListener;
import com.valmezo.android.ggsj.listener.GetBankCardInfoListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 账户余额模块
 *
 */

public class AccountBalanceActivity extends BaseActivity {

    private View header_rl, empty_view, click_to_load_view, load_view, no_more_footer_view;

    private TextView txtbtn_tixian, txt_balance, txt_amount, txt_total_week, txt_total_month, click_to_load;

    private LinearLayout loading_linear;

    private GetAccountBalanceListener getAccountBalanceListener;

    private GetBankCardInfoListener getBankCardInfoListener;

    /**
     * Holds the loading dialog most recently made by initData. Both listeners
     * dismiss that instance.
     */
    private Dialog dialog;

    private List<AccountJournalDay> accountJournalDays;

    private List<ThirdAccountInfo> thirdAccountInfos;

    private AccountBalanceAdapter accountBalanceAdapter;

    /**
     * Copy of the balance from the latest successful response, which is also stored in
     * GlobalContext.accountBalance.
     */
    private double totalIncome = 0;

    private int pageSize = 30;

    /**
     * Page count from the server. Zero means no rows are shown even when days are returned.
     */
    private int totalPage = 0;
    private String endId;

    private RequestParams params;

    private LoginValueUtils loginValueUtils;

    /**
     * The 1-based page to request next. The footer raises it, pull-down resets it to 1, the
     * response overwrites it with the server's page, and a failure steps it back.
     */
    private int page = 1;

    private PullToRefreshPinnedHeaderListView mpPullToRefreshPinnedHeaderListView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        setTitle("账户余额");
        loginValueUtils = new LoginValueUtils();
        endId = loginValueUtils.getEntId();
        initListener();
        initView();
    }

    /**
     * Any earlier loading dialog is dismissed before a new one replaces the field, so a second
     * request cannot leave an unreachable dialog showing. A fresh params object carrying the page
     * number is built for each call.
     */
    private void initData() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = UITools.createLoadingDialog(this, "正在加载", true);
        dialog.show();
        params = new RequestParams("GBK");
        params.addBodyParameter("page", "" + page);
        HttpRequest.getAccountBalance(this, params, getAccountBalanceListener);
    }

    private void initListener() {
        getAccountBalanceListener = new GetAccountBalanceListener() {
            @Override
            public void getAccountBalanceListener(boolean sucess, AccountJournalDayList accountJournalDayList) {
                // The list is made visible and put back in place of load_view before branching, so
                // each outcome below starts from a shown list.
                getListView().setVisibility(View.VISIBLE);
                reloadRefreshView();
                dialog.dismiss();
                if (sucess) {
                    GlobalContext.accountBalance = accountJournalDayList.getCurrentAccountAmount();
                    totalIncome = GlobalContext.accountBalance;
                    txt_balance.setText(OrderHelpUtils.formatTotal(totalIncome));
                    txt_total_month.setText(OrderHelpUtils.formatTotal(accountJournalDayList.getMonthTotal()));
                    txt_total_week.setText(OrderHelpUtils.formatTotal(accountJournalDayList.getWeekTotal()));
                    totalPage = accountJournalDayList.getTotalPage();
                    page = accountJournalDayList.getPage();
                    // Rows are shown only for a non-empty day list and a nonzero totalPage;
                    // otherwise the empty view takes the list's place unless earlier pages are shown.
                    if(accountJournalDayList.getAccountJournalDay() != null && accountJournalDayList.getAccountJournalDay().size() > 0 && totalPage != 0){
                    	header_rl.setVisibility(View.VISIBLE);
                    	// Counts entries across all returned days. With fewer than 30 in all, this
                    	// is treated as the last page and the no-more footer is shown; for
                    	// example, days of 12 and 10 entries give 22.
                    	int totalNumber = 0;
                    	for(int i = 0;i<accountJournalDayList.getAccountJournalDay().size();i++){
                    		totalNumber += accountJournalDayList.getAccountJournalDay().get(i).getAccountJournal().size();
                    	}
                    	if(totalNumber < 30 || totalNumber == 0){
                    		// removeFooterView returns true only if that footer was attached, so
                    		// each swap happens once and the two footers never appear together.
                    		if(getListView().removeFooterView(click_to_load_view)){
                        		getListView().addFooterView(no_more_footer_view);
                    		}
                    	}else{
                    		if(getListView().removeFooterView(no_more_footer_view)){
                    			getListView().addFooterView(click_to_load_view);
                    		}
                    		// Also resets the load-more footer from its spinner state back to the
                    		// tappable label.
                    		loading_linear.setVisibility(View.GONE);
                            click_to_load.setVisibility(View.VISIBLE);
                            click_to_load.setText("点击加载更多 ");
                            click_to_load.setEnabled(true);
                    	}
                    	if(accountJournalDayList.getAccountJournalDay() == null || accountJournalDayList.getAccountJournalDay().size() == 0){
                    		accountJournalDays = null;
                    	}else if(page > 1 && accountJournalDays != null){
                    		// A later page is appended to a new list copied from the held rows, so
                    		// 30 days followed by 5 days gives 35. Page 1, or having no held rows,
                    		// replaces the list instead.
                    		List<AccountJournalDay> merged = new ArrayList<AccountJournalDay>(accountJournalDays);
                    		merged.addAll(accountJournalDayList.getAccountJournalDay());
                    		accountJournalDays = merged;
                    	}else{
                    		accountJournalDays = accountJournalDayList.getAccountJournalDay();
                    	}
                    	if(mpPullToRefreshPinnedHeaderListView != null){
                    		mpPullToRefreshPinnedHeaderListView.setVisibility(View.VISIBLE);
                    	}
                        // accountJournalDays holds the days loaded so far.
                        accountBalanceAdapter.setNotify(accountJournalDays);
                    }else if(page > 1 && accountJournalDays != null){
                    	// An empty later page keeps the rows already shown and only marks the list
                    	// as finished.
                    	if(getListView().removeFooterView(click_to_load_view)){
                    		getListView().addFooterView(no_more_footer_view);
                    	}
                    }else{
                    	// On an empty first load, the list is taken out of its parent and
                    	// empty_view is put in its place.
                    	setEmpty_view();
                    }
                } else {
                    getListView().setEmptyView(empty_view);
                    // Undoes the footer's increment so the next tap asks for the same page again.
                    // For example, a failed page 3 leaves page at 2, and the next tap retries page
                    // 3.
                    if (page > 1) {
                        page = page - 1;
                    }
                    loading_linear.setVisibility(View.GONE);
                    click_to_load.setVisibility(View.VISIBLE);
                }
                // Ends any pull-down spinner and keeps only pull-down refresh enabled, whichever
                // branch ran.
                mpPullToRefreshPinnedHeaderListView.onRefreshComplete();
        	 	mpPullToRefreshPinnedHeaderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        };

        getBankCardInfoListener = new GetBankCardInfoListener() {
            @Override
            public void onBankCardInfo(boolean sucess, List<ThirdAccountInfo> accountInfoList) {
                dialog.dismiss();
                if (sucess) {
                    thirdAccountInfos = accountInfoList;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("thirdAccountInfos", (Serializable) thirdAccountInfos);
                    intent.putExtras(bundle);
                    // Several cards open the chooser, exactly one goes straight to withdrawal, and
                    // none shows a toast. Both screens get the full list under
                    // "thirdAccountInfos".
                    if (accountInfoList.size() > 1) {
                        intent.setClass(AccountBalanceActivity.this, ChoiceBankCardActivity.class);
                        startActivity(intent);
                    } else if (accountInfoList.size() == 1) {
                        intent.setClass(AccountBalanceActivity.this, WithdrawCashActivity.class);
                        startActivity(intent);
                    } else {
                        UITools.Toast("您还没有绑定银行卡，请联系客服绑定");
                    }
                } else {
                    UITools.Toast("获取账户失败");
                }
            }
        };
    }

    private void initView() {
    	
    	// These views are inflated once here and reused. The two footers are swapped in and out of
    	// the list rather than recreated.
    	load_view = getLayoutInflater().inflate(R.layout.view_data_load, null);
    	empty_view = getLayoutInflater().inflate(R.layout.view_data_empty_new, null);
    	click_to_load_view = getLayoutInflater().inflate(R.layout.view_pinned_footer, null);
    	no_more_footer_view = getLayoutInflater().inflate(R.layout.item_foot_view, null);
    	
        click_to_load = (TextView) click_to_load_view.findViewById(R.id.click_to_load_txt);
        loading_linear = (LinearLayout) click_to_load_view.findViewById(R.id.loading_linear);
        loading_linear.setVisibility(View.GONE);
        click_to_load.setVisibility(View.VISIBLE);
        
        header_rl = getLayoutInflater().inflate(R.layout.activity_account_balance_header, null);
        txt_balance = (TextView) header_rl.findViewById(R.id.txt_balance);
        txt_amount = (TextView) header_rl.findViewById(R.id.txt_amount);
        txt_total_week = (TextView) header_rl.findViewById(R.id.total_this_week);
        txt_total_month = (TextView) header_rl.findViewById(R.id.total_this_month);

        // The header and the first footer are added before setAdapter, which older ListView
        // versions require. The header stays hidden until a non-empty page arrives.
        getListView().addHeaderView(header_rl);

        header_rl.setVisibility(View.GONE);
        // accountJournalDays is still null here; rows arrive later through setNotify.
        accountBalanceAdapter = new AccountBalanceAdapter(this, accountJournalDays);
        getListView().addFooterView(click_to_load_view);
        setListAdapter(accountBalanceAdapter);
        click_to_load_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches the footer to its spinner and asks for the next page. The response
                // listener restores the label on both success and failure.
                loading_linear.setVisibility(View.VISIBLE);
                click_to_load.setVisibility(View.GONE);
                page = page + 1;
                initData();
            }
        });
    }
    
    /**
     * Replaces the list in its parent with load_view. The cast means the parent must hand out
     * LinearLayout.LayoutParams.
     */
    private void setLoadView() {
        if (load_view != null) {
            ViewParent lvPr = getListView().getParent();
            if (lvPr != null) {
                ((ViewGroup) lvPr).removeView(getListView());
                ((ViewGroup) lvPr).addView(load_view);
                LinearLayout.LayoutParams paramsListView = (LinearLayout.LayoutParams) load_view.getLayoutParams();
                paramsListView.width = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsListView.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsListView.gravity = Gravity.CENTER;
            }
        }
    }
    
    private void setEmpty_view() {
        if (empty_view != null) {
            ViewParent lvPr = getListView().getParent();
            if (lvPr != null) {
                ((ViewGroup) lvPr).removeView(getListView());
                ((ViewGroup) lvPr).addView(empty_view);
                LinearLayout.LayoutParams paramsListView = (LinearLayout.LayoutParams) empty_view.getLayoutParams();
                paramsListView.width = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsListView.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsListView.gravity = Gravity.CENTER;
            }
        }
    }
    
    /**
     * Puts the list back only when load_view is attached. A swap made by setEmpty_view is not
     * reversed here.
     */
    private void reloadRefreshView() {
        if (getListView() != null) {
            ViewParent lvPr = load_view.getParent();
            if (lvPr != null) {
                ((ViewGroup) lvPr).removeView(load_view);
                ((ViewGroup) lvPr).addView(getListView());
                LinearLayout.LayoutParams paramsListView = (LinearLayout.LayoutParams) getListView().getLayoutParams();
                paramsListView.width = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsListView.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsListView.gravity = Gravity.CENTER;
            }
        }
    }
    
    public ListView getListView() {
        // Looks up the pull-to-refresh widget and sets its labels and listener only on the first
        // call. Later calls just return its inner ListView.
        if (mpPullToRefreshPinnedHeaderListView == null) {
        	mpPullToRefreshPinnedHeaderListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.account_balance_pinned_lv);
        	mpPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        	mpPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        	mpPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
        	mpPullToRefreshPinnedHeaderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
        		
        		@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down reloads from page 1, which replaces the held rows rather than
					// appending to them.
					page = 1;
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
        getListView().setAdapter((ListAdapter) adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the held rows makes the next response replace rather than merge, so returning
        // to this screen reloads from page 1. When no rows are held, page is left as it is.
        if (accountJournalDays != null) {
            accountJournalDays = null;
            totalPage = 0;
            page = 1;
        }
        initData();
    }

}
