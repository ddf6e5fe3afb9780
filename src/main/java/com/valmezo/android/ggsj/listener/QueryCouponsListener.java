/*
 * Callback with an ok flag and the AllCouponsFromQuery result of a coupon query.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.AllCouponsFromQuery;

public interface QueryCouponsListener {

    void onQueryCoupons(boolean isOk ,AllCouponsFromQuery allCouponsFromQuery);
}
