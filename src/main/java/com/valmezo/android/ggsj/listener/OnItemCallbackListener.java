/*
 * Item gesture callback: a move with two int positions, a swipe with one.
 */
package com.valmezo.android.ggsj.listener;

public interface OnItemCallbackListener {
    void onMove(int x,int y);
    void onSwipe(int x);
}
