/*
 * Shows announcements in a pull-up list that loads pages of 20 from the server. initData shows the
 * loading dialog and asks for page pageIndex. The shared listener then appends the page, advances
 * pageIndex, and stops paging once a short page arrives. Leaving through the back image or the
 * back key calls NewAnnouncementRedDotUtils.deletePreferences() before the screen closes.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AnnouncementListAdapter;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 公告消息界面
 */


public class AnnouncementActivity extends BaseActivity {

    @BindView(R.id.affiche_list)
    PullToRefreshListView afficheList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private AnnouncementListAdapter adapter;
    private List<AnnouncementListResponse.AnnouncementItem> data;
    /**
     * pageIndex is 1-based and moves up only after a non-null response, so a failed load asks for
     * the same page again.
     */
    private int pageIndex = 1,pageSize = 20;
    /**
     * Set once a page holds fewer than pageSize items; after that, pulls never call the server
     * again.
     */
    private boolean isLast = false;
    /**
     * Added as a non-selectable footer when the last page arrives, marking the end of the list.
     */
    private View footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiche);
        ButterKnife.bind(this);

        setTitle("消息");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAnnouncementRedDotUtils.deletePreferences();
                finish();
            }
        });

        baseWaittingDialog = UITools.createLoadingDialog(this, "正在加载数据，请稍候...", true);

        footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
        // Only pulling past the end triggers a refresh; the first page is loaded directly from
        // onCreate.
        afficheList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置刷新模式：只可上拉
        // 设置上拉时的显示标签
        afficheList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        // 设置刷新时的显示标签
        afficheList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        // 设置释放时的显示标签
        afficheList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");

        afficheList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 已是最后一页时只延迟结束刷新状态
                if(!isLast){
                    initData();
                }else {
                    // With nothing left to load, the refresh indicator is closed after 500 ms by
                    // the handler below.
                    handler.sendEmptyMessageDelayed(0,500);
                }
            }
        });

        initData();
    }

    private void initData() {
        if(baseWaittingDialog != null && !baseWaittingDialog.isShowing()){
            baseWaittingDialog.show();
        }
        HttpRequestNew.getAnnouncementListByClient(listener, pageSize, pageIndex);
    }

    private CommonRequestListener listener = new CommonRequestListener() {
        @Override
        public void response(Object object) {
            if(object != null){
                List<AnnouncementListResponse.AnnouncementItem> noticeList = (List<AnnouncementListResponse.AnnouncementItem>)object;
                // A page of 7 items is below 20, so it is treated as the last page: paging is
                // disabled and the footer added. An empty first page also sets this, so later
                // appends never meet a null adapter.
                if (noticeList.size() < pageSize) {
                    isLast = true;
                    afficheList.onRefreshComplete();
                    afficheList.setMode(PullToRefreshBase.Mode.DISABLED);
                    afficheList.getRefreshableView().addFooterView(footView, null, false);
                }

                // The first page's list becomes the backing list itself; later pages are added to
                // it and the adapter is told to refresh.
                if(data == null){
                    data = noticeList;
                    // An empty first page hides the list and shows the no-data layout instead.
                    if(data.size() == 0){
                        llNoData.setVisibility(View.VISIBLE);
                        afficheList.setVisibility(View.GONE);
                    }else {
                        adapter = new AnnouncementListAdapter(AnnouncementActivity.this, data);
                        afficheList.setAdapter(adapter);
                    }
                }else {
                    data.addAll(noticeList);
                    adapter.notifyDataSetChanged();
                }
                pageIndex++;
            }else {
                UITools.Toast("加载失败！");
            }
            // Runs on both success and failure so the pull indicator and loading dialog always
            // close.
            afficheList.onRefreshComplete();
            if(baseWaittingDialog != null && baseWaittingDialog.isShowing()){
                baseWaittingDialog.dismiss();
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            afficheList.onRefreshComplete();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果点击的是回退按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The system back key gets the same cleanup as the title bar's back image.
            NewAnnouncementRedDotUtils.deletePreferences();
        }
        return super.onKeyDown(keyCode, event);
    }
}
