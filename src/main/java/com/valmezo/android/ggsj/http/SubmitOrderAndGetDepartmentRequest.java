/*
 * Wraps three session-tagged POSTs: the department tree, the path of one resource, and order
 * submission. The first two hand a list or null to a CommonListener. A reply whose returnCode is
 * not QNHttp.RETURNCODE_OK, a parse error and a transport error all become null, so callers only
 * need to test for null. Order submission is passed on unchanged.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.bean.SectionResouceResponse;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.URLs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the hospital delivery cart: the resource (department / room) tree, the path of one
 * resource, and submitting the order. Listeners get null on any failure.
 */
public class SubmitOrderAndGetDepartmentRequest {

    /**
     * All resources of the company, as the "resourceList" array of the reply.
     */
    public static void getDepartment(final CommonListener<List<Department>> listener, Object tag) {
        Map<String, String> params = new HashMap<>();
        // The company id comes from the stored login values and is the only parameter.
        params.put("entId", new LoginValueUtils().getEntId());
        QNHttp.postByTagAndSessionId(URLs.GET_DEPARTMENT, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Stays null unless the code is OK and the array parses. A missing "resourceList"
                // throws JSONException and also ends as null.
                List<Department> departments = null;
                try {
                    JSONObject json = new JSONObject(result);
                    if (QNHttp.RETURNCODE_OK.equals(json.getString("returnCode"))) {
                        departments = new Gson().fromJson(json.getJSONArray("resourceList").toString(),
                                new TypeToken<List<Department>>() {
                                }.getType());
                    }
                } catch (Exception e) {
                    departments = null;
                }
                if (listener != null) {
                    listener.response(departments);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.response(null);
                }
            }
        }, tag);
    }

    /**
     * The path from the given resource up to the root, leaf first.
     */
    public static void getSectionResourceList(Map<String, String> params, final CommonListener<List<Department>> listener, Object tag) {
        // The params are passed through exactly as the caller built them.
        QNHttp.postByTagAndSessionId(URLs.GET_SECTION_RESOURCE_LIST, params, new CommonCallBack<SectionResouceResponse>() {
            @Override
            public void onSuccess(SectionResouceResponse response) {
                if (listener != null) {
                    // A null reply and a non-OK code are both reported as null.
                    listener.response(response != null && QNHttp.RETURNCODE_OK.equals(response.getReturnCode())
                            ? response.getSectionResourceList() : null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.response(null);
                }
            }
        }, tag);
    }

    /**
     * Same contract as DishHttpRequest.submitOrderByEnt: "00" hands the raw reply to onSucceed.
     */
    public static void submitOrder(Map<String, String> map, final AddOrSubmitOrderListener listener) {
        // Adds no parameters of its own.
        DishHttpRequest.submitOrderByEnt(map, listener);
    }
}
