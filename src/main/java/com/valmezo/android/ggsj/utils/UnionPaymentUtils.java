package com.valmezo.android.ggsj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmezo.android.ggsj.bean.PrePayInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card and scan payments and receipt printing on an intelligent POS terminal (UnionPay merchant
 * services). The terminal's payment SDK is not part of this build: payments are handed to the
 * terminal's transaction app by intent when one is installed, and receipt templates are written
 * to the file POS_PRINT_FILE in the app's files folder, where the print run can be read.
 */
public class UnionPaymentUtils {
    private static final String TAG = "UnionPaymentUtils";
    /** Intent action the terminal's transaction app answers. */
    public static final String ACTION_CALL_TRANS = "com.valmezo.android.ggsj.action.POS_TRANS";
    /** Request code under which callers read the transaction result. */
    public static final int REQUEST_CODE_TRANS = 1000;
    public static final String POS_PRINT_FILE = "pos_print.txt";
    private static final String PREF_LAST_POS_RESULT = "intelligent_pos_success_result";

    private static Context appContext;

    /** Listener of a payment, refund or cancel made through the terminal's payment service. */
    public interface MyUmsPayListener {
        void onReturnResult(Bundle data);
    }

    public static void UmsPayManagerInit(Context context) {
        appContext = context.getApplicationContext();
    }

    // ---------------------------------------------------------------- payment parameters

    private static Bundle toBundle(PrePayInfo info, String businessType) {
        Bundle bundle = new Bundle();
        bundle.putString("businessType", businessType);
        if (info == null) {
            return bundle;
        }
        JsonObject json = new Gson().toJsonTree(info).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (entry.getValue() != null && entry.getValue().isJsonPrimitive()) {
                bundle.putString(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return bundle;
    }

    /** Parameters of a payment (consume) from the server's pre-pay info. */
    public static Bundle receiveMoneyParam(PrePayInfo info) {
        return toBundle(info, "consume");
    }

    /** Parameters of a refund. */
    public static Bundle returnGoodsParam(PrePayInfo info) {
        return toBundle(info, "refund");
    }

    /** Parameters of a cancel (void) of the original payment. */
    public static Bundle cancelOrderParam(PrePayInfo info) {
        return toBundle(info, "cancel");
    }

    /**
     * Runs the payment through the terminal's payment service. Without that service (this build
     * has none) the listener is told at once that nothing was done: the bundle carries only
     * "resultInfo", and no status key reads "success".
     */
    public static void umsPay(Context context, Bundle args, MyUmsPayListener listener) {
        LogUtils.e(TAG, "umsPay " + CommonUtils.printBundle(args));
        if (listener != null) {
            Bundle result = new Bundle();
            result.putString("resultInfo", "未检测到银联商务支付服务");
            listener.onReturnResult(result);
        }
    }

    /**
     * Starts a transaction in the terminal's transaction app; its result comes back to the
     * activity under REQUEST_CODE_TRANS. False when no such app is installed.
     */
    public static boolean callTrans(Activity activity, String appName, String transName, JSONObject transData) {
        Intent intent = new Intent(ACTION_CALL_TRANS);
        intent.putExtra("appName", appName);
        intent.putExtra("transId", transName);
        intent.putExtra("transData", transData == null ? "{}" : transData.toString());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, REQUEST_CODE_TRANS);
        return true;
    }

    /**
     * The transaction app's answer: appName, transId, transData, resultCode and resultMsg, all
     * strings (raw map, as callers read it both as String and as Object values).
     */
    @SuppressWarnings("rawtypes")
    public static Map filterTransResult(Intent data) {
        Map<String, String> map = new HashMap<>();
        for (String key : new String[]{"appName", "transId", "transData", "resultCode", "resultMsg"}) {
            map.put(key, data.getStringExtra(key));
        }
        return map;
    }

    /** Keeps the last successful terminal transaction, so that it can be looked up later. */
    public static void saveIntelligentPosSuccessResult(String appName, String transId, String resultCode,
                                                       String resultMsg, String transData) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("appName", appName);
            jb.put("transId", transId);
            jb.put("resultCode", resultCode);
            jb.put("resultMsg", resultMsg);
            jb.put("transData", transData);
            Map<String, String> map = new HashMap<>();
            map.put(PREF_LAST_POS_RESULT, jb.toString());
            new LoginValueUtils().saveInfosByMap(map);
        } catch (Exception e) {
            LogUtils.e(TAG, "save pos result failed", e);
        }
    }

    // ---------------------------------------------------------------- printing

    /** Starts a new print job. */
    public static void initPrinter() {
        LogUtils.d(TAG, "initPrinter");
    }

    /** The template with one more line (a text or a "!" setting line) appended. */
    public static String setPrnTplText(String template, String line) {
        return (template == null ? "" : template) + line + "\n";
    }

    public static void startPrint(String template) {
        writePrint(template);
    }

    /** Prints each template in turn; with cut, a cut line follows each one. */
    public static void startPrint(List<String> templates, boolean cut) {
        if (templates == null) {
            return;
        }
        for (String template : templates) {
            writePrint(cut ? template + "!cut\n" : template);
        }
    }

    private static synchronized void writePrint(String template) {
        if (TextUtils.isEmpty(template) || appContext == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(appContext.getFilesDir(), POS_PRINT_FILE), true);
            fos.write(template.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            LogUtils.e(TAG, "pos print failed", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
