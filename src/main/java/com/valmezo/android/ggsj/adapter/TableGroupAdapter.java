/*
 * Pages a ViewPager through a list of ready-made views, one page per element, and takes each title
 * from a parallel list of TableGroupInfo at the same index. Each element is both the page view and
 * the page key: instantiateItem adds it to the pager and returns it, isViewFromObject compares by
 * identity, and destroyItem removes it again.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valmezo.android.ggsj.bean.TableGroupInfo;

import java.util.List;

public class TableGroupAdapter<T> extends PagerAdapter {

    private Context mContext;
    private List<T> mGridView;
    private List<TableGroupInfo> mMenuGroupBeans;

    /**
     * The group list must be at least as long as the view list, since page titles and
     * getMenuGroupBean index it by page position.
     */
    public TableGroupAdapter(Context context, List<TableGroupInfo> mMenuGroupBeans, List<T> mList){
        this.mGridView = mList;
        this.mContext = context;
        this.mMenuGroupBeans = mMenuGroupBeans;
    }

    /**
     * Replacing the list does not notify the pager.
     */
    public void setmGridView(List<T> list){
        this.mGridView = list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mMenuGroupBeans.get(position).getName();
    }

    @Override
    public int getCount() {
        return mGridView != null ? mGridView.size() : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each element has to be a GridView or a RecyclerView; any other type fails the cast in
        // the else branch.
        if (mGridView.get(position) instanceof GridView){
            ((ViewPager) container).addView((GridView) mGridView.get(position));
        } else {
            ((ViewPager) container).addView((RecyclerView) mGridView.get(position));
        }

        return mGridView.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public TableGroupInfo getMenuGroupBean(int position){
        return mMenuGroupBeans.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
