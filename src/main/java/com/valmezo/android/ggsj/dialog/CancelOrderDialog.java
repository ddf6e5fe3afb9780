/*
 * Shows a single-choice list of order-cancel reasons and, on confirm, sends the cancel request for
 * the given order with the reason text the adapter reports. All views, listeners and the list
 * height cap are set up in the constructor; onCreate only opens the keyboard when the list holds
 * one reason. The adapter owns the per-row selection array and the final reason text, so the row
 * click handler and the confirm handler both go through it. The extra dialog passed in is only
 * shown here, never dismissed.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.CancelOrderReasonsAdapter;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

/**
 * 取消订单对话框 复用
 */
public class CancelOrderDialog extends Dialog {

    /**
     * Working copy of the adapter's selection flags, fetched again on every row click.
     */
    private boolean[] isChoosed;

    /**
     * Assigned only in onCreate when there is exactly one reason; otherwise it stays null and both
     * hide-keyboard calls are skipped.
     */
    private InputMethodManager manager;

    private ListView reasonListView;//listview控件

    private Dialog dialogCancel;
    //适配器
    private CancelOrderReasonsAdapter listViewAdapter;
    //数据源
    private List<String> list;

    private TextView tvEnsure;//确认取消

    private String cancelOrderReasons;

    private OnCancelOrderListener listener;

    private TextView tvTitle;

    private TextView tvCancel;//考虑一下

    public CancelOrderDialog(final Activity context, final OrderInfo orderInfo, OnCancelOrderListener listener, final boolean hasPay, List<String> list, Dialog dialogCancel) {
        super(context);
        this.listener=listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_order);
        setCanceledOnTouchOutside(false);
        tvEnsure = (TextView) findViewById(R.id.tv_sure);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.dialog_title);
        reasonListView = (ListView) findViewById(R.id.listview_cancel_reason);
        this.dialogCancel = dialogCancel;
        this.list = list;
        //加载listview的适配器
        listViewAdapter = new CancelOrderReasonsAdapter(list, context);
        // Posted so it runs after layout, when the real height is known; a list taller than 300dp
        // is capped at 300dp and scrolls. The cast requires the list's parent to be a
        // LinearLayout.
        reasonListView.post(new Runnable() {
            @Override
            public void run() {
                if (reasonListView.getHeight() > ScreenUtils.dip2px(context, 300)) {
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) reasonListView.getLayoutParams();
                    ll.height = ScreenUtils.dip2px(context, 300);
                    reasonListView.setLayoutParams(ll);
                }
            }
        });
        reasonListView.setAdapter(listViewAdapter);
        tvTitle.setText("取消订单");
        tvEnsure.setText("立即取消");
        tvCancel.setText("考虑一下");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager != null) {
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                dismiss();
            }
        });
        // An empty reason from the adapter blocks the cancel with a prompt to enter another reason
        // and leaves this dialog open.
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrderReasons = listViewAdapter.getCancelOrderReason();
                if (TextUtils.isEmpty(cancelOrderReasons)) {
                    Toast.makeText(context, "请输入其他原因", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog passed in is shown before the request starts, unless it is null
                    // or already showing. The request receives the same listener given to this
                    // dialog, and this dialog closes right away without waiting for a result.
                    if (CancelOrderDialog.this.dialogCancel != null && !CancelOrderDialog.this.dialogCancel.isShowing()) {
                        CancelOrderDialog.this.dialogCancel.show();
                    }
                    OrderHttpRequest.cancelOrder(context, orderInfo, null, listener, hasPay, cancelOrderReasons);
                    //关闭
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    dismiss();
                }
            }
        });
        reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Single choice: the clicked row becomes the only true flag and the array goes
                // back to the adapter. The loop runs over list.size(), so the adapter's array must
                // be at least that long.
                isChoosed = listViewAdapter.getIsChooseReason();
                for (int i = 0; i < CancelOrderDialog.this.list.size(); i++) {
                    if (i == position) {
                        isChoosed[i] = true;
                    } else {
                        isChoosed[i] = false;
                    }
                }
                listViewAdapter.setIsChooseReason(isChoosed);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With exactly one reason the keyboard is forced open as the dialog is created, and the
        // manager is kept so both close paths can hide it again.
        if (list.size() == 1) {
            manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
