/*
 * Lets staff set a member price on an order by picking a listed privilege or entering a custom
 * amount, or decline the discount. getData takes the details either from a server request keyed by
 * order_num or from a parcelable passed in the intent, and initData fills the labels and both
 * lists from them. Each button sends updateGrantStatus, status "2" to apply a price and "3" to
 * decline. Both requests report to myListener, which shows a toast and, on final results,
 * broadcasts an order-list refresh and closes the screen. GlobalContext.isShow is set true while
 * details are shown and reset in onDestroy.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.EntMemberPrivilegeAdapter;
import com.valmezo.android.ggsj.adapter.OrderDetailAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseResultInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.bean.PrivilegeDetail;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.service.DialogService;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

public class EntMemberPrivilegeActivity extends BaseActivity {
    @BindView(R.id.tv_guke)
    TextView tvGuke;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_before_privilege)
    TextView tvBeforePrivilege;
    @BindView(R.id.tv_block)
    TextView tvBlock;
    @BindView(R.id.order_lay)
    LinearLayout orderLay;
    @BindView(R.id.list_privilege)
    NoScrollListView listPrivilege;
    @BindView(R.id.order_details_dish_list)
    NoScrollListView order_details_dish_list;
    @BindView(R.id.ll_privilege)
    LinearLayout llPrivilege;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.btn_lay)
    LinearLayout btnLay;
    private Dialog dialog;
    private EntMemberPrivilegeAdapter entMemberPrivilegeAdapter;
    private OrderDetailAdapter orderDetailAdapter;
    private EntMemberPrivilegeInfo info;
    /**
     * Stays -1 until getData picks a source: 1 when loaded by order number, 2 when passed in.
     * requestSuccess starts DialogService only for 2.
     */
    private int from = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_member_privilege);
        ButterKnife.bind(this);
        setTitle("会员改价");
        // This loading dialog covers each pending update request, and myListener dismisses it when
        // the reply arrives.
        dialog = UITools.createLoadingDialog(this,
                "请稍候...", true);
        getData();
    }


    private void getData(){
        Intent intent = getIntent();
        // order_num is checked first, so an intent carrying both extras loads from the server.
        if (intent.hasExtra("order_num")){
            from = 1 ;
            String id = intent.getStringExtra("order_num");
            // A null reply toasts and finishes. Return code "-2" means the order no longer awaits
            // a price change, so the list is refreshed and the screen closes. Any other non-"00"
            // code leaves the screen unfilled.
            OrderHttpRequest.getEntMemberPrivilege(this, true, id, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    info = (EntMemberPrivilegeInfo) obj;
                    if (info != null) {
                        if ("00".equals(info.getReturnCode())) {
                            initData();
                        } else if ("-2".equals(info.getReturnCode())) {
                            UITools.Toast("该订单已不处于等待改价状态");
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            finish();
                        }
                    } else {
                        UITools.Toast("获取详情失败");
                        finish();
                    }
                }
            });
        }else if (intent.hasExtra("info")){
            from = 2 ;
            info = intent.getParcelableExtra("info");
            // A null parcelable leaves the screen unfilled but open.
            if (info != null){
                initData();
            }
        }

    }

    private void initData() {
        // Details that arrive after the user left the screen fill nothing, so the flag cleared in
        // onDestroy stays cleared.
        if (isFinishing()) {
            return;
        }
        GlobalContext.isShow = true ;
        // The customer label shows the desk text, or the user's phone when getDesk gives an empty
        // string.
        String text = OrderHelpUtils.getDesk(info.getOrderInfo().getDeskType(),info.getOrderInfo().getDeskNo()) ;
        if (TextUtils.isEmpty(text)){
            text = info.getOrderInfo().getUserPhone() ;
        }
        tvGuke.setText(text);
        tvBeforePrivilege.setText("优惠前，合计￥"+OrderHelpUtils.formatTotal(info.getOrderInfo().getSummaryPriceByFen()));
        tvBlock.setText("已点"+ OrderHelpUtils.getShowDishNumStr(info.getOrderInfo()));
        // The dish adapter is attached only when the order has at least one dish.
        if (info.getOrderInfo().getDishList() != null && info.getOrderInfo().getDishList().size() > 0) {
            orderDetailAdapter = new OrderDetailAdapter(this);
            orderDetailAdapter.setData(info.getOrderInfo().getDishList());
            order_details_dish_list.setFocusable(false);
            order_details_dish_list.setAdapter(orderDetailAdapter);
        }
        entMemberPrivilegeAdapter = new EntMemberPrivilegeAdapter(this);
        entMemberPrivilegeAdapter.setDetails(info.getPrivilegeDetail());
        entMemberPrivilegeAdapter.setIsHasUserPhone(!TextUtils.isEmpty(info.getOrderInfo().getUserPhone()));
        listPrivilege.setAdapter(entMemberPrivilegeAdapter);
        // The buttons are shown only once details are filled in.
        btnLay.setVisibility(View.VISIBLE);
        // Making the total label focusable and requesting focus puts focus there instead of on
        // views inside the lists below.
        tvBeforePrivilege.setFocusable(true);
        tvBeforePrivilege.setFocusableInTouchMode(true);
        tvBeforePrivilege.requestFocus();
    }

    @OnClick(R.id.tv_sure)
    public void sureChangePrice() {
        // The adapter stays null until initData runs, so a tap before details arrive does nothing.
        if (entMemberPrivilegeAdapter != null) {
            // A value of -1 means no row is checked.
            if (entMemberPrivilegeAdapter.getCurrentCheckedPisition() != -1) {
                // The last privilege row is the custom-price entry. For example, with three
                // details, position 2 is the custom row.
                if (entMemberPrivilegeAdapter.getCurrentCheckedPisition() == info.getPrivilegeDetail().size() - 1) {
                    if (entMemberPrivilegeAdapter.getInputPrice() == -1) {
                        UITools.Toast("请输入自定义价格");
                    }else {
                        // yuan to fen, rounded to avoid floating point truncation
                        int inputPrice = (int) Math.round(entMemberPrivilegeAdapter.getInputPrice()*100) ;
                        if (dialog != null && !dialog.isShowing()){
                            dialog.show();
                        }
                        // The custom price is sent as a fen string with no privilege id, so an
                        // entry of 12.35 yuan is sent as "1235".
                        OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "2", inputPrice + "", null,
                                info.getOrderInfo().getSummaryPriceByFen(), info.getOrderInfo().getUserPhone(), entMemberPrivilegeAdapter.isDoNotConfirm()+"",
                                myListener);
                    }

                } else {
                    // A listed privilege sends its own new total price and id.
                    PrivilegeDetail select = info.getPrivilegeDetail().get(entMemberPrivilegeAdapter.getCurrentCheckedPisition());
                    if (dialog != null && !dialog.isShowing()){
                        dialog.show();
                    }
                    OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "2", select.getNew_total_price(), select.getId(),
                            info.getOrderInfo().getSummaryPriceByFen(), info.getOrderInfo().getUserPhone(), entMemberPrivilegeAdapter.isDoNotConfirm()+"",
                            myListener);
                }
            } else {
                UITools.Toast("请选择一项优惠金额或自定义金额");
            }
        }
    }


    @OnClick(R.id.tv_cancel)
    public void notChangePrice() {
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
        //不参加优惠
        if (info != null && info.getOrderInfo() != null)
        OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "3", null, null,
                info.getOrderInfo().getSummaryPriceByFen(), null, null, myListener);
    }


    /**
     * Both buttons share this listener, so replies to applying and to declining are handled the
     * same way.
     */
    private CommonRequestListener myListener = new CommonRequestListener() {
        @Override
        public void response(Object obj) {
            if (obj != null) {
                BaseResultInfo baseResultInfo = (BaseResultInfo) obj;
                // Codes "00", "03", "04" and "05" all refresh the list and close the screen. Any
                // other code keeps the screen open so the user can try again.
                if ("00".equals(baseResultInfo.getReturnCode())) {
                    UITools.Toast("操作成功");
                    requestSuccess();
                } else if ("03".equals(baseResultInfo.getReturnCode())) {
                    UITools.Toast("操作失败，订单状态异常");
                    requestSuccess();
                } else if ("04".equals(baseResultInfo.getReturnCode())) {
                    UITools.Toast("操作失败，订单已支付");
                    requestSuccess();
                } else if ("05".equals(baseResultInfo.getReturnCode())) {
                    UITools.Toast("操作失败，订单已取消");
                    requestSuccess();
                }else{
                    UITools.Toast("操作失败");
                }
            } else {
                UITools.Toast("操作失败");
            }
            // The dialog is dismissed in every branch, after the toast.
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
    };


    /**
     * After the refresh broadcast, a screen opened with a passed-in info (from == 2) also starts
     * DialogService with type "2" and empty data before finishing.
     */
    private void requestSuccess(){
        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
        if (from == 2){
            Intent intent = new Intent(this, DialogService.class);
            intent.putExtra("action", "dialog");
            intent.putExtra("type", "2");
            intent.putExtra("data", "");
            startService(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before super.onDestroy, so it is false even when the screen closes
        // before details are shown.
        GlobalContext.isShow =false ;
        super.onDestroy();
    }
}
