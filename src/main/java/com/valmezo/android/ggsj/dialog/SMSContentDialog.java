/*
 * Shows an SMS text in a centered, title-less dialog in one of two modes chosen by type. SHOW_SMS
 * hides the content title and left button, while ARRIVE_SMS shows them and changes the title and
 * button text. The constructor binds views with ButterKnife before initView sets its own
 * listeners. This order matters: initView's listener on tv_SMS_know replaces the one attached by
 * the binding, so that button reaches onClick and calls SMSContentListener.onConfirm, while the
 * cancel icon calls onCancle.
 */
package com.valmezo.android.ggsj.dialog;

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
import com.valmezo.android.ggsj.listener.SMSContentListener;

public class SMSContentDialog extends ShowInCenterDialog implements View.OnClickListener {

    Context context;
    ImageView cancleImage;
    TextView contentTextView;
    TextView knowTextView;

    /**
     * other sms
     */
    public static final String SHOW_SMS = "0";

    /**
     * sms arrive the shop
     */
    public static final String ARRIVE_SMS = "1";
    String message;
    SMSContentListener listener;

    public static final int IS_VIP = 0;

    public static final int NOT_VIP = 1;

    private String contentTitleTv;
    @BindView(R.id.iv_SMS_cancel)
    ImageView ivSMSCancel;
    @BindView(R.id.tv_SMS_title)
    TextView tv_SMS_title;
    /**
     * sms category
     */
    private String type;

    @BindView(R.id.content_title_tv)
    TextView content_title_tv;
    @BindView(R.id.left_tv)
    TextView left_tv;

    public SMSContentDialog(@NonNull Context context, String message, String type,SMSContentListener listener) {

        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sms_content);
        ButterKnife.bind(this);
        this.context = context;
        this.message = message;
        this.listener = listener;
        this.type = type;
        initView();
    }

    /**
     * Sets the text of content_title_tv and returns this for chaining; the view is bound in the
     * constructor, so this can be called any time afterwards.
     */
    public SMSContentDialog setContentTitleTv(String contentTitleTv) {
        this.contentTitleTv = contentTitleTv;
        content_title_tv.setText(contentTitleTv);
        return this;
    }

    public void initView() {
        cancleImage = (ImageView) findViewById(R.id.iv_SMS_cancel);
        knowTextView = (TextView) findViewById(R.id.tv_SMS_know);
        contentTextView = (TextView) findViewById(R.id.tv_SMS_content);
        contentTextView.setText(message);
        cancleImage.setOnClickListener(this);
        knowTextView.setOnClickListener(this);

        // Any other type leaves the title, visibility and button text as the layout defines them;
        // the message is still shown.
        if (SHOW_SMS.equals(type)) {
            tv_SMS_title.setText("短信内容");
            content_title_tv.setVisibility(View.GONE);
            left_tv.setVisibility(View.GONE);
            knowTextView.setText("知道了");
        } else if (ARRIVE_SMS.equals(type)) {
            tv_SMS_title.setText("提醒到店");
            content_title_tv.setVisibility(View.VISIBLE);
            left_tv.setVisibility(View.VISIBLE);
            knowTextView.setText("立即发送");
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_SMS_cancel:
                if (listener != null) {
                    listener.onCancle();
                }
                break;
            case R.id.tv_SMS_know:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
        // Dismisses after every click handled here, even when no listener is set.
        dismiss();
    }

    @OnClick({R.id.left_tv, R.id.tv_SMS_know})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                break;
            case R.id.tv_SMS_know:
                break;
        }
        dismiss();
    }
}
