/*
 * Callback with a success path taking no arguments and a failure path carrying a code and a list
 * of dishes.
 */
package com.valmezo.android.ggsj.listener;

import java.util.List;

public interface GetDishNameAndIdsListener<T> {

    void onSuccess();
    void onFailure(String errorCode, List<T> errorDish);
}
