/*
 * Shows a paged list of withdrawal records for the stored enterprise id and loads the next page
 * when the user pulls up from the bottom. Each load shows a loading dialog and sends entId and
 * page to HttpRequest.getWithDrawCash. The listener appends the batch to the shared settles list,
 * then either advances page or marks the end. It also swaps in an empty view when the first page
 * has no data. onCreate must run initListener before initData, because the listener field is
 * passed into the request.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.WithDrawHistoryAdapter;
import com.valmezo.android.ggsj.bean.Settle;
import com.valmezo.android.ggsj.bean.SettleHistory;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.WithDrawCashHistoryListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithDrawHistoryActivity extends BaseActivity {
    private Dialog dialog;
    private View footView;
    private PullToRefreshListView lvWithDrawSuc;
    private List<Settle> settles;
    private WithDrawHistoryAdapter withDrawHistoryAdapter;
    private WithDrawCashHistoryListener withDrawCashHistoryListener;
    /**
     * Once true, pulling sends no more requests and pull mode is disabled.
     */
    private boolean isEnd=false;
    /**
     * Page number of the next request; it starts at 1 and increases only after a full batch
     * arrives.
     */
    private int page= 1;
    /**
     * A batch smaller than this marks the last page; the value is compared locally and is not sent
     * with the request.
     */
    private int pageSize =  30;
    private View empty_view;
    private Map<String, String> params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_history);
        setTitle("提现历史");
        back_img.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initListener();
        initView();
        initData();

    }
    private void initData(){
            // Each load creates a new loading dialog, and the listener dismisses whichever one is
            // current.
            dialog = UITools.createLoadingDialog(this,"正在加载",true);
        dialog.show();
        params = new HashMap<String, String>();
        LoginValueUtils utils = new LoginValueUtils();
        params.put("entId",utils.getEntId());
        params.put("page",page+"");
        HttpRequest.getWithDrawCash(params,withDrawCashHistoryListener);

    }
    private void initView(){
        settles = new ArrayList<>();
        empty_view = getLayoutInflater().inflate(R.layout.view_data_empty_new,null);
        lvWithDrawSuc = (PullToRefreshListView)findViewById(R.id.lv_history);
        footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view,null);

        withDrawHistoryAdapter = new WithDrawHistoryAdapter(this,settles);
        lvWithDrawSuc.setAdapter(withDrawHistoryAdapter);
        // Only a pull up from the end triggers loading, which fits paging that only appends.
        lvWithDrawSuc.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvWithDrawSuc.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        lvWithDrawSuc.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        lvWithDrawSuc.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        lvWithDrawSuc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // After the last page a pull still shows briefly; the delayed onRefreshComplete
                // ends it after 500 ms whether or not a request was sent.
                if(!isEnd){
                    initData();
                }
                lvWithDrawSuc.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvWithDrawSuc.onRefreshComplete();
                    }
                },500);
            }
        });
    }
    private void initListener(){
        withDrawCashHistoryListener = new WithDrawCashHistoryListener() {
            @Override
            public void onWithDrawCashHistory(boolean success, SettleHistory settleHistory) {
                // The list view is restored first, so the empty view ends up shown only when this
                // response is an empty first page.
                dialog.dismiss();
                reloadRefreshView();
                if(success){
                    if(page ==1 && (settleHistory.getSettleList() == null || settleHistory.getSettleList().size()==0)){
                        setEmpty_view();
                    }
                    if(settleHistory.getSettleList() != null){
                        settles.addAll(settleHistory.getSettleList());
                    }
                    // The comparison uses the size of this batch. When the batch is below
                    // pageSize, pulling is disabled and the footer is added.
                    // Otherwise the next page is prepared.
                    if(settleHistory.getSettleList() == null || settleHistory.getSettleList().size()<pageSize){
                        isEnd = true;
                        withDrawHistoryAdapter.setNotify(settles);
                        lvWithDrawSuc.onRefreshComplete();
                        lvWithDrawSuc.setMode(PullToRefreshBase.Mode.DISABLED);
                        lvWithDrawSuc.getRefreshableView().addFooterView(footView,null,false);
                    }else{
                        withDrawHistoryAdapter.setNotify(settles);
                        page ++;
                    }
                }else{
                    if(settles == null){
                        setEmpty_view();
                    }
                    UITools.Toast("获取数据失败");
                }
                lvWithDrawSuc.onRefreshComplete();
            }
        };
    }

    /**
     * Puts the empty view in the list's place within the same parent. The parent must be a
     * LinearLayout, otherwise the layout-params cast throws.
     */
    private void setEmpty_view() {
        if(empty_view !=null){
            ViewParent vp = lvWithDrawSuc.getParent();
            if(vp != null && vp instanceof ViewParent ){
                ViewGroup parent = (ViewGroup)vp;
                parent.removeView(lvWithDrawSuc);
                parent.addView(empty_view);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) empty_view.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
            }
        }
    }
    /**
     * Reverses setEmpty_view. It does nothing unless the empty view is currently attached, so on
     * most responses it has no effect.
     */
    private void reloadRefreshView() {
        if(lvWithDrawSuc !=null){
            ViewParent vp = empty_view.getParent();
            if(vp != null && vp instanceof ViewParent ){
                ViewGroup parent = (ViewGroup)vp;
                parent.removeView(empty_view);
                parent.addView(lvWithDrawSuc);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvWithDrawSuc.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
            }
        }
    }
}
