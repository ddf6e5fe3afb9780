/*
 * Confirmation callback carrying one MenuDishBean item to the receiver.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.MenuDishBean;

public interface DismissShoppingCartBg {
    void onOk(MenuDishBean menuDishBean);
}
