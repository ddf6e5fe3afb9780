/*
 * Shows a dialog that lists the company's devices as checkboxes and reports which ones the user
 * picked, joined into one comma-separated string. Rows come from
 * LoginValueUtils.getCompanyDeviceList(), and a row starts checked when its device number appears
 * in the comma-separated PrinterUtils.getPrintN8DeviceName(). The device list is the one shared
 * state: preselection and checkbox toggles add to it and remove from it. Confirm joins it and
 * passes it to the listener with true, cancel passes false with "", and both dismiss the dialog.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:打印选择云终端
 */

public class SelectN8ForPrintDialog extends Dialog {
    final OnDialogClickListener listener;

    private LinearLayout device_lay;
    private TextView tv_sure;
    private TextView tv_cancel;
    /**
     * Holds device numbers in the order they were checked, and that order is the order of the
     * joined result.
     */
    private List<String> device;//已选择打印机

    private LoginValueUtils utils;

    public SelectN8ForPrintDialog(Context context, final OnDialogClickListener listener) {
        super(context);
        this.listener = listener;
        utils = new LoginValueUtils();
        device = new ArrayList<>();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_n8_for_print);
        setCanceledOnTouchOutside(false);

        device_lay = (LinearLayout) findViewById(R.id.device_lay);

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        final List<String> deviceList = utils.getCompanyDeviceList();
        String[] machine = PrinterUtils.getPrintN8DeviceName().split(",");

        // A null or empty list adds no rows, so confirm can only show the toast.
        if ((deviceList != null) && (deviceList.size() > 0)) {
            for (int i = 0; i < deviceList.size(); i++) {
                final View view = LayoutInflater.from(context).inflate(R.layout.item_device_n8, null);
                final String deviceNo = deviceList.get(i);
                CheckBox check_btn = (CheckBox) view.findViewById(R.id.check_btn);
                TextView device_name = (TextView) view.findViewById(R.id.device_name);
                device_name.setText(deviceList.get(i));

                //设置选中
                for (int j = 0; j < machine.length; j++) {
                    // Each entry is compared in turn: for deviceNo "B" and machine ["A","B"], j=0
                    // unchecks and removes (nothing to remove), then j=1 adds "B", checks it and
                    // stops.
                    if (deviceNo.equals(machine[j])) {
                        device.add(deviceNo);
                        check_btn.setChecked(true);
                        break;
                    } else {
                        device.remove(deviceNo);
                        check_btn.setChecked(false);
                    }
                }

                //监听
                check_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // This listener is registered only after the preselection above, so those
                        // setChecked calls never reach it; registered earlier, a preselected
                        // device would be added twice.
                        if (isChecked) {
                            device.add(deviceNo);
                        } else {
                            device.remove(deviceNo);
                        }
                    }
                });

                device_lay.addView(view);
            }
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((device != null) && (device.size() > 0)) {
                    // Joins without a trailing comma: ["A","C"] gives "A,C".
                    String result = "";
                    for (int i = 0; i < device.size(); i++) {
                        if (i == 0) {
                            result = result + device.get(i);
                        } else {
                            result = result + "," + device.get(i);
                        }
                    }
                    // The callback is optional; the dialog is dismissed either way once something
                    // is selected.
                    if (listener != null)
                        listener.OnClick(true, result);
                    SelectN8ForPrintDialog.this.dismiss();
                } else {
                    // With nothing selected the dialog stays open.
                    UITools.Toast("请选择咕咕云终端");
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always reports false with an empty string, whatever is checked.
                if (listener != null)
                    listener.OnClick(false, "");
                SelectN8ForPrintDialog.this.dismiss();
            }
        });
    }
}
