/*
 * Pages a ViewPager through prebuilt views, paired by index with MenuGroupBean entries that supply
 * the tab titles. instantiateItem moves the view at a position into the pager, detaching it from
 * any earlier parent first, and destroyItem removes it again. The view itself is the key that
 * isViewFromObject compares. Returning POSITION_NONE makes each notifyDataSetChanged re-create
 * every live page.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valmezo.android.ggsj.bean.MenuGroupBean;

import java.util.List;

/**
 * Pages of a dish menu, one per dish group: page i shows views.get(i) (the group's grid or list)
 * and is titled with the group's name for the tab strip above it.
 */
public class TabPageIndicatorAdapter<T extends MenuGroupBean> extends PagerAdapter {

    private final List<T> groupList;
    private final List<? extends View> views;

    /**
     * context is not stored. groupList needs at least as many entries as views, because the count
     * comes from views while the titles come from groupList.
     */
    public TabPageIndicatorAdapter(Context context, List<T> groupList, List<? extends View> views) {
        this.groupList = groupList;
        this.views = views;
    }

    public T getMenuGroupBean(int position) {
        return groupList.get(position);
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groupList.get(position).getName();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // addView throws if the view still has a parent, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
