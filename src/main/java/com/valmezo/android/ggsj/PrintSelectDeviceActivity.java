/*
 * Lists cloud printers fetched from the server and links this terminal to the one the user taps.
 * onCreate creates the click listener before initUI attaches it, and initUI builds the loading
 * dialog and adapter that onResume uses, so that order must hold. Each resume fetches the list
 * again into the same ArrayList the adapter wraps. A tap sends this terminal's id, printer state,
 * name and type together with the chosen printer's id. On success it stores the printer locally
 * and closes.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.PrintSelectDeviceAdapter;
import com.valmezo.android.ggsj.bean.ConnectPrinter;
import com.valmezo.android.ggsj.bean.PrintDevice;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PrintSelectDeviceActivity extends BaseActivity {

    private static final String TAG = "PrintSelectDeviceActivity";

    /**
     * Shared with the adapter by reference; it is cleared and refilled in place, so the adapter
     * shows the new rows after notifyDataSetChanged.
     */
    private List<PrintDevice> printDeviceList = new ArrayList<PrintDevice>();
    private PrintSelectDeviceAdapter mPrintSelectDeviceAdapter;
    @BindView(R.id.print_device_list)
    ListView deviceListView;

    private Context mContext;
    private Dialog loadingDialog;

    /**
     * Built in initListener and attached in initUI; swapping those two calls in onCreate would
     * attach a null listener.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;//打印设备列表项选中监听器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_print_select_device);
        ButterKnife.bind(this);
        initListener();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. Success replaces the whole list, while failure keeps the previous
        // rows and shows a toast. Both paths dismiss the dialog.
        loadingDialog.show();
        NewHttpReguest.getPrintDeviceList(mContext, new GetListInfoListener<PrintDevice>() {
            @Override
            public void onSuccess(List<PrintDevice> list) {
                printDeviceList.clear();
                printDeviceList.addAll(list);
                mPrintSelectDeviceAdapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String errorMsg) {
                UITools.makeToast("加载数据失败", mContext);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d(TAG, "listview-> onItemClick:position:" + position);
                // The tapped position is passed straight on and used as an index into
                // printDeviceList.
                selectPrintDevice(position);
            }
        };
    }


    /**
     * 用户选择一个打印设备
     */
    private void selectPrintDevice(int position) {

        final PrintDevice device = printDeviceList.get(position);
        // Uses GBK as the request charset; the body is a single "data" parameter holding the
        // ConnectPrinter as JSON.
        RequestParams params = new RequestParams("GBK");
        Gson gson = new Gson();
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        ConnectPrinter connectPrinter = new ConnectPrinter();
        connectPrinter.setPrintDeviceId(Constant.getDeviceId(mContext));
        connectPrinter.setPrintStatus(PrinterUtils.getState());
        // When getBossLogin returns "1", the name is a fixed prefix followed by the phone model
        // from Build.MODEL; otherwise the stored device name is used.
        if (loginValueUtils.getBossLogin().equals("1"))
            connectPrinter.setPrintDevName("全功能终端" + Build.MODEL);
        else
            connectPrinter.setPrintDevName(loginValueUtils.getDeviceName());
        connectPrinter.setPrintDevType(3);
        connectPrinter.setPrintLinkId(device.getPrintId());
        params.addBodyParameter("data", gson.toJson(connectPrinter));
        loadingDialog.show();
        PrintHttpRequest.saveOrUpdatePrintConfig(mContext, params, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                // Dismissed before checking the result, so the dialog closes on success and on
                // failure alike.
                loadingDialog.dismiss();
                if (isRequestOk) {
                    // The status is set to cloud-connected and the chosen device's id, name and
                    // device id are saved, then cleanAllPrinterInfo runs before the screen closes.
                    PrinterUtils.setPrinterStatu(PrinterUtils.STATU_CLOUD_PRINTER_CONNECTED);
                    PrinterUtils.setPrinterId(device.getPrintId());
                    PrinterUtils.setPrinterName(device.getPrintDevName());
                    PrinterUtils.setPrinterDeviceId(device.getPrintDeviceId());
                    PrinterUtils.cleanAllPrinterInfo();
                    finish();
                } else {
                    // On failure the screen stays open, so the user can tap another printer.
                    UITools.makeToast("选择失败", mContext);
                }
            }
        });
    }

    private void initUI() {
        title_txt.setText("选择设备");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created here because onResume shows it right after onCreate, so it must exist before the
        // first resume.
        loadingDialog = UITools.createLoadingDialog(this, "加载数据中", true);
        mPrintSelectDeviceAdapter = new PrintSelectDeviceAdapter(mContext, printDeviceList);
        deviceListView.setAdapter(mPrintSelectDeviceAdapter);
        deviceListView.setOnItemClickListener(mOnItemClickListener);
    }
}
