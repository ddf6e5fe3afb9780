/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter; a null list gives
 * no pages.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages that are the given fragments, in list order. */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied. getItem indexes it directly, so it must not be null once the
     * count is positive.
     */
    private final List<? extends Fragment> fragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
