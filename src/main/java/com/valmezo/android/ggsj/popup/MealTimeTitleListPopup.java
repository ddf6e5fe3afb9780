/*
 * Shows a full-width drop-down list of meal times, one row per MealTimeInfo, each labelled by
 * CommonUtils.getMenuName(day, orderPeriod). Each row carries a badge with the total dish count
 * from the matching GlobalContext.multipleShopCartList entry. A row click hands its position to
 * CommonListener.response and closes the window. Every close goes through the overridden dismiss,
 * which then calls IDismissPopupCallback.dismissPopup; that covers a row click, Back, an outside
 * touch and the show toggle. The constructor builds everything, so showPopupWindow is the only
 * call needed afterwards.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesForHospitalActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class MealTimeTitleListPopup extends PopupWindow implements View.OnTouchListener, View.OnKeyListener{

    private View view;
    private Context mContext;
    private List<MealTimeInfo> mTypes;
    /**
     * One label per entry of mTypes, in the same order, so a row position indexes mTypes, this
     * list and the cart list used for badges alike.
     */
    private List<String> mealTimeList;
    /**
     * Vertical offset in pixels passed to showAtLocation when the popup is shown.
     */
    private int mHeight;
    private CommonListener commonListener;//回调接口
    private ChooseDishesForHospitalActivity.IDismissPopupCallback iDismissPopupCallback;
    public MealTimeTitleListPopup(Context context, List<MealTimeInfo> types, CommonListener commonListener, ChooseDishesForHospitalActivity.IDismissPopupCallback iDismissPopupCallback, int height) {
        mContext = context;
        mTypes = types;
        mealTimeList = new ArrayList<>();
        // A null types list throws NullPointerException here; an empty one gives an empty list
        // with no rows.
        for(MealTimeInfo typesinfo:mTypes){
            mealTimeList.add(CommonUtils.getMenuName(typesinfo.getDay(), typesinfo.getOrderPeriod()));
        }
        this.commonListener = commonListener;
        this.iDismissPopupCallback = iDismissPopupCallback;
        mHeight = height;
        view = LayoutInflater.from(mContext).inflate(R.layout.meal_time_list_pupop, null);
        setContentView(view);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // With focus and outside touch enabled, a tap outside the content closes the window
        // through dismiss, so the dismiss callback fires for it too.
        setOutsideTouchable(true);
        update();
        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
        //软键盘弹出时调整布局大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // onTouch returns false, so touches still reach the list rows; onKey only sees Back once
        // the content view can hold focus, which the two focus calls below allow.
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        //让内容视图可获取焦点以接收按键事件
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        ListView lvTypes = (ListView) view.findViewById(R.id.lv_types);
        TypesAdapter typesAdapter = new TypesAdapter(mContext, mealTimeList);
        lvTypes.setAdapter(typesAdapter);
        lvTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row index and matches the index in the types list passed to the
                // constructor.
                commonListener.response(i);
                dismiss();
            }
        });
    }

    /**
     * Toggles the popup: if hidden it is shown at x 0, y mHeight with no gravity, and the passed
     * view only supplies the window; if showing, it is closed. For example, a height of 120 puts
     * the top edge 120 pixels down.
     */
    public void showPopupWindow(View view) {
        // 如果窗口存在，先关闭窗口
        if (!this.isShowing()) {
            // 在指定位置显示popupwindow
            showAtLocation(view, Gravity.NO_GRAVITY, 0, mHeight);
        } else {
            this.dismiss();
        }
    }



    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes Back while showing; every other key returns false and is passed on.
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
    public void dismiss() {
        // Reached on every close path, so iDismissPopupCallback must not be null.
        super.dismiss();
        iDismissPopupCallback.dismissPopup();
    }

    class TypesAdapter extends BaseAdapter {

        private Context context;
        private List<String> types;

        public TypesAdapter(Context context, List<String> types) {
            this.context = context;
            this.types = types;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int i) {
            return types.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view is ignored, so each bind
            // builds a new holder and a new BadgeView.
            final View view1 = LayoutInflater.from(context).inflate(R.layout.item_meal_time_popup, null);
            ViewHolder holder = new ViewHolder(view1);
            holder.typeName.setText(types.get(i));
            holder.badgeView = new BadgeView(mContext);
            holder.badgeView.setTargetView(holder.viewBadge);
            holder.badgeView.setTextSize(10);
            holder.badgeView.setSingleLine(true);
            holder.badgeView.setGravity(Gravity.RIGHT | Gravity.CENTER);
            holder.badgeView.setBackground(10,mContext.getResources().getColor(R.color.new_blue));
            holder.badgeView.setTextColor(mContext.getResources().getColor(R.color.white));
            int total=0;
            // multipleShopCartList must have an entry at index i for every row. For example, cart
            // items with counts 2 and 3 give a badge of 5, and an empty entry gives 0.
            for(MenuDishBean dishBean:GlobalContext.multipleShopCartList.get(i)){
                total+=dishBean.getCount_in_cart();
            }
            // A zero total hides the badge target view; otherwise the view is shown and the total
            // becomes the badge text.
            if (total == 0) {
                holder.viewBadge.setVisibility(View.GONE);
            } else {
                holder.viewBadge.setVisibility(View.VISIBLE);
                holder.badgeView.setText(total + "");
            }
            return view1;
        }

        class ViewHolder {
            @BindView(R.id.type_name)
            TextView typeName;
            @BindView(R.id.view_badge)
            View viewBadge;
            @BindView(R.id.ll_root)
            LinearLayout llRoot;

            BadgeView badgeView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
