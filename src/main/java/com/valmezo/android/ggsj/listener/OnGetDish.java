/*
 * Callback with a success flag and the MenuBean that was fetched.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.MenuBean;

public interface OnGetDish {
    void onGet(boolean isSuccess, MenuBean menu);
}
