/*
 * Shows a full-screen popup where staff review the coupons a table or phone number has applied to
 * use, then accept them or hand them back. Loading goes from initData to initListData, which
 * starts an async query; its listener marks conflicting coupons and builds the list adapter. The
 * adapter's item listener keeps the selection state and turns the two buttons on or off.
 * clickSendCouponStatues turns the selection into a JSON "actkeys" payload and sends it through
 * getForReturnCoupon. onRequestListener then either asks about still-pending shared coupons or
 * reports couponList back and closes. The instance fields flag, sharedMarketingCoupons and
 * couponList carry state between these steps.
 */
package com.valmezo.android.ggsj.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CouponSelectAdapter;
import com.valmezo.android.ggsj.adapter.GeneralCouponSelectAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.GetCouponListByPhoneOrDeskNumAsyncTask;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.bean.UseGeneralCouponDetail;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.GetMarketingCouponListListener;
import com.valmezo.android.ggsj.listener.OnDeleteListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.PopBackToCouponTicketListener;
import com.valmezo.android.ggsj.listener.RetreatCouponsListener;
import com.valmezo.android.ggsj.listener.SimpleDialogListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.DialogUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 使用优惠券弹出框
 */
public class UseCouponsPopupWindow implements View.OnTouchListener, View.OnKeyListener, View.OnClickListener{

    /**
     * Message "what" code for the handler: the message carries a customer name looked up from a
     * phone number, shown in tel_txt.
     */
    public final static int CUSTOM_NAME = 1 ;
    /**
     * Message "what" code for the handler: the message carries a desk name looked up from a desk
     * number, shown in desk_name_txt.
     */
    public final static int DESK_NAME = 2;

    private Context mContext;
    private ImageButton close_btn;
    private TextView desk_name_txt,tel_txt,time_txt,use_coupons_txt;
    private ListView recordlist_lv;
    private Button accept_btn, return_btn;
    /**
     * Set to null once the window is dismissed, and it is never rebuilt, so show does nothing
     * after the popup has been closed.
     */
    private PopupWindow useCoupon_pw = null;
    private View popupView;
    private LinearLayout dismiss_lay ,bottom_lay;
    /**
     * Stores the isTel value from the last list-load callback, so it reflects whether that list
     * was loaded by phone.
     */
    private boolean isTel = false;
    private GetCouponListByPhoneOrDeskNumAsyncTask task = null;
    private DBHelper helper = null;
    /**
     * Gathers every coupon on the list each time clickSendCouponStatues runs. It is then narrowed
     * to the status "3" coupons that were neither selected nor returned. If any remain,
     * onRequestListener shows the extra prompt and dealMarketing returns them.
     */
    private List<MarketingCouponInfo> sharedMarketingCoupons = new ArrayList<>();// 全部的共享优惠券
    private GetMarketingCouponListListener getMarketingCouponListListener;
    private OnRequestListener onRequestListener;
    /**
     * Records which action was sent last: 2 for accept, 4 for return, 1 for the pending-coupon
     * return in dealMarketing. onRequestListener only shows the pending-coupon prompt when this is
     * 2.
     */
    private int flag = 0 ;
    List<MarketingCouponInfo> recentMarketingCoupons = new ArrayList<>();
    /**
     * Keyed by phone number; holds the coupons read from the database for that phone, rebuilt on
     * each list-load callback.
     */
    Map<String ,List<MarketingCouponInfo>> map = new HashMap<>();
    private PopBackToCouponTicketListener popListener;
    private CouponSelectAdapter.ItemClickListener itemListener;
    private RetreatCouponsListener retreatCouponsListener;
    private CouponSelectAdapter couponRecordadapter;


    /**
     * Constructor for an application still waiting to be handled. initPopupWindow must run first
     * so the views exist. The handler must be made before initData, whose background threads post
     * their lookups through it. initClickListener must come before initData, because the async
     * task is given getMarketingCouponListListener when it is created.
     */
    public UseCouponsPopupWindow(Context context, boolean isOk,
                                 MarketingCouponInfo marketingCouponInfo, PopBackToCouponTicketListener listener) {
        initPopupWindow(context);
        // Handles results from the background name lookups on the thread that built this popup, so
        // the text views are only changed on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == CUSTOM_NAME) {
                    tel_txt.setText((String) msg.obj);
                } else if (msg.what == DESK_NAME) {
                    desk_name_txt.setText((String) msg.obj);
                }
            }
        };
        popListener = listener;
        this.marketingCouponInfo = marketingCouponInfo;
        this.isOK = isOk;
        initClickListener();
        initData(isOk,marketingCouponInfo);

    }

    /**
     * Constructor for a general coupon that has already been used. It only shows what happened:
     * the accept/return bar is hidden, and initClickListener and initData are not called, so no
     * selection listener or list query is set up.
     */
    public UseCouponsPopupWindow(Context context, UseGeneralCouponDetail generalCoupon) {
        initPopupWindow(context);
        bottom_lay.setVisibility(View.GONE);
        desk_name_txt.setText(generalCoupon.getDeskNum());
        String text = "成功使用<font color = '#ff5858' size = '30'><b>" + generalCoupon.getUseCount() + "</b></font>张咕咕优惠券";
        use_coupons_txt.setText(Html.fromHtml(text));
        // Uses the bare Handler so the lookup thread can post a Runnable instead of sending a
        // message.
        handler= new Handler();
        new Thread(){
            @Override
            public void run() {
                super.run();
                final String name = helper.getNameByPhone(generalCoupon.getPhone());
                // The Runnable runs on this constructor's looper only after the current work there
                // is done, so the name it sets replaces the phone number written just below.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tel_txt.setText(name);
                    }
                });
            }
        }.start();
        tel_txt.setText(generalCoupon.getPhone());
        time_txt.setText(DateUtils.getDistanceTime(generalCoupon.getUseTime()));
        // This is a new instance, so the adapter field is still null here and a new
        // GeneralCouponSelectAdapter is always created and attached.
        if(generalCouponSelectAdapter == null) {
            generalCouponSelectAdapter = new GeneralCouponSelectAdapter(GlobalContext
                    .getInstance(), generalCoupon);
            recordlist_lv.setAdapter(generalCouponSelectAdapter);
        } else {
            generalCouponSelectAdapter.setDataChanged(generalCoupon);
        }

    }

    private GeneralCouponSelectAdapter generalCouponSelectAdapter;
    /**
     * 初始化popupWindow界面
     * @param context
     */
    private void initPopupWindow(Context context) {
        this.mContext = context;
        popupView = View.inflate(mContext, R.layout.popup_use_coupons, null);
        popupView.setOnTouchListener(this);
        popupView.setOnKeyListener(this);
        // The root view has to be focusable for onKey to get the back key while the popup is
        // showing.
        popupView.setFocusable(true); // 这个很重要
        popupView.setFocusableInTouchMode(true);
        popListener = popListener;
        desk_name_txt = (TextView) popupView.findViewById(R.id.desk_name_txt);
        use_coupons_txt = (TextView) popupView.findViewById(R.id.use_coupons_txt);
        tel_txt = (TextView) popupView.findViewById(R.id.tel_txt);
        time_txt = (TextView) popupView.findViewById(R.id.time_txt);
        recordlist_lv = (ListView) popupView.findViewById(R.id.record_list);
        accept_btn = (Button) popupView.findViewById(R.id.accept_btn);
        return_btn = (Button)popupView.findViewById(R.id.return_btn);
        dismiss_lay = (LinearLayout) popupView.findViewById(R.id.dismiss_lay);
        bottom_lay = (LinearLayout) popupView.findViewById(R.id.bottom_lay);
        close_btn = (ImageButton) popupView.findViewById(R.id.delete_imgbtn);
        helper = new DBHelper(context);
        // Passing true makes the window focusable, so key events reach popupView.
        useCoupon_pw = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        useCoupon_pw.setOutsideTouchable(true);
        useCoupon_pw.setAnimationStyle(R.style.anim_popup);
        close_btn.setOnClickListener(this);
        accept_btn.setOnClickListener(this);
        return_btn.setOnClickListener(this);
        dismiss_lay.setOnClickListener(this);

    }

    /**
     * 委托适配器监听器实现
     */
    private void initClickListener() {

        itemListener = new CouponSelectAdapter.ItemClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void on_Item_ClickListener(CouponSelectAdapter.CouponStatusInfo staInfo) {
                // Before any list has loaded, a click leaves both action buttons off and grey.
                if (couponRecordadapter == null || couponRecordadapter.couponStatusList == null) {
                    accept_btn.setEnabled(false);
                    accept_btn.setBackground(mContext.getResources().getDrawable(R.color.button_dark_bg));
                    return_btn.setEnabled(false);
                    return_btn.setBackground(mContext.getResources().getDrawable(R.color.button_dark_bg));
                    return;
                }
                // Update or insert by position: an existing entry for the clicked row gets its new
                // selected flag; if none exists, the clicked info is appended. Each row then has
                // at most one entry.
                boolean existed = false;
                for (Iterator<CouponSelectAdapter.CouponStatusInfo> iterator = couponRecordadapter.couponStatusList.iterator(); iterator.hasNext(); ) {
                    CouponSelectAdapter.CouponStatusInfo info = iterator.next();

                    if (info.getPosition() == staInfo.getPosition()) {
                        existed = true;
                        info.setSelect(staInfo.isSelect());
                    }
                }
                if (!existed) {
                    couponRecordadapter.couponStatusList.add(staInfo);
                }

                // 取消其他活动中状态为0的券的选中
                if (staInfo.isSelect() && "0".equalsIgnoreCase(staInfo.getStatus())) {

                    for (Iterator<CouponSelectAdapter.CouponStatusInfo> iterator = couponRecordadapter.couponStatusList.iterator(); iterator.hasNext(); ) {
                        CouponSelectAdapter.CouponStatusInfo info = iterator.next();

                        if (info.getPosition() != staInfo.getPosition() && !info.getMarketingActivityId().equals(staInfo.getMarketingActivityId())
                                && info.getStatus().equals("0")) {
                            LogUtils.i("TAG", "两个的ID是一样的" + info.getPosition() + "    " + staInfo.getPosition());
                            info.isSelect = false;
                        }
                    }
                }
                if (staInfo.isSelect() && "1".equalsIgnoreCase(staInfo.getStatus())) {
                    for (Iterator<CouponSelectAdapter.CouponStatusInfo> iterator = couponRecordadapter.couponStatusList.iterator(); iterator.hasNext(); ) {
                        CouponSelectAdapter.CouponStatusInfo info = iterator.next();

                        if (info.getPosition() != staInfo.getPosition()) {
                        }
                    }
                }
                // Redraws the rows so the cleared selections show before the buttons are
                // re-evaluated.
                couponRecordadapter.notifyDataSetChanged();

                // Both buttons are on when at least one entry is still selected. With nothing
                // selected they are off and grey, so accept and return can never be pressed with
                // an empty selection.
                boolean isOk = false;
                for (Iterator<CouponSelectAdapter.CouponStatusInfo> iterator = couponRecordadapter.couponStatusList.iterator(); iterator.hasNext(); ) {
                    CouponSelectAdapter.CouponStatusInfo info = iterator.next();
                    if (info.isSelect()) {
                        isOk = true;
                    }

                }
                if (isOk) {
                    accept_btn.setEnabled(true);
                    accept_btn.setBackground(mContext.getResources().getDrawable(R.drawable.button_sure_rect_blue_selector));

                    return_btn.setEnabled(true);
                    return_btn.setBackground(mContext.getResources().getDrawable(R.drawable.button_rect_blue_selector));
                } else {
                    accept_btn.setEnabled(false);
                    accept_btn.setBackground(mContext.getResources().getDrawable(R.color.button_dark_bg));

                    return_btn.setEnabled(false);
                    return_btn.setBackground(mContext.getResources().getDrawable(R.color.button_dark_bg));
                }

            }
        };

        // Runs when the async query returns the coupons to show. It loads each distinct phone's
        // coupons from the database once. It marks conflicting coupons as status "4" and then
        // replaces the list adapter. The adapter starts with a fresh selection list, so earlier
        // selections are dropped.
        getMarketingCouponListListener = new GetMarketingCouponListListener() {

            /**
             * 优惠券列表加载完成后的回调
             */
            @Override
            public void onMarketingCoupon(boolean isTel, boolean isInsert, List<MarketingCouponInfo> marketingListSelect) {
                recentMarketingCoupons = new ArrayList<>();
                map = new HashMap<>();
                if(marketingListSelect != null && marketingListSelect.size() > 0) {
                    for (int i = 0;i < marketingListSelect.size(); i++){
                        // Repeated phone numbers are skipped, so the database is read once per
                        // distinct phone.
                        if (map.containsKey(marketingListSelect.get(i).getPhone())) {
                            continue;
                        }
                        recentMarketingCoupons = helper.getMarketingCouponListByPhone
                                (marketingListSelect.get(i).getPhone(), false,"WithoutCheck",
                                        null);
                        map.put(marketingListSelect.get(i).getPhone(), recentMarketingCoupons);
                    }
                }
                if(null != map && map.size() > 0) {
                    Set<Map.Entry<String,List<MarketingCouponInfo>>> set = map.entrySet();
                    Iterator<Map.Entry<String,List<MarketingCouponInfo>>> it = set.iterator();
                    while (it.hasNext()) {
                        Map.Entry<String,List<MarketingCouponInfo>> mapentry = it.next();
                        if(marketingListSelect != null && marketingListSelect.size() > 0) {
                            // Example: a listed coupon has use limit "0" and activity A. The
                            // phone's database holds a use-limit-"0" coupon from activity B with
                            // status "2". The listed coupon's status becomes "4". Coupons from the
                            // same activity, or with another use limit, are left as they are.
                            for (MarketingCouponInfo marketingCouponInfo : marketingListSelect) {// 当前列表中的
                                for (MarketingCouponInfo currentCouponInfo : mapentry.getValue()) {// 数据库中的优惠券
                                    if (currentCouponInfo.getUseLimit().equals("0") && marketingCouponInfo.getUseLimit().equals("0")
                                            && !marketingCouponInfo.getMarketingActivityID().equals(currentCouponInfo.getMarketingActivityID()) && currentCouponInfo.getCouponsStatus().equals("2")) {
                                        LogUtils.i("onMarketingCoupon","是否执行了这一步");
                                        marketingCouponInfo.setCouponsStatus("4");
                                    }
                                }
                            }
                        }
                    }
                }
                marketingCouponInfos = marketingListSelect;
                UseCouponsPopupWindow.this.isTel = isTel;
                // This adapter is what clickSendCouponStatues reads: marketingListSelect for the
                // coupons and couponStatusList for the selection.
                couponRecordadapter = new CouponSelectAdapter(mContext, null,
                        marketingListSelect, isTel);
                couponRecordadapter.SetItemClickListener(itemListener);
                recordlist_lv.setAdapter(couponRecordadapter);
            }
        };

        // Handles the server's reply to a use/return request. A failure only shows a toast and
        // keeps the popup open.
        onRequestListener = new OnRequestListener() {

            @Override
            public void onRequest(boolean ok) {
                if (ok) {
                    // This branch is only taken after an accept (flag 2) that left status "3"
                    // coupons neither selected nor returned. Then the user is asked whether to
                    // return those coupons or keep handling them.
                    if (sharedMarketingCoupons != null && sharedMarketingCoupons.size() > 0 && flag == 2) {
                        DialogUtils.showDeleteLaelDialog(mContext, "提示", "还有可以处理的券，请选择处理,单击确定按钮，未处理的券将退回给顾客",
                                new SimpleDialogListener() {

                                    @Override
                                    public void simpleBtn(int btn) {
                                        // Confirm (1) returns the pending coupons to the customer
                                        // through dealMarketing; cancel (2) updates the local
                                        // table and reloads the list.
                                        if(btn == 1){
                                            dealMarketing();
                                        }else if(btn == 2){
                                            helper.updateCouponsTableById(couponList);
                                            // Reloads the list from the same application so the
                                            // coupons still pending can be handled.
                                            initData(isOK,marketingCouponInfo);
                                        }
                                    }

                                });
                    } else {
                        // couponList holds the id and new status of every coupon sent so far. It
                        // is reported to the caller before the popup closes.
                        if(popListener != null){
                            popListener.onPopBackToCouponTicketListener(couponList);
                        }
                        CancelPopup();
                    }
                } else {
                    UITools.Toast("使用优惠券失败，请重新再试！");
                }
            }
        };

        // Called from the return confirmation dialog; only a confirmed return sends the selection
        // with status 4.
        retreatCouponsListener = new RetreatCouponsListener() {

            @Override
            public void retreatCoupons(boolean isRetreat) {
                if (isRetreat){
                    clickSendCouponStatues(4);
                }
            }
        };
    }



    private List<MarketingCouponInfo> marketingCouponInfos;
    private Handler handler;
    private MarketingCouponInfo marketingCouponInfo;
    private boolean isOK;

    /**
     * 初始化数据
     * @param isOk
     * @param marketingCouponInfo
     */
    private void initData(boolean isOk, MarketingCouponInfo marketingCouponInfo) {
        String deskNum = marketingCouponInfo.getDeskNum();
        String tel = marketingCouponInfo.getPhone();
        initListData(deskNum,tel
                ,marketingCouponInfo.getRockoverTime(),marketingCouponInfo.getCouponsStatus(),marketingCouponInfo.getVerifyType());
        if (isOk) {
            bottom_lay.setVisibility(View.GONE);
        } else {
            bottom_lay.setVisibility(View.VISIBLE);
        }
        // With a desk number, the desk name is looked up. The phone is only shown, and its name
        // only looked up, when the phone has more than one character.
        if (deskNum != null && deskNum.length() >= 1) {
            desk_name_txt.setVisibility(View.VISIBLE);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Message message = handler.obtainMessage();
                    message.what = DESK_NAME;
                    message.obj = helper.getDeskNoById(deskNum);
                    handler.sendMessage(message);
                }
            }.start();
            // The count is put inside HTML font and bold tags so Html.fromHtml shows it in red and
            // bold.
            String text = "申请使用<font color = '#ff5858' size = '30'><b>" + marketingCouponInfo.getCc()
                    + "</b></font>张优惠券";
            use_coupons_txt.setText(Html.fromHtml(text));
            if (tel != null && tel.length() > 1) {
                tel_txt.setText(tel);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Message message = handler.obtainMessage();
                        message.what = CUSTOM_NAME;
                        message.obj = helper.getNameByPhone(tel);
                        handler.sendMessage(message);
                    }

                }.start();
            }
            time_txt.setText(DateUtils.getDistanceTime(marketingCouponInfo.getApplyTime()));

        } else {
            desk_name_txt.setText("");
            String text = "申请使用<font color = '#ff5858' size = '30'><b>" + marketingCouponInfo.getCc()
                    + "</b></font>张优惠券";
            use_coupons_txt.setText(Html.fromHtml(text));
            tel_txt.setText(tel);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Message message = handler.obtainMessage();
                    message.what = CUSTOM_NAME;
                    message.obj = helper.getNameByPhone(tel);
                    handler.sendMessage(message);
                }

            }.start();
            time_txt.setText(DateUtils.getDistanceTime(marketingCouponInfo.getApplyTime()));
        }
    }

    /**
     * 获取相同桌号下不同手机号码的共享的优惠券
     * @param deskNum
     * @param tel
     */

    private void initListData(String deskNum,String tel,String rockoverTime,String couponStatus,String verifyType){
        LogUtils.i("initListData","翻台的时间"+rockoverTime);
        // Example: desk "12", status "3" or "2", verify type not "1": the desk's coupons are
        // queried (mode 1). Status "4" queries by phone (mode 0).
        if (deskNum != null && deskNum.length() >= 1 && (!"1".equals(verifyType))) {
            if(couponStatus.equals("3")){
                task = new GetCouponListByPhoneOrDeskNumAsyncTask(mContext,false,1,deskNum,rockoverTime,getMarketingCouponListListener,couponStatus);
            }
            if(couponStatus.equals("2")){
                task = new GetCouponListByPhoneOrDeskNumAsyncTask(mContext,false,1,deskNum,rockoverTime,getMarketingCouponListListener,couponStatus);
            }
            if(couponStatus.equals("4")){
                task = new GetCouponListByPhoneOrDeskNumAsyncTask(mContext,false,0,tel,rockoverTime,getMarketingCouponListListener,couponStatus);
            }
        } else {
            // With no desk number, or a verify type of "1", the query is made by phone. For "1"
            // the rockover time is replaced by the "WithoutCheckByFace" marker.
            task = new GetCouponListByPhoneOrDeskNumAsyncTask(mContext,false,0,tel,rockoverTime,getMarketingCouponListListener,couponStatus);
            if("1".equals(verifyType)){//扫脸验证的优惠券要加上标志位
                task = new GetCouponListByPhoneOrDeskNumAsyncTask(mContext,false,0,tel,"WithoutCheckByFace",getMarketingCouponListListener,couponStatus);
            }
        }
        task.execute("");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK && useCoupon_pw != null && useCoupon_pw.isShowing()) {
            useCoupon_pw.dismiss();
            useCoupon_pw = null;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accept_btn:
                clickSendCouponStatues(2);
                break;
            case R.id.return_btn:
                DialogUtils.retreatCouponsDialog(mContext,"返回优惠券",retreatCouponsListener);
                break;

            case R.id.dismiss_lay:
                CancelPopup();
                break;
            case R.id.delete_imgbtn:
                CancelPopup();
                break;
        }
    }

    /**
     * 弹出选择框
     * @param parent
     */
    public void show(View parent) {

        if (useCoupon_pw != null && !useCoupon_pw.isShowing()) {
            useCoupon_pw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Dismisses the window and drops the reference, so this instance cannot be shown again.
     */
    private void CancelPopup() {
        if (useCoupon_pw != null) {
            useCoupon_pw.dismiss();
        }
        useCoupon_pw = null;
    }


    /**
     * Not cleared between requests, so it builds up every coupon sent during the popup's life,
     * including the dealMarketing returns.
     */
    private List<MarketingCouponInfo> couponList = new ArrayList<>();
    /**
     * 向服务器发送请求 处理勾选的优惠券
     * @param statues
     */
    private void clickSendCouponStatues(int statues){
        String currentTime = DateUtils.getCurrentDateSecondSecond();
        if (statues == 2) {
            flag = 2;
        } else if (statues == 4) {
            flag = 4;
        }

        List<Integer> strLi = new ArrayList<>();
        List<MarketingCouponInfo> selectMarketingCoups = new ArrayList<>();
        List<MarketingCouponInfo> returnUnSharedCoupons = new ArrayList<>();
        // Read before the null check below, so this needs the list adapter to exist.
        sharedMarketingCoupons.addAll(couponRecordadapter.marketingListSelect);

        LogUtils.i("请求参数", "全部数据的长度"
                + sharedMarketingCoupons.size());
        if (couponRecordadapter != null) {
            if (couponRecordadapter.couponStatusList.size() > 0) {
                for (Iterator<CouponSelectAdapter.CouponStatusInfo> iterator = couponRecordadapter.couponStatusList.iterator(); iterator
                        .hasNext(); ) {
                    CouponSelectAdapter.CouponStatusInfo item = iterator
                            .next();
                    if (item.isSelect()) {
                        strLi.add(item.getPosition());
                        selectMarketingCoups.add(couponRecordadapter.marketingListSelect.get
                                (item.getPosition()));
                    }
                }
            }
        }
        LogUtils.i("请求参数", "选择的全部数据的长度" + selectMarketingCoups.size());
        if (selectMarketingCoups.size() > 0) {
            if(statues == 2){
                for(MarketingCouponInfo listedCoupon : couponRecordadapter.marketingListSelect){
                    for(MarketingCouponInfo marketingCouponInfo : selectMarketingCoups){
                        // A listed coupon is returned when it is not the selected one and its use
                        // limit contains "0". The selected coupon's use limit must also be "0",
                        // the two must come from different activities, and the listed coupon must
                        // have status "3". Example: accepting activity A's coupon returns a
                        // pending activity B coupon when both are exclusive.
                        if (!listedCoupon.getId().equals(marketingCouponInfo.getId()) && listedCoupon.getUseLimit().contains("0") && marketingCouponInfo.getUseLimit().equals("0") && !listedCoupon.getMarketingActivityID().equals(marketingCouponInfo.getMarketingActivityID()) && listedCoupon.getCouponsStatus().equals("3")) {
                            returnUnSharedCoupons.add(listedCoupon);

                        }

                    }
                }
            }
        }
        LogUtils.i("请求参数", "退回的数据的长度" + returnUnSharedCoupons.size());
        if (selectMarketingCoups.size() > 0) {
            // After each removal the index goes back by one, so the element that moved into the
            // freed slot is checked next.
            for(int mm = 0;mm < sharedMarketingCoupons.size(); mm++){
                MarketingCouponInfo coupons = sharedMarketingCoupons.get(mm);
                for (int nn = 0;nn < selectMarketingCoups.size();nn++){
                    MarketingCouponInfo couponInfo = selectMarketingCoups.get(nn);
                    if(coupons.getId().equals(couponInfo.getId())){
                        sharedMarketingCoupons.remove(mm);
                        mm--;
                        LogUtils.i("请求参数", "删除已经选中的数据");
                    }
                }
            }
        }
        if(returnUnSharedCoupons.size() > 0){
            for(int mm = 0;mm < sharedMarketingCoupons.size(); mm++){
                MarketingCouponInfo coupons = sharedMarketingCoupons.get(mm);
                for (int nn = 0;nn < returnUnSharedCoupons.size();nn++){
                    MarketingCouponInfo couponInfo = returnUnSharedCoupons.get(nn);
                    if(coupons.getId().equals(couponInfo.getId())){
                        sharedMarketingCoupons.remove(mm);
                        mm--;
                        LogUtils.i("请求参数", "删除需要退回的数据");
                    }
                }
            }
        }

        // 只保留状态为3的券
        if (sharedMarketingCoupons != null && sharedMarketingCoupons.size() > 0) {
            for (Iterator<MarketingCouponInfo> iterator = sharedMarketingCoupons.iterator(); iterator
                    .hasNext(); ) {
                MarketingCouponInfo item = iterator.next();
                if (!item.getCouponsStatus().equals("3")) {
                    iterator.remove();
                    LogUtils.i("请求参数", "删除状态码不是3的数据");
                }
            }
        }
        LogUtils.i("请求参数", "需要提示的数据的长度" + sharedMarketingCoupons.size());
        if (strLi.size() > 0) {
            if (couponRecordadapter != null) {
                if (couponRecordadapter.marketingListSelect.size() > 0) {
                    // Example for an accept of two coupons with nothing to return and nothing
                    // pending:
                    // {"actkeys":[{"actkeyId":"…","verifyType":"2","couponsType":"2","rockoverTime":"<now>"},{…}]}.
                    // An empty rockoverTime means pending coupons remain.
                    String data = "{\"actkeys\":[";
                    int nn = 0;
                    for (Iterator<Integer> iterator = strLi.iterator(); iterator.hasNext(); ) {
                        int position = iterator.next();
                        nn++;

                        MarketingCouponInfo info = couponRecordadapter.marketingListSelect
                                .get(position);
                        // Every entry sent is given verify type "2", in the shared coupon object
                        // as well as in the payload.
                        info.setVerifyType("2");
                        data += "{\"actkeyId\":\"" + info.getId() + "\",";
                        data += "\"verifyType\":\"" + info.getVerifyType() + "\",";
                        data += "\"couponsType\":\"" + statues + "\",";

                        if (statues == 2) {
                            if (sharedMarketingCoupons != null
                                    && sharedMarketingCoupons.size() > 0) {
                                data += "\"rockoverTime\":\"\"}";
                            } else if (sharedMarketingCoupons != null
                                    && sharedMarketingCoupons.size() == 0) {
                                    data += "\"rockoverTime\":\"" + currentTime + "\"}";
                            }
                            // The comma between entries depends on whether more follow. When
                            // returns are appended, even the last selected entry needs a trailing
                            // comma, and the closing "]}" is only written after the return
                            // entries.
                            if (returnUnSharedCoupons.size() <= 0) {
                                if (strLi.size() != nn)
                                    data += ",";

                            } else {
                                data += ",";
                            }
                        } else if (statues == 4) {
                            if (sharedMarketingCoupons != null
                                    && sharedMarketingCoupons.size() > 0) {
                                data += "\"rockoverTime\":\"\"}";
                            } else if (sharedMarketingCoupons != null
                                    && sharedMarketingCoupons.size() == 0) {
                                    data += "\"rockoverTime\":\"" + currentTime + "\"}";
                            }
                            if (strLi.size() != nn)
                                data += ",";
                        }
                        // Only the id and the new status are kept in couponList, for the caller
                        // and for the local table update.
                        MarketingCouponInfo couponInfo = new MarketingCouponInfo();
                        couponInfo.setId(info.getId());
                        couponInfo.setCouponsStatus(statues + "");
                        couponList.add(couponInfo);
                    }
                    if (statues == 2) {
                        if (returnUnSharedCoupons.size() <= 0) {
                            data += "]}";
                        }
                    } else if (statues == 4) {
                        data += "]}";
                    }
                    // 如果有需要退回的优惠券
                    if (returnUnSharedCoupons.size() > 0) {
                        if(statues == 2){
                            int mm = 0;
                            for(Iterator<MarketingCouponInfo> iterator = returnUnSharedCoupons.iterator();iterator.hasNext();){
                                MarketingCouponInfo info = iterator.next();
                                mm++;
                                info.setVerifyType("2");
                                data += "{\"actkeyId\":\"" + info.getId() + "\",";
                                data += "\"verifyType\":\"" + info.getVerifyType() + "\",";
                                data += "\"couponsType\":\"" + "4" + "\",";
                                if(sharedMarketingCoupons.size() > 0){
                                    data += "\"rockoverTime\":\"\"}";
                                }else{
                                    data += "\"rockoverTime\":\"" + currentTime + "\"}";
                                }
                                if(returnUnSharedCoupons.size() != mm){
                                    data += ",";
                                }
                                MarketingCouponInfo couponInfo = new MarketingCouponInfo();
                                couponInfo.setId(info.getId());
                                couponInfo.setCouponsStatus("4");
                                couponList.add(couponInfo);
                            }
                            data += "]}";
                        }

                    }
                    final String da = data;
                    // When accepting would return unshareable coupons, the user has to confirm
                    // before the request is sent. Otherwise it goes out at once.
                    if (returnUnSharedCoupons.size() > 0 && statues == 2) {
                        DialogUtils.showDeleteLaelDialog(mContext, "提示", "使用后，不能共享的券将退还给客户",
                                new OnDeleteListener() {

                                    @Override
                                    public void onDelete() {
                                        getForReturnCoupon(da);
                                    }

                                });
                    } else {
                        getForReturnCoupon(data);
                    }

                    return;
                }
            }
        } else {
            UITools.Toast("请选择需要处理的优惠券");
        }
    }


    /**
     * Wraps the JSON in the "data" parameter and sends it. The context is passed as the dialog
     * callback only when it implements BaseDialogCallback. The result arrives in
     * onRequestListener.
     */
    private void getForReturnCoupon(String data) {
        Map<String, String> param = new HashMap<>();
        param.put("data", data);
        HttpRequest.UseMarketingCouponForReturnCoupon(mContext instanceof BaseDialogCallback ? (BaseDialogCallback) mContext : null, param, onRequestListener);
    }

    /**
     * 将未处理的优惠券返回给客户
     */
    private void dealMarketing() {
        flag = 1;
        String time = DateUtils.getCurrentDateSecondSecond();

        String data = "{\"actkeys\":[";
        int nn = 0;
        for (MarketingCouponInfo marketingCouponInfo : sharedMarketingCoupons) {
            nn++;
            MarketingCouponInfo info = marketingCouponInfo;
            info.setVerifyType("2");

            data += "{\"actkeyId\":\"" + info.getId() + "\",";
            data += "\"verifyType\":\"" + info.getVerifyType() + "\",";
            data += "\"couponsType\":\"" + "4" + "\",";
            data += "\"rockoverTime\":\"" + time + "\"}";
            // A comma goes after every entry except the last, e.g. three pending coupons give
            // entries joined by two commas, then "]}".
            if (sharedMarketingCoupons.size() != nn)
                data += ",";
            MarketingCouponInfo couponInfo = new MarketingCouponInfo();
            couponInfo.setId(info.getId());
            couponInfo.setCouponsStatus("4");
            couponList.add(couponInfo);

        }
        data += "]}";
        getForReturnCoupon(data);
    }
}
