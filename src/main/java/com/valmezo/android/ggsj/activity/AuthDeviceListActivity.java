/*
 * Lists the devices authorised for this account, reloading them from the server on each resume. A
 * non-empty result shows a fresh adapter in the list layout. An empty result shows the no-data
 * layout instead, and a null result shows a failure toast. The two layouts are static fields so
 * the static noData() can switch to the empty view from outside an instance.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AuthDeviceListAdapter;
import com.valmezo.android.ggsj.bean.AuthDevice;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.GetAuthDeviceListListener;

import java.util.List;

/**
 * 授权设备列表Activity
 */
public class AuthDeviceListActivity extends BaseActivity
{
    private ListView listView;
    private AuthDeviceListAdapter authDeviceListAdapter;

    /**
     * 没有授权设备的布局
     */
    public static LinearLayout ll_fail;

    /**
     * 授权设备列表布局
     */
    public static LinearLayout ll_auth_device_list;

    /**
     * 没有授权设备的方法
     */
    public static void noData()
    {
        ll_auth_device_list.setVisibility(View.GONE);
        ll_fail.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_device_list);
        setTitle("授权管理");
        ll_auth_device_list = (LinearLayout) findViewById(R.id.ll_auth_device_list);
        ll_fail = (LinearLayout) findViewById(R.id.ll_fail);
        // The layout fields are reassigned on every onCreate, so they track the most recently
        // created instance.
        listView = (ListView) findViewById(R.id.lv_auth_device_list);
    }

    @Override
    protected void onResume()
    {
        // Loading here rather than in onCreate refreshes the list whenever the screen returns to
        // the foreground.
        super.onResume();
        HttpRequestNew.GetAuthDeviceList(new GetAuthDeviceListListener()
        {
            @Override
            public void result(List<AuthDevice> authDeviceList)
            {
                // A null list is treated as a failed request; the layouts keep whatever state they
                // already had.
                if (authDeviceList != null)
                {
                    if (authDeviceList.size() == 0)
                    {
                        // The empty layout is made visible here and the list layout is hidden.
                        ll_auth_device_list.setVisibility(View.GONE);
                        ll_fail.setVisibility(View.VISIBLE);
                    } else
                    {
                        ll_fail.setVisibility(View.GONE);
                        ll_auth_device_list.setVisibility(View.VISIBLE);
                        // A new adapter is built on each successful load instead of updating the
                        // old one.
                        authDeviceListAdapter = new AuthDeviceListAdapter(AuthDeviceListActivity.this, authDeviceList);
                        listView.setAdapter(authDeviceListAdapter);
                    }
                } else
                {
                    UITools.Toast("获取已授权设备失败！");
                }

            }
        });
    }

}
