/*
 * Loads, edits and saves a shop's delivery discount and, for self delivery, its delivery fee. Type
 * 0 means self delivery and type 1 means third-party delivery. On start the activity reads the
 * "type" extra and posts a discount request; for type 0 it also posts a fee request. The replies
 * fill the two info objects and the form, and the shared loading dialog closes once the expected
 * replies have arrived. Saving validates the form, turns yuan text into integer fen, posts one or
 * two set requests, and reloads everything when their replies are in.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DeliveryDiscountInfo;
import com.valmezo.android.ggsj.bean.DeliveryFeeInfo;
import com.valmezo.android.ggsj.dialog.DeliveryPriceDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.AutoPrintSettingPopupWindow;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.MoneyInputFilter;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 配送费设置页：配送费与配送优惠，
 * type：0自配送，1第三方配送
 */
public class DeliveryChargeActivity extends BaseActivity {
    /**
     * Key that onCommit reads from the price dialog's result map; its value is the price in yuan
     * as text.
     */
    public static final String START_DELIVERY_PRICE = "sendingPrice";
    @BindView(R.id.rb_charge_no)
    RadioButton rb_charge_no;
    @BindView(R.id.rb_charge_free)
    RadioButton rb_charge_free;
    @BindView(R.id.rb_charge_sub)
    RadioButton rb_charge_sub;

    @BindView(R.id.rg_charge)
    RadioGroup rg_charge;
    @BindView(R.id.tv_charge_minimum)
    TextView tv_charge_minimum;
    @BindView(R.id.tv_u_charge_minimum)
    TextView tv_u_charge_minimum;
    @BindView(R.id.tv_u_charge_mode)
    TextView tv_u_charge_mode;
    @BindView(R.id.et_charge_free)
    EditText chargeFreeMoney;
    @BindView(R.id.et_charge_sub_1)
    EditText chargeOverMoney;
    @BindView(R.id.et_charge_sub_2)
    EditText chargeOverSubMoney;
    @BindView(R.id.ll_charge_owner)
    LinearLayout ll_charge_owner;
    @BindView(R.id.tv_charge_tripartite)
    TextView tv_charge_tripartite;
    @BindView(R.id.cl_charge_over)
    ConstraintLayout cl_charge_over;
    /**
     * The two distance fields hold whole numbers: the zero check and the save path read them with
     * Integer.parseInt.
     */
    @BindView(R.id.et_charge_over)
    EditText overBaseKM;
    @BindView(R.id.et_charge_over_2)
    EditText overAddKM;
    @BindView(R.id.et_charge_add)
    EditText overAddCharge;

    /**
     * Fee settings from getDeliveryFee. The price dialog and the mode popup edit this object in
     * place, and saveToNet sends it. Only type 0 requests it.
     */
    private DeliveryFeeInfo mDeliveryFeeInfo;
    /**
     * Discount settings. The radio listener writes its discountType, and saveToNet and the
     * validator read it.
     */
    private DeliveryDiscountInfo mDeliveryDiscountInfo;
    private AutoPrintSettingPopupWindow selfDatePopup;
    private DeliveryPriceDialog priceDialog;
    /**
     * Stays -1 until initData reads the "type" extra. initView changes visibility only for 0 or 1.
     */
    private int mType = -1;
    public static final int DELIVERY_OWNER = 0;
    public static final int DELIVERY_TRIPARTITE = 1;
    private LoginValueUtils loginValueUtils = new LoginValueUtils();
    /**
     * Rebuilt before each request rather than cleared, so a request never carries keys left over
     * from an earlier one.
     */
    private Map<String, String> params;
    /**
     * Successful loads counted since the current load started.
     */
    private int resCount = 0;//请求完成数量
    /**
     * Counts save replies. A reload starts once the expected number has arrived: one reply for
     * third-party delivery, two for self delivery.
     */
    private int retCount = 0;//请求完成数量
    //1.固定配送费，2.按距离
    private String[] mDeliveryModeTypeArr = new String[]{"固定配送费", "按距离"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_charge);
        ButterKnife.bind(this);
        // Created before initData because getInitNetIData shows this dialog straight away.
        baseWaittingDialog = UITools.createLoadingDialog(this, "请稍候...", true);
        // Must run before initView, which branches on the mType set here.
        initData();
        initView();
        initListener();
    }

    private void initListener() {
        // Keeps discountType in step with the checked radio: 0 for rb_charge_no, 1 for
        // rb_charge_free, 2 for rb_charge_sub. Calls to rg_charge.check from resetCommonUI and
        // onViewFocus also land here.
        rg_charge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_charge_no:
                        mDeliveryDiscountInfo.setDiscountType(0);
                        break;
                    case R.id.rb_charge_free:
                        mDeliveryDiscountInfo.setDiscountType(1);
                        break;
                    case R.id.rb_charge_sub:
                        mDeliveryDiscountInfo.setDiscountType(2);
                        break;
                    default:
                        break;
                }
            }
        });
        // Money filters go only on the amount fields; the two distance fields get none here.
        overAddCharge.setFilters(new InputFilter[]{new MoneyInputFilter()});
        chargeFreeMoney.setFilters(new InputFilter[]{new MoneyInputFilter()});
        chargeOverMoney.setFilters(new InputFilter[]{new MoneyInputFilter()});
        chargeOverSubMoney.setFilters(new InputFilter[]{new MoneyInputFilter()});
    }

    private void initView() {
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        // Type 0 shows the owner fee block and type 1 shows the third-party note instead.
        if (mType == DELIVERY_OWNER) {
            setTitle("配送费-自配送");
            ll_charge_owner.setVisibility(View.VISIBLE);
            tv_charge_tripartite.setVisibility(View.GONE);
        } else if (mType == DELIVERY_TRIPARTITE) {
            setTitle("配送费-第三方配送");
            ll_charge_owner.setVisibility(View.GONE);
            tv_charge_tripartite.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mType = getIntent().getIntExtra("type", -1);
        resCount = 0;
        retCount = 0;
        getInitNetIData();
    }

    /**
     * Posts the discount request and, for self delivery, the fee request without waiting between
     * them, so the replies can arrive in either order. Both initData and the save callbacks reach
     * this method.
     */
    private void getInitNetIData() {
        // Reset here, not only in initData, so a reload after saving counts its replies from zero.
        resCount = 0;

        // The isShowing check keeps a reload from calling show on a dialog that is already up.
        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing())
            baseWaittingDialog.show();
        params = new HashMap<>();
        params.put("entId", loginValueUtils.getEntId());
        QNHttp.postBySessionId("/delivery/getDeliveryDiscount.action", params, new CommonCallBack<DeliveryDiscountInfo>() {
            @Override
            public void onSuccess(DeliveryDiscountInfo response) {
                if (response != null) {
                    resCount++;
                    // Self delivery expects two replies, so only the second success closes the
                    // dialog, whichever request finishes last. For example, fee first gives
                    // resCount 1 and the dialog stays; the discount reply then gives 2 and
                    // dismisses it. Third-party delivery has this single reply, so it closes at
                    // once.
                    if (mType == DELIVERY_OWNER) {
                        if (resCount > 1) {
                            if (baseWaittingDialog != null && baseWaittingDialog.isShowing())

                                baseWaittingDialog.dismiss();
                        }
                    } else {
                        if (baseWaittingDialog != null && baseWaittingDialog.isShowing())

                            baseWaittingDialog.dismiss();
                    }
                    // Assigned before resetCommonUI, so the radio listener fired by
                    // rg_charge.check writes into the new object.
                    mDeliveryDiscountInfo = response;
                    resetCommonUI(response);
                }
            }

            @Override
            public void onError(Exception e) {
                // Any failed load toasts and finishes the activity, so the form is never left open
                // with settings that were not loaded.
                if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
                    baseWaittingDialog.dismiss();
                UITools.Toast("获取信息失败");
                finish();
            }
        });

        // Only self delivery loads the fee; for third-party delivery mDeliveryFeeInfo stays null.
        if (mType == DELIVERY_OWNER) {
            QNHttp.postBySessionId("/delivery/getDeliveryFee.action", params, new CommonCallBack<DeliveryFeeInfo>() {
                @Override
                public void onSuccess(DeliveryFeeInfo response) {
                    if (response != null) {
                        resCount++;
                        if (resCount > 1) {
                            if (baseWaittingDialog != null && baseWaittingDialog.isShowing())

                                baseWaittingDialog.dismiss();
                        }
                        mDeliveryFeeInfo = response;
                        resetOwnerUI(response);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
                        baseWaittingDialog.dismiss();
                    UITools.Toast("获取信息失败");
                    finish();
                }
            });

        }
    }

    /**
     * Checks the radio that matches the stored type and fills that type's fields, showing fen
     * amounts as yuan through formatTotalNoLastZero. A type outside 0 to 2 closes the screen.
     */
    private void resetCommonUI(DeliveryDiscountInfo deliveryInfo) {
        switch (deliveryInfo.getDiscountType()) {
            case 0:
                rg_charge.check(R.id.rb_charge_no);
                break;
            case 1:
                rg_charge.check(R.id.rb_charge_free);
                chargeFreeMoney.setText(OrderHelpUtils.formatTotalNoLastZero(deliveryInfo.getDiscountCondition()));
                break;
            case 2:
                rg_charge.check(R.id.rb_charge_sub);
                chargeOverMoney.setText(OrderHelpUtils.formatTotalNoLastZero(deliveryInfo.getDiscountCondition()));
                chargeOverSubMoney.setText(OrderHelpUtils.formatTotalNoLastZero(deliveryInfo.getDiscount()));
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Runs after the fee loads and after each mode change. Type 1 shows the fixed fee and hides
     * the distance block. Type 2 shows the base-fee label and fills the distance fields. A feeType
     * other than 1 or 2 leaves the views unchanged.
     */
    private void resetOwnerUI(DeliveryFeeInfo feeInfo) {
        if (feeInfo.getFeeType() == 1) {
            tv_u_charge_mode.setText("固定配送费");
            tv_charge_minimum.setText(getResources().getText(R.string.delivery_charge));
            tv_u_charge_minimum.setText("￥" + OrderHelpUtils.formatTotal(feeInfo.getFixedFee()));
            cl_charge_over.setVisibility(View.GONE);
        } else if (feeInfo.getFeeType() == 2) {
            tv_u_charge_mode.setText("按距离");
            tv_charge_minimum.setText(getResources().getText(R.string.delivery_charge_minimum));
            cl_charge_over.setVisibility(View.VISIBLE);
            if (feeInfo.getDistanceFee() != null) {
                tv_u_charge_minimum.setText("￥" + OrderHelpUtils.formatTotal(feeInfo.getDistanceFee().getInitFee()));
                // Distances are plain integers and are shown without money formatting.
                overBaseKM.setText(String.valueOf(feeInfo.getDistanceFee().getInitDistance()));
                overAddKM.setText(String.valueOf(feeInfo.getDistanceFee().getIncrDistance()));
                overAddCharge.setText(OrderHelpUtils.formatTotalNoLastZero(feeInfo.getDistanceFee().getIncrFee()));
            } else {
                // With no distanceFee, only the currency sign is shown and the distance edits keep
                // whatever text they had.
                tv_u_charge_minimum.setText("￥");
            }
        }
    }

    @OnClick({R.id.tv_ensure, R.id.rl_charge_mode, R.id.rl_charge_minimum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                saveToNet();
                break;
            case R.id.rl_charge_minimum:
                // The dialog starts with the current fixed fee or base distance fee formatted from
                // fen. It starts at "0" when distance mode has no distanceFee yet.
                priceDialog = new DeliveryPriceDialog(this,
                        "", (mDeliveryFeeInfo.getFeeType() == 1 ? "配送费" : "基础配送费"),
                        (mDeliveryFeeInfo.getFeeType() == 1 ? OrderHelpUtils.formatTotal(mDeliveryFeeInfo.getFixedFee())
                                : (mDeliveryFeeInfo.getDistanceFee() == null ? "0" : OrderHelpUtils.formatTotal(mDeliveryFeeInfo.getDistanceFee().getInitFee()))), "0", "0",
                        new DeliveryPriceDialog.CommitPriceListener() {
                            @Override
                            public void onCommit(HashMap<String, String> datas) {
                                if (datas != null) {
                                    if (mDeliveryFeeInfo.getFeeType() == 1) {//1.固定配送费，2.按距离
                                        // The dialog returns yuan as text; times 100 stores fen,
                                        // rounded to the nearest fen, e.g. "12.5" becomes 1250.
                                        mDeliveryFeeInfo.setFixedFee((int) Math.round(Double.parseDouble(datas.get(START_DELIVERY_PRICE)) * 100));
                                    } else if (mDeliveryFeeInfo.getFeeType() == 2) {//1.固定配送费，2.按距离
                                        // Creates the distance settings on first use, so a shop
                                        // just switched to distance mode can take a base fee. This
                                        // also lets the validator's null check pass.
                                        if (mDeliveryFeeInfo.getDistanceFee() == null) {
                                            mDeliveryFeeInfo.setDistanceFee(new DeliveryFeeInfo.distanceFeeBean());
                                        }
                                        // Stores the base fee in fen, converted the same way as
                                        // the fixed fee above.
                                        mDeliveryFeeInfo.getDistanceFee().setInitFee((int) Math.round(Double.parseDouble(datas.get(START_DELIVERY_PRICE)) * 100));
                                    }
                                    // Shows the entered text as typed instead of reformatting it
                                    // from the stored fen.
                                    tv_u_charge_minimum.setText("￥" + datas.get(START_DELIVERY_PRICE));
                                }

                            }
                        });
                priceDialog.show();
                break;
            case R.id.rl_charge_mode:
                // Passes the current feeType minus one as the selected index, so fee type 1
                // preselects "固定配送费".
                selfDatePopup = AutoPrintSettingPopupWindow.<String>getInstance(this, "计费方式",
                        mDeliveryFeeInfo.getFeeType() - 1, mDeliveryModeTypeArr, new AutoPrintSettingPopupWindow.OnPrintNumSelect() {
                            @Override
                            public void onSelect(int position) {
                                // Redraws only when the mode actually changes. Switching to
                                // distance with no distanceFee shows a bare "￥" until a base fee
                                // is entered.
                                if (mDeliveryFeeInfo.getFeeType() != (position + 1)) {
                                    mDeliveryFeeInfo.setFeeType(position + 1);
                                    resetOwnerUI(mDeliveryFeeInfo);
                                }
                            }
                        });
                selfDatePopup.showPopupWindow(getWindow().getDecorView().findViewById(android.R.id.content));
                break;
            default:
                break;
        }
    }

    /**
     * Focusing a discount field checks its radio, and the radio listener then sets discountType to
     * match. hasFocus is not checked, so losing focus checks the radio too.
     */
    @OnFocusChange({R.id.et_charge_free, R.id.et_charge_sub_1, R.id.et_charge_sub_2})
    public void onViewFocus(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_charge_free:
                rg_charge.check(R.id.rb_charge_free);
                break;
            case R.id.et_charge_sub_1:
            case R.id.et_charge_sub_2:
                rg_charge.check(R.id.rb_charge_sub);
                break;
        }
    }

    /**
     * Validates first, then checks the network, then posts the discount and, for self delivery,
     * the fee. Both posts go out without waiting, and their callbacks share retCount.
     */
    private void saveToNet() {
        // Reset before any request so that the reply count for this save starts from zero.
        retCount = 0;
        if (hasEmptyAndZeroSaveText()) return;
        if (!CommonUtils.netIsConnect(this)) {
            UITools.Toast("网络不可用");
            return;
        }

        params = new HashMap<>();
        params.put("discountType", String.valueOf(mDeliveryDiscountInfo.getDiscountType()));
        // The no-discount case sends a condition of 0 and no discount key.
        if (mDeliveryDiscountInfo.getDiscountType() == 0) {
            params.put("discountCondition", "0");
        }
        if (mDeliveryDiscountInfo.getDiscountType() == 1) {
            // The threshold typed in yuan is rounded to fen before sending, e.g. "30" becomes
            // 3000.
            mDeliveryDiscountInfo.setDiscountCondition((int) Math.round(Double.parseDouble(chargeFreeMoney.getText().toString()) * 100));
            params.put("discountCondition", String.valueOf(mDeliveryDiscountInfo.getDiscountCondition()));
        } else if (mDeliveryDiscountInfo.getDiscountType() == 2) {//满减模式
            mDeliveryDiscountInfo.setDiscount((int) Math.round(Double.parseDouble(chargeOverSubMoney.getText().toString()) * 100));
            mDeliveryDiscountInfo.setDiscountCondition((int) Math.round(Double.parseDouble(chargeOverMoney.getText().toString()) * 100));
            params.put("discountCondition", String.valueOf(mDeliveryDiscountInfo.getDiscountCondition()));
            params.put("discount", String.valueOf(mDeliveryDiscountInfo.getDiscount()));

        }
        // Third-party delivery has only this reply, so it reloads at once. Self delivery reloads
        // only when the second of the two replies arrives, whichever one that is. Success and
        // failure both count.
        HttpRequestNew.SetValue(DeliveryChargeActivity.this, "/delivery/setDeliveryDiscount.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean result) {
                if (result) {
                    UITools.Toast("设置配送费优惠成功");
                } else {
                    UITools.Toast("设置配送费优惠失败");
                }
                retCount++;
                if (mType == DELIVERY_TRIPARTITE) {
                    getInitNetIData();
                } else {
                    if (retCount > 1) {
                        getInitNetIData();
                    }
                }
            }
        }, params);
//第三方配送时不可设置配送费
        if (mType == DELIVERY_OWNER) {
            //设置配送费模式、金额或距离
            params = new HashMap<>();
            // Fixed mode sends fixedFee, which the dialog already stored in fen. Distance mode
            // first copies the three distance edits into distanceFee, the extra fee rounded to
            // fen, and sends that object's toString as distanceFee.
            params.put("feeType", String.valueOf(mDeliveryFeeInfo.getFeeType()));
            if (mDeliveryFeeInfo.getFeeType() == 1) {//1.固定配送费，2.按距离
                params.put("fixedFee", String.valueOf(mDeliveryFeeInfo.getFixedFee()));
            } else if (mDeliveryFeeInfo.getFeeType() == 2) {//1.固定配送费，2.按距离
                mDeliveryFeeInfo.getDistanceFee().setInitDistance(Integer.parseInt(overBaseKM.getText().toString()));
                mDeliveryFeeInfo.getDistanceFee().setIncrDistance(Integer.parseInt(overAddKM.getText().toString()));
                mDeliveryFeeInfo.getDistanceFee().setIncrFee((int) Math.round(Double.parseDouble(overAddCharge.getText().toString()) * 100));
                params.put("distanceFee", mDeliveryFeeInfo.getDistanceFee().toString());
            }
            HttpRequestNew.SetValue(DeliveryChargeActivity.this, "/delivery/setDeliveryFee.action", new OnRequestListener() {
                @Override
                public void onRequest(boolean result) {
                    if (result) {
                        UITools.Toast("设置配送费成功");
                    } else {
                        UITools.Toast("设置配送费失败");
                    }
                    // Shares retCount with the discount callback; the second of the two replies
                    // triggers the reload.
                    retCount++;
                    if (retCount > 1) {
                        getInitNetIData();
                    }
                }
            }, params);
        }
    }

    /**
     * Returns true to stop the save, and each failing check has already shown its own toast.
     * Because of short-circuit order, the empty checks run before any zero check parses the same
     * text.
     */
    private boolean hasEmptyAndZeroSaveText() {
        switch (mDeliveryDiscountInfo.getDiscountType()) {
            case 1:
                if (isEmptyEditText(chargeFreeMoney) || isZeroDoubleEditText(chargeFreeMoney)) {
                    return true;
                }
                break;
            case 2:
                if (isEmptyEditText(chargeOverMoney) || isEmptyEditText(chargeOverSubMoney)
                        || isZeroDoubleEditText(chargeOverMoney) || isZeroDoubleEditText(chargeOverSubMoney)) {//满减模式
                    return true;
                } else {
                    // The reduction must be strictly less than the threshold: spend 20, save 20 is
                    // rejected, while spend 20, save 5 passes.
                    if (Double.parseDouble(chargeOverSubMoney.getText().toString()) >= Double.parseDouble(chargeOverMoney.getText().toString())) {
                        UITools.Toast("满额条件需大于优惠金额");
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        // The distance fields are checked only for self delivery in distance mode; a fixed fee
        // gets no check here.
        if (mType == DELIVERY_OWNER) {
            if (mDeliveryFeeInfo.getFeeType() == 2) {
                if (mDeliveryFeeInfo.getDistanceFee() == null) {
                    UITools.Toast("未设置配送费");
                    return true;
                }
                if (isEmptyEditText(overBaseKM) || isEmptyEditText(overAddKM) || isEmptyEditText(overAddCharge)
                        || isZeroEditText(overBaseKM) || isZeroEditText(overAddKM) || isZeroDoubleEditText(overAddCharge)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true, toasts and makes the field focusable when its text is empty.
     */
    private boolean isEmptyEditText(EditText editText) {
        if (TextUtils.isEmpty(editText.getText())) {
            UITools.Toast("不能为空");
            editText.setFocusable(true);
            return true;
        }
        return false;
    }

    private boolean isZeroEditText(EditText editText) {
        // Parses the text as a whole number, so it suits only the distance fields.
        if (Integer.parseInt(editText.getText().toString()) == 0) {
            UITools.Toast("不能为0");
            editText.setFocusable(true);
            return true;
        }
        return false;
    }

    private boolean isZeroDoubleEditText(EditText editText) {
        double d = Double.parseDouble(editText.getText().toString());
        // Any value below 0.0001 counts as zero, so "0.00" and negative amounts are rejected.
        if (d < 0.0001) {
            UITools.Toast("不能为0");
            editText.setFocusable(true);
            return true;
        }
        return false;
    }
}
