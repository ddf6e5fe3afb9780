/*
 * Runs a search screen over the booking list. A text field's query goes to the booking search
 * request, and the results fill the list, adapter, refresh layout and empty view inherited from
 * the base fragment. Views are bound and listeners set up in onCreateView. The search button runs
 * doSearch, which remembers the last query and the last request tag. requestSearch is also called
 * by pull-to-refresh and load-more with the remembered query, and it replaces the list with the
 * sorted results. The back button hides the keyboard, clears the field and removes this fragment.
 */
package com.valmezo.android.ggsj.booking.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.booking.BookingActivity;
import com.valmezo.android.ggsj.booking.list.BaseBookingFragment;
import com.valmezo.android.ggsj.http.BookingHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.ui.RecyclerViewRefreshHeader;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Lists;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;

public class SearchBookingFragment extends BaseBookingFragment {
    /**
     * Uses the runtime simple class name as the log tag.
     */
    private final String TAG=getClass().getSimpleName();
    /**
     * Last query sent. An identical new search is skipped, and refresh and load-more resend this
     * value.
     */
    private String oldSearchStr;
    /**
     * Tag of the most recent request, cancelled when a newer search starts.
     */
    private String oldTagForSearch;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @BindView(R.id.edtSearch)
    AppCompatEditText edtSearch;

    @BindView(R.id.ivDelete)
    ImageView ivDelete;

    /**
     * The argument bundle is always empty, so the fragment takes no parameters.
     */
    public static SearchBookingFragment newInstance() {
        Bundle args = new Bundle();

        SearchBookingFragment fragment = new SearchBookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.e(TAG," onAttach ---------");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_list_search,null);
        // Binding must come before the next calls, since initSearchPullListener uses the bound
        // edtSearch.
        ButterKnife.bind(this,view);
        initListener();
        //下拉加载监听
        initSearchPullListener();

        initView();
        return view;
    }

    /**
     * 初始化下拉加载监听
     */
    private void initSearchPullListener() {
        // Pull gestures stay off until a search returns results; requestSearch turns them back on.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setRefreshHeader(new RecyclerViewRefreshHeader(getContext()));
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resets to the first page, then resends the last query.
                page=1;
                isLast=false;
                requestSearch(oldSearchStr);

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Resends the same query only while isLast is false.
                if(!isLast){
                    requestSearch(oldSearchStr);
                }

            }
        });

        // Focuses the field and opens the keyboard so typing can start at once.
        edtSearch.setFocusable(true);
        edtSearch.setFocusableInTouchMode(true);
        edtSearch.requestFocus();
        CommonUtils.openSoftInput(getActivity(),edtSearch);
    }


    @OnClick({R.id.ivBack,R.id.ivSearch,R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                // 点击返回关闭显示软键盘
                CommonUtils.hideSoftInput(getActivity(),edtSearch);
                // Clears the field before the fragment is removed.
                clearSearch();
                if(getActivity() instanceof BookingActivity ){
                    ((BookingActivity) getActivity()).setToolbarVisibility(View.VISIBLE);
                }
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();

                break;
            case R.id.ivSearch:
                CommonUtils.hideSoftInput(getActivity(),edtSearch);
                String keyWords = edtSearch.getText().toString();
                // An empty query returns before any request; the keyboard is already hidden at
                // this point.
                if(TextUtils.isEmpty(keyWords)){
                    return;
                }
                doSearch();

                break;
            case R.id.ivDelete:
                clearSearch();
                break;
        }
    }


    /**
     * Clears only the text. oldSearchStr and the shown results stay as they are.
     */
    private void clearSearch(){
        edtSearch.setText("");

    }

    /**
     * 进行搜索
     */
    private void doSearch() {
        // Example: searching "abc" twice in a row cancels the first request's tag and stores the
        // new tag, then returns at the equality check without sending a request.
        String mNewTagForSearch = getTagCanCancelRequest();
        if(!TextUtils.isEmpty(oldTagForSearch)){
            QNHttp.cancelHttp(oldTagForSearch);
        }
        oldTagForSearch=mNewTagForSearch;
        String newValue = edtSearch.getText().toString();
        if(newValue.equals(oldSearchStr)){
            return;
        }
        oldSearchStr = newValue ;

        // The loading dialog is shown only for explicit searches and is dismissed in the request
        // callback.
        if(loading!=null ){
            loading.show();
        }
        requestSearch(newValue);

    }

    /**
     * 搜索请求
     */
    private void requestSearch(String newValue) {
        // Passes the query, a cancel tag, and the query again as the key; the callback receives
        // the result list and a key.
        BookingHttpRequest.queryBookByValue(newValue,getTagCanCancelRequest(),newValue,(listBean,key)->{
            if(loading!=null && loading.isShowing()){
                loading.dismiss();
            }
            if(mSmartRefreshLayout!=null){
                // Finishes both animations because the callback cannot tell whether refresh or
                // load-more triggered it.
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.finishRefresh();
            }
            // Non-empty results replace the list contents: the list is cleared or created, the
            // results are sorted and added, and the key goes to the adapter with the mark flag
            // set.
            if(Lists.isNotEmpty(listBean)){
                mEmptyView.setVisibility(View.GONE);
                if(Lists.isNotEmpty(bookingList)){
                    bookingList.clear();
                }else if(bookingList==null){
                    bookingList = new ArrayList<>();
                }
                CommonUtils.sortBookList(listBean);
                bookingList.addAll(listBean);
                bookAdapter.setMarkAndKey(true,key);

            }else{
                bookingList.clear();
            }
            // The adapter is given the same list instance the fragment keeps.
            bookAdapter.setNewData(bookingList);

            // An empty result shows the empty view and disables pulling; any result re-enables
            // both gestures.
            if(Lists.isEmpty(bookingList)){
                // 列表为空显示默认布局
                mSmartRefreshLayout.setEnableLoadMore(false);
                mSmartRefreshLayout.setEnableRefresh(false);
                mEmptyView.setVisibility(View.VISIBLE);
            }else{
                mSmartRefreshLayout.setEnableLoadMore(true);
                mSmartRefreshLayout.setEnableRefresh(true);
                mEmptyView.setVisibility(View.GONE);
            }

        });
    }

}
