/*
 * Base for RecyclerView adapters whose rows have several types; it fixes the holder to the
 * library's BaseViewHolder, so subclasses only name the item type, and each item must report its
 * own type.
 */
package com.valmezo.android.ggsj.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * describe:用于多种类型的RecycleView的adapter
 */

public abstract class BaseQNMultipleItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public  BaseQNMultipleItemQuickAdapter(List<T> data){
        super(data);
    }
}
