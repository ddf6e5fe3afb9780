/*
 * Lets the user look up coupons by the text typed in the search box, pick some of them and submit
 * them for verification. A search shows a loading view in place of the list and sends the text to
 * the server. The reply fills the list through a new adapter, after statuses are adjusted against
 * coupons stored locally under the same text. Item taps update the adapter's statusList, which the
 * confirm button reads to build a JSON body for the verification request. A successful reply
 * refreshes the coupon data from the server and re-marks the list through mark().
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AuthMarketingCouponOrPhoneAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetAuthMarketingCouponOrPhoneListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *代金劵
 */

public class CouponTicketActivity extends BaseActivity implements View.OnClickListener {
    private EditText coupons_number_edt = null;
    private Button search_btn = null;
    private PullToRefreshListView pull_list = null;
    private Button sure_btn = null;
    /**
     * Receives the search result; it is built in initListener, so searches must not start before
     * onCreate has run it.
     */
    private GetAuthMarketingCouponOrPhoneListener getAuthMarketingCouponOrPhoneListener = null;
    /**
     * Handed to each new adapter; it keeps the selection rules in statusList and turns the confirm
     * button on or off.
     */
    private AuthMarketingCouponOrPhoneAdapter.ItemClickListener itemClickListener = null;
    private AuthMarketingCouponOrPhoneAdapter authMarketingCouponOrPhoneAdapter = null;
    private View loadDataView;
    private View emptyDataView;
    private LayoutInflater inflater;
    private OnRequestListener onRequestListener;
    /**
     * Coupons submitted for verification in this activity; mark() gives each of them status "2" in
     * the list.
     */
    private List<MarketingCouponInfo> markList;
    private DBHelper helper=null;
    List<MarketingCouponInfo> changeMarketingCoupons = new ArrayList<>();
    /**
     * Coupons chosen at the last confirm tap; mark() and the failure branch of onRequestListener
     * both read it.
     */
    List<MarketingCouponInfo> selectMarketingCoupons = new ArrayList<>();
    /**
     * Coupons stored locally under the searched text, as loaded by the latest non-empty search
     * result.
     */
    List<MarketingCouponInfo> recentMarketingCoupons = new ArrayList<>();

    /**
     * Builds the Intent from the application context, so a caller starting it from outside an
     * activity may need to add a new-task flag.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), CouponTicketActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_ticket);
        // initView sets click and editor listeners that call into listeners built by initListener;
        // both run here, before any user input.
        initView();
        initListener();
    }

    private void initView() {
        setTitle("验券");
        helper=new DBHelper();
        inflater= LayoutInflater.from(this);
        // Inflated without a parent, so these views show only after setLoadView or setEmptyView
        // attaches them.
        loadDataView = inflater.inflate(R.layout.view_data_load, null);
        emptyDataView = inflater.inflate(R.layout.view_data_empty, null);
        coupons_number_edt = (EditText) findViewById(R.id.coupons_number_edt);
        // Makes the keyboard show a search action, which the editor listener below treats like the
        // search button.
        coupons_number_edt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search_btn = (Button) findViewById(R.id.search_btn);
        pull_list = (PullToRefreshListView) findViewById(R.id.pull_list);
        markList=new ArrayList<>();
        // A pull-down repeats the last search without showing the loading view; reloadRefreshView
        // then finds no parent on loadDataView and leaves the layout as it is.
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                authMarketingCouponOrPhoneHttp();
            }
        });
        sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(this);
        sure_btn.setVisibility(View.GONE);
        search_btn.setVisibility(View.VISIBLE);
        search_btn.setOnClickListener(this);
        coupons_number_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other actions, and an empty box after
                // the toast, return false so the default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(coupons_number_edt.getText().toString().trim())) {
                        setLoadView();
                        authMarketingCouponOrPhoneHttp();
                        return true;
                    } else {
                        UITools.Toast("查找内容不能为空！");
                    }

                }
                return false;
            }
        });
    }

    /**
     * Sends the JSON built in onClick under the key "data"; onRequestListener gets the outcome.
     */
    private void getForReturnCoupon(String data) {
        Map<String, String> param = new HashMap<>();
        param.put("data", data);
        HttpRequest.UseMarketingCouponForReturnCoupon(this, param, onRequestListener);
    }

    private void initListener() {
        // Stops the pull-refresh spinner and swaps the list back in before the isFinishing check,
        // so the layout is restored even when the result is then ignored.
        getAuthMarketingCouponOrPhoneListener = new GetAuthMarketingCouponOrPhoneListener() {
            @Override
            public void onGetAuthMarketingCouponOrPhoneListener(List<MarketingCouponInfo> list) {
                pull_list.onRefreshComplete();
                reloadRefreshView();
                if (!isFinishing()) {
                    if (list != null && list.size() > 0) {

                            pull_list.setVisibility(View.VISIBLE);
                            sure_btn.setVisibility(View.VISIBLE);
                            recentMarketingCoupons=new ArrayList<MarketingCouponInfo>();
                            // Looks up coupons stored locally under the same search text; the null
                            // check below covers an empty or missing result.
                            recentMarketingCoupons=helper.getMarketingCouponListByPhone(coupons_number_edt.getText().toString().trim(), false,
                                    "WithoutCheck", null);
                            for(MarketingCouponInfo marketingCouponInfo1:list){
                                if(recentMarketingCoupons!=null&&recentMarketingCoupons.size()>0){
                                    for(MarketingCouponInfo marketingCouponInfo2:recentMarketingCoupons){
                                        // Example: fetched coupon A has useLimit "0" and activity
                                        // X; stored coupon B has useLimit "0", activity Y and
                                        // status "2", so A becomes "4". Had B been in activity X,
                                        // A would keep its status.
                                        if(marketingCouponInfo2.getUseLimit().equals("0")&&marketingCouponInfo1.getUseLimit().equals("0")&&(!marketingCouponInfo1.getMarketingActivityID().equals(marketingCouponInfo2.getMarketingActivityID()))&&marketingCouponInfo2.getCouponsStatus().equals("2")){
                                            marketingCouponInfo1.setCouponsStatus("4");
                                        }
                                    }
                                }

                            }
                            // A new adapter per search starts with its own statusList, so earlier
                            // selections do not carry over.
                            authMarketingCouponOrPhoneAdapter = new AuthMarketingCouponOrPhoneAdapter(CouponTicketActivity.this, list);
                            pull_list.setAdapter(authMarketingCouponOrPhoneAdapter);
                            authMarketingCouponOrPhoneAdapter.SetItemClickListener(itemClickListener);

                    } else {
                        // Reached for a null or empty result; the empty view shows because the
                        // adapter has no items.
                        authMarketingCouponOrPhoneAdapter = new AuthMarketingCouponOrPhoneAdapter(CouponTicketActivity.this, list);
                        pull_list.setAdapter(authMarketingCouponOrPhoneAdapter);
                        pull_list.setEmptyView(emptyDataView);

                    }
                }
            }
        };
        // Mirrors the tapped item into statusList, applies the exclusion rule, then sets the
        // confirm button from whether any entry is selected.
        itemClickListener = new AuthMarketingCouponOrPhoneAdapter.ItemClickListener() {
            @Override
            public void on_Item_ClickListener(AuthMarketingCouponOrPhoneAdapter.StatusInfo staInfo) {
                if (!isFinishing()) {
                    if (authMarketingCouponOrPhoneAdapter != null && authMarketingCouponOrPhoneAdapter.statusList != null) {
                        boolean found = false;
                        // Entries are matched by list position, so statusList holds at most one
                        // entry per position.
                        for (AuthMarketingCouponOrPhoneAdapter.StatusInfo statusInfo : authMarketingCouponOrPhoneAdapter.statusList) {
                            if (statusInfo.getPosition() == staInfo.getPosition()) {
                                found = true;
                                statusInfo.setIsSelected(staInfo.isSelected());
                            }
                        }
                        if (!found) {
                            authMarketingCouponOrPhoneAdapter.statusList.add(staInfo);
                        }
                        // Selecting a status "0" coupon deselects other status "0" entries from
                        // other activities. Example: positions 0 (activity X) and 1 (activity Y)
                        // are selected; selecting position 2 (activity X) clears only position 1.
                        if (staInfo.isSelected() && ("0").equalsIgnoreCase(staInfo.getStatus())) {
                            for (AuthMarketingCouponOrPhoneAdapter.StatusInfo statusInfo : authMarketingCouponOrPhoneAdapter.statusList) {
                                if (statusInfo.getPosition() != staInfo.getPosition()) {
                                    if (("0").equals(statusInfo.getStatus())&&(!statusInfo.getMarketingActivityId().equals(staInfo.getMarketingActivityId()))) {
                                        statusInfo.isSelected = false;
                                    }
                                }
                            }
                        }
                        if (staInfo.isSelected() && ("1").equalsIgnoreCase(staInfo.getStatus())) {
                            for (AuthMarketingCouponOrPhoneAdapter.StatusInfo statusInfo : authMarketingCouponOrPhoneAdapter.statusList) {
                                if (statusInfo.getPosition() != staInfo.getPosition()) {

                                }
                            }
                        }
                        // Redraws the rows so that selections cleared above show at once.
                        authMarketingCouponOrPhoneAdapter.notifyDataSetChanged();
                        boolean isSelectCoupon = false;
                        for (AuthMarketingCouponOrPhoneAdapter.StatusInfo statusInfo : authMarketingCouponOrPhoneAdapter.statusList)
                            if (statusInfo.isSelected()) {
                                isSelectCoupon = true;
                            }
                        // The button is enabled and styled only while at least one entry is
                        // selected; otherwise it is disabled with the dark background.
                        if (isSelectCoupon) {
                            sure_btn.setEnabled(true);
                            sure_btn.setBackgroundResource(R.drawable.button_rect_blue_selector);
                        } else {
                            sure_btn.setEnabled(false);
                            sure_btn.setBackgroundResource(R.color.button_dark_bg);
                        }
                    } else {
                        sure_btn.setEnabled(false);
                        sure_btn.setBackgroundResource(R.color.button_dark_bg);
                    }
                }
            }
        };
        // Handles the reply to the verification request sent from getForReturnCoupon.
        onRequestListener = new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (!isFinishing()) {
                    if (isRequestOk) {
                        LogUtils.e("TAG", "验券成功");
                        // Fetches fresh coupon data for the local store, then re-marks the rows in
                        // place without a new search.
                        getMarketingCouponHttp();
                        mark();
                    }else{
                        LogUtils.e("TAG", "验券失败");
                        // The same objects were added to both lists in onClick, so removeAll takes
                        // the failed ones out and they will not be marked as verified.
                        markList.removeAll(selectMarketingCoupons);
                        UITools.Toast("使用优惠券失败，请重试");
                    }
                }
            }
        };
    }

    /**
     * Asks for coupon changes newer than the highest version held locally; a null listener means
     * this screen ignores the reply.
     */
    private void getMarketingCouponHttp() {
        // The request body is encoded in GBK, as in authMarketingCouponOrPhoneHttp.
        RequestParams param = new RequestParams("GBK");
        LogUtils.i("CouponTicketFragment","最大版本号:   "+ helper.getMaxVersionFromVerity());
        param.addBodyParameter("version",helper.getMaxVersionFromVerity());
        HttpRequest.getMarketingCoupon(this, param, null);
    }

    private void authMarketingCouponOrPhoneHttp() {
        RequestParams param = new RequestParams("GBK");
        // The trimmed search text goes out as the "coupons" parameter, whether it holds a coupon
        // number or a phone number.
        param.addBodyParameter("coupons", coupons_number_edt.getEditableText().toString().trim());
        HttpRequest.AuthMarketingCouponOrPhone(this, param, getAuthMarketingCouponOrPhoneListener);
    }

    /**
     * Puts loadDataView in place of every child of the list's parent, pull_list included;
     * reloadRefreshView reverses this.
     */
    private void setLoadView() {
        if (loadDataView != null) {
            ViewParent parent = pull_list.getParent();
            if (parent != null && parent instanceof ViewParent) {
                ((ViewGroup) parent).removeAllViews();
                ((ViewGroup) parent).addView(loadDataView);
                // The parent must be a FrameLayout or this cast fails; width and height of -1 mean
                // match parent.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadDataView.getLayoutParams();
                params.width = -1;
                params.height = -1;
                params.gravity = Gravity.CENTER;
            }
        }
    }

    /**
     * Works only while loadDataView is attached, which is the case only after setLoadView; it
     * swaps pull_list back in.
     */
    private void reloadRefreshView() {
        if (pull_list != null) {
            ViewParent parent = loadDataView.getParent();
            if (parent != null && parent instanceof ViewParent) {
                ((ViewGroup) parent).removeView(loadDataView);
                ((ViewGroup) parent).addView(pull_list);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pull_list.getLayoutParams();
                params.width = -1;
                params.height = -1;
                params.gravity = Gravity.CENTER;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Runs the same check and request as the keyboard search action.
            case R.id.search_btn:
                if (!TextUtils.isEmpty(coupons_number_edt.getText().toString().trim())) {
                    setLoadView();
                    authMarketingCouponOrPhoneHttp();
                } else {
                    UITools.Toast("查找内容不能为空！");
                }
                break;
            case R.id.sure_btn:
                List<Integer> selectedPositions = new ArrayList<>();
                 // Both lists are replaced on each tap, so onRequestListener sees only the coupons
                 // of the current submission.
                 selectMarketingCoupons=new ArrayList<MarketingCouponInfo>();
                 changeMarketingCoupons=new ArrayList<MarketingCouponInfo>();
                if (authMarketingCouponOrPhoneAdapter != null && authMarketingCouponOrPhoneAdapter.statusList.size() > 0) {
                    for (AuthMarketingCouponOrPhoneAdapter.StatusInfo item : authMarketingCouponOrPhoneAdapter.statusList) {
                        if (item.isSelected()) {
                            selectedPositions.add(item.getPosition());
                            // A position is used as an index into adapter.list, so statusList
                            // positions must match the adapter's item order.
                            selectMarketingCoupons.add(authMarketingCouponOrPhoneAdapter.list.get(item.getPosition()));
                        }
                    }
                }

                // Only selected coupons are sent; verifyType is set to "1" on each before it is
                // written.
                if (selectedPositions.size() > 0 && authMarketingCouponOrPhoneAdapter != null && authMarketingCouponOrPhoneAdapter.list.size() > 0) {
                    // Example: one selected coupon with id 17 and couponsType 2 gives
                    // {"actkeys":[{"actkeyId":"17","verifyType":"1","couponsType":"2","rockoverTime":""}]}.
                    String data = "{\"actkeys\":[";
                    int index = 0;
                    for (Integer position : selectedPositions) {
                        index++;
                        MarketingCouponInfo info = authMarketingCouponOrPhoneAdapter.list.get(position);
                        info.setVerifyType("1");
                        data += "{\"actkeyId\":\"" + info.getId() + "\",";
                        data += "\"verifyType\":\"" + info.getVerifyType() + "\",";
                        data += "\"couponsType\":\"" + info.getCouponsType() + "\",";
                        data += "\"rockoverTime\":\"" + "" + "\"}";
                        // A comma goes after every entry except the last. With selectedPositions.size() == 2,
                        // a comma is written after index 1 but not after index 2.
                        if (selectedPositions.size() != index) data += ",";
                        // markList keeps these coupons unless the verification fails. mark()
                        // therefore also matches coupons confirmed earlier in this activity.
                        markList.add(info);
                    }
                    data += "]}";
                    getForReturnCoupon(data);
                } else {
                    // An empty selection is the only case that shows a toast; an empty adapter
                    // list sends nothing without any message.
                    if (selectedPositions.size() <= 0)
                        UITools.Toast("请选择需要处理的优惠券");
                }

                break;
            default:
        }
    }
/**
 * Needs a non-null adapter; it runs only after a successful verification, which needs a confirm
 * tap with an adapter in place.
 */
private void mark(){
    // First pass: each row whose id appears in markList gets status "2", including coupons
    // verified earlier on this screen.
    for(MarketingCouponInfo marketingCouponInfo1:authMarketingCouponOrPhoneAdapter.list){
        for(MarketingCouponInfo marketingCouponInfo2:markList){
            if(marketingCouponInfo1.getId().equals(marketingCouponInfo2.getId())){
                marketingCouponInfo1.setCouponsStatus("2");
            }
        }
    }
    // Second pass: a row with useLimit "0" gets status "4" when a just-verified coupon with
    // another id, useLimit "0" and a different activity exists; it runs after the first pass, so
    // it can overwrite a "2".
    for(MarketingCouponInfo marketingCouponInfo1:authMarketingCouponOrPhoneAdapter.list){
        for(MarketingCouponInfo marketingCouponInfo2:selectMarketingCoupons){
            if(!marketingCouponInfo1.getId().equals(marketingCouponInfo2.getId())&&marketingCouponInfo1.getUseLimit().equals("0")&&marketingCouponInfo2.getUseLimit().equals("0")&&(!marketingCouponInfo1.getMarketingActivityID().equals(marketingCouponInfo2.getMarketingActivityID()))){
                marketingCouponInfo1.setCouponsStatus("4");
            }
        }
    }
    // Hands the same list back to the adapter so the new statuses are drawn.
    authMarketingCouponOrPhoneAdapter.setDataChanged(authMarketingCouponOrPhoneAdapter.list);
}
}
