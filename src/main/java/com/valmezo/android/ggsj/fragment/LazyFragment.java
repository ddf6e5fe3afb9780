package com.valmezo.android.ggsj.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment that loads its data only once it is shown to the user: a ViewPager page calls
 * setUserVisibleHint, which sets isVisible and calls lazyLoad(); subclasses check their own
 * isPrepared flag (set once their views exist) together with isVisible inside lazyLoad().
 */
public abstract class LazyFragment extends Fragment {

    /**
     * True while this fragment is the page the user sees. It starts as the fragment's default
     * visible hint (true), so a fragment shown outside a ViewPager loads as well; a pager clears
     * it for its off-screen pages before they are added.
     */
    protected boolean isVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void lazyLoad();
}
