/*
 * Shows every menu group as a tag in a full-width popup for picking a group. The tag at
 * currentPage is tinted, and a tag click passes its position to
 * ChooseDishesActivity.IcallBackChooseGroup.onResult and closes the window. Each close, from any
 * path, hides the window and calls DismissShoppingCartBg.onOk(null) once. All views and listeners
 * are set up in the constructor, so showPopupWindow is the only call needed afterwards.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.FlowLayout;
import com.valmezo.android.ggsj.View.TagFlowLayout;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.adapter.TagAdapter;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class OpenAllPopupWindow extends PopupWindow implements
        View.OnTouchListener, View.OnKeyListener, View.OnClickListener{

    private GridView gridView;
    private View view;
    private Context mContext;
    private int mHeight;
    private List<MenuGroupBean> menuGroupBeans;//分组
    private TagFlowLayout tagFlowLayout;
    private DismissShoppingCartBg mdismissShoppingCartBg;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    /**
     * Index of the group treated as current; it selects which tag or grid cell is highlighted.
     */
    private int mCurrentPage;
    private RelativeLayout rlClose;
    private ImageView imageView;

    public OpenAllPopupWindow(List<MenuGroupBean> menuGroupBeans, Context
            mContext, DismissShoppingCartBg dismissShoppingCartBg, ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup, int
                              currentPage,int height) {
        this.menuGroupBeans = menuGroupBeans;
        this.mContext = mContext;
        this.mdismissShoppingCartBg = dismissShoppingCartBg;
        this.icallBackChooseGroup=icallBackChooseGroup;
        this.mCurrentPage=currentPage;
        this.mHeight = height;
        // Final because the tag adapter below captures it to inflate each tag view.
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.open_all_popup, null);
        setContentView(view);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
        //软键盘弹出时调整布局大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        //让内容视图可获取焦点以接收按键事件
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        tagFlowLayout.setAdapter(new TagAdapter<MenuGroupBean>(menuGroupBeans) {
            @Override
            public View getView(FlowLayout parent, int position, MenuGroupBean menuGroupBean) {
                // Inflated against the flow layout without attaching, so the item layout's own
                // layout parameters take effect.
                final LinearLayout inflate1 = (LinearLayout) inflater.inflate(R.layout.item_textview_openall,
                        tagFlowLayout, false);
                TextView gv = (TextView) inflate1.findViewById(R.id.txt_group_name);
                gv.setText(menuGroupBean
                        .getName());
                // Only the current tag is recoloured; the rest keep the item layout's colour.
                // currentPage here is the constructor argument, equal to mCurrentPage.
                if (currentPage == position) {
                    gv.setTextColor(mContext.getResources().getColor(R.color.text_color_blue_openall));
                }
                return inflate1;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position is the tag index and matches the index into menuGroupBeans.
                icallBackChooseGroup.onResult(position);
                dismiss();
                return true;
            }
        });

        new MyGridViewAdapter(this);
        rlClose = (RelativeLayout) view.findViewById(R.id.rl_close);
        rlClose.setOnClickListener(this);
    }


    /**
     * Toggles the popup: if hidden it is shown at x 0, y mHeight + 48 with no gravity, so a height
     * of 200 gives y 248; if showing, it closes.
     */
    public void showPopupWindow(View view) {

        // 如果窗口存在，先关闭窗口
        if (!this.isShowing()) {
            // 在指定位置显示popupwindow
            showAtLocation(view, Gravity.NO_GRAVITY, 0, mHeight + 48);
        } else {
            // Calling super.dismiss and then onOk gives the same result as this.dismiss: one close
            // and one notification.
            super.dismiss();
            mdismissShoppingCartBg.onOk(null);
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes Back while showing; other keys return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only rl_close is handled; any other id falls through with no effect.
        switch (v.getId()){
            case R.id.rl_close:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs on the tag click, close button, Back and outside touch paths; the toggle
        // notifies on its own. mdismissShoppingCartBg must therefore be non-null.
        mdismissShoppingCartBg.onOk(null);
    }

    /**
     * Grid-style adapter over the same groups, recycling cells through the ViewHolder stored as
     * each view's tag; a cell click reports its position and closes the owning window.
     */
    class MyGridViewAdapter extends BaseAdapter {

        private OpenAllPopupWindow openAllPopupWindow;

        public MyGridViewAdapter(OpenAllPopupWindow openAllPopupWindow) {
            this.openAllPopupWindow = openAllPopupWindow;
        }

        @Override
        public int getCount() {
            return menuGroupBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return menuGroupBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View inflate;
            // A new cell is inflated only when no recycled view is passed; a recycled one already
            // carries its holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_popup_gridview, null);
                viewHolder.txtGroupName = (AutofitTextView) inflate.findViewById(R.id.txt_group_name);
                inflate.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                inflate = convertView;
            }
            viewHolder.txtGroupName.setText(menuGroupBeans.get(position).getName());
            // Replaced on every bind so a recycled cell reports its current position rather than
            // the one it was built for.
            viewHolder.txtGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    icallBackChooseGroup.onResult(position);
                    openAllPopupWindow.dismiss();
                }
            });
            // Both branches set a colour, since a recycled cell may still be blue from an earlier
            // position.
            if (position == mCurrentPage) {
                viewHolder.txtGroupName.setTextColor(Color.BLUE);
            } else {
                viewHolder.txtGroupName.setTextColor(Color.BLACK);
            }

            return inflate;
        }

        class ViewHolder {
            AutofitTextView txtGroupName;
        }
    }

}
