/*
 * Callback receiving a list of AuthDevice entries as its result.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.AuthDevice;

import java.util.List;

public interface GetAuthDeviceListListener {
    void result(List<AuthDevice> list);
}
