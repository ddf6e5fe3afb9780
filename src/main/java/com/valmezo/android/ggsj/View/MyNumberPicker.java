/*
 * Customizes the NumberPicker's input field as children are added: each addView overload sends the
 * child through updateView, which gives an EditText 6dp of horizontal padding and, when a nonzero
 * size was stored, that text size. setTextSize only keeps the value in a field, so it reaches only
 * EditText children added after the call.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.utils.ScreenUtils;

public class MyNumberPicker extends NumberPicker {
    /**
     * Zero means no size was set, so updateView leaves the EditText's own text size unchanged.
     */
    private float mTextSize = 0;

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getTextSize() {
        return mTextSize;
    }
    @Override
    public void setTextSize(float textSize){
        mTextSize=textSize;
    }

    @Override
    public void addView(View child) {
        updateView(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        updateView(child);
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        updateView(child);
        super.addView(child, params);
    }

    /**
     * Padding is converted with the GlobalContext instance, not this view's context.
     */
    public void updateView(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setPadding(ScreenUtils.dip2px(GlobalContext.getInstance(), 6), 0, ScreenUtils.dip2px(GlobalContext.getInstance(), 6), 0);
            if (mTextSize != 0) {
                ((TextView) view).setTextSize(mTextSize);
            }
        }
    }

}
