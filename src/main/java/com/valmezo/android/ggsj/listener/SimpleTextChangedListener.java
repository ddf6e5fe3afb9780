package com.valmezo.android.ggsj.listener;

import android.text.Editable;

/**
 * A text watcher whose three callbacks do nothing, so a caller overrides only the one it needs.
 */
public abstract class SimpleTextChangedListener implements android.text.TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
