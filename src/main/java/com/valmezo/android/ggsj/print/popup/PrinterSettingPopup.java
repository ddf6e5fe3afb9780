/*
 * Bottom popup offering connect and change actions for one printer, reporting the choice through
 * OnSettingActionListener. getInstance builds a new popup on each call. Construction inflates the
 * layout, binds it with ButterKnife and then shows or hides the connect row according to the
 * printer's status in QNPrinterManager. Both action buttons and the dismiss area close the popup
 * through dismissPopup, which first resets the activity window alpha to 1.
 */
package com.valmezo.android.ggsj.print.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.QNPrinterManager;

/**
 * 自定义绑定打印机编辑绑定设备Popup
 */
public class PrinterSettingPopup extends PopupWindow {

    private View contentView;

    private Activity mContext;
    private String mPrinterId;
    private QNPrinterManager printerService = null;
    /**
     * When true, the connect row stays hidden whatever the printer's status.
     */
    private boolean isNotShowConnect = false;
    private OnSettingActionListener mListener;

    @BindView(R.id.ll_connect_all)
    LinearLayout ll_connect_all;

    /**
     * Leaves isNotShowConnect false, so only the status decides whether the connect row is shown.
     */
    private PrinterSettingPopup(Activity context, String printerId, OnSettingActionListener listener) {
        this.mContext = context;
        this.mPrinterId = printerId;
        this.mListener = listener;
        // Takes the shared manager instance that updateView asks for the printer status.
        this.printerService = QNPrinterManager.getInstance();
        setPopupContentView();
    }

    private PrinterSettingPopup(Activity context, String printerId, OnSettingActionListener listener,boolean isNotShowConnect) {
        this.mContext = context;
        this.mPrinterId = printerId;
        this.mListener = listener;
        this.printerService = QNPrinterManager.getInstance();
        this.isNotShowConnect = isNotShowConnect;
        setPopupContentView();
    }

    public static PrinterSettingPopup getInstance(Activity context, String printerId, OnSettingActionListener listener) {
        return new PrinterSettingPopup(context, printerId, listener);
    }

    public static PrinterSettingPopup getInstance(Activity context, String printerId, OnSettingActionListener listener,boolean isNotShowConnect) {
        return new PrinterSettingPopup(context, printerId, listener,isNotShowConnect);
    }

    public interface OnSettingActionListener {
        void onConnectClicked();

        void onChangeClicked();
    }
    @OnClick({R.id.ll_connect, R.id.ll_change})
    void onBtnClicked(View v) {
        // Without a listener the click returns early and the popup stays open.
        if (mListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_connect:
                mListener.onConnectClicked();
                break;
            case R.id.ll_change:
                mListener.onChangeClicked();
                break;
        }
        dismissPopup();
    }

    @OnClick({R.id.rl_dismiss})
    public void dismissPopup() {
        // Acts only while the popup is showing, so a repeated call does not touch the window alpha
        // again.
        if(isShowing()) {
            backgroundAlpha(1f);
            dismiss();
        }
    }

    /**
     * updateView must run after ButterKnife.bind, because bind is what assigns ll_connect_all.
     */
    private void setPopupContentView() {
        int weight = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(weight);
        setHeight(height);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        this.setAnimationStyle(R.style.PopupAnimation);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_printer_setting, null);
        setFocusable(true);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        updateView();
    }

    /**
     * Status 2 or 3 hides the connect row, as does isNotShowConnect; any other status shows it. It
     * can be called again to refresh the row after the status changes.
     */
    public void updateView() {
        int status = printerService.getPrinterStatusById(mPrinterId);
        if (status == 3 || status == 2 || isNotShowConnect) {
            ll_connect_all.setVisibility(View.GONE);
        } else {
            ll_connect_all.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 自定义弹框 显示
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.setAnimationStyle(android.R.style.Animation_Activity);
            this.showAtLocation(parent,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置背景是否亮色
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup, and the value stays
        // until it is set again.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
}
