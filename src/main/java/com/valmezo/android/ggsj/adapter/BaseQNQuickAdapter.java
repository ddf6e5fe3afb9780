/*
 * Base for single-layout RecyclerView adapters built on BaseQuickAdapter; it fixes the holder type
 * to BaseViewHolder, and each constructor forwards its optional layout resource and optional,
 * nullable starting list unchanged.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseQNQuickAdapter <T> extends BaseQuickAdapter<T,BaseViewHolder>{

    public BaseQNQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseQNQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseQNQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
