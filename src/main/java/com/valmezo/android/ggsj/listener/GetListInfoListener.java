/*
 * Generic callback: a list of T on success, a code string on failure.
 */
package com.valmezo.android.ggsj.listener;

import java.util.List;

public interface GetListInfoListener<T> {

    void onSuccess(List<T> item);

    void onFailure(String errorCode);
}
