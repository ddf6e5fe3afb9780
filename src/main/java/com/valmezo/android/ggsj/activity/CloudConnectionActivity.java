/*
 * Collects a cloud printer's serial number, either typed in or scanned, and opens the printer
 * detail screen for it. Tapping the scan icon goes through
 * CloudConnectionActivityPermissionsDispatcher, which calls requestPermission only once camera
 * permission is held. That starts CaptureActivity for a result, and onActivityResult copies the
 * returned "sncode" extra into the edit field. The permission callbacks show a rationale dialog, a
 * settings dialog or a toast. Connecting builds a PrinterConfig with connect type 4 and the
 * serial, then starts PrinterDetailActivity and finishes this screen.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.print.activity.PrinterDetailActivity;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CloudConnectionActivity extends BaseActivity {
    /**
     * Request code for the scan activity; onActivityResult only accepts results that carry it.
     */
    private static final int SCAN_CODE = 4;
    private static final String TAG = "CloudConnectionActivity";
    /**
     * Extra key under which newIntent stores its argument.
     */
    private static final String DATA_PRINTER_ID = "data_printer_id";
    @BindView(R.id.et_sn)
    EditText etSNCode;

    /**
     * Uses the application-wide context from GlobalContext for the intent, so a caller does not
     * need an activity to build it.
     */
    public static Intent newIntent(String stringExtra) {
        Intent intent = new Intent(GlobalContext.getInstance(), CloudConnectionActivity.class);
        intent.putExtra(DATA_PRINTER_ID, stringExtra);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_connection);
        ButterKnife.bind(this);
        setTitle(getString(R.string.conn_printer));
    }

    @OnClick({R.id.iv_scan})
    void getSNCodeByScan() {
        // The dispatcher checks or requests CAMERA first, then passes the type "0" through to
        // requestPermission, the only value that method acts on.
        CloudConnectionActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this,"0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and CaptureActivity's RESULT_SCAN must match; cancelled scans and
        // other results leave the field unchanged.
        if (requestCode == SCAN_CODE && resultCode == CaptureActivity.RESULT_SCAN) {
            String sncode = data.getStringExtra("sncode");
            // Clears the field and then sets it, so the scanned value replaces whatever was typed.
            etSNCode.getText().clear();
            etSNCode.setText(sncode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @NeedsPermission({Manifest.permission.CAMERA})
    void requestPermission(String type) {
        Intent intent = new Intent();
        // Only type "0" launches a scan, tagged with the extra from=FROM_SN_CODE; any other value
        // does nothing.
        switch (type) {
            case "0":
                intent.putExtra("from",CaptureActivity.FROM_SN_CODE);
                intent.setClass(this, CaptureActivity.class);
                startActivityForResult(intent, SCAN_CODE);
        }
    }

    /**
     * Runs when camera access was denied with don't-ask-again, so only a dialog is left; no
     * request is passed because there is none to resume.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.camera_permission_warn_again),"取消","去设置"}, "请打开咕咕商家相机相关权限");
    }

    @OnShowRationale({Manifest.permission.CAMERA})
    void showWhy(final PermissionRequest request){
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.camera_permission_warn),"取消","知道了"}, "请打开咕咕商家相机相关权限");
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void requestAgain(){
        UITools.makeToast("授权权限失败",this);
    }

    /**
     * Forwards the result to the dispatcher, which checks its own request code and then takes the
     * granted, denied or never-ask-again path.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CloudConnectionActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @OnClick(R.id.bt_conn_net)
    void connectPrinter(){
        // An empty field only shows a toast and stays on this screen.
        if(TextUtils.isEmpty(etSNCode.getText())){
            UITools.Toast("请输入设备SN号");
        }else{
            String sn = etSNCode.getText().toString();
            PrinterConfig config = new PrinterConfig();
            config.setConnectType(4);
            config.setDeviceId(sn);
            config.setId("");
            startActivity(PrinterDetailActivity.newIntentForCloud(config,sn));
            // finish() removes this screen, so going back from the detail screen skips it.
            finish();
        }
    }
}
