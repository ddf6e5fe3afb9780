/*
 * Shows the outcome of a finished invoice: it renders the qrUrl extra as a 500 by 500 QR bitmap,
 * swaps the loading image for it, and offers close and print buttons. The bitmap is built inside a
 * Runnable posted to handler and sent back to the same handler as message 0. Building therefore
 * happens after onCreate returns, on the thread the handler was created on. Printing sends
 * invoiceRecordId through InvoiceHttpRequest.printInvoice and gives a toast only on a true
 * response; without a record id it shows a failure toast and makes no request.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

/**
 * 开票完成
 */
public class InvoicingSuccessActivity extends BaseActivity{

	/**
	 * Empty string when the extra is missing.
	 */
	private String qrUrl;
	/**
	 * Stays null when the extra is absent; onClick treats null and empty alike through
	 * TextUtils.isEmpty.
	 */
	private String invoiceRecordId;

	public static void newInstance(String qrUrl, String invoiceRecordId, Context context) {
		Intent intent = new Intent(context, InvoicingSuccessActivity.class);
		intent.putExtra("qrUrl",qrUrl);
		intent.putExtra("invoiceRecordId",invoiceRecordId);
		context.startActivity(intent);
	}

	@BindView(R.id.invoicing_qr_code)
	ImageView invoicing_QrCode;
	@BindView(R.id.load_view)
	ImageView load_view;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing_success);
		ButterKnife.bind(this);
        setTitle("开票完成");

		qrUrl = getIntent().hasExtra("qrUrl") ? getIntent().getStringExtra("qrUrl") : "";
		if (getIntent().hasExtra("invoiceRecordId")){
			invoiceRecordId =getIntent().getStringExtra("invoiceRecordId");
		}

		// Posting defers the work until setup has finished; the handler's no-argument constructor
		// ties it to the looper of the thread that created the activity.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = QRCodeUtils.createQRImage(qrUrl, 500, 500);
				Message message = handler.obtainMessage();
				message.what = 0;
				message.obj = bitmap;
				handler.sendMessage(message);
			}
		});

    }


	/**
	 * Message 0 carries the QR bitmap in obj and replaces the loading view with it; message 1
	 * hides the QR image.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					load_view.setVisibility(View.GONE);
					invoicing_QrCode.setVisibility(View.VISIBLE);
					// FIT_XY stretches the bitmap to the view's bounds, and the white background
					// fills the view behind it.
					invoicing_QrCode.setScaleType(ImageView.ScaleType.FIT_XY);
					invoicing_QrCode.setBackgroundColor(Color.WHITE);
					invoicing_QrCode.setImageBitmap((Bitmap) msg.obj);
					break;
				case 1:
					invoicing_QrCode.setVisibility(View.GONE);
					break;
			}
		}
	};

	@OnClick({R.id.close_tv,R.id.print_tv})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.close_tv:
				finish();
				break;
			case R.id.print_tv:
				if (!TextUtils.isEmpty(invoiceRecordId)){
					// Only a true response produces feedback; a false response shows nothing.
					InvoiceHttpRequest.printInvoice(invoiceRecordId, new CommonListener<Boolean>() {
						@Override
						public void response(Boolean response) {
							if (response){
								UITools.Toast("发票打印中...");
							}
						}
					});
				}else{
					UITools.Toast("发票打印失败");
				}
				break;
		}
	}
}
