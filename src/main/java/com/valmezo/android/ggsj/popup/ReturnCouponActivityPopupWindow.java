/*
 * A pop-up 185 dp tall, shown from the bottom, with two choices and a cancel button, created
 * through getInstance. Tapping the first choice reports "1" and the second reports "2" to
 * PopupChoseListener, then the pop-up closes. Cancel closes it without reporting. The dismiss
 * listener resets the activity window alpha to 1 on every close.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.utils.ScreenUtils;

public class ReturnCouponActivityPopupWindow extends PopupWindow {
    private Activity mContext;
    private View contentView;
    private TextView btnCancel,tvText,tvPic;
    private MyAutoCompleteEditText.PopupChoseListener mListener;

    /**
     * Used as the y offset from the bottom; it is assigned only here, so the pop-up sits flush
     * with the bottom edge.
     */
    private int navHeight = 0;

    private ReturnCouponActivityPopupWindow(Activity mContext, MyAutoCompleteEditText.PopupChoseListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // dip2px converts 185 dp to pixels for the current screen density.
        setHeight(ScreenUtils.dip2px(mContext, 185));
        setFocusable(true);
        setOutsideTouchable(true);
        // Together with focusable and outside-touchable, a background lets an outside touch or
        // Back close the pop-up.
        setBackgroundDrawable(new PaintDrawable());
        setPopupContentView();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every close path, including outside touches, so the screen is never
                // left dimmed after a dismissal.
                backgroundAlpha(1f);//popWindow消失屏幕变为不透明
            }
        });
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static ReturnCouponActivityPopupWindow getInstance(Activity activity, MyAutoCompleteEditText.PopupChoseListener listener) {
        return new ReturnCouponActivityPopupWindow(activity, listener);
    }

    private void setPopupContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_return_coupon_activity_content, null);

        btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopup();
                    }
                });
        tvText = (TextView) contentView.findViewById(R.id.tv_text);
        tvText.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tv_text choice reports "1" before closing.
                        mListener.onSelect("1");
                        dismissPopup();
                    }
                });
        tvPic = (TextView) contentView.findViewById(R.id.tv_pic);

        tvPic.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tv_pic choice reports "2" before closing.
                        mListener.onSelect("2");
                        dismissPopup();
                    }
                });

        setContentView(contentView);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Not a toggle: a call while the pop-up is already showing does nothing.
        if (!this.isShowing()) {
            //在底部显示
            this.showAtLocation(parent, Gravity.BOTTOM, 0, navHeight);

        }
    }

    public void dismissPopup() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    // 设置屏幕透明度
    public void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window; inside this class it is only ever called
        // with 1f.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }
}
