/*
 * Generic callback: one item of type T on success, a code string on failure.
 */
package com.valmezo.android.ggsj.listener;

public interface GetInfoListener<T> {

    void onSuccess(T item);

    void onFailure(String errorCode);
}
