/*
 * Shows a payment amount and a QR code built from a URL, both read from the launching Intent.
 * onCreate binds the views before initData reads the extras, so the text and image views exist
 * when they are filled. The QR bitmap is built inside a Runnable posted to the activity's own
 * Handler. The bitmap then goes back to that same Handler as a message, and the message handler
 * hides the loading image and shows the code.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.utils.QRCodeUtils;

/**
 * @Description: 收款二维码Activity
 */
public class PayeeOnlineQRcodeActivity extends BaseActivity {


    @BindView(R.id.about_info)
    TextView aboutInfo;
    @BindView(R.id.amount)
    TextView txtAmount;
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.load_view)
    ImageView loadView;

    private String amount;
    private String url;

    /******************
     * 申明标识
     ***********/
    private final int CREATE_QRCODE_FINISH = 0;//已完成二维码创建
    private final int CREATE_QRCODE_FAIL = 1;//二维码创建失败


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_online_qrcode);
        ButterKnife.bind(this);
        title_txt.setText("在线收款");
        initData();


    }


    private void initData() {

        Intent i = getIntent();
        amount = i.getStringExtra("amount");
        url = i.getStringExtra("url");

        txtAmount.setText(amount);

        // The Handler was created with no Looper argument while the activity was being
        // constructed. This Runnable and the later message therefore both run on that thread's
        // queue, after the current onCreate call has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Renders the URL as a 500 by 500 pixel bitmap; the image view later stretches it
                // to its own bounds with FIT_XY.
                Bitmap qrImage = QRCodeUtils.createQRImage(url, 500, 500);
                Message msg = handler.obtainMessage();
                msg.what = CREATE_QRCODE_FINISH;
                msg.obj = qrImage;
                handler.sendMessage(msg);

            }
        });

    }


    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Hides the loading image and shows the code on a white background, so the bitmap
                // is displayed against white.
                case CREATE_QRCODE_FINISH:
                    loadView.setVisibility(View.GONE);
                    qrCodeIv.setVisibility(View.VISIBLE);
                    qrCodeIv.setScaleType(ImageView.ScaleType.FIT_XY);
                    qrCodeIv.setBackgroundColor(Color.WHITE);
                    Bitmap bt = (Bitmap) msg.obj;
                    qrCodeIv.setImageBitmap(bt);
                    break;
                case CREATE_QRCODE_FAIL:
                    qrCodeIv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    };
}
