/*
 * Builds a vertical LinearLayout that stacks an inflated toolbar layout above an inflated content
 * layout, then exposes that container and the Toolbar found inside it. The constructor's call
 * order matters: the container must exist before either layout is inflated into it, and the
 * toolbar is added first so it stays above the content.
 */
package com.valmezo.android.ggsj.helper;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.R;

/**
 * Toolbar辅助类
 */
public class ToolBarHelper {
    private Context mContext;
    private Toolbar mToolBar;
    private LayoutInflater mInflater;
    private View mUserView;
    private LinearLayout mContentView;

    public ToolBarHelper(Context mContext, int toolBarLayout, int userLayout) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initToolBar(toolBarLayout);
        initUserView(userLayout);
    }

    //初始化最外部容器
    private void initContentView() {
        mContentView = new LinearLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(layoutParams);
    }

    //初始化ToolBar父布局后直接添加到最外部容器中
    private void initToolBar(int toolBarLayoutId) {
        // Passing mContentView as root attaches the inflated layout to it and returns the root, so
        // the search for R.id.toolbar runs over the whole container; if the layout lacks that id,
        // mToolBar stays null.
        View toolBarView = mInflater.inflate(toolBarLayoutId, mContentView);
        mToolBar = (Toolbar) toolBarView.findViewById(R.id.toolbar);
    }

    //获取正文内容布局，添加到最外部容器中
    private void initUserView(int userLayout) {
        // Inflated without a parent, so the content is added below the toolbar with explicit
        // match-parent sizes instead of sizes from its own root.
        mUserView = mInflater.inflate(userLayout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentView.addView(mUserView, layoutParams);
    }

    //对外公开创建完成的容器
    public LinearLayout getContentView() {
        return mContentView;
    }

    //对外公开ToolBar
    public Toolbar getToolBar() {
        return mToolBar;
    }
}
