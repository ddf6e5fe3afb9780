/*
 * One-method callback carrying a single isRetreat boolean to its handler.
 */
package com.valmezo.android.ggsj.listener;

public interface RetreatCouponsListener {

    void retreatCoupons(boolean isRetreat);
}
