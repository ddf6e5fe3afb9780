/*
 * Lets a user change the payable price of an order passed in the launching Intent, then sends the
 * new price to the server. onCreate binds the views, sets up the custom number keyboard and fills
 * the order summary, then loads the saved quick discounts, which initDistanceView turns into up to
 * four discount buttons plus a rounding button. The discount, rounding and toggle handlers all
 * share currentSelectDiscount, isRounding and isDeleteSmallPrice to recompute the figure in
 * tvInputCash from the order total. The keyboard's confirm button calls response(Object), which
 * converts the entered yuan amount to fen and posts it; success opens ChangePriceSuccessActivity
 * and closes this screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.KeyBoardView;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderDetailAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DiscountInfo;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * The CommonListener side is the keyboard's confirm callback, registered in initView through
 * setEnsureBtnListener(this).
 */
public class ChangePriceActivity extends BaseActivity implements View.OnClickListener, CommonListener {
    /**
     * Tag placed on whichever button initDistanceView turns into the rounding button, so
     * discount(View) can tell it apart from the discount buttons, whose tags hold the discount
     * text.
     */
    public static final String DELETE_SMALL_PRICE_TAG = "delete_small_price_tag";
    /**
     * Request code for the common-discount setup screen; onActivityResult reloads the discounts on
     * RESULT_OK without checking this code.
     */
    public static final int SETUP_COMMON_DISTANCE = 100;
    @BindView(R.id.ll_Rounding) LinearLayout llRounding;
    @BindView(R.id.tv_order_original_price) TextView tvOrderOriginalPrice;
    @BindView(R.id.tv_input_cash) MoneyEditText tvInputCash;
    @BindView(R.id.ll_input_price) LinearLayout llInputPrice;
    @BindView(R.id.tv_discount_one) TextView tvDiscountOne;
    @BindView(R.id.tv_discount_two) TextView tvDiscountTwo;
    @BindView(R.id.tv_discount_three) TextView tvDiscountThree;
    @BindView(R.id.tv_discount_four) TextView tvDiscountFour;
    @BindView(R.id.tv_delete_small_price) TextView tvDeleteSmallPrice;
    @BindView(R.id.keyboardview) KeyBoardView keyboardview;
    @BindView(R.id.tv_desk) TextView tvDesk;
    @BindView(R.id.tv_order_no) TextView tvOrderNo;
    @BindView(R.id.tv_customer_info) TextView tvCustomerInfo;
    @BindView(R.id.tv_member) TextView tvMember;
    @BindView(R.id.tv_ren_min_bi) TextView tvRenMinBi;
    @BindView(R.id.order_details_dish_list) NoScrollListView orderDetailsDishList;
    @BindView(R.id.order_lay) LinearLayout orderLay;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.ll_costomer) LinearLayout llCostomer;
    @BindView(R.id.iv_rounding) ImageView ivRounding;

    /**
     * Discount in tenths: calculatePrice multiplies it by 0.1, so "10" keeps the full price and
     * "9.5" gives 95 percent.
     */
    private String currentSelectDiscount = "10"; // 默认100%
    /**
     * Read by Rounding: true truncates to whole yuan, false truncates to two decimals.
     */
    private boolean isRounding = false; // 是否抹零
    /**
     * Set by deleteSmallPrice and cleared by a discount button; onClick uses it to choose between
     * the discount formula and the units-digit removal formula.
     */
    private boolean isDeleteSmallPrice = false; // 抹强数字
    private OrderInfo orderInfo;//订单详情

    /**
     * Discounts shown on the buttons: the server list, or the four built-in defaults when the
     * request returned null.
     */
    private ArrayList<DiscountInfo> mDiscount;
    /**
     * Only when true is mDiscount handed to the setup screen; the built-in defaults are never
     * passed on.
     */
    private boolean isFetchDiscountSuc;

    public static Intent newIntent(OrderInfo orderInfo) {
        Intent intent = new Intent(GlobalContext.getInstance(), ChangePriceActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_price);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Every later price calculation reads orderInfo, so the price actions assume it was
        // supplied here.
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        if (orderInfo != null) {
            tvOrderOriginalPrice.setText(OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
            tvInputCash.setText(OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
            // Puts the cursor after the last digit so keyboard input continues the amount.
            tvInputCash.setSelection(tvInputCash.getText().toString().length());
            String desk = OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo());
            if (!TextUtils.isEmpty(desk)) {
                tvDesk.setText(desk);
                tvDesk.setVisibility(View.VISIBLE);
            }else {
                tvDesk.setVisibility(View.GONE);
            }
            tvOrderNo.setText("订单号：" + orderInfo.getOrderNo());
            String phone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
            // Trimming makes the string empty when both parts are empty, which then hides the
            // whole customer row.
            String userIntroduce = String.format("%s %s", OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone()), phone).trim();
            if (!TextUtils.isEmpty(userIntroduce)){
                llCostomer.setVisibility(View.VISIBLE);
                tvCustomerInfo.setText(userIntroduce);
                if (!TextUtils.isEmpty(orderInfo.getLevelName())){
                    tvMember.setVisibility(View.VISIBLE);
                    tvMember.setText(orderInfo.getLevelName());
                }

            }else {
                llCostomer.setVisibility(View.GONE);
            }

            OrderDetailAdapter mAdapter = new OrderDetailAdapter(ChangePriceActivity.this);
            mAdapter.setData(orderInfo.getDishList());
            orderDetailsDishList.setFocusable(false);
            orderDetailsDishList.setAdapter(mAdapter);
        }

        // Runs even when orderInfo is missing, so the discount buttons are always filled.
        fetchCommonDistances();

    }

    private void initView() {
        setTitle("修改价格");
        tv_ensure.setText("设置常用折扣");
        tv_ensure.setPadding(0,0,0,0);
        tv_ensure.setOnClickListener(this);
        tv_ensure.setVisibility(View.VISIBLE);
        CommonUtils.NotUseSimulationKeyboard(this, tvInputCash);//不掉软件盘
        keyboardview.setKeyboardVisible(false);
        keyboardview.setInputEditText(tvInputCash);
        keyboardview.setEnsureBtnListener(this);//设置确定监听器
        keyboardview.setVisibility(View.VISIBLE);
        llRounding.setOnClickListener(this);
        //软键盘动画
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard is hidden only when isFastClick returns false, so a burst of
                // touches does not replay the hide animation.
                if (!CommonUtils.isFastClick()) {
                    keyboardview.setKeyboardVisibleAnim(false);
                }
                // Returning false leaves the touch to the ScrollView, so scrolling still works.
                return false;
            }
        });
    }

    private void fetchCommonDistances() {
        MemberHttpRequest.getCommonDistance(this, new CommonRequestListener<ArrayList<DiscountInfo>>() {
            @Override public void response(ArrayList<DiscountInfo> arrayList) {
                // Any non-null list, even an empty one, counts as success and replaces the
                // defaults.
                isFetchDiscountSuc = arrayList != null;
                if (isFetchDiscountSuc) {
                    mDiscount = arrayList;
                } else {
                    mDiscount = getDefaultDistance();
                }
                initDistanceView();
            }
        });
    }

    /**
     * Fallback list of four discounts, each with isUsed set to 1 so initDistanceView shows them
     * all.
     */
    private ArrayList<DiscountInfo> getDefaultDistance() {
        ArrayList<DiscountInfo> list = new ArrayList<>();
        DiscountInfo info = new DiscountInfo();
        info.setDiscount("9.5");
        info.setIsUsed(1);
        list.add(info);

        info = new DiscountInfo();
        info.setDiscount("9.0");
        info.setIsUsed(1);
        list.add(info);

        info = new DiscountInfo();
        info.setDiscount("8.5");
        info.setIsUsed(1);
        list.add(info);

        info = new DiscountInfo();
        info.setDiscount("8");
        info.setIsUsed(1);
        list.add(info);

        return list;
    }

    private void initDistanceView() {
        List<TextView> children = new ArrayList<>();
        children.add(tvDiscountOne);
        children.add(tvDiscountTwo);
        children.add(tvDiscountThree);
        children.add(tvDiscountFour);
        children.add(tvDeleteSmallPrice);

        // Keeps the first four entries whose isUsed is 1, in list order; the rest are dropped
        // because only four discount buttons exist.
        Queue<String> discounts = new ArrayDeque<>();
        for (DiscountInfo item : mDiscount) {
            if (item.getIsUsed() != 1) {
                continue;
            }
            discounts.add(item.getDiscount());
            if (discounts.size() == 4) {
                break;
            }
        }

        // The first button left without a discount becomes the rounding button and the rest are
        // made invisible. With two usable discounts, buttons one and two show them, button three
        // gets the rounding tag, and buttons four and five are hidden; with four,
        // tvDeleteSmallPrice takes the rounding role.
        boolean hasAddDiscountCount = false;
        for (TextView child : children) {
            String discount = discounts.poll();
            if (discount != null) {
                child.setVisibility(View.VISIBLE);
                child.setText(discount + "折");
                child.setTag(discount);
            } else {
                if (!hasAddDiscountCount) {
                    child.setVisibility(View.VISIBLE);
                    hasAddDiscountCount = true;
                    child.setText("抹零");
                    child.setTag(DELETE_SMALL_PRICE_TAG);
                } else {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    //填充文本控件
    private void setPrice(BigDecimal concessionalRate) {
        //折扣
        tvInputCash.setText(concessionalRate.toString());
        // Moves the cursor to the end of the new text.
        tvInputCash.setSelection(tvInputCash.getText().toString().length());
    }

    //是否抹零
    private BigDecimal Rounding(BigDecimal price) {
        BigDecimal returnPrice;
        if (isRounding) {// 抹零，取整
            // ROUND_DOWN drops digits and never rounds up, so 117.99 becomes 117 here and 117.279
            // becomes 117.27 below.
            returnPrice = price.setScale(0, BigDecimal.ROUND_DOWN);
        } else { // 不抹零，保留两位小数
            returnPrice = price.setScale(2, BigDecimal.ROUND_DOWN);
        }
        return returnPrice;
    }

    //金额计算
    private BigDecimal calculatePrice() {
        // Example: discount "9.5" and total "123.45" give about 0.95 × 123.45 = 117.2775, which
        // Rounding cuts to 117.27, or to 117 when rounding is on.
        BigDecimal discount = new BigDecimal(currentSelectDiscount).multiply(new BigDecimal(0.1));
        return new BigDecimal(OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen())).multiply(discount);
    }

    @OnClick({R.id.tv_discount_four, R.id.tv_discount_two, R.id.tv_discount_three,R.id.tv_discount_one,R.id.tv_delete_small_price})
    public void discount(View view) {
        // Tags are set only in initDistanceView, so a button clicked before the discounts arrive
        // is ignored.
        if (view.getTag() == null){
            return;
        }
        if (DELETE_SMALL_PRICE_TAG.equals((String) view.getTag())){
            deleteSmallPrice();
        }else{
            keyboardview.setKeyboardVisibleAnim(false);
            //设置配置项
            isDeleteSmallPrice = false;
            currentSelectDiscount = (String) view.getTag();
            setPrice(Rounding(calculatePrice()));

        }
    }

    //输入框区域
    @OnClick({R.id.ll_input_price,R.id.tv_input_cash, R.id.tv_ren_min_bi})
    void clickEditTextArea(View view){
        // Any tap on the amount area brings the custom keyboard back.
        keyboardview.setKeyboardVisibleAnim(true);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Rounding: //是否抹零
                keyboardview.setKeyboardVisibleAnim(false);
                // The toggle recomputes the price at once so the input shows the new rounding
                // state.
                isRounding = !isRounding;
                if (isRounding) {
                    ivRounding.setImageResource(R.mipmap.icon_yes);
                } else {
                    ivRounding.setImageResource(R.mipmap.icon_no);
                }
                // 判断抹强数字是否点击了，如果点击了则需启用新的显示方式
                if (!isDeleteSmallPrice) { // 如果没有抹强数字
                    setPrice(Rounding(calculatePrice()));
                } else { // 如果抹强数字了
                    // Units-digit mode works from the undiscounted total: 123.45 gives intValue
                    // 123, units digit 3, result 120.45, shown as 120 with rounding on or 120.45
                    // with it off.
                    BigDecimal concessionalRate = new BigDecimal(
                        OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
                    int orderPrice = concessionalRate.intValue();
                    int smallAmount = orderPrice % 10;
                    BigDecimal resultPrice = concessionalRate.subtract(new BigDecimal(smallAmount));
                    setPrice(Rounding(resultPrice));
                }
                break;
            case R.id.tv_ensure:
                // Passes null instead of the built-in defaults when loading failed.
                startActivityForResult(SetupCommonDiscountActivity.newIntent(isFetchDiscountSuc ? mDiscount : null), SETUP_COMMON_DISTANCE);
                break;
        }

    }

    /**
     * 抹零：去掉原价的个位数和小数部分
     */
    private void deleteSmallPrice() {
        // Units-digit removal also turns rounding on and updates the icon, because the result is
        // always a whole multiple of ten.
        keyboardview.setKeyboardVisibleAnim(false);
        isDeleteSmallPrice = true;
        if (!isRounding) {
            isRounding = true;
            ivRounding.setImageResource(R.mipmap.icon_yes);
        }
        BigDecimal concessionalRate = new BigDecimal(
            OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
        // Example: total 123.45 truncates to 123, and integer division gives (123 / 10) × 10 =
        // 120.
        int orderPrice = Rounding(concessionalRate).intValue();

        tvInputCash.setText((orderPrice/10)*10+"");
        tvInputCash.setSelection(tvInputCash.getText().toString().length());
    }

    /**
     * Receives the amount from the keyboard's confirm button as yuan text.
     */
    @Override public void response(Object o) {
        if (o ==null){
            UITools.Toast("价格不能为空");
            return;
        }
        final String grantPriceStr = (String) o;
        // Math.round rather than a cast, because yuan times 100 in double can land just below the
        // whole number of fen; "117.27" must become 11727, not 11726.
        final int grantPriceFen = (int) Math.round(Double.valueOf(grantPriceStr) * 100);
        LogUtils.e(getClass().getSimpleName(), String.format("开始改价(分)：%s", grantPriceFen));
        showBaseDialog("正在获取信息，请稍候...");
        OrderHttpRequest
            .updateGrantStatus(orderInfo.getOrderId(), "2", String.valueOf(grantPriceFen), null,
                orderInfo.getSummaryPriceByFen(), orderInfo.getUserPhone(), String.valueOf(false),
                new CommonRequestListener() {
                    @Override public void response(Object o) {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            // Only return code "00" counts as success; the other codes map to
                            // specific failure messages and keep this screen open.
                            if ("00".equals(baseInfo.getReturnCode())) {
                                UITools.Toast("操作成功");
                                startActivity(ChangePriceSuccessActivity
                                    .newIntent(grantPriceStr, orderInfo.getUserPhone(),
                                        orderInfo.isMemberUser()));
                                finish();
                            } else if ("03".equals(baseInfo.getReturnCode())) {// 实际状态改变，修改失败 ,state=03
                                UITools.Toast("操作失败，订单状态异常");
                            } else if ("04".equals(baseInfo.getReturnCode())) {
                                UITools.Toast("操作失败，订单已支付");
                            } else if ("05".equals(baseInfo.getReturnCode())) {
                                UITools.Toast("操作失败，订单已取消");
                            } else {
                                UITools.Toast("操作失败");
                            }
                        } else {
                            UITools.Toast("操作失败");
                        }
                        // Runs after every outcome, including a null reply, so the progress dialog
                        // never stays up.
                        dismissBaseDialog();
                    }
                });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the discount buttons after the setup screen reports a change.
        if (resultCode == RESULT_OK) {
            fetchCommonDistances();
        }
    }
}
