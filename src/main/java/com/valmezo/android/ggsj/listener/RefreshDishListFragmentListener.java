/*
 * Callback with no arguments, asking the dish list to refresh.
 */
package com.valmezo.android.ggsj.listener;

public interface RefreshDishListFragmentListener {

    void refresh();
}
