/*
 * Provides a drop-down list under an input view for auto-complete suggestions. getInstance builds
 * the window with its list and MyAutoCompleteAdapter, and showPopupWindow anchors it below a view.
 * upDate swaps in a new String array and redraws the rows, and dismissPopup closes the window. The
 * listener given at creation is handed to the adapter, not used by the window itself.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.adapter.MyAutoCompleteAdapter;

public class MyPopupWindow extends PopupWindow{
    private MyAutoCompleteAdapter adapter;
    private Context mContext;
    private View mRootView;
    private View contentView;
    private ListView listView;
    private MyAutoCompleteEditText.PopupChoseListener mListener;
     private MyPopupWindow(Context context, View rootView,MyAutoCompleteEditText.PopupChoseListener listener){
        this.mContext = context;
        this.mRootView = rootView;
        this.mListener =listener;
        // Width is copied once from rootView's current width; it is 0 if rootView has not been
        // laid out yet, and it does not follow later size changes.
        this.setWidth(mRootView.getWidth());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // INPUT_METHOD_NEEDED keeps the soft keyboard usable for the input while the list is
        // shown.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setPopupContentView();
    }

    /**
     * 获取类实例
     */
    public static MyPopupWindow getInstance(Context context, View rootView,MyAutoCompleteEditText.PopupChoseListener listener){
        return new MyPopupWindow(context,rootView,listener);
    }


    /**
     * 设置popup的内容
     */
    private void setPopupContentView(){
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_auto_complete_edit,null);
        listView = (ListView) contentView.findViewById(R.id.auto_complete_list);
        adapter = new MyAutoCompleteAdapter(mContext,mListener);
        listView.setAdapter(adapter);
        this.setContentView(contentView);
    }

    /**
     * 展示popupWindow
     */
    public void showPopupWindow(View view) {

        if (!this.isShowing()) {
            // Does nothing if already showing, so repeated calls do not re-anchor the list.
            this.showAsDropDown(view);
        }
    }

    /**
     * 关闭popupWindow
     */
    public void dismissPopup() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * 刷新adapter
     */
    public void upDate(String[] datas){
        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();
    }
}
