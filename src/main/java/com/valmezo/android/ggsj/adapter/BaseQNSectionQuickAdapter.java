/*
 * Base for RecyclerView adapters that mix section headers and items; it fixes the holder to
 * BaseViewHolder and passes the header layout, item layout and data straight through.
 */
package com.valmezo.android.ggsj.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseQNSectionQuickAdapter<T extends SectionEntity> extends BaseSectionQuickAdapter<T,BaseViewHolder>{

    public BaseQNSectionQuickAdapter(int sectionHeadResId, int layoutResId, List<T> data) {
        super(sectionHeadResId,layoutResId, data);
    }
}
