/*
 * Shows a drop-down list of strings and reports the tapped position to a CommonListener<Integer>.
 * The constructor creates a StringAdapter over the list, then setPopupContentView inflates
 * popup_home_more and puts the adapter into a vertical RecyclerView with dividers in the
 * popup_line color. It also registers the item-click handler. A tap closes the popup first and
 * then passes the index to the listener.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.StringAdapter;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.ui.recyclerview.DividerItemDecoration;

import java.util.List;

public class HomeMorePopupWindow extends PopupWindow {
    private CommonListener<Integer> mListener;
    private Activity mContext;
    private StringAdapter mAdapter;

    /**
     * Sized to wrap its content over a transparent PaintDrawable; being focusable and
     * outside-touchable lets an outside tap close it.
     */
    public HomeMorePopupWindow(Activity context, List<String> stringList, CommonListener<Integer> listener) {
        mContext = context;
        mListener = listener;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        PaintDrawable dw = new PaintDrawable(0);
        setBackgroundDrawable(dw);

        mAdapter = new StringAdapter(R.layout.item_string, stringList);

        setPopupContentView();
    }

    private void setPopupContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_home_more, null);
        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        // Adds a line between rows in the popup_line color.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL_LINE, 1, mRecyclerView.getResources().getColor(R.color.popup_line)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        setContentView(contentView);
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps do nothing when no listener was given. Otherwise the popup closes before
                // response runs, and the position is the row index in stringList.
                if (mListener != null) {
                    dismissPopup();
                    mListener.response(position);
                }
            }
        });
    }

    /**
     * Skips the call when the popup is already showing; the override below adjusts the height
     * before showing.
     */
    public void showPopupWindow(View anchorView) {
        if (!this.isShowing()) {
            this.showAsDropDown(anchorView);
        }
    }

    public void dismissPopup() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * On API level 24 only, the WRAP_CONTENT height is replaced by the display height minus the
     * anchor's visible bottom, so the popup spans everything below the anchor.
     */
    @Override
    public void showAsDropDown(View anchor) {
        //适配7.0
        if (Build.VERSION.SDK_INT == 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
