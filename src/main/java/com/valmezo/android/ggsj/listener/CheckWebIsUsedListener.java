/*
 * Callback that gets a code string to act on and a request to show a dialog.
 */
package com.valmezo.android.ggsj.listener;

public interface CheckWebIsUsedListener {

    void accordingCodeDecideIsSave(String code);

    void showDialog();
}
