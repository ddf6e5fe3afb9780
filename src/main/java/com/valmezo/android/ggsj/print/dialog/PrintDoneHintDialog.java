/*
 * Dialog shown after printing that names the printers reported as failing and says they will be
 * reprinted once they work again. The constructor does all the work: it sets the title and makes
 * the confirm button dismiss the dialog. It then reads the unstable print content from the order
 * print result and joins each printer's label into the message.
 */
package com.valmezo.android.ggsj.print.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.UnstablePrintContent;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

/**
 * 打印完成提示，列出异常的打印机
 */
public class PrintDoneHintDialog extends Dialog {

    private GetOrderDetailPrintResult mPrintResult;
    private TextView tvContent;

    public PrintDoneHintDialog(Context context, String title,GetOrderDetailPrintResult result) {
        super(context);
        mPrintResult = result;
        // The no-title feature has to be requested before setContentView, because Android requires
        // window features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_print_done_hint);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        TextView tvEnsure = findViewById(R.id.tv_sure);
        tvTitle.setText(title);
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With no result, or with no unstable content, the constructor returns early and the
        // content view keeps its layout state.
        if (mPrintResult == null) {
            return;
        }

        UnstablePrintContent content = mPrintResult.getUnstablePrintContent();
        if (content == null) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        List<PrinterConfig> printerConfigs = content.getPrinterConfig();
        if (printerConfigs != null && printerConfigs.size() > 0) {
            for (PrinterConfig printerConfig : printerConfigs) {
                String deviceName = printerConfig.getDeviceName();
                // A printer without a device name falls back to the fixed 老板终端 prefix.
                if (!TextUtils.isEmpty(deviceName)) {
                    stringBuffer.append(deviceName+"的"+printerConfig.getName() + ",");
                }else{
                    stringBuffer.append("老板终端的"+printerConfig.getName() + ",");
                }
            }
        }
        // 去掉末尾的逗号
        String substring = stringBuffer.length() > 0
                ? stringBuffer.toString().substring(0, stringBuffer.length() - 1) : "";
        // Example: printer "A" on device "X" and printer "B" with no device give "X的A,老板终端的B,",
        // which loses its last comma before the fixed notice is appended; with no printers only
        // the notice is shown.
        String s = substring + "异常，请检查，打印机正常后会自动补打";
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(s);
    }
}
