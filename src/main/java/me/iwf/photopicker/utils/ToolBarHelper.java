/*
 * Builds a vertical container that stacks a toolbar layout above a content layout supplied by the
 * caller, for use as an activity's content view. The constructor must run its three init steps in
 * this order: the container has to exist before anything is inflated into it, and the toolbar is
 * added first so it sits on top. Callers then take the container and the Toolbar from the getters.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.R;

public class ToolBarHelper {
  private Context mContext;

  private Toolbar mToolBar;
  private LinearLayout mContentView; // 总体 layout
  private View mUserView; //用户布局

  private LayoutInflater mInflater;

  public ToolBarHelper(Context context, int toolBarLayout, int userLayout) {
    this.mContext = context;
    this.mInflater = LayoutInflater.from(mContext);
    initContentView();
    initToolBar(toolBarLayout);
    initUserView(userLayout);
  }

  /**
   * 初始化总体母布局
   */
  private void initContentView() {
    mContentView = new LinearLayout(mContext);
    ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mContentView.setOrientation(LinearLayout.VERTICAL);
    mContentView.setLayoutParams(mParams);
  }

  private void initToolBar(int toolbarLayout) {
    // Inflating with the container as root attaches the toolbar and returns the container, so the
    // lookup below searches the whole container. The toolbar layout must contain R.id.toolbar, or
    // mToolBar stays null.
    View toolbar = mInflater.inflate(toolbarLayout, mContentView);

    mToolBar = (Toolbar) toolbar.findViewById(R.id.toolbar);
  }

  /**
   * 添加用户布局
   */
  private void initUserView(int userLayout) {
    // Inflated without a root and then added with full-size params, so it takes the space below
    // the toolbar.
    mUserView = mInflater.inflate(userLayout, null);
    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mContentView.addView(mUserView, mParams);
  }

  public LinearLayout getContentView() {
    return mContentView;
  }

  public Toolbar getToolBar() {
    return mToolBar;
  }
}
