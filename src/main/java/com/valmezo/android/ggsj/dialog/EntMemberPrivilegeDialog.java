/*
 * Lets the user pick a discount for an order from a list of privilege options, or enter a custom
 * price, and sends the choice through OrderHttpRequest.updateGrantStatus. The constructor binds
 * the views, fills them from the EntMemberPrivilegeInfo and starts a countdown on the cancel
 * button; when the countdown ends it runs requestSuccess. Each action sends a status code: "2"
 * applies a price, "3" cancels, and "4" comes from the close icon without waiting for a reply.
 * myListener turns the reply into a toast followed by either requestSuccess or a plain dismiss.
 * show and dismiss keep GlobalContext.isShow in step with visibility.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CountDownTimerTextView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.EntMemberPrivilegeAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.bean.PrivilegeDetail;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

public class EntMemberPrivilegeDialog extends Dialog implements View.OnClickListener {

    private ImageView x;
    private CountDownTimerTextView tvCancel;
    private TextView tvEnsure;

    private LinearLayout ll_top;
    private TextView tv_title;
    private TextView tv_before_privilege;
    private TextView tv_see_detail;
    private LinearLayout ll_middle;
    private ListView list_privilege;

    private Context context;
    private EntMemberPrivilegeInfo info;
    private EntMemberPrivilegeAdapter adapter;


    public EntMemberPrivilegeDialog(Context context, EntMemberPrivilegeInfo infos) {
        super(context);
        this.info = infos;
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ent_member_privilege);
        setCanceledOnTouchOutside(false);

        // initView must run first, because initData writes to the views and the list that initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        // The header shows the desk label when getDesk returns text, and the user's phone
        // otherwise.
        String desk = OrderHelpUtils.getDesk(info.getOrderInfo().getDeskType(), info.getOrderInfo().getDeskNo());
        String tv = TextUtils.isEmpty(desk) ? info.getOrderInfo().getUserPhone() : desk;
        tv_title.setText(tv);
        tv_before_privilege.setText("优惠前，合计￥" + OrderHelpUtils.formatTotal(info.getOrderInfo().getSummaryPriceByFen()));
        adapter = new EntMemberPrivilegeAdapter(context);
        adapter.setDetails(info.getPrivilegeDetail());
        // Tells the adapter whether the order has a phone number. sure later sends that phone and
        // adapter.isDoNotConfirm with each apply request.
        adapter.setIsHasUserPhone(!TextUtils.isEmpty(info.getOrderInfo().getUserPhone()));
        list_privilege.setAdapter(adapter);
        // When the countdown reports, the dialog refreshes the order list and closes as though a
        // request had succeeded, without sending any status.
        tvCancel.setCountDownListener(new CommonListener<String>() {
            @Override
            public void response(String s) {
                requestSuccess();
            }
        });
        // The countdown starts from the order info. dismiss closes it.
        tvCancel.startCountDown(info.getOrderInfo());
    }

    private void initView() {
        x = (ImageView) findViewById(R.id.iv_x);
        x.setOnClickListener(this);
        tvEnsure = (TextView) findViewById(R.id.tv_sure);
        tvEnsure.setOnClickListener(this);
        tvCancel = (CountDownTimerTextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_before_privilege = (TextView) findViewById(R.id.tv_before_privilege);
        tv_see_detail = (TextView) findViewById(R.id.tv_see_detail);
        tv_see_detail.setOnClickListener(this);
        ll_middle = (LinearLayout) findViewById(R.id.ll_middle);
        list_privilege = (ListView) findViewById(R.id.list_privilege);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_x:
                // Close sends status "4" with a null listener, so the reply is ignored. The dialog
                // dismisses at once, without requestSuccess.
                OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "4", null, null, info.getOrderInfo().getSummaryPriceByFen(), null, null, null);
                dismiss();
                break;
            case R.id.tv_sure:
                sure();
                break;
            case R.id.tv_cancel:
                cancelChangePrice();
                break;
            case R.id.tv_see_detail:
                // Opens the detail screen through an implicit action and passes the whole info as
                // a Parcelable. FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not
                // an Activity.
                Intent intent = new Intent("com.valmezo.android.ggsj.ent_member_privilege");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putParcelable("info", info);
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * 取消改价
     */
    private void cancelChangePrice() {
        OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "3", null, null, info.getOrderInfo().getSummaryPriceByFen(), null, null, myListener);
    }

    private void sure() {
        // A value of -1 means nothing is selected. The last position of the detail list is treated
        // as the custom-price entry. Every other position takes its new total and its id from that
        // PrivilegeDetail.
        if (adapter.getCurrentCheckedPisition() != -1) {
            if (adapter.getCurrentCheckedPisition() == info.getPrivilegeDetail().size() - 1) {
                // A value of -1 from getInputPrice means no custom price was entered.
                if (adapter.getInputPrice() == -1) {
                    UITools.Toast("请输入自定义价格");
                    return;
                }
                // Multiplied by 100 into the same unit as getSummaryPriceByFen and rounded to
                // the nearest fen. For example, 12.5 becomes 1250.
                int newTotalPrice = (int) Math.round(adapter.getInputPrice() * 100);
                // The custom path sends a null privilege id, unlike the list path below.
                OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "2", newTotalPrice + "", null, info.getOrderInfo().getSummaryPriceByFen(), info.getOrderInfo().getUserPhone(), adapter.isDoNotConfirm() + "", myListener);
            } else {
                PrivilegeDetail priceBean = info.getPrivilegeDetail().get(adapter.getCurrentCheckedPisition());
                OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "2", priceBean.getNew_total_price(), priceBean.getId(), info.getOrderInfo().getSummaryPriceByFen(), info.getOrderInfo().getUserPhone(), adapter.isDoNotConfirm() + "", myListener);
            }
        } else {
            UITools.Toast("请选择一项优惠金额或自定义金额");
        }
    }

    /**
     * Codes "00", "03", "04" and "05" each show a toast and then run requestSuccess, so the order
     * list is refreshed even for the three failure codes. Any other code, or a null reply, only
     * shows a toast and dismisses.
     */
    private CommonRequestListener myListener = new CommonRequestListener() {
        @Override
        public void response(Object o) {
            if (o != null) {
                // This local info shadows the field. It holds the server reply, not the
                // EntMemberPrivilegeInfo.
                BaseInfo info = (BaseInfo) o;
                if ("00".equals(info.getReturnCode())) {
                    UITools.Toast("操作成功");
                    requestSuccess();
                } else if ("03".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单状态异常");
                    requestSuccess();
                } else if ("04".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单已支付");
                    requestSuccess();
                } else if ("05".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单已取消");
                    requestSuccess();
                } else {
                    UITools.Toast("操作失败");
                    dismiss();
                }
            } else {
                UITools.Toast("操作失败");
                dismiss();
            }
        }
    };

    private void requestSuccess() {
        // Broadcasts the order-list refresh action, then starts NotificationService with action
        // "dialog", type "2" and empty weighableFlag and data. Finally it dismisses, which also
        // closes the countdown.
        Intent intent = new Intent("com.valmezo.android.ggsj.update_order_list");
        context.sendBroadcast(intent);

        Intent i = new Intent(context, NotificationService.class);
        i.putExtra("action", "dialog");
        i.putExtra("type", "2");
        i.putExtra("weighableFlag", "");
        i.putExtra("data", "");
        context.startService(i);

        dismiss();
    }

    @Override
    public void show() {
        // The flag is set before super.show and cleared in dismiss, so it follows whether this
        // dialog is showing.
        GlobalContext.isShow = true;
        super.show();
    }

    @Override
    public void dismiss() {
        GlobalContext.isShow = false;
        // The countdown is closed on every dismiss. dismiss can also be reached from the
        // countdown's own callback through requestSuccess.
        if (tvCancel != null) {
            tvCancel.closeCountDown();
        }
        super.dismiss();
    }
}
