/*
 * Streams a response body into a file in 2 KB chunks, creating the target directory if it is
 * missing, and returns the file. After each chunk it posts the running byte count, as a fraction
 * of the Content-Length, to inProgress on the main looper. Progress therefore reaches the UI
 * thread while the download continues on OkHttp's thread. Streams and body are closed in finally,
 * whether the copy succeeds or throws.
 */
package com.valmezo.android.ggsj.http.okHttp.callback;

import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the body to destFileDir/destFileName and reports progress through inProgress on the main
 * thread.
 */
public abstract class FileCallBack extends Callback<File> {
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[2048];
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                // If the directory still does not exist afterwards, the FileOutputStream below
                // throws FileNotFoundException, which ends in onError.
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // Replaces any existing file of that name.
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Copied into a final local because the posted runnable runs later, after sum has
                // moved on.
                final long finalSum = sum;
                OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with total 4096, two full 2048-byte reads give 0.5 and then
                        // 1.0.
                        inProgress(finalSum * 1.0f / total, total, id);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
    }
}
