/*
 * Loads a store's delivery settings from several server endpoints and lets the user change each
 * one with an immediate request. Settings are delivery on or off, channel, hours, start price,
 * auto-dispatch, self-pickup time slots and days, and pay-on-delivery or pay-on-store. onCreate
 * binds views and starts the requests, and onResume re-reads the stored delivery mode and the
 * range. The range request then chains into the self-pickup fetch, which closes the wait dialog.
 * Most checkbox handlers send the state the click has already set and flip the box back when the
 * server refuses. The local self-pickup list selfTimesList is shared by the adapter callbacks, the
 * JSON builder and the refresh that refills it.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DeliverySelfTimeListAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DeliveryChannel;
import com.valmezo.android.ggsj.bean.DeliveryNoticeRider;
import com.valmezo.android.ggsj.bean.DeliverySelfTimeBean;
import com.valmezo.android.ggsj.bean.DeliveryStartPrice;
import com.valmezo.android.ggsj.bean.RespDeliveryAddrAndDistanceBean;
import com.valmezo.android.ggsj.bean.SupportPayOnDeliveryBean;
import com.valmezo.android.ggsj.dialog.DeliveryChargeDialog;
import com.valmezo.android.ggsj.dialog.DeliveryPriceDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.AutoPrintSettingPopupWindow;
import com.valmezo.android.ggsj.popup.BussinessTimeSettingPopupWindow;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 配送设置
 */
public class ChooseDeliveryModeActivity extends BaseActivity {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate, so methods that touch them
     * may run only after onCreate has bound the layout.
     */
    @BindView(R.id.delivery_model_layout)
    RelativeLayout rlDeliveryModelLayout;
    @BindView(R.id.delivery_range_iv)
    ImageView deliveryRangeIv;
    @BindView(R.id.cb_delivery_mode)
    CheckBox cbDeliveryMode;
    @BindView(R.id.cb_receive_notice_horseman)
    CheckBox cbReceiveNoticeHorseman;
    @BindView(R.id.delivery_range_layout)
    RelativeLayout deliveryRangeLayout;
    @BindView(R.id.delivery_time_layout)
    RelativeLayout deliveryTimeLayout;
    @BindView(R.id.delivery_time_iv)
    ImageView deliveryTimeIv;
    @BindView(R.id.delivery_price_layout)
    RelativeLayout deliveryPriceLayout;
    @BindView(R.id.delivery_charge_layout)
    RelativeLayout deliveryChargeLayout;
    @BindView(R.id.delivery_price_iv)
    ImageView deliveryPriceIv;
    @BindView(R.id.delivery_time_tv)
    TextView deliveryTimeTv;
    @BindView(R.id.delivery_price_tv)
    TextView deliveryPriceTv;
    @BindView(R.id.delivery_horseman_layout)
    RelativeLayout deliveryHorsemanLayout;
    @BindView(R.id.delivery_notice_horseman)
    RelativeLayout deliveryNoticeHorsemanLayout;
    @BindView(R.id.cb_self_mention)
    CheckBox cbSelfMention;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_delivery_channel)
    TextView tvDeliveryChannel;
    @BindView(R.id.cb_pay_on_delivery)
    CheckBox cbPayOnDeliver;
    @BindView(R.id.cb_pay_on_store)
    CheckBox cbPayOnStore;

    @BindView(R.id.rl_pay_on_store)
    RelativeLayout payOnStoreLayout;
    @BindView(R.id.rl_pay_on_delivery)
    RelativeLayout payOnDeliveryLayout;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.delivery_self_date_layout)
    RelativeLayout rlDeliverySelfDate;
    @BindView(R.id.delivery_self_date_tv)
    TextView tvDeliverySelfDate;
    /**
     * Stays 0 until getSelfTimeSetting stores the server value, so the days picker can be opened
     * before any value has been loaded.
     */
    int selfDate = 0;//自提时限（天）
    AutoPrintSettingPopupWindow selfDatePopup;
    /**
     * These three are keys into the map that DeliveryPriceDialog hands to onCommit; only
     * START_DELIVERY_PRICE is read back in this class.
     */
    public static final String START_DELIVERY_PRICE = "sendingPrice";
    public static final String DELIVERY_PRICE = "deliveryCharge";
    public static final String DELIVERY_FREE_PRICE = "deliveryReliefAmount";
    /**
     * Start price as shown in deliveryPriceTv; the value sent to the server is this number times
     * 100.
     */
    private String price;
    private String deliveryPrice;
    private String deliveryfreePrice;
    private DeliveryChargeDialog chargeDialog;
    private DeliveryPriceDialog priceDialog;
    private final static String TAG = "ChooseDeliveryModeActivity";
    /**
     * Inflated once in initSelfTimeSettingLayout and then added to or removed from linearLayout as
     * self-pickup is turned on and off; it is never inflated again.
     */
    private View selfTimeLayout;
    private LoginValueUtils mLoginValueUtils;
    /**
     * Expected in the form HH:mm-HH:mm, because editBusinessTime cuts it at fixed positions 0-5
     * and 6-11.
     */
    private String deliveryTime;
    public static final int ADD_DELIVERY_ADDRESS = 1;
    /**
     * Holds delivery addresses only when the scope type is address-based; an empty list there
     * blocks turning delivery on until an address is added.
     */
    private ArrayList<String> list_range;
    /**
     * Created on first tap and reused afterwards, so its selection callback is registered only
     * once.
     */
    private CommonPW deliverModelListPopup;
    /**
     * Stays -1 until getDeliveryChannel answers; every check compares against 1, so -1 is handled
     * like third-party delivery.
     */
    private int deliveryModelType = -1; // 1自配送，2第三方配送
    BussinessTimeSettingPopupWindow selfTimePopupWindow;
    DeliverySelfTimeListAdapter selfTimeListAdapter;
    /**
     * The add row inside selfTimeLayout; addSelfTimeSettingData hides it once five slots exist.
     */
    private LinearLayout linearLayoutAdd;
    /**
     * Holds 0 until initDeliveryRange stores the server's scope type; the delivery checkbox
     * handler compares it with the distance constant.
     */
    private int mDeliveryScopeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound view fields would stay
        // null.
        setContentView(R.layout.activity_choose_delivery_mode);
        ButterKnife.bind(this);
        // The wait dialog must exist before initData and onResume, since the range and self-pickup
        // requests show and dismiss it.
        baseWaittingDialog = UITools.createLoadingDialog(this, "请稍候...", true);
        initView();
        initData();
    }

    /**
     * Must run before initData, which reads mLoginValueUtils for the entId and, through later
     * callbacks, needs list_range and the self-pickup layout.
     */
    private void initView() {
        setTitle("配送设置");
        list_range = new ArrayList();
        mLoginValueUtils = new LoginValueUtils();
        initSelfTimeSettingLayout();
    }

    private void initData() {
        // Without a connection none of the loads below are sent, and the views keep their layout
        // defaults.
        if (!CommonUtils.netIsConnect(this)) {
            UITools.Toast("网络不可用");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("entId", mLoginValueUtils.getEntId());
        // The four requests below and getSupportPayOnDelivery all start at once and may answer in
        // any order; each callback updates only its own views and fields.
        GGSJHttpRequest.getDeliveryTime(params, new CommonRequestListener<String>() {
            @Override
            public void response(String result) {
                deliveryTime = result;
                if (!TextUtils.isEmpty(deliveryTime)) {
                    deliveryTimeTv.setText(deliveryTime);
                } else {
                    // Only the label gets the zero placeholder; deliveryTime stays empty, so
                    // editBusinessTime falls back to 00:00 for both ends.
                    deliveryTimeTv.setText("00:00-00:00");
                }
            }
        });
        //获取配送起送价
        QNHttp.postBySessionId("delivery/getStartingPrice.action", params, new CommonCallBack<DeliveryStartPrice>() {
            @Override
            public void onSuccess(DeliveryStartPrice result) {
                if (result.isOk()) {
                    // A response that is not ok leaves price null, which then goes to
                    // DeliveryPriceDialog as the current value.
                    price = OrderHelpUtils.formatTotalNoLastZero(result.getPrice());
                    deliveryPriceTv.setText(price);
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        //获取配送模式
        QNHttp.postBySessionId("delivery/getDeliveryChannel.action", params, new CommonCallBack<DeliveryChannel>() {
            @Override
            public void onSuccess(DeliveryChannel result) {
                if (result.isOk()) {
                    // Stores the channel before deliveryModelViewShowHide runs, because that
                    // method reads deliveryModelType to choose which rows to show.
                    deliveryModelType = result.getChannel();
                    tvDeliveryChannel.setText(deliveryModelType == 1 ? "自配送" : "第三方配送");
                    deliveryModelViewShowHide();
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        //获取是否自动派单
        QNHttp.postBySessionId("delivery/getAutoDistribute.action", params, new CommonCallBack<DeliveryNoticeRider>() {
            @Override
            public void onSuccess(DeliveryNoticeRider result) {
                if (result.isOk()) {
                    // Only a value of exactly 1 checks the box; any other number leaves
                    // auto-dispatch shown as off.
                    cbReceiveNoticeHorseman.setChecked(result.getIsAutoDistribute() == 1);
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        });

        // Loads both pay switches, which setSupportPayOnDelivery later flips back when a change
        // fails.
        getSupportPayOnDelivery();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.delivery_model_layout, R.id.delivery_time_layout, R.id.delivery_charge_layout, R.id.delivery_horseman_layout,
            R.id.cb_delivery_mode, R.id.delivery_range_layout, R.id.delivery_price_layout, R.id.cb_receive_notice_horseman, R.id.cb_self_mention, R.id.delivery_self_date_layout})
    public void onViewClicked(View view) {
        // For checkboxes the click has already toggled the checked state, so isChecked() is the
        // value the user asks for, and failure paths restore it by negating it.
        switch (view.getId()) {
            case R.id.cb_delivery_mode:
                // Unless the scope is distance-based, delivery cannot be switched on with no
                // addresses: checking opens the address screen, and unchecking sends nothing here.
                if (mDeliveryScopeType != RespDeliveryAddrAndDistanceBean.DELIVERY_SCOPE_TYPE_DISTANCE && list_range.size() <= 0) {
                    if (cbDeliveryMode.isChecked()) {
                        Intent intent = new Intent(GlobalContext.getInstance(), AddDeliveryAddressActivity.class);
                        intent.putExtra("from", "1");
                        startActivityForResult(intent, ADD_DELIVERY_ADDRESS);
                    }

                } else {
                    Map<String, String> params = new HashMap<>();
                    // The server uses 1 for on and 2 for off, not 0; onActivityResult and
                    // initDeliveryRange send the same codes.
                    String status = cbDeliveryMode.isChecked() ? "1" : "2";
                    params.put("deliveryStatus", status);
                    LogUtils.e("cbDeliveryMode", params.get("deliveryStatus"));
                    swichMode(params);
                }

                break;
            case R.id.cb_receive_notice_horseman:
                // Captured as final so the callbacks can restore the previous state, which is !ck.
                final boolean ck = cbReceiveNoticeHorseman.isChecked();
                Map<String, String> params = new HashMap<String, String>();
                params.put("isAutoDistribute", ck ? "1" : "0");
                QNHttp.postBySessionId("delivery/setAutoDistribute.action", params, new CommonCallBack<DeliveryNoticeRider>() {
                    @Override
                    public void onSuccess(DeliveryNoticeRider result) {
                        UITools.Toast(result.getReturnMsg());
                        // On failure both the selected and the checked state go back to the
                        // previous value.
                        if (result.isOk())
                            cbReceiveNoticeHorseman.setSelected(ck);
                        else {
                            cbReceiveNoticeHorseman.setSelected(!ck);
                            cbReceiveNoticeHorseman.setChecked(!ck);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        // A network error undoes only the checked state and leaves the selected
                        // state as it was.
                        cbReceiveNoticeHorseman.setChecked(!ck);
                        UITools.Toast("设置失败");
                    }
                });
                break;
            case R.id.delivery_time_layout:
                // The time picker is not opened offline, since its save request would fail anyway.
                if (!CommonUtils.netIsConnect(this)) {
                    UITools.Toast("网络不可用");
                    return;
                }
                editBusinessTime(view);
                break;
            case R.id.delivery_charge_layout: {
                Intent chargeIntent = new Intent();
                // Any channel value other than 1, including -1 before loading, opens the charge
                // screen in third-party mode.
                if (deliveryModelType == 1) {
                    chargeIntent.putExtra("type", DeliveryChargeActivity.DELIVERY_OWNER);
                } else {
                    chargeIntent.putExtra("type", DeliveryChargeActivity.DELIVERY_TRIPARTITE);
                }
                chargeIntent.setClass(GlobalContext.getInstance(), DeliveryChargeActivity.class);
                startActivity(chargeIntent);
                break;
            }
            case R.id.delivery_price_layout:
                // The dialog is built again on each tap so it starts with the current price field.
                priceDialog = new DeliveryPriceDialog(this, "", price, deliveryfreePrice, deliveryPrice, new DeliveryPriceDialog.CommitPriceListener() {
                    @Override
                    public void onCommit(HashMap<String, String> priceInfo) {
                        if (priceInfo != null) {
                            if (!CommonUtils.netIsConnect(ChooseDeliveryModeActivity.this)) {
                                UITools.Toast("网络不可用");
                                return;
                            }
                            Map<String, String> params = new HashMap<String, String>();
                            // The entered start price is sent times 100; for example 12.5 becomes
                            // 1250.0, which is passed through OrderHelpUtils.subZeroAndDot before
                            // being sent.
                            params.put("price", OrderHelpUtils.subZeroAndDot("" + (Double.parseDouble(priceInfo.get(START_DELIVERY_PRICE)) * 100)));
                            HttpRequestNew.SetValue(ChooseDeliveryModeActivity.this, "delivery/setStartingPrice.action", new OnRequestListener() {
                                @Override
                                public void onRequest(boolean isSuccess) {
                                    if (isSuccess) {
                                        // The displayed price takes the raw dialog text, not the
                                        // scaled value that was sent.
                                        price = priceInfo.get(START_DELIVERY_PRICE);
                                        deliveryPriceTv.setText(price);
                                        UITools.Toast("起送价设置成功");
                                    } else {
                                        UITools.Toast("设置起送价格失败！");
                                    }
                                }
                            }, params);
                        }
                    }
                });
                priceDialog.show();
                break;
            case R.id.delivery_horseman_layout:
                Intent intent = new Intent(GlobalContext.getInstance(), HorsemanActivity.class);
                intent.putExtra("deliveryActivity", true);
                startActivity(intent);
                break;
            case R.id.delivery_range_layout:
                startActivity(new Intent(GlobalContext.getInstance(), DeliveryRangeActivity.class));
                break;
            case R.id.delivery_model_layout:
                if (deliverModelListPopup == null) {
                    // Row 0 maps to channel 1 (own delivery) and row 1 to channel 2 (third party),
                    // matching deliveryModelType.
                    deliverModelListPopup = new CommonPW(this, "配送模式", new String[]{"自配送", "第三方配送"}, new CommonPW.CommonPWCallBack() {
                        @Override
                        public void select(int position, String string) {
                            setDeliveryChannel(string, position == 0 ? 1 : 2);
                        }
                    });
                    deliverModelListPopup.showPopupWindow(linearLayout);
                } else {
                    deliverModelListPopup.showPopupWindow(linearLayout);
                }
                break;
            case R.id.cb_self_mention://自提设置
                // The dialog is dismissed in both callbacks below, whatever the server answers.
                if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.show();
                }
                Map<String, String> map = new HashMap<>();
                // Self-pickup uses 1 for on and 0 for off, unlike the 1/2 codes of the delivery
                // switch.
                map.put("selfStatus", cbSelfMention.isChecked() ? "1" : "0");
                QNHttp.postBySessionId("/order/setSelfMentionStatus.action", map, new CommonCallBack<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo result) {
                        if ("00".equals(result.getReturnCode())) {
                            cbSelfMention.setChecked(cbSelfMention.isChecked());
                            if (cbSelfMention.isChecked()) {
                                addSelfTimeSettingLayout();
                            } else if (linearLayout != null && selfTimeLayout != null) {
                                linearLayout.removeView(selfTimeLayout);
                                rlDeliverySelfDate.setVisibility(View.GONE);
                                payOnStoreLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // A return code other than 00 flips the box back to its state before
                            // the click.
                            cbSelfMention.setChecked(!cbSelfMention.isChecked());
                            UITools.Toast(result.getReturnMsg());
                        }
                        if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                            baseWaittingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                            baseWaittingDialog.dismiss();
                        }
                        cbSelfMention.setChecked(!cbSelfMention.isChecked());
                        UITools.Toast("设置自提失败:网络异常");
                    }
                });
                break;
            case R.id.delivery_self_date_layout://自提时限
                // Labels 1 through 7, so the pickup limit can be one to seven days.
                String[] printNum = new String[7];
                for (int i = 0; i < printNum.length; i++) {
                    printNum[i] = "" + (i + 1);

                }
                // The popup works with indexes, so the stored days are turned into one: 3 days
                // opens at index 2.
                selfDatePopup = AutoPrintSettingPopupWindow.getInstance(ChooseDeliveryModeActivity.this, "自提时限", selfDate - 1, printNum, new AutoPrintSettingPopupWindow.OnPrintNumSelect() {
                    @Override
                    public void onSelect(int printNum) {

                        // Turns the chosen index back into days: index 0 is 1 day and index 6 is 7
                        // days.
                        final int days = printNum + 1;
                        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing())
                            baseWaittingDialog.show();
                        Map<String, String> params = new HashMap<>();
                        params.put("selfDays", days + "");
                        QNHttp.postBySessionId("/order/setSelfDays.action", params, new CommonCallBack<BaseInfo>() {
                            @Override
                            public void onSuccess(BaseInfo result) {
                                // The days label is updated only when the server accepts the value.
                                // A failure only shows the server message.
                                if ("00".equals(result.getReturnCode())) {
                                    selfDate = days;
                                    tvDeliverySelfDate.setText(selfDate + "天");
                                } else
                                    UITools.Toast(result.getReturnMsg());
                                if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                                    baseWaittingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Exception ex) {
                                if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                                    baseWaittingDialog.dismiss();
                                }
                                UITools.Toast("设置提前天数:网络异常");
                            }
                        });
                    }
                });
                // Anchored to the activity's content root rather than the tapped row.
                selfDatePopup.showPopupWindow(getWindow().getDecorView().findViewById(android.R.id.content));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, as when the address screen is closed with back, sends nothing;
        // delivery is switched on only if the screen reports hasAddress true.
        if (requestCode == ADD_DELIVERY_ADDRESS && data != null) {
            boolean hasAddress = data.getBooleanExtra("hasAddress", false);
            if (hasAddress) {
                Map<String, String> params = new HashMap<>();
                params.put("deliveryStatus", "1");//开启为1,否则为2
                swichMode(params);
            }

        }
    }

    /**
     * 改变外送模式
     */
    private void swichMode(Map<String, String> params) {
        // The outcome is read from cbDeliveryMode when the response arrives, not from params, so
        // the checkbox must already hold the requested state when this is called.
        HttpRequestNew.SetValue(this, "/order/swichMode.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean isSuccess) {
                if (isSuccess) {
                    Map<String, String> valuesMap = new HashMap<>();
                    if (cbDeliveryMode.isChecked()) {
                        deliveryLayoutShowHide(View.VISIBLE);
                        valuesMap.put("deliveryMode", "1");
                        UITools.Toast("开启外送模式");
                    } else {
                        deliveryLayoutShowHide(View.GONE);
                        valuesMap.put("deliveryMode", "2");
                        UITools.Toast("关闭外送模式");
                    }
                    // The new mode is saved locally as 1 or 2; onResume reads it back to set the
                    // checkbox.
                    mLoginValueUtils.saveInfosByMap(valuesMap);
                } else {
                    if (cbDeliveryMode.isChecked()) {
                        UITools.Toast("打开外送模式失败！");
                    } else {
                        UITools.Toast("关闭外送模式失败！");
                    }
                    // The failure toast is chosen from the state the user asked for, and only then
                    // is the box flipped back and the rows shown or hidden to match.
                    cbDeliveryMode.setChecked(!cbDeliveryMode.isChecked());
                    deliveryLayoutShowHide(cbDeliveryMode.isChecked() ? View.VISIBLE : View.GONE);

                }
            }
        }, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, neither the stored mode nor the range is reloaded, and the views keep whatever
        // they showed before.
        if (!CommonUtils.netIsConnect(this)) {
            UITools.Toast("网络不可用");
            return;
        }
        // Any stored value other than "1", including none at all, shows delivery as off.
        if ("1".equals(mLoginValueUtils.getDeliveryMode())) {
            cbDeliveryMode.setChecked(true);
        } else {
            cbDeliveryMode.setChecked(false);
        }
        // Runs on every resume so that an address added or deleted on another screen is taken into
        // account here.
        initDeliveryRange();
    }

    /**
     * The label, the field and the row visibility change only after the server accepts the
     * channel; a rejected change shows the server message only when it has one.
     */
    private void setDeliveryChannel(final String strChannel, final int channelType) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", channelType + "");
        QNHttp.postBySessionId("delivery/setDeliveryChannel.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                if (result.isOk()) {
                    tvDeliveryChannel.setText(strChannel);
                    deliveryModelType = channelType;
                    deliveryModelViewShowHide();
                } else {
                    if (!TextUtils.isEmpty(result.getReturnMsg()))
                        UITools.Toast(result.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        });
    }

    /**
     * 获取配送范围
     */
    private void initDeliveryRange() {
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("entId", mLoginValueUtils.getEntId());
        // Not dismissed in this method; the dialog closes in the getSelfTimeSetting callbacks that
        // this response always leads to.
        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing())
            baseWaittingDialog.show();
        GGSJHttpRequest.getDeliveryAddressesAndDistance(new CommonRequestListener<RespDeliveryAddrAndDistanceBean>() {
            @Override
            public void response(RespDeliveryAddrAndDistanceBean result) {
                if (result != null && result.isOk()) {
                    mDeliveryScopeType = result.deliveryScopeType;
                    // Only an address-based scope refreshes list_range; for other scope types the
                    // previous contents are kept.
                    if (RespDeliveryAddrAndDistanceBean.DELIVERY_SCOPE_TYPE_ADDRESS == result.deliveryScopeType) {
                        list_range.clear();
                        list_range.addAll(result.deliveryAddress);
                        // If the last address is gone while delivery is on, delivery is switched
                        // off at once, both on the box and on the server.
                        if (list_range.size() == 0 && cbDeliveryMode.isChecked()) {
                            cbDeliveryMode.setChecked(false);
                            Map<String, String> params = new HashMap<>();
                            params.put("deliveryStatus", "2");//开启为1,否则为2
                            swichMode(params);
                        }
                    }
                }
                // Called even when the range response is null or failed, so the self-pickup data
                // still loads and the wait dialog is still dismissed.
                getSelfTimeSetting();
            }
        });
    }

    /**
     * 获取自提信息
     */
    private void getSelfTimeSetting() {
        // This fetch also runs again after every successful self-time save, so its callbacks are
        // the point where the local list catches up with the server.
        Map<String, String> params = new HashMap<>();
        params.put("entId", mLoginValueUtils.getEntId());
        QNHttp.postBySessionId("delivery/getDaypartingSelfMention.action", params, new CommonCallBack<DeliverySelfTimeBean>() {
            @Override
            public void onSuccess(DeliverySelfTimeBean result) {
                if (result.isOk()) {
                    // Replaces the whole list reference; addSelfTimeSettingLayout then passes this
                    // new list to the adapter.
                    selfTimesList = result.getSelfTimes();
                    cbSelfMention.setChecked(result.getSelfStatus() == 1);
                    if (cbSelfMention.isChecked())
                        addSelfTimeSettingLayout();
                    // A failed response leaves selfDate and its label unchanged.
                    selfDate = result.getSelfDays();
                    tvDeliverySelfDate.setText(selfDate + "天");
                } else {
                    UITools.Toast(result.getReturnMsg());
                }
                if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }
            }

            @Override
            public void onError(Exception ex) {
                UITools.Toast("获取自提信息失败");
                LogUtils.e(TAG, "获取自提信息失败" + ex.toString());
                if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 选择配送时间
     */
    private void editBusinessTime(View view) {
        // The picker opens at the saved range, so for 08:30-21:00 it gets 08:30 from positions 0-5
        // and 21:00 from positions 6-11.
        BussinessTimeSettingPopupWindow popupWindow = BussinessTimeSettingPopupWindow.getInstance(this, new BussinessTimeSettingPopupWindow.BussinessTimeListener() {
            @Override
            public void time(final String beginTime, final String endTime) {
                Map<String, String> params = new HashMap<>();
                params.put("beginTime", beginTime);
                params.put("endTime", endTime);
                HttpRequestNew.SetValue(ChooseDeliveryModeActivity.this, "/order/setDeliveryTime.action", new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isSuccess) {
                        if (isSuccess) {
                            deliveryTimeTv.setText(beginTime + "-" + endTime);
                            deliveryTime = beginTime + "-" + endTime;
                            UITools.Toast("设置成功");
                        } else {
                            UITools.Toast("设置配送时间失败！");
                        }
                    }
                }, params);
            }
        }, !TextUtils.isEmpty(deliveryTime) ? deliveryTime.substring(0, 5) : "00:00", !TextUtils.isEmpty(deliveryTime) ? deliveryTime.substring(6, 11) : "00:00",
                CartingToDeliveryUtils.getInstance(null).time);
        popupWindow.showPopupWindow(view);
        // The window is dimmed to 0.6 while the picker is open, and the dismiss listener brings it
        // back to full opacity.
        popupWindow.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.backgroundAlpha(1f);
            }
        });
    }


    /**
     * 设置自提时间
     */
    private void setSelfTime(Map<String, String> map) {
        // Used for adding, editing and deleting; each call sends the complete slot list in
        // selfTimes, not just the changed entry.
        HttpRequestNew.SetValue(this, "delivery/setDaypartingSelfTimes.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean isSuccess) {
                if (isSuccess) {
                    UITools.Toast("设置成功");
                    // The settings are fetched again from the server, and the local list is shown
                    // immediately.
                    getSelfTimeSetting();
                    addSelfTimeSettingData();
                } else {
                    UITools.Toast("设置配送时间失败！");
                }
            }
        }, map);
    }

    /**
     * Adds a new slot or edits one in place, depending on isModify. For an edit, beanOld is the
     * list's own element; for an add, it is an empty bean used only for the picker's start values.
     */
    private void editSelfTime(final View anchor, final DeliverySelfTimeBean.SelfTimesBean beanOld, final boolean isModify) {
        // A bean with empty times, as when adding, opens the picker at 00:00 for both ends.
        BussinessTimeSettingPopupWindow popupWindow = BussinessTimeSettingPopupWindow.getInstance(this, new BussinessTimeSettingPopupWindow.BussinessTimeListener() {
            @Override
            public void time(String beginTime, String endTime) {
                // Two checks must pass before anything is sent: the ends must differ, and
                // DateUtils.isEndThanStart must accept the order.
                if (!beginTime.equals(endTime)) {
                    if (DateUtils.isEndThanStart(beginTime, endTime)) {
                        DeliverySelfTimeBean.SelfTimesBean selfTimesBean = new DeliverySelfTimeBean.SelfTimesBean();
                        selfTimesBean.setStartTime(beginTime);
                        selfTimesBean.setEndTime(endTime);
                        String jsonData = null;
                        Map<String, String> params = new HashMap<>();
                        // The element is changed before the duplicate check so that
                        // getSelfTimeJson sees the new times. If that check rejects them, the old
                        // times are put back.
                        if (isModify) {
                            String oldStart = beanOld.getStartTime();
                            String oldEnd = beanOld.getEndTime();
                            beanOld.setStartTime(beginTime);
                            beanOld.setEndTime(endTime);
                            jsonData = getSelfTimeJson(anchor, beanOld, isModify);
                            // On rejection getSelfTimeJson has already reopened the picker, and it
                            // read beanOld while it still held the rejected times.
                            if (TextUtils.isEmpty(jsonData)) {
                                beanOld.setStartTime(oldStart);
                                beanOld.setEndTime(oldEnd);
                            }
                        } else {
                            jsonData = getSelfTimeJson(anchor, selfTimesBean, isModify);
                        }
                        if (TextUtils.isEmpty(jsonData))
                            return;
                        params.put("selfTimes", jsonData);
                        setSelfTime(params);
                    } else {
                        UITools.Toast("结束时间应大于开始时间");
                    }
                } else {
                    UITools.Toast("开始结束时间一样");
                }
            }
        }, !TextUtils.isEmpty(beanOld.getStartTime()) ? beanOld.getStartTime() : "00:00", !TextUtils.isEmpty(beanOld.getEndTime()) ? beanOld.getEndTime() : "00:00",
                CartingToDeliveryUtils.getInstance(null).time);
        popupWindow.showPopupWindow(anchor);
        popupWindow.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Null until the first self-pickup fetch succeeds or addSelfTimeSettingData creates an empty
     * list.
     */
    List<DeliverySelfTimeBean.SelfTimesBean> selfTimesList;

    /**
     * 初始化自提时间设置布局
     */
    private void initSelfTimeSettingLayout() {
        // Inflated without a parent so addSelfTimeSettingLayout can attach it to linearLayout
        // later.
        selfTimeLayout = LayoutInflater.from(this).inflate(R.layout.layout_delivery_self_time, null, false);
        RecyclerView listView = (RecyclerView) selfTimeLayout.findViewById(R.id.recycler_view);
        linearLayoutAdd = (LinearLayout) selfTimeLayout.findViewById(R.id.linear_layout_add);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChooseDeliveryModeActivity.this);
        layoutManager.setSmoothScrollbarEnabled(false);
        listView.setLayoutManager(layoutManager);
        // selfTimesList is still null here; the rows appear only when addSelfTimeSettingData calls
        // replaceData.
        selfTimeListAdapter = new DeliverySelfTimeListAdapter(selfTimesList, new DeliverySelfTimeListAdapter.DeleteTimeCallback() {
            @Override
            public void deleteCallback(View v, int position) {
                if (!CommonUtils.netIsConnect(ChooseDeliveryModeActivity.this)) {
                    UITools.Toast("网络不可用");
                    return;
                }
                // The whole list without the entry is sent as JSON. The local list follows the
                // server once the settings are fetched again.
                List<DeliverySelfTimeBean.SelfTimesBean> remaining = new ArrayList<>(selfTimesList);
                remaining.remove(position);
                Map<String, String> params = new HashMap<>();
                params.put("selfTimes", packageJsonData(remaining));
                setSelfTime(params);
            }
        });
        listView.setAdapter(selfTimeListAdapter);
        linearLayoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five is the limit; addSelfTimeSettingData hides this row at the same count, so
                // this check covers taps made before the row is hidden.
                if (selfTimeListAdapter.getItemCount() == 5) {
                    UITools.Toast("最多添加五个时间!");
                    return;
                }
                // DateUtils.isSetTime decides from the current slots whether a new one can still
                // be added.
                if (DateUtils.isSetTime(selfTimesList)) {
                    editSelfTime(v, new DeliverySelfTimeBean.SelfTimesBean(), false);
                } else {
                    UITools.Toast("没有可用的时段，请先修改");
                }
            }
        });
        selfTimeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.netIsConnect(ChooseDeliveryModeActivity.this)) {
                    UITools.Toast("网络不可用");
                    return;
                }
                // The position indexes selfTimesList, which relies on the rows being in the same
                // order as the list passed to replaceData.
                DeliverySelfTimeBean.SelfTimesBean timesBeanOld = selfTimesList.get(position);
                editSelfTime(view, timesBeanOld, true);
            }
        });
    }

    /**
     * 显示自提时间设置布局
     */
    private void addSelfTimeSettingLayout() {
        // The check keeps repeated calls, such as one fetch after another, from adding the same
        // view to linearLayout twice.
        if (linearLayout.indexOfChild(selfTimeLayout) == -1) {
            linearLayout.addView(selfTimeLayout);
        }
        rlDeliverySelfDate.setVisibility(View.VISIBLE);
        payOnStoreLayout.setVisibility(View.VISIBLE);
        addSelfTimeSettingData();
    }

    /**
     * 显示自提数据
     */
    private void addSelfTimeSettingData() {
        // Keeps later calls safe when no fetch has stored a list yet: the adapter and
        // getSelfTimeJson then work on an empty list.
        if (selfTimesList == null) {
            selfTimesList = new ArrayList<>();
        }
        // More than four slots hides the add row: four slots keep it visible, five hide it.
        if (selfTimesList.size() > 4) {
            linearLayoutAdd.setVisibility(View.GONE);
        } else {
            linearLayoutAdd.setVisibility(View.VISIBLE);
        }
        selfTimeListAdapter.replaceData(selfTimesList);
    }


    /**
     * 拼装json
     *
     * @param istModify 是否是修改
     */
    private String getSelfTimeJson(View anchor, DeliverySelfTimeBean.SelfTimesBean bean, boolean istModify) {
        // This is the field itself, not a copy, so the removal, edit and append below change the
        // shown list before the server answers.
        List<DeliverySelfTimeBean.SelfTimesBean> list = selfTimesList;
        Iterator<DeliverySelfTimeBean.SelfTimesBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            DeliverySelfTimeBean.SelfTimesBean n = iterator.next();
            // Entries missing a start or an end are dropped before the duplicate check and so
            // never reach the JSON.
            if (TextUtils.isEmpty(n.getEndTime()) || TextUtils.isEmpty(n.getStartTime())) {
                iterator.remove();
            }
        }
        // On a duplicate the picker is reopened for the same bean, and an empty string tells
        // editSelfTime not to send anything.
        if (DateUtils.isSelfTimeRepeated(list, bean)) {
            editSelfTime(anchor, bean, istModify);
            UITools.Toast("时间段重复请重新选择");
            return "";
        }
        // An edit rewrites matching entries in place, while an add appends the bean, so the list
        // grows only when a slot is added.
        if (istModify) {
            for (DeliverySelfTimeBean.SelfTimesBean n : list) {
                if (n.equals(bean)) {
                    n.setStartTime(bean.getStartTime());
                    n.setEndTime(bean.getEndTime());
                }
            }
        } else {
            // For example, with two slots stored, adding a third makes the JSON an array of three
            // objects.
            list.add(bean);
        }
        return packageJsonData(list);
    }

    /**
     * 封装自提数据
     */
    private String packageJsonData(List<DeliverySelfTimeBean.SelfTimesBean> list) {
        // The list is written as a JSON array of slot objects, which the server takes as the
        // selfTimes parameter.
        Gson g = new Gson();
        String jsonData = g.toJson(list);
        return jsonData;
    }

    /**
     * 显示或隐藏外送设置
     */
    private void deliveryLayoutShowHide(int i) {
        // One visibility value is applied to every delivery row. When shown, the channel split in
        // deliveryModelViewShowHide is then applied.
        rlDeliveryModelLayout.setVisibility(i);
        deliveryTimeLayout.setVisibility(i);
        deliveryPriceLayout.setVisibility(i);
        deliveryChargeLayout.setVisibility(i);
        deliveryHorsemanLayout.setVisibility(i);
        deliveryNoticeHorsemanLayout.setVisibility(i);
        deliveryRangeLayout.setVisibility(i);
        payOnDeliveryLayout.setVisibility(i);
        // Hiding needs no channel split, because all the delivery rows are already gone.
        if (i == View.VISIBLE) {
            deliveryModelViewShowHide();
        }
    }

    /**
     * Shows one of two sets of rows. Own delivery shows range, hours, riders and pay-on-delivery,
     * and hides the auto-dispatch row. Any other channel value does the reverse.
     */
    private void deliveryModelViewShowHide() {
        if (deliveryModelType == 1) {// 1自配送，2第三方配送
            deliveryRangeLayout.setVisibility(View.VISIBLE);
            deliveryTimeLayout.setVisibility(View.VISIBLE);
            deliveryHorsemanLayout.setVisibility(View.VISIBLE);
            deliveryNoticeHorsemanLayout.setVisibility(View.GONE);
            payOnDeliveryLayout.setVisibility(View.VISIBLE);
        } else {
            deliveryRangeLayout.setVisibility(View.GONE);
            deliveryTimeLayout.setVisibility(View.GONE);
            deliveryHorsemanLayout.setVisibility(View.GONE);
            deliveryNoticeHorsemanLayout.setVisibility(View.VISIBLE);
            payOnDeliveryLayout.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.cb_pay_on_delivery, R.id.cb_pay_on_store})
    void setSupportPayOnDelivery(View view) {
        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
            baseWaittingDialog.show();
        }
        // Marks which box was tapped: 1 for pay on delivery, 2 for pay on store, 0 for any other
        // view, which leaves nothing to revert.
        int i = 0;
        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.cb_pay_on_delivery:
                params.put("switchSupportPayOnDelivery", cbPayOnDeliver.isChecked() ? "1" : "0");
                i = 1;
                break;
            case R.id.cb_pay_on_store:
                params.put("switchSupportPayOnStore", cbPayOnStore.isChecked() ? "1" : "0");
                i = 2;
                break;
            default:
                break;

        }
        // A final copy is needed because the anonymous callback cannot read the non-final i.
        final int finalState = i;
        QNHttp.postBySessionId("baseSetting/setSupportPayOnDelivery.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }
                UITools.Toast(result.getReturnMsg());
                // The box was toggled by the click, so negating it restores the value from before
                // the request.
                if (!result.isOk()) {
                    LogUtils.e(TAG, "setSupportPayOnDelivery" + result.getReturnCode() + result.getReturnMsg());
                    if (finalState == 1) {
                        cbPayOnDeliver.setChecked(!cbPayOnDeliver.isChecked());
                    } else if (finalState == 2) {
                        cbPayOnStore.setChecked(!cbPayOnStore.isChecked());
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }
                LogUtils.e(TAG, "setSupportPayOnDelivery" + ex.toString());
                if (finalState == 1) {
                    cbPayOnDeliver.setChecked(!cbPayOnDeliver.isChecked());
                } else if (finalState == 2) {
                    cbPayOnStore.setChecked(!cbPayOnStore.isChecked());
                }
                UITools.Toast("设置失败");
            }
        });
    }

    private void getSupportPayOnDelivery() {
        // Sends null as the parameters; the session identifies the store.
        QNHttp.postBySessionId("baseSetting/getSupportPayOnDelivery.action", null, new CommonCallBack<SupportPayOnDeliveryBean>() {
            @Override
            public void onSuccess(SupportPayOnDeliveryBean result) {
                if (result.isOk()) {
                    cbPayOnDeliver.setChecked(result.getSwitchSupportPayOnDelivery() == 1);
                    cbPayOnStore.setChecked(result.getSwitchSupportPayOnStore() == 1);
                } else {
                    UITools.Toast(result.getReturnMsg());
                    LogUtils.e(TAG, "getSupportPayOnDelivery" + result.getReturnCode() + result.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception ex) {
                UITools.Toast("获取设置失败");
                LogUtils.e(TAG, "getSupportPayOnDelivery" + ex.toString());
            }
        });
    }


}
