package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.MenuBean;

public interface OnGetDish {
    /**
     * f is a boolean flag passed alongside the MenuBean.
     */
    void onGet(boolean f, MenuBean menu);
}
