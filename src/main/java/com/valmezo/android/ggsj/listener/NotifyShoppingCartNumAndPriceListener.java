/*
 * Callback with no arguments, signaling that the cart count and price need updating.
 */
package com.valmezo.android.ggsj.listener;

public interface NotifyShoppingCartNumAndPriceListener {
    void notifyNumAndPrice();
}
