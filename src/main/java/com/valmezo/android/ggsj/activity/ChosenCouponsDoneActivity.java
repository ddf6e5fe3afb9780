/*
 * Routes one screen by the "from" intent extra. The order sources (OrderFragment and
 * OrderDetailActivity) let the user pick a desk type and number and save it against an order.
 * CaptureActivity collects a desk before opening ChooseDishesActivity. Any other source, or no
 * source, lists coupons to verify and submits them. onCreate runs initViews, which sets up titles
 * and panels for the source and may start an order fetch, then runs initData unless that fetch is
 * pending; in that case getOrderInfo calls initTopView and initData when the detail arrives. The
 * radio group, the two desk-name fields and the recommended-desk grids from getWords all go
 * through changeBkg, so only one desk type is checked at a time.
 */
package com.valmezo.android.ggsj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.GridAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.bean.DeskInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.GetRecommondDeskNameListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.popup.AddDeskMatePopupWindow;
import com.valmezo.android.ggsj.ui.ChosenVerifyCouponContent;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles its own clicks, radio changes and desk-field touches, so onClick, onCheckedChanged and
 * onTouch each switch on the view or button ids wired up in initViews.
 */
public class ChosenCouponsDoneActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    private TextView check_coupons_count;
    private GridView gridUsualDesk;
    private GridView gridOtherDesk;
    private Button confirmCheckButton;
    private LinearLayout detailLayout;
    private EditText datingEdittext;
    private RadioButton radio_btn1;
    private RadioButton radio_btn2;
    private EditText baojianEdittext;
    private ScrollView parentView;
    private RelativeLayout rl_desk_info;
    /**
     * Coupons chosen for this verification, read from the "coupons" extra. Its size is the count
     * shown and the count sent to the success screen, and checkCoupon turns each entry into a
     * couponsType "2" item. Desk mates returned through request 10 are appended here.
     */
    private List<CouponQueryResultBean> couponRulesInfos;
    /**
     * checkCoupon picks from this list the verifyType "2" entries whose id matches no entry in
     * couponRulesInfos.
     */
    private List<CouponQueryResultBean> allCouponInfos;//所有的优惠券包括本次需要查验的。
    /**
     * The rows as displayed: merged with counts unless phoneOrValue is "2". This list is handed to
     * CheckCouponSuccessActivity.
     */
    private List<CouponQueryResultBean> intentInfos;
    /**
     * Preset desk number, taken from orderInfo for order sources or from the "deskNo" extra in
     * coupon mode, and copied into whichever desk field is checked.
     */
    private String deskNo;
    /**
     * deskType "1" checks radio_btn2. Any other value, or null, checks radio_btn1.
     */
    private String deskType;
    private TextView usualdeskTv, otherdeskTv;
    private LoginValueUtils loginValueRtils;
    private ChosenVerifyCouponContent couponSuccessContent;
    /**
     * Compared with the "from" extra to detect the OrderFragment source.
     */
    private String ORDER_ACTIVITY = "OrderFragment";
    private AddDeskMatePopupWindow addDeskMatePopupWindow;
    private List<CouponQueryResultBean> beforeAddSameDeskInfos;
    private OnGetOrderDetailListener listener;
    /**
     * Set by initViews before onCreate reads it. It is true when the order must be fetched by id,
     * so initData is left for the getOrderInfo callback, which runs it once orderInfo is set.
     */
    private boolean isFromDialog = false;

    private TextView tvDishes;
    private TextView tvMoney;
    private ImageView ivPhone;
    private LinearLayout seat;
    private LinearLayout phoneLay;
    private TextView tvSeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chosen_coupons_done);
        // Registered here and unregistered in onDestroy, so a take_order_success event can close
        // this screen while it exists.
        EventBus.getDefault().register(this);
        // initViews must run first: it sets isFromDialog and, when an orderInfo extra is passed,
        // fills orderInfo, which initData reads for order sources.
        initViews();
        if (!isFromDialog) {
            initData();
        }
    }

    private LinearLayout phoneLayout;
    private TextView tvCustomerPhone;

    private void initViews() {
        // The title-bar action is labelled and wired for adding desk mates, but it starts hidden.
        tv_ensure.setVisibility(View.GONE);
        more_img.setVisibility(View.GONE);
        tv_ensure.setText("添加同桌");
        tv_ensure.setOnClickListener(this);
        parentView = (ScrollView) findViewById(R.id.chosen_done_lay);
        check_coupons_count = (TextView) findViewById(R.id.check_coupons_count);
        rl_desk_info = (RelativeLayout) findViewById(R.id.rl_desk_info);
        detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);
        phoneLayout = (LinearLayout) findViewById(R.id.checkcoupon);
        tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        tvDishes = (TextView) findViewById(R.id.tv_dishes);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        seat = (LinearLayout) findViewById(R.id.seat);
        phoneLay = (LinearLayout) findViewById(R.id.rl_change);
        // The customer-phone row starts hidden; initTopView or the no-source branch below makes it
        // visible.
        phoneLay.setVisibility(View.GONE);
        ivPhone.setOnClickListener(this);
        detailLayout.setVisibility(View.GONE);
        check_coupons_count.setOnClickListener(this);
        usualdeskTv = (TextView) findViewById(R.id.usualdesk);
        usualdeskTv.setVisibility(View.GONE);
        otherdeskTv = (TextView) findViewById(R.id.otherdesk);
        otherdeskTv.setVisibility(View.GONE);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        radio_btn1 = (RadioButton) findViewById(R.id.radio_btn1);
        datingEdittext = (EditText) findViewById(R.id.dating_desk_name);
        radio_btn2 = (RadioButton) findViewById(R.id.radio_btn2);
        baojianEdittext = (EditText) findViewById(R.id.baojian_desk_name);
        beforeAddSameDeskInfos = new ArrayList<>();
        // Touching either desk field selects its desk type through onTouch, even if the radio
        // buttons were not used.
        datingEdittext.setOnTouchListener(this);
        baojianEdittext.setOnTouchListener(this);
        confirmCheckButton = (Button) findViewById(R.id.confirm_check_coupons);
        confirmCheckButton.setOnClickListener(this);
        gridUsualDesk = (GridView) findViewById(R.id.suggest_desk_name);
        // A height of 0 keeps the grid collapsed until getWords sets a height from its item count.
        gridUsualDesk.getLayoutParams().height = 0;
        // Each column is two sevenths of the screen width, e.g. 1080 px wide gives 308 px columns.
        gridUsualDesk.setColumnWidth(ScreenUtils.getScreenWidth(this) * 2 / 7);
        ((View) gridUsualDesk.getParent()).invalidate();
        gridOtherDesk = (GridView) findViewById(R.id.other_desk_name);
        gridOtherDesk.getLayoutParams().height = 0;
        gridOtherDesk.setColumnWidth(ScreenUtils.getScreenWidth(this) * 2 / 7);
        ((View) gridOtherDesk.getParent()).invalidate();
        tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        tvSeat = (TextView) findViewById(R.id.tv_seat);
        Intent intent = getIntent();
        // Titles, button text and panels depend on where the screen was opened from. The confirm
        // handler in onClick branches on the same extra.
        if (intent.hasExtra("from")) {
            String from = intent.getStringExtra("from");
            if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from)) {
                if (ORDER_ACTIVITY.equals(from)) {
                    setTitle("入座");
                    confirmCheckButton.setText("入座");
                } else if ("OrderDetailActivity".equals(from)) {
                    setTitle("换桌");
                    confirmCheckButton.setText("换桌");
                }
                // Only a "subFrom" of "sureOrder" triggers a fetch. With the extra missing, the
                // empty string never matches, so the parcelable orderInfo is used instead.
                if ("sureOrder".equals(intent.hasExtra("subFrom") ? intent.getStringExtra("subFrom") : "")) {
                    // Fetches the order by id. Its callback runs initTopView and then initData
                    // once orderInfo is set.
                    getOrderInfo(intent.getStringExtra("orderId"));
                    isFromDialog = true;
                } else {
                    // The caller passed the order directly, so the header can be filled at once
                    // and onCreate goes on to run initData.
                    orderInfo = intent.getExtras().getParcelable("orderInfo");
                    isFromDialog = false;
                    initTopView();
                }

            } else if ("CaptureActivity".equals(from)) {
                // Capture mode picks a desk with no order or coupons, so the coupon phone panel is
                // hidden and the seat panel is shown.
                setTitle("入座");
                confirmCheckButton.setText("入座");
                phoneLayout.setVisibility(View.GONE);
                seat.setVisibility(View.VISIBLE);
            } else {
                // Any other source gets the coupon-verification layout.
                setTitle("验券");
                phoneLayout.setVisibility(View.VISIBLE);
                seat.setVisibility(View.GONE);
            }

        } else {
            // No source behaves like coupon verification but also shows the customer-phone row.
            setTitle("验券");
            phoneLay.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            seat.setVisibility(View.GONE);
        }
    }

    /**
     * Presets the desk controls for order and capture sources, and loads the coupon list
     * otherwise. getWords runs in every case.
     */
    private void initData() {
        Intent intent = getIntent();
        loginValueRtils = new LoginValueUtils();
        if (intent.hasExtra("from")) {
            String from = intent.getStringExtra("from");
            if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from) || "CaptureActivity".equals(from)) {
                if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from)) {
                    // orderInfo must be non-null here. This is why onCreate skips initData while
                    // the order is still being fetched.
                    deskNo = orderInfo.getDeskNo();
                    deskType = orderInfo.getDeskType();
                }
                // Same mapping as the coupon path: "1" checks radio_btn2, and anything else checks
                // radio_btn1. For CaptureActivity, deskType and deskNo are not assigned, so on
                // first run both are null and radio_btn1 is checked.
                if (!TextUtils.isEmpty(deskType)) {
                    if (deskType.equals("1")) {
                        changeBkg(2);
                    } else if (deskType.equals("2")) {
                        changeBkg(1);
                    } else {
                        changeBkg(1);
                    }
                } else {
                    changeBkg(1);
                }
                // changeBkg has just checked exactly one button, so the desk number lands in that
                // button's field only.
                if (!TextUtils.isEmpty(deskNo)) {
                    if (radio_btn1.isChecked()) {
                        datingEdittext.setText(deskNo);
                    }
                    if (radio_btn2.isChecked()) {
                        baojianEdittext.setText(deskNo);
                    }
                }
            } else {
                initCheckCoupon();
            }
        } else {
            initCheckCoupon();
        }
        getWords();
    }

    private void initCheckCoupon() {
        Bundle bundle = getIntent().getExtras();
        // Both extras must be present as serialized lists; a missing "coupons" extra fails at the
        // size call below.
        couponRulesInfos = (ArrayList<CouponQueryResultBean>) bundle.getSerializable("coupons");
        allCouponInfos = (ArrayList<CouponQueryResultBean>) bundle.getSerializable("allCoupons");
        intentInfos = new ArrayList<>();
        // Shows the raw number of coupons before merging. For example, three copies of one coupon
        // show 3 here but appear as a single row with count 3.
        check_coupons_count.setText("共" + couponRulesInfos.size() + "张优惠券");
        deskNo = getIntent().getStringExtra("deskNo");
        deskType = getIntent().getStringExtra("deskType");
        if (deskType != null) {
            if (deskType.equals("1")) {
                changeBkg(2);
            } else if (deskType.equals("2")) {
                changeBkg(1);
            } else {
                changeBkg(1);
            }
        } else {
            changeBkg(1);
        }
        if (deskNo != null) {
            if (radio_btn1.isChecked()) {
                datingEdittext.setText(deskNo);
            }
            if (radio_btn2.isChecked()) {
                baojianEdittext.setText(deskNo);
            }
        }
        List<CouponQueryResultBean> newList;
        // The "phoneOrValue" extra must be present. A value of "2" shows every coupon as its own
        // row; any other value merges duplicates.
        boolean shouYedanLei = getIntent().getStringExtra("phoneOrValue").equals("2");
        if (shouYedanLei) {
            newList = couponRulesInfos;//总共要验的优惠券
        } else {
            // Maps a grouping key to how many coupons share it. Only the first coupon with each
            // key is kept in newList; later ones only raise the count.
            HashMap<String, Integer> countmap = new HashMap<>();
            newList = new ArrayList<>();
            for (int i = 0; i < couponRulesInfos.size(); i++) {   //同一张优惠券验几张这里处理
                CouponQueryResultBean deleteRepeatCouponInfo = couponRulesInfos.get(i);
                // For actKeyType "2", coupons are grouped by couponDetail.
                if (deleteRepeatCouponInfo.getActKeyType().equals("2")) {
                    if (!countmap.containsKey(deleteRepeatCouponInfo.getCouponDetail())) {
                        countmap.put(deleteRepeatCouponInfo.getCouponDetail(), 1);
                        newList.add(deleteRepeatCouponInfo);
                    } else {
                        countmap.put(deleteRepeatCouponInfo.getCouponDetail(), countmap.get(deleteRepeatCouponInfo.getCouponDetail()) + 1);
                    }
                } else {
                    // Both branches of this test run the same counting. couponType "4" keys on
                    // activity id plus prize level, so ids "A" with levels "1" and "2" give keys
                    // "A1" and "A2" as separate rows. Other types key on the activity id alone.
                    if (!countmap.containsKey(deleteRepeatCouponInfo.getMarketingActivityId())) {
                        if (deleteRepeatCouponInfo.getCouponType().equals("4")) {
                            if (!countmap.containsKey(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel())) {
                                countmap.put(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel(), 1);
                                newList.add(deleteRepeatCouponInfo);
                            } else {
                                countmap.put(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel(), countmap.get(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel()) + 1);
                            }
                        } else {
                            if (!countmap.containsKey(deleteRepeatCouponInfo.getMarketingActivityId())) {
                                countmap.put(deleteRepeatCouponInfo.getMarketingActivityId(), 1);
                                newList.add(deleteRepeatCouponInfo);
                            } else {
                                countmap.put(deleteRepeatCouponInfo.getMarketingActivityId(), countmap.get(deleteRepeatCouponInfo.getMarketingActivityId()) + 1);
                            }
                        }
                    } else {
                        if (deleteRepeatCouponInfo.getCouponType().equals("4")) {
                            if (!countmap.containsKey(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel())) {
                                countmap.put(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel(), 1);
                                newList.add(deleteRepeatCouponInfo);
                            } else {
                                countmap.put(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel(), countmap.get(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel()) + 1);
                            }
                        } else {
                            if (!countmap.containsKey(deleteRepeatCouponInfo.getMarketingActivityId())) {
                                countmap.put(deleteRepeatCouponInfo.getMarketingActivityId(), 1);
                                newList.add(deleteRepeatCouponInfo);
                            } else {
                                countmap.put(deleteRepeatCouponInfo.getMarketingActivityId(), countmap.get(deleteRepeatCouponInfo.getMarketingActivityId()) + 1);
                            }
                        }
                    }
                }
            }
            // Second pass: writes each key's total into the kept bean with setCount. These beans
            // are the same objects held in couponRulesInfos, so the change is visible through that
            // list too.
            for (int i = 0; i < newList.size(); i++) {
                CouponQueryResultBean deleteRepeatCouponInfo = newList.get(i);
                if (deleteRepeatCouponInfo.getActKeyType().equals("2")) {
                    if (countmap.containsKey(deleteRepeatCouponInfo.getCouponDetail())) {
                        deleteRepeatCouponInfo.setCount(countmap.get(deleteRepeatCouponInfo.getCouponDetail()) + "");
                    } else {
                        deleteRepeatCouponInfo.setCount("1");
                    }
                } else {
                    if (deleteRepeatCouponInfo.getCouponType().equals("4")) {
                        if (countmap.containsKey(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel())) {
                            deleteRepeatCouponInfo.setCount(countmap.get(deleteRepeatCouponInfo.getMarketingActivityId() + deleteRepeatCouponInfo.getPrizeLevel()) + "");
                        } else {
                            deleteRepeatCouponInfo.setCount("1");
                        }
                    } else {
                        if (countmap.containsKey(deleteRepeatCouponInfo.getMarketingActivityId())) {
                            deleteRepeatCouponInfo.setCount(countmap.get(deleteRepeatCouponInfo.getMarketingActivityId()) + "");
                        } else {
                            deleteRepeatCouponInfo.setCount("1");
                        }
                    }
                }

            }
        }
        intentInfos.addAll(newList);
        for (int i = 0; i < newList.size(); i++) {
            // One-pixel-high, full-width params for the grey divider drawn after each row.
            ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            // Each row is a ChosenVerifyCouponContent followed by a divider, appended to
            // detailLayout. detailLayout stays hidden until the count label is tapped.
            couponSuccessContent = new ChosenVerifyCouponContent(this, newList.get(i), true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            couponSuccessContent.setLayoutParams(params);
            detailLayout.addView(couponSuccessContent);
            View mengceng = new View(this);
            mengceng.setLayoutParams(layout);
            mengceng.setBackgroundColor(Color.parseColor("#b0b0b0"));
            detailLayout.addView(mengceng);
        }
        // The desk-info block is hidden in coupon mode.
        rl_desk_info.setVisibility(View.GONE);
    }

    private void getWords() {
        // Loads recommended desk names. The map keys "commonDeskInfos" and "otherDeskInfos" fill
        // the two grids. On failure or a null map, nothing changes, so the grids stay collapsed at
        // height 0.
        GGSJHttpRequest.getRecommendWords(null, new GetRecommondDeskNameListener() {

            @Override
            public void getResult(boolean success, Map<String, List<DeskInfo>> map) {
                if (success && map != null) {
                    List<DeskInfo> list1 = map.get("commonDeskInfos");
                    if (list1 != null && list1.size() > 0) {
                        usualdeskTv.setVisibility(View.VISIBLE);
                        GridAdapter adapter = new GridAdapter(ChosenCouponsDoneActivity.this, list1,
                                new GridAdapter.OnDeskNameItemClickedListener() {

                                    @Override
                                    public void onDeskNameClick(String data, String type) {
                                        // The tapped desk's type decides the field: "2" fills the
                                        // radio_btn1 field and clears the other, "1" fills the
                                        // radio_btn2 field and clears the other, and any other
                                        // type fills the currently checked field. The cursor is
                                        // placed after the text.
                                        if (type.equals("2")) {
                                            changeBkg(1);
                                            datingEdittext.setText(data);
                                            baojianEdittext.setText("");
                                            datingEdittext.setSelection(data.length());
                                        } else if (type.equals("1")) {
                                            changeBkg(2);
                                            datingEdittext.setText("");
                                            baojianEdittext.setText(data);
                                            baojianEdittext.setSelection(data.length());
                                        } else {
                                            if (radio_btn1.isChecked()) {
                                                datingEdittext.setText(data);
                                                datingEdittext.setSelection(data.length());
                                            } else if (radio_btn2.isChecked()) {
                                                baojianEdittext.setText(data);
                                                baojianEdittext.setSelection(data.length());
                                            }
                                        }
                                    }
                                });
                        gridUsualDesk.setAdapter(adapter);
                        // Grows the grid to fit its rows; see getListViewHeightBasedOnChildren.
                        gridUsualDesk.getLayoutParams().height = getListViewHeightBasedOnChildren(list1.size());
                        ((View) gridUsualDesk.getParent()).invalidate();
                    } else {
                        usualdeskTv.setVisibility(View.GONE);
                    }
                    List<DeskInfo> list2 = map.get("otherDeskInfos");
                    if (list2 != null && list2.size() > 0) {
                        otherdeskTv.setVisibility(View.VISIBLE);
                        GridAdapter adapter = new GridAdapter(ChosenCouponsDoneActivity.this, list2,
                                new GridAdapter.OnDeskNameItemClickedListener() {

                                    // Same type-to-field mapping as the common-desk grid.
                                    @Override
                                    public void onDeskNameClick(String data, String type) {
                                        if (type.equals("2")) {
                                            changeBkg(1);
                                            datingEdittext.setText(data);
                                            baojianEdittext.setText("");
                                            datingEdittext.setSelection(data.length());
                                        } else if (type.equals("1")) {
                                            changeBkg(2);
                                            datingEdittext.setText("");
                                            baojianEdittext.setText(data);
                                            baojianEdittext.setSelection(data.length());
                                        } else {
                                            if (radio_btn1.isChecked()) {
                                                datingEdittext.setText(data);
                                                datingEdittext.setSelection(data.length());
                                            } else if (radio_btn2.isChecked()) {
                                                baojianEdittext.setText(data);
                                                baojianEdittext.setSelection(data.length());
                                            }
                                        }
                                    }
                                });
                        gridOtherDesk.setAdapter(adapter);
                        gridOtherDesk.getLayoutParams().height = getListViewHeightBasedOnChildren(list2.size());
                        ((View) gridOtherDesk.getParent()).invalidate();
                    } else {
                        otherdeskTv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.check_coupons_count:
                // Toggles the coupon detail list and swaps the arrow. setBounds is needed because
                // setCompoundDrawables draws a drawable at the bounds it already has.
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow_blue);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    check_coupons_count.setCompoundDrawables(null, null, drawable, null);//只放右边
                    detailLayout.setVisibility(View.GONE);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.up_arrow_blue);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    check_coupons_count.setCompoundDrawables(null, null, drawable, null);//只放右边
                    detailLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.confirm_check_coupons:
                Intent intent = getIntent();
                if (intent.hasExtra("from")) {
                    final String from = intent.getStringExtra("from");
                    // Order sources save the desk against the order. The checks below return early
                    // with a toast, so no request is sent until an order, a desk type and a
                    // non-blank desk number are all present.
                    if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from)) {
                        Map<String, String> postMap = new HashMap<>();
                        // orderInfo is null when the detail fetch failed or has not returned yet.
                        if (orderInfo == null) {
                            UITools.Toast("获取详情失败！");
                            return;
                        }
                        postMap.put("orderId", orderInfo.getOrderId());
                        if (!(radio_btn1.isChecked() || radio_btn2.isChecked())) {
                            UITools.Toast("请选择席别");
                            return;
                        }
                        // Blank is tested after trimming, but the untrimmed text is what gets
                        // posted.
                        if ((radio_btn1.isChecked() && datingEdittext.getText().toString().trim().length() == 0)
                                || (radio_btn2.isChecked() && baojianEdittext.getText().toString().trim().length() == 0)) {
                            UITools.Toast("请填写桌位号");
                            return;
                        }
                        // radio_btn1 posts deskType "2" and radio_btn2 posts "1", the reverse of
                        // how initData maps a loaded deskType onto the buttons.
                        if (radio_btn1.isChecked()) {
                            postMap.put("deskType", "2");
                            postMap.put("deskNo", datingEdittext.getText().toString());
                        } else if (radio_btn2.isChecked()) {
                            postMap.put("deskType", "1");
                            postMap.put("deskNo", baojianEdittext.getText().toString());
                        }
                        postMap.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
                        postMap.put("placeDeviceId", Constant.getDeviceId());
                        // Each outcome decides whether to close. Success closes, and an expired
                        // order also closes after a list-refresh broadcast. A plain failure keeps
                        // the screen open so the user can retry.
                        GGSJHttpRequest.saveSeatInfo(postMap, this, new onDeskListener() {
                            @Override
                            public void onReturn(boolean success, boolean expired) {
                                if (ORDER_ACTIVITY.equals(from)) {
                                    if (success) {
                                        // Only the OrderFragment path prints on success; the
                                        // OrderDetailActivity path does not.
                                        CommonUtils.printWhenPayAfterEatingMode(orderInfo.getOrderId());
                                        ChosenCouponsDoneActivity.this.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));//广播通知订单列表刷新
                                        UITools.Toast("确认订单成功");
                                        finish();
                                    } else {
                                        if (expired) {
                                            ChosenCouponsDoneActivity.this.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));//广播通知订单列表刷新
                                            UITools.Toast("操作失败，订单已失效");
                                            finish();
                                        } else {
                                            UITools.Toast("确认订单失败，请重试");
                                        }
                                    }
                                } else if ("OrderDetailActivity".equals(from)) {
                                    if (success) {
                                        ChosenCouponsDoneActivity.this.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));//广播通知订单列表刷新
                                        UITools.Toast("换桌成功");
                                        finish();
                                    } else {
                                        // The failure toast is shown either way; the screen closes
                                        // only if the order has expired.
                                        UITools.Toast("换桌失败，请重试");
                                        if (expired) {
                                            ChosenCouponsDoneActivity.this.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));//广播通知订单列表刷新
                                            finish();
                                        }
                                    }
                                }
                            }
                        });
                    } else if ("OrderDetailActivity".equals(from)) {
                        orderInfo = intent.getParcelableExtra("orderInfo");
                    } else if ("CaptureActivity".equals(from)) {
                        // Capture mode applies the same desk checks, then passes the desk on
                        // instead of saving it.
                        if (!(radio_btn1.isChecked() || radio_btn2.isChecked())) {
                            UITools.Toast("请选择席别");
                            return;
                        }
                        if ((radio_btn1.isChecked() && datingEdittext.getText().toString().trim().length() == 0)
                                || (radio_btn2.isChecked() && baojianEdittext.getText().toString().trim().length() == 0)) {
                            UITools.Toast("请填写桌位号");
                            return;
                        }
                        // Opens dish selection without finishing this screen. The
                        // take_order_success event handled in onEventMainThread closes it later.
                        Intent intent1 = new Intent(this, ChooseDishesActivity.class);
                        if (radio_btn1.isChecked()) {
                            intent1.putExtra("deskNo", datingEdittext.getText().toString());
                            intent1.putExtra("deskType", "2");
                        } else if (radio_btn2.isChecked()) {
                            intent1.putExtra("deskNo", baojianEdittext.getText().toString());
                            intent1.putExtra("deskType", "1");
                        }
                        intent1.putExtra("from", "orderDish");
                        startActivity(intent1);
                    } else {
                        checkCoupon();
                    }
                } else {
                    checkCoupon();
                }
                break;

            case R.id.iv_phone:
                Intent intent1 = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in; no call is placed. The
                // number is read from the displayed text, which phoneNumFormat produced.
                intent1.setAction(Intent.ACTION_DIAL);
                intent1.setData(Uri.parse("tel:" + tvCustomerPhone.getText().toString().trim()));
                startActivity(intent1);
                break;
            case R.id.tv_ensure:
                // Points at the current coupon list before desk mates may be added.
                beforeAddSameDeskInfos = couponRulesInfos;
                // The popup is built once and reused. Each tap toggles between showing and
                // dismissing it.
                if (addDeskMatePopupWindow == null) {
                    addDeskMatePopupWindow = AddDeskMatePopupWindow.getInstance(ChosenCouponsDoneActivity.this, new MyAutoCompleteEditText.PopupChoseListener() {
                        @Override
                        public void onSelect(String value) {
                            addDeskMatePopupWindow.dismissPopup();
                            Intent intent = new Intent(ChosenCouponsDoneActivity.this, CheckCouponsActivityNew.class);
                            intent.putExtra("from", value);
                            intent.putExtra("add", "1");
                            // Request code 10 is matched in onActivityResult, which merges the
                            // returned "addList".
                            startActivityForResult(intent, 10);
                        }
                    });
                    addDeskMatePopupWindow.backgroundAlpha(0.6f);
                }
                if (!addDeskMatePopupWindow.isShowing()) {
                    addDeskMatePopupWindow.showPopupWindow(parentView);
                } else {
                    addDeskMatePopupWindow.dismissPopup();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void checkCoupon() {
        // Builds the verification payload by string concatenation, without a JSON library. Field
        // values are inserted as they are.
        Map<String, String> params = new HashMap<>();
        final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String json = "{\"actkeys\":[";
        List<CouponQueryResultBean> list = new ArrayList<>();
        // An entry of allCouponInfos is kept when its verifyType is "2" and its id differs from
        // every id in couponRulesInfos, because k then reaches the list size. Entries of other
        // verifyTypes never raise k, so they are kept only if couponRulesInfos is empty (0 equals
        // 0).
        for (int i = 0; i < allCouponInfos.size(); i++) {
            int k = 0;
            for (int j = 0; j < couponRulesInfos.size(); j++) {
                if (allCouponInfos.get(i).getVerifyType().equals("2")) {
                    if (!allCouponInfos.get(i).getId().equals(couponRulesInfos.get(j).getId())) {
                        k++;
                    }
                }
            }
            if (k == couponRulesInfos.size()) {
                list.add(allCouponInfos.get(i));
            }
        }
        String jsonJiFen = "";
        String jsonJiLei = "";
        // Each chosen coupon becomes one object with couponsType "2". The last object closes
        // without a trailing comma.
        for (int i = 0; i < couponRulesInfos.size(); i++) {
            jsonJiFen += "{\"actkeyId\":\"" + couponRulesInfos.get(i).getId() + "\",";
            jsonJiFen += "\"verifyType\":\"" + couponRulesInfos.get(i).getVerifyType() + "\",";
            jsonJiFen += "\"couponsType\":\"2\",";
            // The time is formatted separately for each entry, so entries built across a second
            // boundary can carry different seconds.
            jsonJiFen += "\"rockoverTime\":\"" + sf.format(new Date()) + "\"";
            if (i == couponRulesInfos.size() - 1) {
                jsonJiFen += "}";
            } else {
                jsonJiFen += "},";
            }
        }
        // Extra coupons follow with couponsType "4", and the last one closes the array and object.
        // For example, chosen ids a and b plus extra c give {"actkeys":[{a...},{b...},{c...}]}.
        // With no extras, the else branch adds "]}".
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                jsonJiLei += "{\"actkeyId\":\"" + list.get(i).getId() + "\",";
                jsonJiLei += "\"verifyType\":\"" + list.get(i).getVerifyType() + "\",";
                jsonJiLei += "\"couponsType\":\"4\",";
                jsonJiLei += "\"rockoverTime\":\"" + sf.format(new Date()) + "\"";
                if (i == list.size() - 1) {
                    jsonJiLei += "}]}";
                } else {
                    jsonJiLei += "},";
                }
            }
            json += jsonJiFen + "," + jsonJiLei;
        } else {
            json += jsonJiFen + "]}";
        }

        LogUtils.e("开始验券啦！！！", json);
        params.put("data", json);
        // Coupon verification sends an empty desk type and desk number; the chosen desk only
        // appears on the success screen.
        params.put("deskType", "");
        params.put("deskNo", "");
        HttpRequest.UseMarketingCouponForReturnCoupon(this, params, new OnRequestListener() {

            @Override
            public void onRequest(boolean success) {
                // On failure nothing happens here, and the screen stays open.
                if (success) {
                    Intent intent = new Intent(ChosenCouponsDoneActivity.this, CheckCouponSuccessActivity.class);
                    intent.putExtra("coupons", (Serializable) intentInfos);
                    // The first 16 characters of the pattern keep the date plus hours and minutes,
                    // dropping ":ss".
                    intent.putExtra("time", sf.format(new Date()).substring(0, 16));
                    if (radio_btn1.isChecked()) {
                        intent.putExtra("deskName", datingEdittext.getText().toString());
                    } else if (radio_btn2.isChecked()) {
                        intent.putExtra("deskName", baojianEdittext.getText().toString());
                    }
                    // Sends the raw coupon count, not the number of merged rows.
                    intent.putExtra("count", couponRulesInfos.size());
                    // Request code 1: a result of 100 from the success screen also closes this
                    // screen.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes result 100 back to whoever opened this screen, so the whole verification chain
        // closes together.
        if (requestCode == 1 && resultCode == 100) {
            setResult(100);
            finish();
        }
        if (requestCode == 10 && resultCode == 100) {
            // data must be non-null and carry "addList". The new coupons are appended to
            // couponRulesInfos, and initViews is run again on the existing views.
            List<CouponQueryResultBean> newAddList = (List<CouponQueryResultBean>) data.getSerializableExtra("addList");
            couponRulesInfos.addAll(newAddList);
            beforeAddSameDeskInfos = couponRulesInfos;
            initViews();
        }
    }

    /**
     * 设置 GridView 的高度
     */
    public int getListViewHeightBasedOnChildren(int n) {
        // Finds the number of three-column rows: the first i with 3i <= n <= 3i+3 gives i+1. So
        // n=0 to 3 gives 1 row, n=4 gives 2, and n=7 gives 3. For n above 300, mod stays 0.
        int mod = 0;
        for (int i = 0; i < 100; i++) {
            if (n >= i * 3 && (n <= ((i + 1) * 3))) {
                mod = i + 1;
                break;
            }
        }
        int numberHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // Each row adds 40 dp plus a 4 dp gap, and 40 raw pixels are added once. For example, at
        // density 2 with n=4: (80+8)*2+40 = 216 px.
        int totalHeight = numberHeight * mod + dividerHeight * mod + 40;
        return totalHeight;
    }

    private void changeBkg(int which) {
        // Every desk-type change goes through here, so the button images, checked states and
        // focused field stay in step. Values other than 1 and 2 do nothing.
        switch (which) {
            case 1:
                radio_btn1.setButtonDrawable(R.mipmap.desk_checked);
                radio_btn2.setButtonDrawable(R.mipmap.desk_unchecked);
                radio_btn1.setChecked(true);
                radio_btn2.setChecked(false);
                datingEdittext.requestFocus();
                break;
            case 2:
                radio_btn1.setButtonDrawable(R.mipmap.desk_unchecked);
                radio_btn2.setButtonDrawable(R.mipmap.desk_checked);
                radio_btn1.setChecked(false);
                radio_btn2.setChecked(true);
                baojianEdittext.requestFocus();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio id onto changeBkg so the custom button images follow the group's checked
        // state.
        switch (checkedId) {
            case R.id.radio_btn1:
                changeBkg(1);
                break;

            case R.id.radio_btn2:
                changeBkg(2);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.dating_desk_name:
                changeBkg(1);
                break;
            case R.id.baojian_desk_name:
                changeBkg(2);
                break;
            default:
                break;
        }
        // Returning false lets the EditText still handle the touch itself, such as focusing and
        // placing the cursor.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Closes this screen when dish ordering, started from the capture path, reports success.
        if (event.getMsg().equals("take_order_success")) {
            finish();
        }
    }

    private OrderInfo orderInfo;

    public void getOrderInfo(final String orderId) {
        // The callback stores the order, copies any invoice onto it, then runs initTopView and
        // initData in that order, because both read orderInfo. The progress dialog is dismissed on
        // every outcome.
        listener = new OnGetOrderDetailListener() {

            @Override
            public void onGet(boolean isSuccess, GetOrderDetailResult t) {
                if (isSuccess) {
                    // A successful call with a null result leaves orderInfo unset and skips setup;
                    // only the dialog is dismissed.
                    if (t != null) {
                        orderInfo = t.getOrderInfo();
                        if (t.getInvoice() != null) {
                            orderInfo.setInvoice(t.getInvoice());
                        }
                        initTopView();
                        initData();
                    }
                } else {
                    UITools.Toast("获取详情失败！");
                }
                dismissBaseDialog();
            }
        };
        // Shows the progress dialog before the request so it is already up when the callback
        // dismisses it.
        showBaseDialog("正在获取订单详情，请稍候...");
        OrderHttpRequest.getOrderDetailById(orderId, listener);
    }

    public void initTopView() {
        // Hides the phone row when the order's phone is blank after trimming, and shows it
        // otherwise.
        if (orderInfo != null && TextUtils.isEmpty(orderInfo.getUserPhone().trim())) {
            phoneLay.setVisibility(View.GONE);
        } else {
            phoneLay.setVisibility(View.VISIBLE);
        }
        // Order sources show the seat summary instead of the coupon phone panel.
        phoneLayout.setVisibility(View.GONE);
        seat.setVisibility(View.VISIBLE);
        // orderInfo must be set here, because getUserPhone is called on it directly.
        tvCustomerPhone.setText(CommonUtils.phoneNumFormat(orderInfo.getUserPhone()));
        if (orderInfo != null) {
            if (orderInfo.getDishList() != null) {
                for (OrderDetailDishList dish : orderInfo.getDishList()) {
                    if (dish.getNum() == 0) {
                    }
                    if (dish.getNum() == 0) {
                    }
                    if (dish.getDishPriceByFen() != 0) {
                    }
                }
            }
            if (orderInfo.getSubOrderList() != null) {
                for (OrderInfo subOrder : orderInfo.getSubOrderList()) {
                    for (OrderDetailDishList dish : subOrder.getDishList()) {
                        if (dish.getNum() == 0) {
                        }
                        if (dish.getNum() == 0) {
                        }
                        if (dish.getDishPriceByFen() != 0) {
                        }
                    }
                }
            }
        }
        // Dish count text and total price come from OrderHelpUtils. The total is stored in fen and
        // formatted after a ￥ sign.
        tvDishes.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
        tvMoney.setText("￥" + OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
    }
}
