/*
 * Shows a full-screen bottom popup where the user builds a discount from two digit wheels, a whole
 * part and one decimal, and passes it on as text. initView sets up the window, binds the layout
 * through ButterKnife and limits both wheels to 0 to 9. On confirm, onClick rejects 0 and 0 and
 * any value already in the given DiscountInfo list. Otherwise it formats the result, calls
 * OnDistanceDefinedCallback and closes the popup.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyNumberPicker;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountInfo;

import java.util.List;

public class CustomeDiscountPW extends PopupWindow {

    /**
     * Receives the new discount as text, such as "8" or "8.5".
     */
    public interface OnDistanceDefinedCallback{

        void onDistanceDefined(String distance);
    }

    private String mTitle;
    /**
     * Existing discounts that existDistance compares as strings; when the list is null or empty,
     * no value counts as a duplicate.
     */
    private List<DiscountInfo> mExistDistance;
    private OnDistanceDefinedCallback mDefinedCallback;
    private Context mCtx;

    @BindView(R.id.ll_pop_win)
    LinearLayout llPopWin;

    @BindView(R.id.left_distance_np)
    MyNumberPicker leftDistanceNp;

    @BindView(R.id.right_distance_np)
    MyNumberPicker rightDistanceNp;

    @BindView(R.id.sure_btn)
    Button sureBtn;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;


    public CustomeDiscountPW(Context context, String title, List<DiscountInfo> existDistance, OnDistanceDefinedCallback callback) {
        super(context);
        mCtx = context;
        mTitle = title;
        mExistDistance = existDistance;
        mDefinedCallback = callback;
        initView();
    }

    private void initView(){
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View view = LayoutInflater.from(mCtx).inflate(R.layout.popup_custom_distance, null);
        ButterKnife.bind(this, view);
        this.setContentView(view);
        // Any touch on the bottom layout closes the popup; returning false lets the touch go on to
        // other handlers.
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });

        tvTitle.setText(mTitle);
        // Both wheels run from 0 to 9 and wrap, so scrolling past 9 comes back to 0.
        leftDistanceNp.setMinValue(0);
        leftDistanceNp.setMaxValue(9);
        leftDistanceNp.setWrapSelectorWheel(true);
        leftDistanceNp.setTextSize(26f);

        rightDistanceNp.setMinValue(0);
        rightDistanceNp.setMaxValue(9);
        rightDistanceNp.setWrapSelectorWheel(true);
        rightDistanceNp.setTextSize(26f);
    }

    public void showPopupWindow(View view){
        if (!isShowing()) {
            // Replaces the PopupAnimation style from initView with the platform activity animation
            // before showing.
            setAnimationStyle(android.R.style.Animation_Activity);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.sure_btn)
    public void onClick(){
        int leftDistance = leftDistanceNp.getValue();
        int rightDistance = rightDistanceNp.getValue();
        // 0 and 0 is not a usable discount, so a toast is shown and the popup stays open.
        if (leftDistance == 0 && rightDistance == 0){
            UITools.makeToast("请选择有效折扣", mCtx);
            return;
        }
        if (existDistance(leftDistance, rightDistance)){
            UITools.makeToast("折扣已存在", mCtx);
            return;
        }

        if (mDefinedCallback != null){
            // A zero decimal is dropped: wheels 8 and 0 give "8", and wheels 8 and 5 give "8.5".
            String distance = rightDistance == 0 ? String.valueOf(leftDistance) : new StringBuffer().append(leftDistance).append(".").append(rightDistance).toString();
            mDefinedCallback.onDistanceDefined(distance);
        }
        dismiss();
    }

    /**
     * Compares the wheel digits with each existing discount string according to its form. An entry
     * with a point must equal left.right exactly, and one without a point must equal left while
     * right is 0. Example: with entries "8" and "7.5", wheels 8,0 match "8", wheels 7,5 match
     * "7.5", and wheels 8,5 match neither. An entry written "8.0" matches wheels 8,0 only through
     * the dotted branch.
     */
    private boolean existDistance(int leftDistance, int rightDistance){
        if (mExistDistance != null && !mExistDistance.isEmpty()){
            for (DiscountInfo distance : mExistDistance){
                String existDistance = distance.getDiscount();
                if (existDistance.contains(".")){
                    String tempDistance = new StringBuffer().append(leftDistance).append(".").append(rightDistance).toString();
                    if (tempDistance.equals(existDistance)){
                        return true;
                    }
                }else{
                    String tempDistance = String.valueOf(leftDistance);
                    if (rightDistance == 0 && tempDistance.equals(existDistance)){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
