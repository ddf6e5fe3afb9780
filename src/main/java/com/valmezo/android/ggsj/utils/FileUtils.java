package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Picture files: scaled decoding, JPEG compression and upload to the server.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    /** Longest side a picture is decoded to before upload. */
    private static final int MAX_SIDE = 1280;
    /** Upper size of a compressed picture. */
    private static final int MAX_BYTES = 200 * 1024;

    public static void ensureFolderExists(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /** The picture at filePath decoded at reduced size (longest side about MAX_SIDE); null if unreadable. */
    public static Bitmap getSmallBitmap(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Writes the bitmap as JPEG to filePath, lowering the quality until it fits MAX_BYTES (or
     * quality 10 is reached). False when there is no bitmap or writing fails.
     */
    public static boolean compressImage(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            baos.writeTo(fos);
            fos.flush();
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "compress failed", e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Uploads the file to the server (blocking; call off the main thread) and returns the path the
     * server stored it under, relative to the microweb address, or "" on failure.
     */
    public static String uploadFile(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String prefix = loginValueUtils.getAppNodeUrl();
        if (TextUtils.isEmpty(prefix)) {
            return "";
        }
        String url = prefix + URLs.UPLOAD_FILE;
        if (!TextUtils.isEmpty(loginValueUtils.getSessionId())) {
            url += ";jsessionid=" + loginValueUtils.getSessionId();
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("entId", loginValueUtils.getEntId())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Response response = null;
        try {
            response = client.newCall(new Request.Builder().url(url).post(body).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            JSONObject jb = new JSONObject(response.body().string());
            if (!"00".equals(jb.optString("returnCode"))) {
                return "";
            }
            return jb.optString("filePath");
        } catch (Exception e) {
            LogUtils.e(TAG, "upload failed", e);
            return "";
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
