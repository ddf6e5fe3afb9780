/*
 * Shows the booking orders for one date and time bucket in a pull-to-refresh list. onCreateView
 * binds the views, then runs initListener, initView and initData in that order. The listeners must
 * exist before initView hands them to the adapter, and the adapter must exist before a response
 * arrives. Every load goes through requestData. Its response listener replaces the whole list,
 * posts the list size on a lunch or dinner event key, and toggles the empty view and load-more.
 * Cancel and arrive actions from the adapter call the server and reload after a "00" reply, and an
 * add-new-book event also reloads.
 */
package com.valmezo.android.ggsj.booking.list;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.bean.booking.BookOrderInfo;
import com.valmezo.android.ggsj.dialog.CancleBookDialog;
import com.valmezo.android.ggsj.fragment.LazyFragment;
import com.valmezo.android.ggsj.http.BookingHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.ui.RecyclerViewRefreshHeader;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class BaseBookingFragment extends LazyFragment {
    protected final String TAG = getClass().getSimpleName();


    protected Dialog loading;
    @BindView(R.id.emptyView)
    protected View mEmptyView;
    @BindView(R.id.smartRefreshLayout)
    protected SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    protected BaseBookingAdapter bookAdapter;
    protected int page = 1;
    protected boolean isLast = false;
    /**
     * Sent with every list request together with timeBucketId.
     */
    protected String eatingDate;
    //根据时间分月中晚来得类型  1中午  2晚上
    protected String timeBucketId = "1";
    protected static final String TIME_BUCKET_ID_LUNCH = "1";
    protected static final String TIME_BUCKET_ID_DINNER = "2";

    protected List<BookOrderInfo> bookingList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound before the init steps that use the bound views.
        View view = inflater.inflate(R.layout.fragment_booking_list, null);
        ButterKnife.bind(this, view);
        // initListener must run first, because initView passes its listeners into the new adapter.
        initListener();
        initView();
        initData();
        return view;
    }


    @Override
    protected void lazyLoad() {

    }


    /**
     * Pull-down resets page and isLast before reloading. Load-more requests only while isLast is
     * false. Both go through requestData.
     */
    protected void initPullListener() {
        mSmartRefreshLayout.setRefreshHeader(new RecyclerViewRefreshHeader(getContext()));
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                isLast = false;
                requestData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!isLast) {
                    requestData();
                }
            }
        });
    }

    protected void initView() {
        loading = UITools.createLoadingDialog(getContext(), "正在加载...",false);
        TextView emptyText = mEmptyView.findViewById(R.id.no_data_hint);
        emptyText.setText("暂无预订");
        mEmptyView.setVisibility(View.GONE);
        // Created after initListener, so the listeners handed over here are already set.
        bookAdapter = new BaseBookingAdapter();
        bookAdapter.setArriveShopListener(arriveShopListener);
        bookAdapter.setCancelOrderListener(cancelBookListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(bookAdapter);
    }

    private CommonListener<List<BookOrderInfo>> getBookListListener;
    private CommonListener<String> cancelBookListener;
    private CommonListener<BookOrderInfo> arriveShopListener;

    protected void initListener() {
        // Ends both the refresh and the load-more indicators, whichever one started the request.
        getBookListListener = new CommonListener<List<BookOrderInfo>>() {
            @Override
            public void response(List<BookOrderInfo> bookOrderInfoList) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                }
                // Clears instead of appending, so each response replaces the shown list.
                if (Lists.isNotEmpty(bookingList)) {
                    bookingList.clear();
                } else if (bookingList == null) {
                    bookingList = new ArrayList<>();
                }
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                if (Lists.isNotEmpty(bookOrderInfoList)) {
                    bookingList.addAll(bookOrderInfoList);
                }
                // Posts the count under a separate key for each time bucket so observers get
                // per-bucket totals. Other bucket values post nothing.
                if (TIME_BUCKET_ID_LUNCH.equals(timeBucketId)) {
                    LiveEventBus.get().with("BOOKING_LIST_DATA_COUNT_LUNCH").post(bookingList.size());
                } else if (TIME_BUCKET_ID_DINNER.equals(timeBucketId)) {
                    LiveEventBus.get().with("BOOKING_LIST_DATA_COUNT_DINNER").post(bookingList.size());
                }
                // An empty result shows the empty view and disables load-more.
                if (Lists.isEmpty(bookingList)) {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    mEmptyView.setVisibility(View.GONE);
                }
                bookAdapter.setNewData(bookingList);
            }
        };
        cancelBookListener = new CommonListener<String>() {
            @Override
            public void response(String orderId) {
                // Asks for confirmation first. Only clickLeft sends the cancel, and clickRight
                // does nothing.
                new CancleBookDialog(getContext(), new CancleBookDialog.CancleBookListener() {
                    @Override
                    public void clickLeft() {
                        //确认取消
                        BookingHttpRequest.cancelBookOrder(orderId, new CommonListener<String>() {
                            @Override
                            public void response(String code) {
                                // "00" counts as success and reloads through initData, which shows
                                // the loading dialog. Any other code is shown as a toast as it is.
                                if ("00".equals(code)) {
                                    initData();
                                } else {
                                    UITools.Toast(code);
                                }
                            }
                        }, getTagCanCancelRequest());
                    }

                    @Override
                    public void clickRight() {

                    }
                }, 0).show();
            }
        };
        arriveShopListener = new CommonListener<BookOrderInfo>() {
            @Override
            public void response(BookOrderInfo info) {
                // Ignores a null order instead of failing on getOrderId.
                if (info == null) {
                    return;
                }
                String orderId = info.getOrderId();
                //到店，注意 判断是否是本日预约  提示本日才能做到到店；
                if (TIME_BUCKET_ID_LUNCH.equals(timeBucketId)) {
                    if (info.getExpectedArriveTime().length() > 10
                            && !info.getExpectedArriveTime().substring(0, 10).equals(DateUtils.getCurrentDate())) {
                        UITools.Toast("还没到预订日期，不能到店");
                        return;
                    }
                } else if (TIME_BUCKET_ID_DINNER.equals(timeBucketId)) {
                    if (info.getExpectedArriveTime().length() > 10
                            && !info.getExpectedArriveTime().substring(0, 10).equals(DateUtils.getCurrentDate())) {
                        UITools.Toast("还没到预订日期，不能到店");
                        return;
                    }
                }
                // Sends the current time as the arrival time, then reloads on "00" as cancel does.
                BookingHttpRequest.arriveShopBook(orderId, DateUtils.getCurrentTime(), new CommonListener<String>() {
                    @Override
                    public void response(String code) {
                        if ("00".equals(code)) {
                            initData();
                        } else {
                            UITools.Toast(code);
                        }
                    }
                }, getTagCanCancelRequest());
            }
        };
        //监听到是否有新数据添加
        LiveEventBus.get().with("BOOKING_LIST_ADD_NEW_BOOK", Boolean.class).observe(this, (st)->{
            // An add-new-book event reloads without the loading dialog. The observer is tied to
            // this fragment's lifecycle through observe(this, ...).
            requestData();
        });

    }

    protected void initData() {

        // Shows the loading dialog only when it is not already showing, then always requests.
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
        requestData();
    }

    protected void requestData() {
        BookingHttpRequest.getBookingList(eatingDate, timeBucketId, getBookListListener,getTagCanCancelRequest());
    }




    /** The tag comes from the host BaseActivity, which cancels its request when it is destroyed. */
    protected String getTagCanCancelRequest() {
        // Requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        return ((BaseActivity) getActivity()).getTagCanCancelRequest();
    }

    public interface WithKeyResultListener {
        void getBookWithKey(List<BookOrderInfo> listData,String inputKey);
    }
}
