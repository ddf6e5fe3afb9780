package com.valmezo.android.ggsj.listener;

public interface OnDialogClickListener {
    /**
     * f is a boolean flag passed with an id string; OnClick is capitalized.
     */
    void OnClick(boolean f, String id);
}
