/*
 * Generic callback that delivers one response value of type T, shaped like CommonListener.
 */
package com.valmezo.android.ggsj.listener;

public interface CommonRequestListener<T> {
    void response(T data);
}
