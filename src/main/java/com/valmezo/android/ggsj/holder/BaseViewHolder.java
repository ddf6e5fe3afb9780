/*
 * Extends the adapter library's holder with direct view lookup, layout inflation shortcuts,
 * resource access, and null-tolerant text setting for list item views.
 */
package com.valmezo.android.ggsj.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * holder自定义封装
 */

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }



    @Override
    public <T extends View> T getView(int viewId) {
        View view = itemView.findViewById(viewId);
        if (view == null) {
            return null;
        }
        return (T) view;
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return getView(id);
    }

    /**
     * attachToRoot is false, so parent only supplies layout params and the caller must add the
     * returned view itself.
     */
    public static View inflater(ViewGroup parent, int id) {
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    public static View inflater(int id, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    public Drawable getDrawable(int id) {
        Drawable drawable = itemView.getResources().getDrawable(id);
        // Bounds equal to the drawable's minimum size, so it can be shown by calls that require
        // bounds already set.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        return drawable;
    }

    public int getColors(@ColorRes int colorId ) {
        return itemView.getContext().getResources().getColor(colorId);
    }


    public void setViewDrawableRight(TextView v, int id) {
        v.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(id), null);
    }


    public void setTextView(TextView v, String text) {
        if (v == null) {
            return;
        }
        // Null and empty text both end as "", so stale text from a recycled row is cleared.
        if (TextUtils.isEmpty(text)) {
            v.setText("");
        } else {
            v.setText(text);
        }
    }
}
