/*
 * Shows a QR code for the url passed in the intent and lets the user save it as a PNG at a fixed
 * path. onCreate builds the bitmap once. The save button writes it through saveBitmap, which first
 * creates the parent folder with makeDirs, which relies on getFolderName. The cancel image closes
 * the screen.
 */
package com.valmezo.android.ggsj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowMicroWebQRCodeActivity extends Activity {
    private ImageView qrcode;
    private Bitmap img;
    private ImageView cancel;//取消
    private TextView btnSave;//确定
    /**
     * This path is fixed, and its folder part, /sdcard/ggsj, is what makeDirs creates.
     */
    private String path = "/sdcard/ggsj/micro_web_qrcode.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_micro_web_qrcode);
        qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        img = QRCodeUtils.createQRImage(getIntent().getStringExtra("url"), 320, 320);
        qrcode.setImageBitmap(img);
        btnSave = (TextView) findViewById(R.id.tv_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // img stays null when createQRImage returned null, and then the save button does
                // nothing.
                if (img != null) {
                    saveBitmap();
                }
            }
        });

        cancel = (ImageView) findViewById(R.id.iv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMicroWebQRCodeActivity.this.finish();
            }
        });
    }

    /**
     * The result of makeDirs is not checked. If the folder is missing, the open throws
     * FileNotFoundException, which is reported to the user, and the screen stays open. It closes
     * only after a successful write. The PNG quality value has no effect because PNG is lossless.
     */
    public void saveBitmap() {
        makeDirs(path);
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            img.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            UITools.Toast("已保存到：" + path);
            ShowMicroWebQRCodeActivity.this.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            UITools.Toast("保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            UITools.Toast("保存失败");
        } finally {
            // This runs on every path, so the stream is closed even when compress or flush throws.
            // After a successful write it is closed again here.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false when the path has no folder part and true when the folder already exists as a
     * directory. Otherwise it returns the result of mkdirs, which also creates missing parents.
     */
    public boolean makeDirs(String filePath) {
        String folderName = getFolderName(filePath);
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }
        File folder = new File(folderName);
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }

    public String getFolderName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        // Returns the text before the last separator: '/sdcard/ggsj/micro_web_qrcode.png' gives
        // '/sdcard/ggsj' and 'a.png' gives ''. Null or empty input is returned unchanged.
        int filePosi = filePath.lastIndexOf(File.separator);
        return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
    }
}
