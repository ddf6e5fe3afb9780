/*
 * Shows and edits a company's profile (short name, phone, address and area number), shows a QR
 * code for the store's web address, and manages business hours. initView binds the widgets and
 * picks the hours UI, and initData then loads the company info and fills the fields. A shop
 * account gets an editable list of up to three hour ranges. Any other account gets two fixed rows,
 * one for lunch and one for dinner. Every change to the hours posts the whole set to the server
 * and then fetches it again, so the screen shows the server's data. The save button checks the
 * four fields, uploads them, copies them into local storage and closes the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DeliveryBusinessTimeListAdapter;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CompanyInfo;
import com.valmezo.android.ggsj.bean.DeliverBusinessTimeBean;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.GetCompanyInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.BussinessTimeSettingPopupWindow;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llCompanyInfo;
    private ImageView ivQRCode;
    private EditText tvName;
    private EditText tvPhone;
    private EditText tvAddress;
    private EditText tvAreaNum;
    private TextView tvMicroAddress;
    private String qrcodeUrl;

    /**
     * These constants pick which of lunchTime or dinnerTime editRestaurantBusinessTime edits, and
     * which title its popup shows.
     */
    private static final int TYPE_LUNCH = 1;
    private static final int TYPE_DINNER = 2;

    /**
     * Three separate LoginValueUtils objects are used in this class. This one is for the company
     * fields written after the load and after the save, and for reading the entId and the
     * several-companies JSON.
     */
    private LoginValueUtils loginValueUtils = new LoginValueUtils();//保存公司信息
    /**
     * Read from storage in initView. Used only by editBusinessTime as popup defaults, and replaced
     * there once the server accepts a new range.
     */
    private String openTime;
    private String closeTime;
    private LinearLayout ll_business_time;
    private TextView tv_business_time;

    private LinearLayout ll_business_time_lunch;
    private LinearLayout ll_business_time_dinner;
    /**
     * These two stay null until getRestaurantBusinessTime finds entries named 午餐 and 晚餐. While one
     * is null, clicking its row does nothing.
     */
    private DeliverBusinessTimeBean.dataBean lunchTime;
    private DeliverBusinessTimeBean.dataBean dinnerTime;
    private TextView tv_business_time_lunch;
    private TextView tv_business_time_dinner;
    private LoginValueUtils utils;
    private LoginValueUtils mLoginValueUtils;
    private TextView tv_add_time;
    /**
     * Starts empty. After each successful getMultiBusinessTime the field points at the list from
     * the response, and the adapter is given that same reference. Deletes and edits change this
     * list in place before it is posted.
     */
    private List<DeliverBusinessTimeBean.dataBean> timesList = new ArrayList<>();
    private DeliveryBusinessTimeListAdapter timeListAdapter;
    private LinearLayout ll_add_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        setTitle("企业资料");

        // Both helpers must exist before initView, because initView reads the login values, the
        // shop flag and the stored hours through mLoginValueUtils.
        mLoginValueUtils = new LoginValueUtils();
        utils = new LoginValueUtils();
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        // qrcodeUrl has not been set yet at this point. The image is drawn again in the callback
        // once the URL is known.
        ivQRCode.setImageBitmap(QRCodeUtils.createQRImage(qrcodeUrl, 100, 100));

        // The loading dialog is dismissed at the end of the callback, whether or not the load
        // succeeded.
        baseWaittingDialog = UITools.createLoadingDialog(this, "正在获取企业信息，请稍候...", true);
        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing())
            baseWaittingDialog.show();
        GGSJHttpRequest.getCompanyInfo(new GetCompanyInfoListener() {
            @Override
            public void onGetCompanyInfo(CompanyInfo companyInfo) {
                if (companyInfo != null) {
                    // The values shown in the fields are also stored under these keys, so other
                    // screens can read the current company data.
                    Map<String, String> sessionInfos = new HashMap<>();
                    tvName.setText(companyInfo.getShort_name());
                    tvPhone.setText(companyInfo.getTel());
                    tvAddress.setText(companyInfo.getAddress());
                    tvAreaNum.setText(companyInfo.getAreaID());
                    // 保存信息数据
                    sessionInfos.put("entShortName", companyInfo.getShort_name());//餐厅简称
                    sessionInfos.put("tel", companyInfo.getTel());
                    sessionInfos.put("merchantAddress", companyInfo.getAddress());
                    sessionInfos.put("areaID", companyInfo.getAreaID());

                    // The QR URL comes from the CartingToDeliveryUtils singleton, not from
                    // companyInfo. It is put into the text view, but that view is hidden, so only
                    // the QR image is visible.
                    qrcodeUrl = CartingToDeliveryUtils.getInstance(null).qrcodeUrl;
                    tvMicroAddress.setText(qrcodeUrl);
                    tvMicroAddress.setVisibility(View.GONE);
                    ivQRCode.setImageBitmap(QRCodeUtils.createQRImage(qrcodeUrl, 100, 100));
                    // The device list is saved through the separate utils instance, not through
                    // the map below.
                    utils.saveCompanyDeviceList(companyInfo.getDeviceList());

                    // The non-string values are turned into strings by joining them with "", so
                    // they fit the String-to-String map.
                    sessionInfos.put("is_has_cashier", companyInfo.getIsHasCashier() + "");
                    sessionInfos.put("tradeId", companyInfo.getTradeId() + "");
                    // hasRent is stored as "1" when true and as an empty string when false, not as
                    // "0".
                    if (companyInfo.getHasRent()) {
                        sessionInfos.put("hasRent", "1");
                    } else {
                        sessionInfos.put("hasRent", "");
                    }
                    // All collected keys are written in a single call, and only on the success
                    // branch.
                    loginValueUtils.saveInfosByMap(sessionInfos);
                } else {
                    UITools.Toast("获取企业信息失败！");
                }
                if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
                    baseWaittingDialog.dismiss();
            }
        });

        //不是门店时，获取午餐、晚餐时间
        if (!mLoginValueUtils.isShop()) {
            getRestaurantBusinessTime();
        }

    }


    private void initView() {
        llCompanyInfo = (LinearLayout) findViewById(R.id.ll_statistics_num);
        ivQRCode = (ImageView) findViewById(R.id.iv_qrcode);
        tvName = (EditText) findViewById(R.id.tv_name);
        tvPhone = (EditText) findViewById(R.id.tv_phone);
        tvAddress = (EditText) findViewById(R.id.tv_address);
        tvAreaNum = (EditText) findViewById(R.id.tv_area_num);
        tvMicroAddress = (TextView) findViewById(R.id.tv_micro_address);

        ivQRCode.setOnClickListener(this);

        // tv_ensure comes from BaseActivity. It is shown here as the save button, and its clicks
        // go to saveInfo through onClick.
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        tv_ensure.setOnClickListener(this);

        openTime = mLoginValueUtils.getBusinessOpenTime();
        closeTime = mLoginValueUtils.getBusinessCloseTime();
        ll_business_time = (LinearLayout) findViewById(R.id.ll_business_time);
        tv_business_time = (TextView) findViewById(R.id.tv_business_time);

        ll_business_time_lunch = (LinearLayout) findViewById(R.id.ll_business_time_lunch);
        ll_business_time_dinner = (LinearLayout) findViewById(R.id.ll_business_time_dinner);
        tv_business_time_lunch = (TextView) findViewById(R.id.tv_business_time_lunch);
        tv_business_time_dinner = (TextView) findViewById(R.id.tv_business_time_dinner);

        // The hours section is shown only when the stored boss-login value equals "1". equals is
        // called on that stored value, so it must not be null.
        if (mLoginValueUtils.getBossLogin().equals("1")) {
            ll_business_time.setVisibility(View.VISIBLE);
            tv_business_time.setVisibility(View.VISIBLE);
        } else {
            ll_business_time.setVisibility(View.GONE);
            tv_business_time.setVisibility(View.GONE);
        }


        //是否为门店
        if (mLoginValueUtils.isShop()) {
            tv_business_time.setText("营业时间（最多三个）");
            ll_business_time.removeAllViews();
            ll_business_time.addView(createTimeSettingView());
        } else {
            ll_business_time_lunch.setOnClickListener(this);
            ll_business_time_dinner.setOnClickListener(this);
        }
    }

    /**
     * Builds the shop's editor for the hour list, with its adapter, its delete, edit and add
     * handlers, and its first fetch. The popup and the fetch both need the fields set here, so
     * this must run before any of them.
     */
    private View createTimeSettingView() {
        View view = LayoutInflater.from(CompanyInfoActivity.this).inflate
                (R.layout.layout_delivery_self_time, null, false);
        TextView tv_sub_title = (TextView) view.findViewById(R.id.tv_title);
        tv_sub_title.setVisibility(View.GONE);

        tv_add_time = (TextView) view.findViewById(R.id.tv_add_time);
        tv_add_time.setText("添加营业时间");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_add_time = (LinearLayout) view.findViewById(R.id.linear_layout_add);
        ll_add_time.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(CompanyInfoActivity.this));

        timeListAdapter = new DeliveryBusinessTimeListAdapter(timesList, new DeliveryBusinessTimeListAdapter.DeleteTimeCallback() {
            @Override
            public void deleteCallback(View view, DeliverBusinessTimeBean.dataBean dataBean) {
                // The network is checked before the list is changed. If the device is offline, the
                // item stays in the list and nothing is sent.
                if (!CommonUtils.netIsConnect(CompanyInfoActivity.this)) {
                    UITools.Toast("网络不可用");
                    return;
                }

                // The entry is removed from the local list first, and then the remaining list is
                // posted. The adapter is refreshed only by the fetch that runs after the server
                // accepts the change.
                timesList.remove(dataBean);
                setMultiBusinessTime(timesList);
            }
        });

        timeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.netIsConnect(CompanyInfoActivity.this)) {
                    UITools.Toast("网络不可用");
                    return;
                }
                // The entry's current begin and end times become the popup defaults. The position
                // is passed along so the callback replaces that entry instead of adding a new one.
                editMultiBusinessTime(view, timesList.get(position).getBeginTime(), timesList.get(position).getEndTime(), position);
            }
        });
        recyclerView.setAdapter(timeListAdapter);
        ll_add_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timeListAdapter.getItemCount() == 3) {
                    UITools.Toast("最多添加三个时间!");
                }
                //判断是否存在空闲的时间段
                if (DateUtils.hasFreeTime(timesList)) {
                    editMultiBusinessTime(view, "", "", -1);

                } else {
                    UITools.Toast("没有可用的时段，请先修改");
                }
            }
        });

        // The null check covers the case where no dialog has been created yet. initView, which
        // calls this method, runs before initData creates the dialog in this class.
        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing())
            baseWaittingDialog.show();

        getMultiBusinessTime();

        return view;
    }

    /**
     * Turns the given list into JSON under the key "businessTimes" and posts it. On success it
     * fetches the list again, so the adapter shows what the server stored. On failure it only
     * shows a toast, and the local list keeps the change that was already made.
     */
    private void setMultiBusinessTime(List<DeliverBusinessTimeBean.dataBean> times) {
        Map<String, String> map = new HashMap<>();

        map.put("businessTimes", new Gson().toJson(times));

        HttpRequestNew.SetValue(CompanyInfoActivity.this, "/web/catering/setBusinessTime.action",
                new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isSuccess) {
                        if (isSuccess) {
                            UITools.Toast("设置成功");
                            //重新获取营业时间列表
                            getMultiBusinessTime();
                        } else {
                            UITools.Toast("设置营业时间失败");
                        }
                    }
                }, map);
    }

    /**
     * Fetches the hour ranges for the current entId. It is called when the editor is built and
     * after every successful save.
     */
    private void getMultiBusinessTime() {
        Map<String, String> map = new HashMap<>();
        map.put("entId", mLoginValueUtils.getEntId());
        QNHttp.postBySessionId("/web/catering/getBusinessTime.action", map, new CommonCallBack<DeliverBusinessTimeBean>() {
            @Override
            public void onSuccess(DeliverBusinessTimeBean response) {
                if (null != baseWaittingDialog && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }
                if (response != null && response.isOk()) {

                    // The field is pointed at the response's list rather than having the data
                    // copied into it. Later edits then change the same list the adapter holds.
                    timesList = response.getData();
                    timeListAdapter.setNewData(timesList);
                    timeListAdapter.notifyDataSetChanged();
                    // The add row is hidden once three ranges exist. For example, with two ranges
                    // it stays visible, and with three it is hidden.
                    if (timesList.size() >= 3) {
                        ll_add_time.setVisibility(View.GONE);
                    } else {
                        ll_add_time.setVisibility(View.VISIBLE);
                    }

                } else
                    UITools.Toast("获取营业时间失败");
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("获取营业时间失败");
                if (null != baseWaittingDialog && baseWaittingDialog.isShowing())
                    baseWaittingDialog.dismiss();
            }
        });
    }

    /**
     * Opens the time popup for one range. An index of -1 adds a new range, and any other index
     * replaces the entry at that position. Empty start and end times fall back to 00:00 and 23:59,
     * which is the case when adding.
     */
    private void editMultiBusinessTime(View view, String startTime, String endTime, final int index) {
        final BussinessTimeSettingPopupWindow popupWindow = BussinessTimeSettingPopupWindow.getInstance(this,
                new BussinessTimeSettingPopupWindow.BussinessTimeListener() {
                    @Override
                    public void time(String newStartTime, String newEndTime) {
                        // A range whose start and end are the same is rejected before any other
                        // check.
                        if (newStartTime.equals(newEndTime)) {
                            UITools.Toast("起始时间不能等于结束时间");
                            return;
                        }
                        // When checkInvalidTime reports the pair, the end is adjusted with
                        // setOverDayTime. The adjusted value is used only for the overlap check,
                        // and the entry still stores newEndTime as it was entered.
                        String times = newEndTime;
                        if (DateUtils.checkInvalidTime(newStartTime, newEndTime)) {
                            times = DateUtils.setOverDayTime(newEndTime);
                        }
                        // The overlap check receives the index (-1 for a new range) along with the
                        // candidate range.
                        if (DateUtils.checkInvalidTimeSegment(timesList, newStartTime, times, index)) {
                            UITools.Toast("与现有时间段冲突，请先修改");
                            return;
                        }

                        if (index == -1) {
                            DeliverBusinessTimeBean.dataBean timesBean = new DeliverBusinessTimeBean.dataBean();
                            timesBean.setBeginTime(newStartTime);
                            timesBean.setEndTime(newEndTime);
                            timesList.add(timesBean);
                            setMultiBusinessTime(timesList);

                        } else {
                            // The existing bean is changed in place. The set call puts back the
                            // same object at the same position.
                            DeliverBusinessTimeBean.dataBean dataBean = timesList.get(index);
                            dataBean.setBeginTime(newStartTime);
                            dataBean.setEndTime(newEndTime);
                            timesList.set(index, dataBean);
                            setMultiBusinessTime(timesList);

                        }
                        // The add row is hidden right away when the third range is added, before
                        // the server answers. The next fetch sets its visibility again.
                        if (timesList.size() >= 3) {
                            ll_add_time.setVisibility(View.GONE);
                        }
                    }
                }, TextUtils.isEmpty(startTime) ? "00:00" : startTime, TextUtils.isEmpty(endTime) ? "23:59" : endTime, "营业时间");
        popupWindow.showPopupWindow(view);
        // The background is dimmed to 0.6 while the popup is open, and the dismiss listener sets
        // it back to 1.
        popupWindow.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qrcode:
                // qrcodeUrl stays null until the company info has loaded, so tapping the QR image
                // before then does nothing.
                if (qrcodeUrl != null) {
                    Intent intent = new Intent(this, ShowMicroWebQRCodeActivity.class);
                    intent.putExtra("url", qrcodeUrl);
                    startActivity(intent);
                }
                break;
            case R.id.tv_ensure:
                saveInfo();
                break;
            case R.id.ll_business_time_lunch:
                // The current field value is passed. If the fetch has not found a lunch or dinner
                // entry, it is null and the editor returns at once.
                editRestaurantBusinessTime(view, lunchTime, TYPE_LUNCH);
                break;
            case R.id.ll_business_time_dinner:
                editRestaurantBusinessTime(view, dinnerTime, TYPE_DINNER);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: name, area number, phone, then address. The first field
     * that is empty after trimming stops the save with its own toast. The check trims, but the
     * stored value does not, so " A " passes and is saved as " A ", while "  " is rejected.
     */
    private void saveInfo() {
        final CompanyInfo companyInfo = new CompanyInfo();
        if (tvName.getText().toString().trim().equals("")) {
            UITools.Toast("企业名称不能为空！");
            return;
        } else {
            companyInfo.setShort_name(tvName.getText().toString());
        }
        if (tvAreaNum.getText().toString().trim().equals("")) {
            UITools.Toast("企业区号不能为空！");
            return;
        } else {
            companyInfo.setAreaID(tvAreaNum.getText().toString());
        }
        if (tvPhone.getText().toString().trim().equals("")) {
            UITools.Toast("企业电话不能为空！");
            return;
        } else {
            companyInfo.setTel(tvPhone.getText().toString());
        }
        if (tvAddress.getText().toString().trim().equals("")) {
            UITools.Toast("联系地址不能为空！");
            return;
        } else {
            companyInfo.setAddress(tvAddress.getText().toString());
        }
        // companyInfo is final so the callback can copy the same submitted values into storage
        // after the server accepts them.
        HttpRequestNew.SaveCompanyInfo(this, companyInfo, new OnRequestListener() {
            @Override
            public void onRequest(boolean isSuccess) {
                if (isSuccess) {
                    UITools.Toast("保存企业信息成功！");
                    Map<String, String> sessionInfos = new HashMap<>();
                    sessionInfos.put("entShortName", companyInfo.getShort_name());
                    sessionInfos.put("tel", companyInfo.getTel());
                    sessionInfos.put("merchantAddress", companyInfo.getAddress());
                    sessionInfos.put("areaID", companyInfo.getAreaID());
                    // 处理企业简称的显示
                    if (!TextUtils.isEmpty(loginValueUtils.getSeveralCompanyInfos())) {
                        Gson gson = new Gson();
                        List<BossCompanyInfo> bossCompanyInfos = gson.fromJson(loginValueUtils.getSeveralCompanyInfos(),
                                new TypeToken<List<BossCompanyInfo>>() {
                                }.getType());
                        for (BossCompanyInfo info : bossCompanyInfos) {
                            if (info.getEntId().equals(loginValueUtils.getEntId())) {
                                info.setShortName(companyInfo.getShort_name());
                                break;
                            }
                        }
                        sessionInfos.put("SeveralCompanyInfos", gson.toJson(bossCompanyInfos));
                    }
                    loginValueUtils.saveInfosByMap(sessionInfos);
                    // The screen closes only after a successful save. On failure it stays open
                    // with the user's input.
                    finish();
                } else
                    UITools.Toast("保存企业信息失败！");
            }
        });
    }

    /**
     * Edits a single open-close range and posts it to a separate endpoint. The label, the stored
     * business_open_time and business_close_time keys, and the openTime and closeTime fields
     * change only after the server reports success. Both popup defaults fall back to 00:00, and
     * the popup title comes from the CartingToDeliveryUtils singleton.
     */
    private void editBusinessTime(View view) {
        final BussinessTimeSettingPopupWindow popupWindow = BussinessTimeSettingPopupWindow.getInstance(this,
                new BussinessTimeSettingPopupWindow.BussinessTimeListener() {
                    @Override
                    public void time(final String newOpenTime, final String newCloseTime) {
                        Map<String, String> map = new HashMap<>();
                        map.put("openTime", newOpenTime);
                        map.put("closeTime", newCloseTime);
                        HttpRequestNew.SetValue(CompanyInfoActivity.this, "/order/setBusinessTime.action",
                                new OnRequestListener() {
                                    @Override
                                    public void onRequest(boolean isSuccess) {
                                        if (isSuccess) {
                                            tv_business_time.setText(newOpenTime + '-' + newCloseTime);
                                            Map<String, String> map = new HashMap<>();
                                            map.put("business_open_time", newOpenTime);
                                            map.put("business_close_time", newCloseTime);
                                            mLoginValueUtils.saveInfosByMap(map);
                                            openTime = newOpenTime;
                                            closeTime = newCloseTime;
                                        } else {
                                            UITools.Toast("设置营业时间失败！");
                                        }
                                    }
                                }, map);
                    }
                }, !TextUtils.isEmpty(openTime) ? openTime : "00:00",
                !TextUtils.isEmpty(closeTime) ? closeTime : "00:00", CartingToDeliveryUtils.getInstance(null).time);
        popupWindow.showPopupWindow(view);
        popupWindow.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Fetches the non-shop hour entries and picks the lunch and dinner beans by their name. If
     * several entries share a name, the last one wins. The fields are only ever overwritten and
     * never cleared, so an entry missing from a later response keeps its old value.
     */
    private void getRestaurantBusinessTime() {
        Map<String, String> map = new HashMap<>();
        map.put("entId", mLoginValueUtils.getEntId());
        QNHttp.postBySessionId("/web/catering/getBusinessTime.action", map, new CommonCallBack<DeliverBusinessTimeBean>() {
            @Override
            public void onSuccess(DeliverBusinessTimeBean response) {
                if (null != baseWaittingDialog && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }
                if (response != null && response.isOk()) {
                    List<DeliverBusinessTimeBean.dataBean> dataBeanList = response.getData();

                    for (DeliverBusinessTimeBean.dataBean bean : dataBeanList) {
                        if ("午餐".equals(bean.getName())) {
                            lunchTime = bean;
                        }
                        if ("晚餐".equals(bean.getName())) {
                            dinnerTime = bean;
                        }
                    }
                    // Each label is set only when its entry was found, in the form begin-end, for
                    // example "10:30-14:00".
                    if (lunchTime != null)
                        tv_business_time_lunch.setText(lunchTime.getBeginTime() + "-" + lunchTime.getEndTime());
                    if (dinnerTime != null)
                        tv_business_time_dinner.setText(dinnerTime.getBeginTime() + "-" + dinnerTime.getEndTime());

                } else
                    UITools.Toast("获取营业时间失败");
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("获取营业时间失败");
                if (null != baseWaittingDialog && baseWaittingDialog.isShowing())
                    baseWaittingDialog.dismiss();
            }
        });
    }

    /**
     * Returns at once when the chosen entry has not been loaded, so the lunch and dinner rows do
     * nothing until the first fetch succeeds. Empty times fall back to 00:00 and 23:59 as popup
     * defaults, and the popup title is 午餐 or 晚餐.
     */
    private void editRestaurantBusinessTime(View view, DeliverBusinessTimeBean.dataBean timeBean, final int type) {
        if (timeBean == null) {
            return;
        }
        final BussinessTimeSettingPopupWindow popupWindow = BussinessTimeSettingPopupWindow.getInstance(this,
                new BussinessTimeSettingPopupWindow.BussinessTimeListener() {
                    @Override
                    public void time(final String newOpenTime, final String newCloseTime) {
                        if (newOpenTime.equals(newCloseTime)) {
                            UITools.Toast("起始时间不能等于结束时间");
                            return;
                        }
                        // As in the list editor, closeTime is adjusted only when checkInvalidTime
                        // reports the pair, and only the overlap check uses it. The bean stores
                        // newCloseTime as it was entered.
                        String closeTime = newCloseTime;
                        if (DateUtils.checkInvalidTime(newOpenTime, newCloseTime)) {
                            closeTime = DateUtils.setOverDayTime(newCloseTime);
                        }
                        // Editing lunch checks for overlap against dinner and writes into
                        // lunchTime, and editing dinner does the reverse. newTime
                        // is the field object itself, so it is changed in place before the
                        // request, and on failure the local value keeps the edit.
                        DeliverBusinessTimeBean.dataBean checkTime = (type == TYPE_LUNCH) ? dinnerTime : lunchTime;
                        DeliverBusinessTimeBean.dataBean newTime = (type == TYPE_LUNCH) ? lunchTime : dinnerTime;
                        if (DateUtils.checkInvalidTimeSegment(checkTime, newOpenTime, closeTime)) {
                            UITools.Toast("与现有时间段冲突，请先修改");
                            return;
                        }
                        newTime.setBeginTime(newOpenTime);
                        newTime.setEndTime(newCloseTime);

                        setRestaurantBusinessTime();
                    }
                }, !TextUtils.isEmpty(timeBean.getBeginTime()) ? timeBean.getBeginTime() : "00:00",
                !TextUtils.isEmpty(timeBean.getEndTime()) ? timeBean.getEndTime() : "23:59", type == TYPE_LUNCH ? "午餐" : "晚餐");
        popupWindow.showPopupWindow(view);
        popupWindow.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Always sends a list of exactly two entries, lunch first and then dinner. On success it
     * fetches again so both labels show the server's values. On failure only a toast is shown.
     */
    private void setRestaurantBusinessTime() {
        Map<String, String> map = new HashMap<>();

        List<DeliverBusinessTimeBean.dataBean> dataBeanList = new ArrayList<>();
        dataBeanList.add(lunchTime);
        dataBeanList.add(dinnerTime);

        map.put("businessTimes", new Gson().toJson(dataBeanList));


        HttpRequestNew.SetValue(CompanyInfoActivity.this, "/web/catering/setBusinessTime.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean isSuccess) {
                if (isSuccess) {
                    UITools.Toast("设置成功");
                    getRestaurantBusinessTime();
                } else {
                    UITools.Toast("设置营业时间失败");
                }
            }
        }, map);
    }


}
