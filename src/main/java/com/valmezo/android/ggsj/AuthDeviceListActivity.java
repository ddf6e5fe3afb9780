/*
 * Shows the devices that have been authorized, reloading the list from the server each time the
 * screen comes to the front. The request callback in onResume picks one of two layouts: the list,
 * or a failure/empty layout. A null result is reported with a toast instead. The noData method
 * switches to the same failure layout from outside the activity through the static layout fields.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AuthDeviceListAdapter;
import com.valmezo.android.ggsj.bean.AuthDevice;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.GetAuthDeviceListListener;

import java.util.List;

public class AuthDeviceListActivity extends BaseActivity {

    /**
     * Static, so that the static noData method can reach it; it is reassigned on every onCreate.
     */
    public static LinearLayout ll_auth_device_list;
    public static LinearLayout ll_fail;
    private ListView listView;
    private AuthDeviceListAdapter authDeviceListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_device_list);
        setTitle("授权管理");
        ll_auth_device_list = (LinearLayout) findViewById(R.id.ll_auth_device_list);
        ll_fail = (LinearLayout) findViewById(R.id.ll_fail);
        listView = (ListView) findViewById(R.id.lv_auth_device_list);

    }


    /**
     * Shows the same empty state that onResume shows for a zero-length result; it needs onCreate
     * to have set the static layouts first.
     */
    public static void noData() {
        ll_auth_device_list.setVisibility(View.GONE);
        ll_fail.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume rather than onCreate, so that returning from another screen refreshes
        // the list.
        HttpRequestNew.GetAuthDeviceList(this, new GetAuthDeviceListListener() {
            @Override
            public void result(List<AuthDevice> deviceList) {
                // A null list means the request failed and leaves both layouts as they are, while
                // an empty list means no device is authorized yet.
                if (deviceList != null) {
                    if (deviceList.size() == 0) {
                        ll_auth_device_list.setVisibility(View.GONE);
                        ll_fail.setVisibility(View.VISIBLE);
                    } else {
                        ll_fail.setVisibility(View.GONE);
                        ll_auth_device_list.setVisibility(View.VISIBLE);
                        // A new adapter is built on each successful load, so it shows the latest
                        // list with no diffing.
                        authDeviceListAdapter = new AuthDeviceListAdapter(AuthDeviceListActivity.this, deviceList);
                        listView.setAdapter(authDeviceListAdapter);
                    }
                } else {
                    UITools.Toast("获取已授权设备失败！");
                }
            }
        });
    }
}
