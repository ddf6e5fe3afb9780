/*
 * Shows a QR code built from the launching intent's "url" extra and lets the user either save it
 * as a PNG or close the screen. The save tap goes through the PermissionsDispatcher companion,
 * which runs saveBitmap only once write-external-storage permission is held. Rationale, denial and
 * never-ask-again outcomes are routed to the annotated handlers. onRequestPermissionsResult hands
 * the system's answer back to the dispatcher. saveBitmap prepares the parent folder of the fixed
 * path, writes the image there and closes the activity on success.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ShowMicroWebQRCodeActivity extends Activity {


    private ImageView qrcode;

    private ImageView cancel;
    private Bitmap img;
    private TextView btnSave;
    private String path = "/sdcard/ggsj/micro_web_qrcode.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_micro_web_qrcode);
        qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        // Encodes the url into a 320 by 320 pixel bitmap. If this yields null, the view shows
        // nothing, and the null check in the save listener keeps saveBitmap from running.
        img = QRCodeUtils.createQRImage(getIntent().getStringExtra("url"), 320, 320);
        qrcode.setImageBitmap(img);

        btnSave = (TextView) findViewById(R.id.tv_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (img != null) {
                    ShowMicroWebQRCodeActivityPermissionsDispatcher.saveBitmapWithPermissionCheck(ShowMicroWebQRCodeActivity.this);
                }
            }
        });

        cancel = (ImageView) findViewById(R.id.iv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void saveBitmap() {
        // The result is ignored. If the folder is still missing, the stream below throws
        // FileNotFoundException, which is reported to the user, and the activity stays open.
        makeDirs(path);
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored by the encoder.
            img.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            UITools.Toast("已保存到："+path);
            // Closes the screen only after a successful write; on failure the user sees an error
            // toast and can retry.
            ShowMicroWebQRCodeActivity.this.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            UITools.makeToast("保存失败", this);
        } catch (IOException e) {
            e.printStackTrace();
            UITools.makeToast("保存失败", this);
        } finally {
            // Also runs when an exception skipped the close inside the try block.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public boolean makeDirs(String filePath) {
        String folderName = getFolderName(filePath);
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }

        File folder = new File(folderName);
        // mkdirs also creates missing parent folders. The result is false if the path already
        // exists as a plain file.
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }

    public String getFolderName(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        // For the default path, the last separator splits off "/sdcard/ggsj". A name with no
        // separator gives "", which makes makeDirs return false. A null or empty input is returned
        // unchanged.
        int filePosi = filePath.lastIndexOf(File.separator);
        return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
    }


    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showWhy(PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.storage_permission_warn), "取消", "知道了"}, "请授权咕咕商家存储图片权限");
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void requestPermissionDenied() {
        UITools.makeToast("申请权限失败", this);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void gotoSetting() {
        // No PermissionRequest is passed, because after never-ask-again the system will not prompt
        // again; the true flag selects the settings variant of the dialog.
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.storage_permission_warn_again), "取消", "去设置"}, "请授权咕咕商家存储图片权限");
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, a grant from the system prompt never reaches the dispatcher, so
        // saveBitmap would not run.
        ShowMicroWebQRCodeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
