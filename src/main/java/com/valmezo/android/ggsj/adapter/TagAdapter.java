package com.valmezo.android.ggsj.adapter;

import android.view.View;

import com.valmezo.android.ggsj.View.FlowLayout;

import java.util.List;

/** Supplies the tags of a TagFlowLayout: one view per item of the list. */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
