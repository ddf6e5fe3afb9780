/*
 * Drives one screen that either verifies a list of chosen coupons or records a table for an order,
 * choosing the mode from the launching intent's "from" extra. Order list and order detail callers
 * submit a seat change for the passed OrderInfo, a CaptureActivity caller collects a table and
 * moves on to ChooseDishesActivity, and any other caller verifies coupons. onCreate must run
 * initViews before initData, because initViews binds the widgets and reads the orderInfo that
 * initData then uses to preselect the table. Two radio buttons and two name fields form one table
 * choice shared by every mode: radio_btn1 with datingEdittext is sent as deskType "2", and
 * radio_btn2 with baojianEdittext as deskType "1". Recommended table names load asynchronously
 * into two grids, and the screen closes on a successful submit, on result code 100 from the
 * success screen, or on a "take_order_success" EventBus event.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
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

import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.GridAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.bean.DeskInfo;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.GetRecommondDeskNameListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.popup.AddDeskMatePopupWindow;
import com.valmezo.android.ggsj.ui.ChosenVerifyCouponContent;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.lidroid.xutils.http.RequestParams;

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
 * 已选验券页面入口类
 */
public class ChosenCouponsDoneActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        View.OnTouchListener {

    /**
     * Coupons the user picked, read from the "coupons" extra in initCheckCoupon; entries returned
     * by the add-table-mate flow are appended to this same list, and checkCoupon sends each entry
     * as accepted.
     */
    private List<CouponQueryResultBean> couponRulesInfos;
    /**
     * Grouped copy of the chosen coupons, one representative per group with its count set, which
     * is handed to the success screen.
     */
    private List<CouponQueryResultBean> intentInfos;
    private LinearLayout detailLayout;
    private TextView check_coupons_count;
    private ChosenVerifyCouponContent couponSuccessContent;
    private LinearLayout checkcoupon;
    private Button confirmCheckButton;
    /**
     * Every coupon from the "allCoupons" extra; checkCoupon scans it for verifyType "2" entries
     * that were not chosen and reports them as rejected.
     */
    private List<CouponQueryResultBean> allCouponInfos;
    /**
     * Order being seated, set only in the order list and order detail modes; initData and the
     * submit path read its desk, id and status fields.
     */
    private OrderInfo orderInfo;
    /**
     * Preselected table name and type, taken from orderInfo in the order modes or from the
     * "deskNo"/"deskType" extras in coupon mode; they only prefill the form, while the submit
     * paths read the widgets.
     */
    private String deskNo;
    private String deskType;
    private GridView gridUsualDesk;
    private GridView gridOtherDesk;
    /**
     * Value of the "from" extra that marks the order list caller; every mode check compares
     * against it alongside the literal caller names.
     */
    private String ORDER_ACTIVITY = "OrderFragment";
    /**
     * Loading dialog created in initViews, shown before the seat request and dismissed in its
     * callback.
     */
    private Dialog dialog;
    private RelativeLayout rl_desk_info;
    private TextView usualdeskTv;
    private TextView otherdeskTv;
    /**
     * Created in initData; its getIsDistinguishTable flag decides whether the table block is shown
     * in coupon mode and whether checkCoupon demands and sends a table.
     */
    private LoginValueUtils loginValueRtils;
    private EditText datingEdittext, baojianEdittext;
    private RadioButton radio_btn1, radio_btn2;
    /**
     * Both places that set it assign couponRulesInfos itself, so it refers to the same list object
     * rather than a snapshot.
     */
    private List<CouponQueryResultBean> beforeAddSameDeskInfos;// 同台之前的优惠券信息
    private ScrollView parentView;
    private LinearLayout phoneLay;
    private ImageView ivPhone;
    private LinearLayout seat;
    private TextView tvCustomerPhone,tvSeat;
    private TextView tvDishes;
    private TextView tvMoney;
    /**
     * Created lazily on the first add-table-mate click and reused afterwards, so its selection
     * callback is registered once.
     */
    private AddDeskMatePopupWindow addDeskMatePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chosen_coupons_done);
        // Registered here and unregistered in onDestroy, so onEventMainThread can close the screen
        // for as long as it exists.
        EventBus.getDefault().register(this);         //订阅EventBus广播事件
        // couponRulesInfos is still null at this point; initViews must come before initData
        // because initData reads the radio buttons, fields and orderInfo that initViews sets up.
        initViews(couponRulesInfos);
        initData();
    }

    /**
     * Binds widgets, collapses the coupon detail list and table grids, and sets title, button text
     * and visible sections from the "from" extra; it runs again after the add-table-mate flow
     * returns.
     */
    private void initViews(List<CouponQueryResultBean> couponRulesInfos) {
        // The top-bar action is configured as the add-table-mate trigger but starts out GONE.
        tv_ensure.setVisibility(View.GONE);
        more_img.setVisibility(View.GONE);
        tv_ensure.setText("添加同桌");
        tv_ensure.setOnClickListener(this);

        parentView = (ScrollView) findViewById(R.id.chosen_done_lay);
        check_coupons_count = (TextView) findViewById(R.id.check_coupons_count);
        rl_desk_info = (RelativeLayout) findViewById(R.id.rl_desk_info);
        detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);
        checkcoupon = (LinearLayout) findViewById(R.id.checkcoupon);

        tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        tvDishes = (TextView)findViewById(R.id.tv_dishes);
        tvMoney = (TextView)findViewById(R.id.tv_money);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        seat = (LinearLayout)findViewById(R.id.seat);

        phoneLay = (LinearLayout) findViewById(R.id.rl_change);
        // The phone row starts hidden; the order modes reveal it below when the order has a phone
        // number.
        phoneLay.setVisibility(View.GONE);
        ivPhone.setOnClickListener(this);

        // The coupon detail list starts collapsed; tapping the count text toggles it in onClick.
        detailLayout.setVisibility(View.GONE);
        check_coupons_count.setOnClickListener(this);

        usualdeskTv = (TextView) findViewById(R.id.usualdesk);
        usualdeskTv.setVisibility(View.GONE);
        otherdeskTv = (TextView) findViewById(R.id.otherdesk);
        otherdeskTv.setVisibility(View.GONE);
        dialog = UITools.createLoadingDialog(this, "正在提交数据", true);
        RadioGroup radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(this);
        radio_btn1 = (RadioButton) findViewById(R.id.radio_btn1);

        datingEdittext = (EditText) findViewById(R.id.dating_desk_name);
        // Caps typed table names at 12 characters; the other name field gets the same limit.
        datingEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        radio_btn2 = (RadioButton) findViewById(R.id.radio_btn2);

        baojianEdittext = (EditText) findViewById(R.id.baojian_desk_name);
        baojianEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        // Starts empty and is replaced by the chosen-coupon list when the add-table-mate flow
        // begins.
        beforeAddSameDeskInfos = new ArrayList<CouponQueryResultBean>();

        // Touching a field also selects its radio button through onTouch, keeping field and radio
        // in step.
        datingEdittext.setOnTouchListener(this);
        baojianEdittext.setOnTouchListener(this);

        confirmCheckButton = (Button) findViewById(R.id.confirm_check_coupons);
        confirmCheckButton.setOnClickListener(this);

        gridUsualDesk = (GridView) findViewById(R.id.suggest_desk_name);
        // Height 0 hides the grid until getWords receives names and sets a row-based height.
        // Column width uses integer math, so a 1080-pixel screen gives 1080*2/7 = 308 pixels.
        gridUsualDesk.getLayoutParams().height = 0;
        gridUsualDesk.setColumnWidth(ScreenUtils.getScreenWidth(this) * 2 / 7);
        ((View) gridUsualDesk.getParent()).invalidate();
        gridOtherDesk = (GridView) findViewById(R.id.other_desk_name);
        gridOtherDesk.getLayoutParams().height = 0;
        gridOtherDesk.setColumnWidth(ScreenUtils.getScreenWidth(this) * 2 / 7);
        ((View) gridOtherDesk.getParent()).invalidate();

        tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);

        tvSeat = (TextView) findViewById(R.id.tv_seat);

        // Mode selection: order list and order detail callers seat an order, CaptureActivity seats
        // a walk-in, and any other value or a missing "from" extra verifies coupons.
        Intent intent = getIntent();
        if (intent.hasExtra("from")) {//以从订单详情和订单列表进入当前页面的
            String from = (String) intent.getStringExtra("from");
            if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from)) {//判断该activity是通过OrderFragment产生的，如果是，则跟入座逻辑走
                //标题
                if (ORDER_ACTIVITY.equals(from)) {
                    setTitle("入座");
                    confirmCheckButton.setText("入座");
                } else if ("OrderDetailActivity".equals(from)) {
                    setTitle("换座");
                    confirmCheckButton.setText("换座");
                }
                Bundle bundle = intent.getExtras();
                // orderInfo is read here rather than in initData, and initData relies on it
                // already being set for these two callers.
                orderInfo = (OrderInfo) bundle.getParcelable("orderInfo");
                // The phone row is shown unless the order exists and its trimmed phone is empty,
                // so a null orderInfo leaves it visible.
                if (orderInfo != null && TextUtils.isEmpty(orderInfo.getUserPhone().trim())) {
                    phoneLay.setVisibility(View.GONE);
                } else {
                    phoneLay.setVisibility(View.VISIBLE);
                }
                // Seat modes hide the coupon block and show the order summary block.
                checkcoupon.setVisibility(View.GONE);
                seat.setVisibility(View.VISIBLE);
                // The formatted number is what is displayed, and the dial action later reads this
                // same text.
                tvCustomerPhone.setText(CommonUtils.phoneNumFormat(orderInfo.getUserPhone()));

                // Totals quantity, and quantity times getDishPriceByFen, over the main order's
                // dishes and every sub-order's dishes; for example, dishes of 3 and 1 units priced
                // 500 and 1200 give 4 items and 3*500 + 1*1200 = 2700.
                int dishNum = 0;
                double dishPrice = 0.0;
                if (orderInfo != null) {
                    if (orderInfo.getDishList() != null) {
                        for (OrderDetailDishList orderDetailDishList : orderInfo.getDishList()) {
                            dishNum += orderDetailDishList.getNum();
                            dishPrice += (orderDetailDishList.getNum() * orderDetailDishList.getDishPriceByFen());
                        }
                    }
                    if (orderInfo.getSubOrderList() != null) {
                        for (OrderInfo orderInfoTemp : orderInfo.getSubOrderList()) {
                            for (OrderDetailDishList orderDetailDishList : orderInfoTemp.getDishList()) {
                                dishNum += orderDetailDishList.getNum();
                                dishPrice += (orderDetailDishList.getNum() * orderDetailDishList.getDishPriceByFen());
                            }
                        }
                    }
                }

                // The visible dish count and amount come from OrderHelpUtils on the whole order,
                // with the amount formatted from getSummaryPriceByFen and prefixed with ￥.
                tvDishes.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
                tvMoney.setText("￥" + OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
            } else if ("CaptureActivity".equals(from)) {
                // Scan mode has no order, so only the title, button and table block are set up.
                setTitle("入座");
                confirmCheckButton.setText("入座");
                checkcoupon.setVisibility(View.GONE);
                seat.setVisibility(View.VISIBLE);
            } else {
                // Coupon verification mode keeps the coupon block and hides the order summary.
                setTitle("验券");
                checkcoupon.setVisibility(View.VISIBLE);
                seat.setVisibility(View.GONE);
            }
        } else {//没有跟入入座逻辑的
            setTitle("验券");
            checkcoupon.setVisibility(View.VISIBLE);
            seat.setVisibility(View.GONE);
        }
    }


    /**
     * Prefills the table choice for the seat modes or builds the coupon list for verification,
     * then always requests recommended table names.
     */
    private void initData() {
        Intent intent = getIntent();
        // Must exist before initCheckCoupon and checkCoupon read the table flag.
        loginValueRtils = new LoginValueUtils();
        if (intent.hasExtra("from")) {//以从订单详情和订单列表进入当前页面的
            String from = (String) intent.getStringExtra("from");
            if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from) || "CaptureActivity".equals(from)) {//判断该activity是通过OrderFragment产生的，如果是，则跟入座逻辑走
                // CaptureActivity callers skip this, so deskNo and deskType stay null and the
                // first radio is selected with empty fields.
                if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from)) {
                    deskNo = orderInfo.getDeskNo();
                    deskType = orderInfo.getDeskType();
                }

                // deskType "1" selects the second radio and its field; "2", any other value, or an
                // empty one selects the first.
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

                // changeBkg leaves exactly one radio checked, so only the matching field receives
                // deskNo even though the two checks are independent.
                if (!TextUtils.isEmpty(deskNo)) {
                    if (radio_btn1.isChecked()) {
                        datingEdittext.setText(deskNo);
                    } if (radio_btn2.isChecked()) {
                        baojianEdittext.setText(deskNo);
                    }
                }
            } else {
                initCheckCoupon();
            }
        } else {
            initCheckCoupon();
        }
        // Runs in every mode; a grid stays at height 0 when the request fails or returns no names
        // for it.
        getWords();
    }

    /**
     * Reads the chosen and full coupon lists, preselects the table from the extras, groups
     * identical coupons, renders one row per group, and shows the table block when the account
     * distinguishes tables.
     */
    private void initCheckCoupon() {
        Bundle bundle = getIntent().getExtras();
        couponRulesInfos = (ArrayList<CouponQueryResultBean>) bundle.getSerializable("coupons");
        allCouponInfos = (ArrayList<CouponQueryResultBean>) bundle.getSerializable("allCoupons");
        intentInfos = new ArrayList<CouponQueryResultBean>();
        // The label shows the raw number of chosen coupons, counted before grouping.
        check_coupons_count.setText("共" + couponRulesInfos.size() + "张优惠券");

        deskNo = getIntent().getStringExtra("deskNo");
        deskType = getIntent().getStringExtra("deskType");
        // Same type-to-radio mapping as initData; here a null type falls back to the first radio,
        // and an empty string reaches it through the final else.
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
            } if (radio_btn2.isChecked()) {
                baojianEdittext.setText(deskNo);
            }
        }

        List<CouponQueryResultBean> tempInfoList;
        // 相同的券分组计数：actKeyType=2按couponDetail分组，否则按活动id（couponType=4时按活动id+奖级）分组
        if (getIntent().getStringExtra("phoneOrValue").equals("2")) {
            tempInfoList = couponRulesInfos;
        } else {
            // One map holds every group key: couponDetail for actKeyType "2", activity id
            // concatenated with prize level for couponType "4", otherwise the activity id. The
            // first bean seen for a key becomes the group's representative, and later beans only
            // raise the count.
            Map<String, Integer> map = new HashMap<String, Integer>();
            tempInfoList = new ArrayList<CouponQueryResultBean>();
            // Example: three coupons of one activity with couponType "1", plus two coupons of
            // another activity with couponType "4" and different prize levels, yield three rows
            // with counts 3, 1 and 1.
            for (int i = 0; i < couponRulesInfos.size(); i++) {
                CouponQueryResultBean bean = couponRulesInfos.get(i);
                if (bean.getActKeyType().equals("2")) {
                    if (!map.containsKey(bean.getCouponDetail())) {
                        map.put(bean.getCouponDetail(), 1);
                        tempInfoList.add(bean);
                    } else {
                        map.put(bean.getCouponDetail(), map.get(bean.getCouponDetail()) + 1);
                    }
                } else {
                    if (!map.containsKey(bean.getMarketingActivityId())) {
                        if (bean.getCouponType().equals("4")) {
                            if (!map.containsKey(bean.getMarketingActivityId() + bean.getPrizeLevel())) {
                                map.put(bean.getMarketingActivityId() + bean.getPrizeLevel(), 1);
                                tempInfoList.add(bean);
                            } else {
                                map.put(bean.getMarketingActivityId() + bean.getPrizeLevel(), map.get(bean.getMarketingActivityId() + bean.getPrizeLevel()) + 1);
                            }
                        } else {
                            if (!map.containsKey(bean.getMarketingActivityId())) {
                                map.put(bean.getMarketingActivityId(), 1);
                                tempInfoList.add(bean);
                            } else {
                                map.put(bean.getMarketingActivityId(), map.get(bean.getMarketingActivityId()) + 1);
                            }
                        }
                    } else {
                        if (bean.getCouponType().equals("4")) {
                            if (!map.containsKey(bean.getMarketingActivityId() + bean.getPrizeLevel())) {
                                map.put(bean.getMarketingActivityId() + bean.getPrizeLevel(), 1);
                                tempInfoList.add(bean);
                            } else {
                                map.put(bean.getMarketingActivityId() + bean.getPrizeLevel(), map.get(bean.getMarketingActivityId() + bean.getPrizeLevel()) + 1);
                            }
                        } else {
                            if (!map.containsKey(bean.getMarketingActivityId())) {
                                map.put(bean.getMarketingActivityId(), 1);
                                tempInfoList.add(bean);
                            } else {
                                map.put(bean.getMarketingActivityId(), map.get(bean.getMarketingActivityId()) + 1);
                            }
                        }
                    }
                }
            }
            // A second pass writes each representative's group size as a string; the
            // representatives are the same objects held in couponRulesInfos, so the chosen list
            // sees these counts too.
            for (int i = 0; i < tempInfoList.size(); i++) {
                CouponQueryResultBean bean = tempInfoList.get(i);
                if (bean.getActKeyType().equals("2")) {
                    if (map.containsKey(bean.getCouponDetail())) {
                        bean.setCount(map.get(bean.getCouponDetail()) + "");
                    } else {
                        bean.setCount("1");
                    }
                } else {
                    if (bean.getCouponType().equals("4")) {
                        if (map.containsKey(bean.getMarketingActivityId() + bean.getPrizeLevel())) {
                            bean.setCount(map.get(bean.getMarketingActivityId() + bean.getPrizeLevel()) + "");
                        } else {
                            bean.setCount("1");
                        }
                    } else {
                        if (map.containsKey(bean.getMarketingActivityId())) {
                            bean.setCount(map.get(bean.getMarketingActivityId()) + "");
                        } else {
                            bean.setCount("1");
                        }
                    }
                }
            }
        }

        // intentInfos receives the grouped list that is displayed, and that is what the success
        // screen gets.
        intentInfos.addAll(tempInfoList);
        // Each group adds a full-width row followed by a 1-pixel grey divider, so a divider also
        // follows the last row.
        for (int i = 0; i < tempInfoList.size(); i++) {
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            couponSuccessContent = new ChosenVerifyCouponContent(this, tempInfoList.get(i), true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            couponSuccessContent.setLayoutParams(params);
            detailLayout.addView(couponSuccessContent);
            View view = new View(this);
            view.setLayoutParams(p);
            view.setBackgroundColor(Color.parseColor("#b0b0b0"));
            detailLayout.addView(view);
        }

        // The table block appears in coupon mode only when the account flag says tables are
        // distinguished; checkCoupon applies the same flag.
        if (loginValueRtils.getIsDistinguishTable()) {
            rl_desk_info.setVisibility(View.VISIBLE);
        } else {
            rl_desk_info.setVisibility(View.GONE);
        }
    }

    /**
     * Requests recommended table names and, for each of the "commonDeskInfos" and "otherDeskInfos"
     * lists that arrives non-empty, shows its label, binds a GridAdapter and sizes the grid for
     * three names per row.
     */
    private void getWords() {
        NewHttpReguest.getRecommendWords(this, null, new GetRecommondDeskNameListener() {
            @Override
            public void getResult(boolean result, Map<String, List<DeskInfo>> infoMap) {
                if (result) {
                    if (infoMap != null) {
                        List<DeskInfo> commonDeskInfos = infoMap.get("commonDeskInfos");
                        if (commonDeskInfos != null && commonDeskInfos.size() > 0) {
                            usualdeskTv.setVisibility(View.VISIBLE);
                            GridAdapter commonDeskAdapter = new GridAdapter(ChosenCouponsDoneActivity.this, commonDeskInfos, new GridAdapter.OnDeskNameItemClickedListener() {

                                @Override
                                public void onDeskNameClick(String deskName, String deskType) {
                                    // A name with type "2" selects the first radio, fills its
                                    // field and clears the other; type "1" does the reverse; any
                                    // other type fills whichever field is currently selected. The
                                    // cursor is then moved to the end of the inserted name.
                                    if (deskType.equals("2")) {
                                        changeBkg(1);
                                        datingEdittext.setText(deskName);
                                        baojianEdittext.setText("");
                                        datingEdittext.setSelection(deskName.length());
                                    } else if (deskType.equals("1")) {
                                        changeBkg(2);
                                        datingEdittext.setText("");
                                        baojianEdittext.setText(deskName);
                                        baojianEdittext.setSelection(deskName.length());
                                    } else {
                                        if(radio_btn1.isChecked()){
                                            datingEdittext.setText(deskName);
                                            datingEdittext.setSelection(deskName.length());
                                        } else if(radio_btn2.isChecked()){
                                            baojianEdittext.setText(deskName);
                                            baojianEdittext.setSelection(deskName.length());
                                        }

                                    }
                                }
                            });
                            gridUsualDesk.setAdapter(commonDeskAdapter);
                            // The height is set explicitly from the name count because initViews
                            // set it to 0.
                            gridUsualDesk.getLayoutParams().height = getListViewHeightBasedOnChildren(commonDeskInfos.size());
                            ((View) gridUsualDesk.getParent()).invalidate();
                        } else {
                            usualdeskTv.setVisibility(View.GONE);
                        }
                        List<DeskInfo> otherDeskInfos = infoMap.get("otherDeskInfos");
                        if (otherDeskInfos != null && otherDeskInfos.size() > 0) {
                            otherdeskTv.setVisibility(View.VISIBLE);
                            GridAdapter otherDeskAdapter = new GridAdapter(ChosenCouponsDoneActivity.this, otherDeskInfos, new GridAdapter.OnDeskNameItemClickedListener() {

                                @Override
                                public void onDeskNameClick(String deskName, String deskType) {
                                    // Same click handling as the common grid, so a name from
                                    // either grid fills the form the same way.
                                    if (deskType.equals("2")) {
                                        changeBkg(1);
                                        datingEdittext.setText(deskName);
                                        baojianEdittext.setText("");
                                        datingEdittext.setSelection(deskName.length());
                                    } else if (deskType.equals("1")) {
                                        changeBkg(2);
                                        datingEdittext.setText("");
                                        baojianEdittext.setText(deskName);
                                        baojianEdittext.setSelection(deskName.length());
                                    } else {
                                        if(radio_btn1.isChecked()){
                                            datingEdittext.setText(deskName);
                                            datingEdittext.setSelection(deskName.length());
                                        } else if(radio_btn2.isChecked()){
                                            baojianEdittext.setText(deskName);
                                            baojianEdittext.setSelection(deskName.length());
                                        }

                                    }
                                }
                            });
                            gridOtherDesk.setAdapter(otherDeskAdapter);
                            gridOtherDesk.getLayoutParams().height = getListViewHeightBasedOnChildren(otherDeskInfos.size());
                            ((View) gridOtherDesk.getParent()).invalidate();
                        } else {
                            otherdeskTv.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Click dispatch for the add-table-mate action, the submit button, the coupon count toggle
        // and the phone icon.
        switch (v.getId()) {
            case R.id.tv_ensure:
                // Taken by reference before the popup opens; the returning flow appends to
                // couponRulesInfos itself.
                beforeAddSameDeskInfos = couponRulesInfos;
                if (addDeskMatePopupWindow == null) {
                    // Picking an entry closes the popup and opens CheckCouponsActivityNew with the
                    // pick as "from" and "add" set to "1"; its result arrives under request code
                    // 10.
                    addDeskMatePopupWindow = AddDeskMatePopupWindow.getInstance(this, new MyAutoCompleteEditText.PopupChoseListener() {
                        @Override
                        public void onSelect(String choseText) {
                            addDeskMatePopupWindow.dismissPopup();
                            Intent intent;
                            intent = new Intent(ChosenCouponsDoneActivity.this, CheckCouponsActivityNew.class);
                            intent.putExtra("from", choseText);
                            intent.putExtra("add", "1");
                            startActivityForResult(intent, 10);
                        }
                    });
                    // The background dims to 0.6 alpha while the popup is shown; this is set once,
                    // at creation.
                    addDeskMatePopupWindow.backgroundAlpha(0.6f);
                }
                // A second click while the popup is showing closes it.
                if (!addDeskMatePopupWindow.isShowing()) {
                    addDeskMatePopupWindow.showPopupWindow(parentView);
                } else {
                    addDeskMatePopupWindow.dismissPopup();
                }
                break;
            case R.id.confirm_check_coupons:
                // Submit dispatches on the same "from" modes as initViews.
                Intent intent = getIntent();
                if (intent.hasExtra("from")) {

                    String from = (String) intent.getStringExtra("from");
                    if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from)) {//判断所属生产activity是否为OrderFragment
                        // Seat change request, encoded as GBK, carrying the order id, the chosen
                        // table type and name, and the order's current status.
                        RequestParams params = new RequestParams("GBK");
                        params.addBodyParameter("orderId", orderInfo.getOrderId());
                        // Validation: a radio must be checked and its matching field, trimmed,
                        // must not be empty; otherwise only a toast is shown and nothing is sent.
                        if (!radio_btn1.isChecked() && !radio_btn2.isChecked()) {
                            UITools.Toast("请选择席别");
                        } else {
                            if ((radio_btn1.isChecked() ? datingEdittext : baojianEdittext).getText().toString().trim().length() == 0) {
                                UITools.Toast("请填写桌位号");
                            } else {
                                if (radio_btn1.isChecked()) {
                                    // The first radio is sent as deskType "2" and the second as
                                    // "1", the reverse of their numbering.
                                    params.addBodyParameter("deskType", "2");
                                    params.addBodyParameter("deskNo", datingEdittext.getText().toString());
                                } else if (radio_btn2.isChecked()) {
                                    params.addBodyParameter("deskType", "1");
                                    params.addBodyParameter("deskNo", baojianEdittext.getText().toString());
                                }
                                params.addBodyParameter("orderStatus", orderInfo.getStatus());
                                // The dialog blocks input until the callback dismisses it, which
                                // it does on every outcome.
                                dialog.show();
                                NewHttpReguest.saveSeatInfo(this, params, new onDeskListener() {

                                    @Override
                                    public void onReturn(boolean success, boolean orderNotFound) {
                                        // Both callers finish on success after sending the
                                        // order-list update broadcast; on failure they stay open
                                        // for a retry, unless orderNotFound is true, in which case
                                        // they broadcast and finish as well.
                                        if (ORDER_ACTIVITY.equals(from)) {
                                            if (success) {
                                                sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                                UITools.Toast("入座成功");
                                                dialog.dismiss();
                                                finish();
                                            } else {
                                                UITools.Toast("入座失败，请重试");
                                                dialog.dismiss();
                                                if (orderNotFound) {
                                                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                                    finish();
                                                }
                                            }
                                        } else if ("OrderDetailActivity".equals(from)) {
                                            if (success) {
                                                sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                                UITools.Toast("换座成功");
                                                dialog.dismiss();
                                                finish();
                                            } else {
                                                UITools.Toast("换座失败，请重试");
                                                dialog.dismiss();
                                                if (orderNotFound) {
                                                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                                    finish();
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } else if ("OrderDetailActivity".equals(from)) {
                        orderInfo = (OrderInfo) intent.getParcelableExtra("orderInfo");
                    } else if ("CaptureActivity".equals(from)) {
                        // Scan mode sends no request: after the same validation it passes the
                        // table to ChooseDishesActivity with "from" set to "orderDish" and stays
                        // open, and this screen can later be closed by the take_order_success
                        // event.
                        if (!radio_btn1.isChecked() && !radio_btn2.isChecked()) {
                            UITools.Toast("请选择席别");
                        } else {
                            if ((radio_btn1.isChecked() ? datingEdittext : baojianEdittext).getText().toString().trim().length() == 0) {
                                UITools.Toast("请填写桌位号");
                            } else {
                                Intent intent1  = new Intent(ChosenCouponsDoneActivity.this, ChooseDishesActivity.class);
                                if (radio_btn1.isChecked()) {
                                    intent1.putExtra("deskNo", datingEdittext.getText().toString());
                                    intent1.putExtra("deskType", "2");
                                } else if (radio_btn2.isChecked()) {
                                    intent1.putExtra("deskNo", baojianEdittext.getText().toString());
                                    intent1.putExtra("deskType", "1");
                                }
                                intent1.putExtra("from","orderDish");
                                startActivity(intent1);
                            }
                        }
                    } else {
                        // Any other caller, or none, verifies coupons.
                        checkCoupon();
                    }
                } else {
                    checkCoupon();
                }
                break;
            case R.id.check_coupons_count:
                // Toggles the detail list and swaps the arrow; setBounds is required because
                // setCompoundDrawables draws with the drawable's existing bounds.
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow_blue);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    check_coupons_count.setCompoundDrawables(null, null, drawable, null);
                    detailLayout.setVisibility(View.GONE);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.up_arrow_blue);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    check_coupons_count.setCompoundDrawables(null, null, drawable, null);
                    detailLayout.setVisibility(View.VISIBLE);
                }
                break;
            //拨打电话
            case R.id.iv_phone:
                // ACTION_DIAL opens the dialer with the number filled in without placing the call,
                // and it needs no call permission; the number comes from the formatted text shown
                // on screen.
                Intent in = new Intent();
                in.setAction(Intent.ACTION_DIAL);
                String phoneNum = tvCustomerPhone.getText().toString().trim();
                Uri data = Uri.parse("tel:" + phoneNum);
                in.setData(data);
                startActivity(in);
                break;
            default:
                break;
        }

    }

    /**
     * Builds the verification JSON from chosen and rejected coupons, checks the table input when
     * the account distinguishes tables, then submits and opens CheckCouponSuccessActivity on
     * success.
     */
    private void checkCoupon() {
        RequestParams params = new RequestParams("GBK");
        // The same formatter stamps every entry's rockoverTime and the time shown on the success
        // screen.
        final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //数组中放的是未被选中且verifyType为2的券
        List<CouponQueryResultBean> rejectBeans = new ArrayList<CouponQueryResultBean>();
        // A coupon is rejected when its verifyType is "2" and its id matches none of the chosen
        // ids, because only then does count reach the chosen list size. With an empty chosen list
        // the size is 0, so every coupon in allCouponInfos is added.
        for (int i = 0; i < allCouponInfos.size(); i++) {
            int count = 0;
            for (int j = 0; j < couponRulesInfos.size(); j++) {
                if (allCouponInfos.get(i).getVerifyType().equals("2") && !allCouponInfos.get(i).getId().equals(couponRulesInfos.get(j).getId())) {
                    count++;
                }
            }
            if (count == couponRulesInfos.size()) {
                rejectBeans.add(allCouponInfos.get(i));
            }
        }
        String reject = "";
        String accept = "";
        // The JSON is built by concatenation, with chosen entries as couponsType "2" and rejected
        // ones as "4"; two chosen and one rejected give
        // {"actkeys":[{chosen1},{chosen2},{rejected1}]}.
        String data = "{\"actkeys\":[";
        for (int i = 0; i < couponRulesInfos.size(); i++) {
            accept += "{\"actkeyId\":\"" + couponRulesInfos.get(i).getId() + "\",";
            accept += "\"verifyType\":\"" + couponRulesInfos.get(i).getVerifyType() + "\",";
            accept += "\"couponsType\":\"2\",";
            accept += "\"rockoverTime\":\"" + sf.format(new Date()) + "\"";
            if (i == couponRulesInfos.size() - 1) {
                accept += "}";
            } else {
                accept += "},";
            }
        }
        // The closing ]} goes on the last rejected entry when there are rejects, otherwise on the
        // chosen list.
        if (rejectBeans != null && rejectBeans.size() > 0) {
            for (int i = 0; i < rejectBeans.size(); i++) {
                reject += "{\"actkeyId\":\"" + rejectBeans.get(i).getId() + "\",";
                reject += "\"verifyType\":\"" + rejectBeans.get(i).getVerifyType() + "\",";
                reject += "\"couponsType\":\"4\",";
                reject += "\"rockoverTime\":\"" + sf.format(new Date()) + "\"";
                if (i == rejectBeans.size() - 1) {
                    reject += "}]}";
                } else {
                    reject += "},";
                }
            }
            data += accept + ",";
            data += reject;
        } else {
            accept += "]}";
            data += accept;
        }
        LogUtils.e("开始验券啦！！！", data);
        params.addBodyParameter("data", data);
        // Table checks apply only when getIsDistinguishTable is true; otherwise empty deskType and
        // deskNo are sent. The data field is already built, so a failed check shows a toast and
        // sends nothing.
        if (!radio_btn1.isChecked() && !radio_btn2.isChecked() && loginValueRtils.getIsDistinguishTable()) {
            UITools.Toast("请选择席别");
        } else {
            if ((radio_btn1.isChecked() ? datingEdittext : baojianEdittext).getText().toString().trim().length() == 0
                    && loginValueRtils.getIsDistinguishTable()) {
                UITools.Toast("请填写桌位号");
            } else {
                if (loginValueRtils.getIsDistinguishTable()) {
                    if (radio_btn1.isChecked()) {
                        params.addBodyParameter("deskType", "2");
                        params.addBodyParameter("deskNo", datingEdittext.getText().toString());
                    } else if (radio_btn2.isChecked()) {
                        params.addBodyParameter("deskType", "1");
                        params.addBodyParameter("deskNo", baojianEdittext.getText().toString());
                    }
                } else {
                    params.addBodyParameter("deskType", "");
                    params.addBodyParameter("deskNo", "");
                }
                HttpRequest.UseMarketingCouponForReturnCoupon(this, params, new OnRequestListener() {

                    @Override
                    public void onRequest(boolean isSuccess) {
                        // Only success is handled; on failure the screen stays as it is.
                        if (isSuccess) {
                            Intent intent = new Intent(ChosenCouponsDoneActivity.this, CheckCouponSuccessActivity.class);
                            // The grouped list is passed as "coupons", while "count" carries the
                            // raw number of chosen coupons.
                            intent.putExtra("coupons", (Serializable) intentInfos);
                            // Cutting the yyyy-MM-dd HH:mm:ss text at 16 characters keeps it
                            // through the minutes.
                            intent.putExtra("time", sf.format(new Date()).substring(0, 16));
                            if (radio_btn1.isChecked()) {
                                intent.putExtra("deskName", datingEdittext.getText().toString());
                            } else if (radio_btn2.isChecked()) {
                                intent.putExtra("deskName", baojianEdittext.getText().toString());
                            }
                            intent.putExtra("count", couponRulesInfos.size());
                            // Request code 1 lets onActivityResult close this screen when the
                            // success screen returns 100.
                            startActivityForResult(intent, 1);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 from the success screen is passed on with setResult(100) before finishing, so
        // the caller sees the same code.
        if (requestCode == 1) {
            if (resultCode == 100) {
                setResult(100);
                finish();
            }
        }
        if (requestCode == 10) {
            // Coupons added through the table-mate flow are appended to the chosen list, and
            // initViews re-runs, which re-binds the widgets, collapses the detail list and
            // reapplies the mode from the launching intent.
            if (resultCode == 100) { // 返回操作成功
                // 获取上一个Activity返回的数据
                @SuppressWarnings("unchecked")
                List<CouponQueryResultBean> temp = (List<CouponQueryResultBean>) data.getSerializableExtra("addList");
                couponRulesInfos.addAll(temp);
                beforeAddSameDeskInfos = couponRulesInfos;
                initViews(beforeAddSameDeskInfos);
            }
        }
    }



    //根据数目，自定义设置GridView高度的方法
    public int getListViewHeightBasedOnChildren(int count) {
        // Rows needed for count names at three per row: the loop stops at the first i with 3i <=
        // count <= 3(i+1), which gives ceil(count/3) and gives 1 for a count of 0. For example, 7
        // names stop at i = 2, giving 3 rows; counts above 300 never match and leave 0 rows.
        int rowNum = 0;
        for (int i = 0; i < 100; i++) {
            if ((count >= (i * 3)) && (((i + 1) * 3) >= count)) {
                rowNum = i + 1;
                break;
            }
        }
        // Each row is 40dp plus 4dp of spacing, and a fixed 40 pixels is added once; at density 2,
        // three rows give 3*80 + 3*8 + 40 = 304 pixels.
        int textHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int lineSpaceHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        int height = textHeight * rowNum + (rowNum * lineSpaceHeight) + 40;
        return height;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keeps the custom radio images and field focus in step with the group's selection.
        switch (checkedId) {
            case R.id.radio_btn1:
                changeBkg(1);
                break;
            case R.id.radio_btn2:
                changeBkg(2);
                break;
        }
    }

    /**
     * Moves the checked drawable, the checked state and focus to one pair: 1 is the first radio
     * with datingEdittext, 2 is the second with baojianEdittext, and other values do nothing.
     * setChecked triggers onCheckedChanged, which calls this once more, but the repeated calls
     * find the state already set, so it does not loop.
     */
    private void changeBkg(int i) {
        switch (i) {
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
    public boolean onTouch(View v, MotionEvent event) {
        // Touching a field selects its radio; returning false leaves the event to the field, so it
        // still takes focus and places the cursor.
        switch (v.getId()) {
            case R.id.dating_desk_name:
                changeBkg(1);
                break;
            case R.id.baojian_desk_name:
                changeBkg(2);
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到下单成功事件后关闭当前页面
     * @param event
     */
    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Only "take_order_success" closes the screen and other messages are ignored; with the
        // default thread mode of @Subscribe, this runs on whichever thread posted the event.
        if (event.getMsg().equals("take_order_success")) {
            finish();
            return;
        }
    }


}
