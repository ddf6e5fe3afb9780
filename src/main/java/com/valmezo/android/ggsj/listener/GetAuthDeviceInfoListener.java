/*
 * Callback with the user, ip and device type strings of an authorized device.
 */
package com.valmezo.android.ggsj.listener;

public interface GetAuthDeviceInfoListener {
    void AuthDeviceInfo(String user, String ip, String devType);
}
