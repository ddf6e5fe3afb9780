package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.OnRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The functions the merchant's company has opened, which decide what the app offers. They are
 * fetched after login (and after a checkout mode switch) and kept in the login values under
 * LoginValueUtils.FUNCTIONS_RIGHT as a JSON object: each key is a function code ("order",
 * "electronicMenu", "pay", "invoice", ...), its value the array of the sub-function codes opened
 * within it (e.g. "smallTicket" under "order"). The same answer carries the company's package
 * (packageVersion), merchant type and industry, kept under their LoginValueUtils keys.
 */
public class CompanyRightUtils {
    private static final String TAG = "CompanyRightUtils";
    private static final String URL_FUNC_RIGHT = "company/getCompanyFuncRight.action";

    /**
     * Fetches and stores the company's functions; the listener hears whether that worked.
     */
    public static void getCompanyFuncRightWhenLoginSuccess(final Context context, final OnRequestListener listener) {
        requestFuncRight(new OnRequestListener() {
            @Override
            public void onRequest(boolean isSuccess) {
                if (!isSuccess && context != null) {
                    Toast.makeText(context, "获取功能权限失败，请重试", Toast.LENGTH_SHORT).show();
                }
                if (listener != null) {
                    listener.onRequest(isSuccess);
                }
            }
        });
    }

    /** Fetches and stores the company's functions again after the checkout mode changed. */
    public static void getCompanyFuncRightWhenSwitchModelSuccess() {
        requestFuncRight(null);
    }

    private static void requestFuncRight(final OnRequestListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("entId", new LoginValueUtils().getEntId());
        QNHttp.postBySessionId(URL_FUNC_RIGHT, map, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                boolean success = false;
                try {
                    JSONObject jb = new JSONObject(s);
                    if (QNHttp.RETURNCODE_OK.equals(jb.optString("returnCode"))) {
                        JSONObject functions = jb.optJSONObject("functions");
                        Map<String, String> infos = new HashMap<>();
                        infos.put(LoginValueUtils.FUNCTIONS_RIGHT, functions == null ? "{}" : functions.toString());
                        infos.put(LoginValueUtils.PACKAGE_VERSION, jb.optString("packageVersion"));
                        infos.put(LoginValueUtils.MERCHANT_TYPE, jb.optString("merchantType"));
                        infos.put(LoginValueUtils.INDUSTRY_ID, jb.optString("industryId"));
                        new LoginValueUtils().saveInfosByMap(infos);
                        success = true;
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "parse function rights failed", e);
                }
                if (listener != null) {
                    listener.onRequest(success);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onRequest(false);
                }
            }
        });
    }

    private static JSONObject getFunctions() {
        String value = new LoginValueUtils().getCompanyFunctionsRight();
        if (TextUtils.isEmpty(value)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** True when the company has opened the function with this code. */
    public static boolean getHasFunc(String funcCode) {
        return getFunctions().has(funcCode);
    }

    /** True when the company has opened sub-function smallFuncCode within function funcCode. */
    public static boolean getHasSmallFunc(String funcCode, String smallFuncCode) {
        JSONArray smallFuncs = getFunctions().optJSONArray(funcCode);
        if (smallFuncs == null) {
            return false;
        }
        for (int i = 0; i < smallFuncs.length(); i++) {
            if (smallFuncCode.equals(smallFuncs.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Ordering is open: the company has both the electronic menu and the order function. */
    public static boolean openFuc() {
        return getHasFunc("electronicMenu") && getHasFunc("order");
    }

    /** The company has opened invoicing. */
    public static boolean openInvoice() {
        return getHasFunc("invoice");
    }

    /** Receipts may be printed: the order function's small-ticket part is open. */
    public static boolean hasPrintPermission() {
        return getHasSmallFunc("order", "smallTicket");
    }
}
