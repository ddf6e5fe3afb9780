/*
 * Screen for setting up a store's coupon-return plan. It downloads the current plan on every
 * resume and shows its rules, validity period, usage limit, promotion status and on/off button,
 * and it sends edits back to the server. Download callbacks store the returned lists in shared
 * fields, attach a new rule adapter and post message 1 to mHandler, which draws the screen from
 * returnCouponActivityBeans.get(0). When the server reports status "0", message 0 first fetches
 * the default plan and then posts 1. Turning the plan on or off goes through onClick, a server
 * request and then message 2 or 3, and isSwitchPending ignores repeat taps until that reply is
 * handled.
 */
package com.valmezo.android.ggsj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.popup.PeriodSettingPopupWindow;
import com.valmezo.android.ggsj.ui.AllListView;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingReturnCouponPlansActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Toggle button. Its current label, either "立即启用" or "停用", is also what onClick and the
     * success handler read to decide which way to switch.
     */
    private TextView startRightNow;

    /**
     * Shows the validity period as "收到券后N天内有效". Tapping it opens the period popup.
     */
    private TextView periodSetting;
    private AllListView addRuleLv;
    private TextView ruleLimitTv;
    /**
     * True only until the first onResume has issued its download, so only that first request is
     * made with true.
     */
    private boolean isFirstLoad = true;

    private LoginValueUtils loginValueUtils;

    /**
     * Message codes for the reply to an on/off request. They are kept apart from codes 0 and 1,
     * which mHandler uses for loading and drawing the plan.
     */
    public static final int START_ACTIVITY_INFO_FAIL = 2;
    public static final int START_ACTIVITY_INFO_SUCCESS = 3;
    private TextView useLimitDetailAuditStatusTv;
    private TextView status_push_to_web;
    private TextView pushToWebtv;
    /**
     * The activity itself. The start dialog checks through it that the activity is not finishing
     * before showing.
     */
    private Context context;
    private LinearLayout ll_push_to_web;
    /**
     * Chooses where the promote button leads: the template picker when true, the preview screen
     * when false. Message 1 sets it from the micro-web audit status, and a successful first start
     * sets it to true.
     */
    private boolean isFirstOpenReturnCouponActivity = false;
    /**
     * Set when an on/off request is sent and cleared by message 2 or 3, so taps on the toggle
     * button during that time do nothing.
     */
    private boolean isSwitchPending = false;
    private ScrollView rootView;
    private RelativeLayout ll_all_rules_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_return_coupon);
        context = this;
        setTitle("返券活动");
        startRightNow = (TextView) this.findViewById(R.id.start_right_now);
        startRightNow.setOnClickListener(this);
        periodSetting = (TextView) this.findViewById(R.id.period_setting);
        periodSetting.setOnClickListener(this);
        rootView = (ScrollView) this.findViewById(R.id.root_view);
        addRuleLv = (AllListView) this.findViewById(R.id.all_rules_listview);
        addRuleLv.setOnItemClickListener(this);
        ruleLimitTv = (TextView) this.findViewById(R.id.rules_detail_tv);
        ruleLimitTv.setOnClickListener(this);
        useLimitDetailAuditStatusTv = (TextView) this.findViewById(R.id.use_limit_audit_status);
        status_push_to_web = (TextView) this.findViewById(R.id.status_push_to_web);
        ll_push_to_web = (LinearLayout) this.findViewById(R.id.ll_push_to_web);
        ll_all_rules_listview = (RelativeLayout) this.findViewById(R.id.ll_all_rules_listview);
        ll_all_rules_listview.setOnClickListener(this);
        // Starts both lists empty so that onClick and onItemClick can loop over them before the
        // first download finishes.
        returnCouponActivityBeans = new ArrayList<ReturnCouponActivityBean>();
        couponRulesInfos = new ArrayList<CouponRulesInfo>();
        pushToWebtv = (TextView) this.findViewById(R.id.push_to_web);
        pushToWebtv.setOnClickListener(this);
        loginValueUtils = new LoginValueUtils();
        // The title-bar back arrow does the same as the hardware back key in onKeyDown: it
        // broadcasts a refresh of the coupon home page, returns result 10 and closes.
        back_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendBroadcast(new Intent("refresh_return_coupon_home_page"));
                setResult(10);
                finish();
            }
        });
    }

    /**
     * Reloads the plan on every resume, including after returning from the rule, usage-limit and
     * promotion screens, so their changes appear here without separate result handling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NewHttpReguest.downloadReturnActivityInfo(SettingReturnCouponPlansActivity.this, isFirstLoad, null,
                new DownloadReturnActivityListener() {
                    public void downloadReturnActivity(boolean isOK, List<ReturnCouponActivityBean> beans,
                            List<CouponRulesInfo> couponRulesInfos) {
                        if (isOK) {
                            // The first bean holds the plan-wide fields. Status "0" makes message
                            // 0 load the default plan instead. Any other status uses this reply as
                            // it is and draws it at once through message 1.
                            if ("0".equals(beans.get(0).getStatus())) {
                                mHandler.sendEmptyMessage(0);
                            } else {
                                returnCouponActivityBeans = beans;
                                SettingReturnCouponPlansActivity.this.couponRulesInfos = couponRulesInfos;
                                couponRuleAdapter = new CouponRuleAdapter(SettingReturnCouponPlansActivity.this,
                                        couponRulesInfos);
                                addRuleLv.setAdapter(couponRuleAdapter);
                                couponRuleAdapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1);
                            }
                            // Audit status "102" adds a notice under the usage-limit text that the
                            // content failed review and was reset. Any other value clears the
                            // notice.
                            if ("102".equals(beans.get(0).getAuditStatus())) {
                                useLimitDetailAuditStatusTv.setText("未通过系统审核，已恢复为初始内容");
                            } else {
                                useLimitDetailAuditStatusTv.setText("");
                            }
                        } else {
                            UITools.Toast("亲，您的网络不太顺畅哦~");
                        }
                    }
                });
        // Cleared right after the request is sent, so later resumes pass false.
        isFirstLoad = false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        // Opens the rule editor with only the rules whose is_deleted is 0. The cast is valid
        // because ArrayList implements Serializable. onItemClick builds the same extra.
        case R.id.ll_all_rules_listview:
            Intent i = new Intent(this, AddOrModifyReturnRuleActivity.class);
            List<CouponRulesInfo> rules = new ArrayList<CouponRulesInfo>();
            for (CouponRulesInfo info : couponRulesInfos) {
                if (info.getIs_deleted() == 0) {
                    rules.add(info);
                }
            }
            i.putExtra("rules", (Serializable) rules);
            startActivityForResult(i, 2);
            break;
        case R.id.period_setting:
            if (returnCouponActivityBeans != null && returnCouponActivityBeans.size() > 0) {
                // Default of 30 days, used when the plan has no deadline_day. For example,
                // deadline_day "7" opens the popup at 7 instead.
                int period = 30;
                if (returnCouponActivityBeans != null && returnCouponActivityBeans.size() > 0
                        && returnCouponActivityBeans.get(0).getDeadline_day() != null) {
                    period = Integer.parseInt(returnCouponActivityBeans.get(0).getDeadline_day());
                }
                final PeriodSettingPopupWindow popupWindow = PeriodSettingPopupWindow.getInstance(this, period,
                        new MyAutoCompleteEditText.PopupChoseListener() {
                            // Stores the chosen value in the bean and sends it as "deadlineDay".
                            // The label changes only when the server confirms, for example choice
                            // "15" gives "收到券后15天内有效".
                            public void onSelect(String choseText) {
                                final String deadlineDay = choseText;
                                returnCouponActivityBeans.get(0).setDeadline_day(deadlineDay);
                                RequestParams params = new RequestParams();
                                params.addBodyParameter("deadlineDay", deadlineDay);
                                NewHttpReguest.updateReturnCouponActivityInfo(context, params, new LoginListener() {
                                    public void onLoginOkListener(boolean isOK) {
                                        if (isOK) {
                                            periodSetting.setText("收到券后" + deadlineDay + "天内有效");
                                            returnCouponActivityBeans.get(0).setDeadline_day(deadlineDay);
                                        } else {
                                            UITools.Toast("返券有效期更新失败，请重试");
                                        }
                                    }
                                });
                            }
                        });
                popupWindow.showPopupWindow(rootView);
                // Dims the window behind the popup to 0.6, and the dismiss listener restores it to
                // 1.
                popupWindow.backgroundAlpha(0.6f);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        popupWindow.backgroundAlpha(1f);
                    }
                });
            } else {
                UITools.Toast("亲，您的网络不太顺畅哦~");
            }
            break;
        // Sends the displayed limit text and the plan's use_limit to the usage-limit editor under
        // request code 3. onActivityResult reads its answer.
        case R.id.rules_detail_tv:
            if (returnCouponActivityBeans != null && returnCouponActivityBeans.size() > 0) {
                Intent intent = new Intent(SettingReturnCouponPlansActivity.this, ReturnCouponUseBondsActivity.class);
                intent.putExtra("content", ruleLimitTv.getText().toString());
                intent.putExtra("useLimit", returnCouponActivityBeans.get(0).getUse_limit());
                startActivityForResult(intent, 3);
            } else {
                UITools.Toast("亲，您的网络不太顺畅哦~");
            }
            break;
        // Before promotion has been set up, this opens the template picker marked
        // "template_first". Afterwards it opens the preview marked "has_extent".
        case R.id.push_to_web:
            if (isFirstOpenReturnCouponActivity) {
                Intent mIntent = new Intent(this, SelectMicroWebReturnCouponsTemplateActivity.class);
                mIntent.putExtra("from", "template_first");
                startActivity(mIntent);

            } else {
                Intent mIntent = new Intent(this, PreviewReturnCouponActivity.class);
                mIntent.putExtra("from", "has_extent");
                startActivity(mIntent);
            }
            break;
        case R.id.start_right_now:
            // Ignores taps while an on/off request is still waiting for a reply.
            if (isSwitchPending) {
                break;
            }
            isSwitchPending = true;
            // The label shows the action to take: the enable label sends status "1" and the other
            // label sends status "2". Both replies are reported through the same pair of message
            // codes.
            if (startRightNow.getText().toString().equals("立即启用")) {
                RequestParams params = new RequestParams();
                params.addBodyParameter("status", "1");
                NewHttpReguest.onOrOffReturnActivity(SettingReturnCouponPlansActivity.this, params,
                        new LoginListener() {
                            public void onLoginOkListener(boolean isOK) {
                                if (isOK) {
                                    mHandler.sendEmptyMessage(START_ACTIVITY_INFO_SUCCESS);
                                } else {
                                    mHandler.sendEmptyMessage(START_ACTIVITY_INFO_FAIL);
                                }
                            }
                        });
            } else {
                RequestParams params = new RequestParams();
                params.addBodyParameter("status", "2");
                NewHttpReguest.onOrOffReturnActivity(SettingReturnCouponPlansActivity.this, params,
                        new LoginListener() {
                            public void onLoginOkListener(boolean isOK) {
                                if (isOK) {
                                    mHandler.sendEmptyMessage(START_ACTIVITY_INFO_SUCCESS);
                                } else {
                                    mHandler.sendEmptyMessage(START_ACTIVITY_INFO_FAIL);
                                }
                            }
                        });
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 is read here. Result 10 copies the edited use_limit and
        // use_limit_detail into the first bean. The limit text on screen is redrawn when onResume
        // reloads the plan and message 1 draws it.
        switch (requestCode) {
        case 3:
            if (resultCode == 10) {
                String useLimitDetail = data.getExtras().getString("useLimitDetail");
                String useLimit = data.getExtras().getString("useLimit");
                returnCouponActivityBeans.get(0).setUse_limit(useLimit);
                returnCouponActivityBeans.get(0).setUse_limit_detail(useLimitDetail);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Fields shared by the download callbacks, the click handlers and mHandler. Each download
     * replaces both lists and the adapter as a whole.
     */
    private CouponRuleAdapter couponRuleAdapter;
    private List<ReturnCouponActivityBean> returnCouponActivityBeans;
    private List<CouponRulesInfo> couponRulesInfos;

    /**
     * Handler created with the activity, so the drawing code in message 1 and the toggle updates
     * run on the main thread's message queue.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Fetches the default plan when the server reports status "0". On success it stores
            // the plan like onResume does and posts 1 to draw it. On failure nothing is shown.
            case 0:
                NewHttpReguest.downloadDefaultReturnActivityInfo(SettingReturnCouponPlansActivity.this, true, null,
                        new DownloadReturnActivityListener() {
                            public void downloadReturnActivity(boolean isOK, List<ReturnCouponActivityBean> beans,
                                    List<CouponRulesInfo> couponRulesInfos) {
                                if (isOK) {
                                    returnCouponActivityBeans = beans;
                                    SettingReturnCouponPlansActivity.this.couponRulesInfos = couponRulesInfos;
                                    couponRuleAdapter = new CouponRuleAdapter(SettingReturnCouponPlansActivity.this,
                                            couponRulesInfos);
                                    addRuleLv.setAdapter(couponRuleAdapter);
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        });
                break;
            case 1:
                if (returnCouponActivityBeans != null && returnCouponActivityBeans.size() > 0) {
                    loginValueUtils.saveReturnActivityStatus(returnCouponActivityBeans.get(0).getStatus());
                    // For example, deadline_day "30" shows "收到券后30天内有效".
                    periodSetting.setText("收到券后" + returnCouponActivityBeans.get(0).getDeadline_day() + "天内有效");
                    String ruleDetail;
                    // A use_limit of "0" puts a line in front of the detail text saying the coupon
                    // cannot be combined with other store offers. Any other value shows the detail
                    // text alone.
                    if (returnCouponActivityBeans.get(0).getUse_limit().equals("0")) {
                        ruleDetail = "*使用本券不再同时享受本店其他优惠\n"
                                + returnCouponActivityBeans.get(0).getUse_limit_detail();
                    } else {
                        ruleDetail = returnCouponActivityBeans.get(0).getUse_limit_detail();
                    }
                    ruleLimitTv.setText(ruleDetail);
                    // A null status means the plan has never been started, so the promotion row is
                    // hidden. Statuses "0" and "2" also hide it. Status "1" leaves its visibility
                    // as it is.
                    if (returnCouponActivityBeans.get(0).getStatus() != null) {
                        if (returnCouponActivityBeans.get(0).getStatus().equals("0")
                                || returnCouponActivityBeans.get(0).getStatus().equals("2")) {
                            ll_push_to_web.setVisibility(View.GONE);
                        }
                        isFirstOpenReturnCouponActivity = false;
                        // With show_microweb "1", the micro-web audit status picks the label:
                        // "101" shows promoted, "100" shows under review in red, "102" shows
                        // failed review in red, and any other value shows not promoted. With
                        // show_microweb other than "1", it always shows not promoted.
                        if (returnCouponActivityBeans.get(0).getShow_microweb().equals("1")) {
                            status_push_to_web.setText("已推广");
                            status_push_to_web.setTextColor(0xff1F1F1F);
                            if ("101".equals(returnCouponActivityBeans.get(0).getShowMicrowebAuditStatus())) {
                                status_push_to_web.setText("已推广");
                                status_push_to_web.setTextColor(0xff1F1F1F);
                            } else if ("100".equals(returnCouponActivityBeans.get(0).getShowMicrowebAuditStatus())) {
                                status_push_to_web.setText("系统审核中");
                                status_push_to_web.setTextColor(0xffFF2E2F);
                            } else if ("102".equals(returnCouponActivityBeans.get(0).getShowMicrowebAuditStatus())) {
                                status_push_to_web.setText("未通过系统审核");
                                status_push_to_web.setTextColor(0xffFF2E2F);
                            } else {
                                status_push_to_web.setText("未推广");
                                status_push_to_web.setTextColor(0xff1F1F1F);
                            }

                        } else {
                            status_push_to_web.setText("未推广");
                            status_push_to_web.setTextColor(0xff1F1F1F);
                        }
                        // Audit status "0" marks promotion as not yet set up, which sends the
                        // promote button to the template picker.
                        if ("0".equals(returnCouponActivityBeans.get(0).getShowMicrowebAuditStatus()))
                            isFirstOpenReturnCouponActivity = true;
                    } else {
                        ll_push_to_web.setVisibility(View.GONE);
                    }
                    // Status "1" means the plan is running, so the button offers to stop it on
                    // red. Every other status offers to enable it on green.
                    if ("1".equals(returnCouponActivityBeans.get(0).getStatus())) {
                        startRightNow.setBackgroundColor(getResources().getColor(R.color.color_red));
                        startRightNow.setText("停用");
                    } else {
                        startRightNow.setBackgroundColor(getResources().getColor(R.color.common_green));
                        startRightNow.setText("立即启用");
                    }
                }
                break;
            case START_ACTIVITY_INFO_FAIL:
                isSwitchPending = false;
                UITools.Toast("返券活动开启失败，请重试");
                break;
            case START_ACTIVITY_INFO_SUCCESS:
                isSwitchPending = false;
                // The label still shows the state from before the switch, so the enable label here
                // means the plan has just been turned on. The new state is saved, the button is
                // flipped and the promotion row is shown.
                if (startRightNow.getText().toString().equals("立即启用")) {
                    loginValueUtils.saveReturnActivityStatus("1");
                    startRightNow.setText("停用");
                    startRightNow.setBackgroundColor(getResources().getColor(R.color.color_red));
                    ll_push_to_web.setVisibility(View.VISIBLE);
                    // A null status means this was the plan's first start. A dialog then offers
                    // promotion: result "1" opens the template picker. Any other result leaves the
                    // screen, going to MainActivity with "from" set to "1" if this screen was
                    // opened with from "boss", or otherwise back to the caller with result 10.
                    if (returnCouponActivityBeans.get(0).getStatus() == null) {
                        isFirstOpenReturnCouponActivity = true;
                        final Dialog dialog = new CommonDialog(SettingReturnCouponPlansActivity.this,
                                new CommonDialog.clickListener() {
                                    public void clickSure(String result) {
                                        if (result.equals("1")) {
                                            Intent mIntent = new Intent(SettingReturnCouponPlansActivity.this,
                                                    SelectMicroWebReturnCouponsTemplateActivity.class);
                                            mIntent.putExtra("from", "template_first");
                                            startActivity(mIntent);

                                        } else {
                                            Intent mIntent = new Intent(SettingReturnCouponPlansActivity.this,
                                                    MainActivity.class);
                                            if (getIntent().getExtras() != null
                                                    && "boss".equals(getIntent().getExtras().getString("from"))) {
                                                mIntent.putExtra("from", "1");
                                                startActivity(mIntent);
                                                finish();
                                            } else {
                                                sendBroadcast(new Intent("refresh_return_coupon_home_page"));
                                                setResult(10);
                                                finish();
                                            }
                                        }
                                    }
                                });
                        // The dialog is shown only while the activity is not finishing, because
                        // the reply can arrive after the screen has begun closing.
                        if (dialog != null && context != null && !((Activity) context).isFinishing()) {
                            dialog.show();
                        }

                    }
                } else {
                    // Turning the plan off saves status "2" and hides the promotion row again,
                    // matching how message 1 treats status "2".
                    startRightNow.setBackgroundColor(getResources().getColor(R.color.common_green));
                    startRightNow.setText("立即启用");
                    loginValueUtils.saveReturnActivityStatus("2");
                    ll_push_to_web.setVisibility(View.GONE);
                }
                break;

            default:
                break;
            }
        };
    };

    /**
     * Inflates a new row on every call, without reusing convertView. Example: amount 100,
     * coupon_content 20, coupon_use 50 gives "满100元返20元" and "(满50元可用)". An empty coupon_use or
     * "0" gives "(任意消费可用)". Rules with is_deleted != 0 get no row.
     */
    class CouponRuleAdapter extends BaseAdapter {

        /**
         * The adapter's own filtered copy. It does not follow later changes to the activity's
         * list, which is why each download builds a new adapter.
         */
        private List<CouponRulesInfo> couponRulesInfos;
        private Context context;

        /**
         * Copies only rules with is_deleted 0. A rule list of three entries with one deleted gives
         * getCount() of 2.
         */
        public CouponRuleAdapter(Context context, List<CouponRulesInfo> couponRulesInfos) {
            this.couponRulesInfos = new ArrayList<CouponRulesInfo>();
            for (CouponRulesInfo info : couponRulesInfos) {
                if (info.getIs_deleted() == 0) {
                    this.couponRulesInfos.add(info);
                }
            }
            this.context = context;
        }

        public int getCount() {
            return couponRulesInfos.size();
        }

        public Object getItem(int position) {
            return couponRulesInfos.get(position);
        }

        /**
         * The row position is used as the id, because rules here carry no id.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_return_coupon_rule, null);
            TextView tvCouponContent = (TextView) view.findViewById(R.id.tv_coupon_content);
            TextView tvCouponUse = (TextView) view.findViewById(R.id.tv_coupon_use);
            // Always true for rows from this adapter, because the constructor has already filtered
            // out deleted rules.
            if (couponRulesInfos.get(position).getIs_deleted() == 0) {
                tvCouponContent.setText("满" + couponRulesInfos.get(position).getAmount() + "元返"
                        + couponRulesInfos.get(position).getCoupon_content() + "元");
                // Integer.valueOf turns coupon_use into a number, so for example "00" also counts
                // as zero and shows the any-spend text.
                if (!TextUtils.isEmpty(couponRulesInfos.get(position).getCoupon_use())
                        && Integer.valueOf(couponRulesInfos.get(position).getCoupon_use()) != 0) {
                    tvCouponUse.setText("(满" + couponRulesInfos.get(position).getCoupon_use() + "元可用)");
                } else {
                    tvCouponUse.setText("(任意消费可用)");
                }
            }
            return view;
        }

    }

    /**
     * The back key broadcasts a refresh of the coupon home page and returns result 10, the same as
     * the title-bar arrow, before finishing. For every key the method returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendBroadcast(new Intent("refresh_return_coupon_home_page"));
            setResult(10);
            finish();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, AddOrModifyReturnRuleActivity.class);
        List<CouponRulesInfo> rules = new ArrayList<CouponRulesInfo>();
        for (CouponRulesInfo info : couponRulesInfos) {
            if (info.getIs_deleted() == 0) {
                rules.add(info);
            }
        }
        i.putExtra("rules", (Serializable) rules);
        startActivityForResult(i, 2);
    }

}
