package com.valmezo.android.ggsj.print.iterface;

import com.valmezo.android.ggsj.listener.SimpleTextChangedListener;

/**
 * A text watcher whose three callbacks do nothing, so a caller overrides only the one it needs.
 */
public abstract class TextWatcher extends SimpleTextChangedListener {
}
