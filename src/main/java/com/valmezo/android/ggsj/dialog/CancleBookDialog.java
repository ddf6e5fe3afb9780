/*
 * Shows a two-button confirmation prompt built on BaseDialog whose texts depend on a type code,
 * and reports which button was pressed to a CancleBookListener. The constructor stores the
 * listener and type and sets the layout before initView fills in the texts, since initView looks
 * up content_tv inside that layout.
 */
package com.valmezo.android.ggsj.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

/**
 * 取消该预定，取消修改——对话框
 */
public class CancleBookDialog extends BaseDialog {
    /**
     * Type codes for the constructor; any value other than 0 or 1 gets the same texts as
     * EDIT_BOOK.
     */
    public static final int CANCEL_IN_ORDER_DETAIL_AND_LIST = 0;
    public static final int CANCEL_WHEN_BOOKING = 1;
    public static final int EDIT_BOOK = 2;
    CancleBookListener listener;
    private TextView content_tv;
    private int type;

    /**
     * @param context
     * @param listener
     * @param type     0：取消订单，直接订单详情按钮和订单列表，1：正在预定页面，2：取消修改
     */
    public CancleBookDialog(Context context, CancleBookListener listener, int type) {
        super(context);
        this.listener = listener;
        this.type = type;
        setContentLayout(R.layout.dialog_cancle_book);
        initView();
    }

    private void initView() {
        content_tv = (TextView) view.findViewById(R.id.content_tv);
        left_tv.setText("立即取消");
        left_tv.setTextColor(Color.WHITE);
        left_tv.setBackground(getContext().getResources().getDrawable(R.drawable.button_rect_red_selector));
        // Only the edit type changes the left button and message text; types 0 and 1 keep the
        // layout's message and differ only in the right button's label.
        if (type == CANCEL_IN_ORDER_DETAIL_AND_LIST) {
            right_tv.setText("暂不取消");
        } else if (type == CANCEL_WHEN_BOOKING) {
            right_tv.setText("继续预订");
        } else {
            right_tv.setText("继续修改");
            left_tv.setText("确定取消");
            content_tv.setText("确定取消修改吗？");
        }
        right_tv.setBackground(getContext().getResources().getDrawable(R.drawable.selector_btn_white));
        title_tv.setText("提示");
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, and with no listener neither button closes the
        // dialog; clicks from other ids are ignored.
        switch (v.getId()) {
            case R.id.left_tv:
                if (listener != null) {
                    listener.clickLeft();
                    dismiss();
                }
                break;
            case R.id.right_tv:
                if (listener != null) {
                    listener.clickRight();
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void initBaseView() {

    }

    public interface CancleBookListener {
        void clickLeft();

        void clickRight();
    }
}
