/*
 * Two no-argument callbacks, camera and login_out, neither returning a value.
 */
package com.valmezo.android.ggsj.listener;

public interface MipcaPopupListener {

    void camera();
    void login_out();
}
