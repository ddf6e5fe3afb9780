/*
 * Shows a yes/no prompt about a printer by reusing the rename layout with its edit row hidden, and
 * picks the hint text and button labels from the exact title string. The constructor builds the
 * whole dialog and wires both buttons. Each button reports to the OnDialogClickListener and then
 * dismisses. setName can later rewrite the hint for a new printer name, using the title saved at
 * construction.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;

public class DisconnectPrinterDialog extends Dialog {

    private TextView title_txt;
    private TextView device_name_hint;
    private EditText new_name_edt;
    private TextView tv_sure;
    private TextView tv_cancel;

    /**
     * Saved only so that setName can pick the same message branch the constructor chose.
     */
    private String title;

    final OnDialogClickListener listener;

    public DisconnectPrinterDialog(Context context, String title, String name, OnDialogClickListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rename);
        setCanceledOnTouchOutside(false);

        title_txt = (TextView) findViewById(R.id.title_txt);
        device_name_hint = (TextView) findViewById(R.id.device_name_hint);
        new_name_edt = (EditText) findViewById(R.id.new_name_edt);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        title_txt.setGravity(Gravity.CENTER);
        // A null or empty title gets a generic title and keeps the layout's default hint. A
        // non-empty title that matches none of the four compared strings is shown as given, also
        // with the layout's hint and button labels.
        if (TextUtils.isEmpty(title)) {
            this.title_txt.setText("提示");
        } else {
            this.title_txt.setText(title);
            // Matching is exact string equality, so a title with extra spaces changes no text. The
            // first two branches put the printer name into the hint and keep the layout's button
            // labels. The last two ignore the name and relabel both buttons.
            if (title.equals("断开连接")) {
                device_name_hint.setText("确定要与打印机 " + name + " 断开吗");
            } else if (title.equals("取消配对")) {
                device_name_hint.setText("确定要与打印机 " + name + " 取消配对吗");
            } else if (title.equals("打印机未连接")) {
                device_name_hint.setText("无法打印，请您连接好打印机");
                tv_sure.setText("去连接");
                tv_cancel.setText("取消");
            } else if (title.equals("打开蓝牙")) {
                device_name_hint.setText("蓝牙处于关闭状态，请先打开蓝牙");
                tv_sure.setText("打开");
                tv_cancel.setText("取消");
            }
        }
        // Hiding the edit row and showing the hint turns the rename layout into a plain
        // confirmation.
        LinearLayout edit_lay = (LinearLayout) findViewById(R.id.edit_lay);
        edit_lay.setVisibility(View.GONE);
        device_name_hint.setVisibility(View.VISIBLE);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm still reads the hidden edit field and passes its trimmed text, so the
                // listener gets whatever that field holds, not the printer name.
                String new_name = new_name_edt.getText().toString().trim();
                if (listener != null) {
                    listener.OnClick(true, new_name);
                }
                // The dialog closes after the listener runs, and also when no listener was given.
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel reports false with an empty string.
                    listener.OnClick(false, "");
                }
                dismiss();
            }
        });
    }

    /**
     * 设置打印机名称提示
     */
    public void setName(String name) {
        // Only three of the constructor's titles are handled here. For the unconnected-printer
        // title nothing changes, and the Bluetooth branch ignores the name and sets only the
        // confirm label.
        if (this.title.equals("断开连接")) {
            device_name_hint.setText("确定要与打印机 " + name + " 断开吗");
        } else if (this.title.equals("取消配对")) {
            device_name_hint.setText("确定要与打印机 " + name + " 取消配对吗");
        } else if (this.title.equals("打开蓝牙")) {
            device_name_hint.setText("蓝牙处于关闭状态，请先打开蓝牙");
            tv_sure.setText("打开");
        }
    }

}
