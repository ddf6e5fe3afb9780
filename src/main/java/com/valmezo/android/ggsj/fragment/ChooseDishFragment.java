/*
 * Inflates the dish-ordering page as a LazyFragment; its lazyLoad only runs the visibility and
 * isPrepared guard and loads nothing after it.
 */
package com.valmezo.android.ggsj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmezo.android.ggsj.R;

/**
 * 点菜
 *
 */
public class ChooseDishFragment extends LazyFragment {

    private View view;
    /**
     * Public and false by default; lazyLoad gets past its guard only when this is true and the
     * inherited isVisible is true.
     */
    public boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_choose_dish, container, false);
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
    }
}
