/*
 * Generic callback that hands one response value of type T to the receiver.
 */
package com.valmezo.android.ggsj.listener;

public interface CommonListener<T> {
    void response(T data);
}
