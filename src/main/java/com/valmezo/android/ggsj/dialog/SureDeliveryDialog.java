/*
 * Asks the user to confirm a delivery, or a self pickup after setTakeBySelfTxt changes the texts,
 * and offers a checkbox image to stop future warnings. Button taps are reported to a
 * CommonListener: 0 for the left button and 1 for the right. The right button also saves the
 * checkbox state under NEVER_WARN through PreferenceUtils. setOnClickListener returns this so it
 * can be chained after construction.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

public class SureDeliveryDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.never_warn_iv)
    ImageView never_warn_iv;
    @BindView(R.id.right_btn_tv)
    TextView rightBtnTv;

    /**
     * Starts false with either constructor and changes only when never_warn_iv is tapped; it is
     * saved as "1" or "0".
     */
    private boolean isNeverWarn;//是否不再提示
    private CommonListener<Integer> onClickListener;

    public final static String NEVER_WARN = "never_warn";

    public SureDeliveryDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure_delevery);
        ButterKnife.bind(this);
    }

    public SureDeliveryDialog(@NonNull Context context,boolean isNeverWarn) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure_delevery);
        ButterKnife.bind(this);

        // The argument only decides whether contentTv is shown; it is not copied into the
        // isNeverWarn field.
        if(!isNeverWarn){
            contentTv.setVisibility(View.GONE);
        }
    }


    public void setTakeBySelfTxt(){
        titleTv.setText("确认已取货");
        contentTv.setText("商品未取货时确认取货可能会影响您店铺的信誉，请谨慎确认");
        rightBtnTv.setText("确认");
    }

    @OnClick({R.id.left_btn_tv, R.id.never_warn_iv, R.id.right_btn_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn_tv:
                // The left button dismisses before notifying, while the right button saves and
                // notifies before dismissing.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.response(0);
                }
                break;
            case R.id.never_warn_iv:
                isNeverWarn = !isNeverWarn;
                // The image swaps so the checkbox shows the state that was just toggled.
                never_warn_iv.setImageResource(isNeverWarn ? R.mipmap.ic_green_square_checked : R.mipmap.ic_green_square_unchecked);
                break;
            case R.id.right_btn_tv:
                PreferenceUtils.getInstance(getContext()).save(NEVER_WARN, isNeverWarn ? "1" : "0");

                if (onClickListener != null) {
                    onClickListener.response(1);
                }

                dismiss();
                break;
        }
    }

    public SureDeliveryDialog setOnClickListener(CommonListener<Integer> onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
