/*
 * Shows a full-screen, dimmed popup where the user picks when a discount applies: all day, lunch
 * or dinner (time types 0, 1 and 2). The constructor stores the current and previous UseTime, sets
 * up the window and calls initView. initView binds the layout through ButterKnife, highlights the
 * current type and shows any discount already set for each slot, taken from the current UseTime's
 * map. Tapping a row goes to onClick, which reports the chosen type through the listener and
 * dismisses. When the choice differs from the previous type and a discount already exists for it,
 * a CommonDialog must be confirmed first.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.Map;

/**
 * @Description 折扣时间段选择
 */
public class ChoiceDiscountPeroidWin extends PopupWindow {

    /**
     * Queried for isShop, which switches the lunch and dinner labels to clock ranges, both in the
     * rows and in the confirm message.
     */
    LoginValueUtils mLoginValueUtils = new LoginValueUtils();

    /**
     * Receives the chosen time type 0, 1 or 2; when it is null, a selection only dismisses the
     * window.
     */
    private CommonListener<Integer> mSelectListener;

    /**
     * Must be non-null: initView reads its time type and existing-discount map, and onClick reads
     * the map again.
     */
    private DiscountLimit.UseTime mCurrentUseTime;
    /**
     * Must be non-null when a row is tapped; its time type decides whether a replacement prompt is
     * needed.
     */
    private DiscountLimit.UseTime mBeforeUseTime;
    private Context mCtx;

    @BindView(R.id.all_day_txt)
    TextView allDayTxt;

    @BindView(R.id.all_day_exit_txt)
    TextView allDayExitTxt;

    @BindView(R.id.lunch_txt)
    TextView lunchTxt;

    @BindView(R.id.lunch_exit_txt)
    TextView lunchExitTxt;

    @BindView(R.id.dinner_txt)
    TextView dinnerTxt;

    @BindView(R.id.dinner_exit_txt)
    TextView dinnerExitTxt;

    @BindView(R.id.all_day_lay)
    RelativeLayout allDayLay;

    @BindView(R.id.lunch_lay)
    RelativeLayout lunchLay;

    @BindView(R.id.dinner_lay)
    RelativeLayout dinnerLay;

    public ChoiceDiscountPeroidWin(Context context, CommonListener listener, DiscountLimit.UseTime currentUseTime, DiscountLimit.UseTime beforeUseTime) {
        mCtx = context;
        mSelectListener = listener;
        mCurrentUseTime = currentUseTime;
        mBeforeUseTime=beforeUseTime;
        // Full-size window with a translucent dark background, so everything around the rows is
        // dimmed; being focusable and outside-touchable lets an outside touch close it.
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#21000000")));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    private void initView() {
        View contextView = LayoutInflater.from(mCtx).inflate(R.layout.popup_choice_period, null);
        ButterKnife.bind(this, contextView);
        // Shop accounts see time ranges instead of the layout's lunch and dinner text;
        // convertToDiscountTimeStr uses the same strings, so the two must change together.
        if (mLoginValueUtils.isShop()) {
            dinnerTxt.setText("15:15-22:00");
            lunchTxt.setText("10:00-15:00");
        }
        // A tap on any part of the root view that no row consumes closes the popup without a
        // selection.
        contextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contextView);
        // 0: all day, 1: lunch, 2: dinner
        switch (mCurrentUseTime.getTimeType()) {
            case 0:
                allDayTxt.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
                break;
            case 1:
                lunchTxt.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
                break;
            case 2:
                dinnerTxt.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
                break;
            // An unknown type is highlighted as all day, but onClick still compares against the
            // raw value.
            default:
                allDayTxt.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
                break;
        }
        // Maps a time type to the discount text already set for that slot; a null map skips the
        // block and leaves every note hidden.
        Map<Integer, String> map = mCurrentUseTime.getExitDiscount();
        if (map != null) {
            TextView[] textViewExitArray = new TextView[]{allDayExitTxt, lunchExitTxt, dinnerExitTxt};
            TextView[] textViewArray = new TextView[]{allDayTxt, lunchTxt, dinnerTxt};
            // Index i is the time type, so both arrays must stay in all-day, lunch, dinner order.
            // Example: with only key 1 in the map and current type 0, the lunch note shows the
            // exit_discount string followed by its text, lunch turns bg_56 grey and all day stays
            // blue.
            for (int i = 0; i < textViewExitArray.length; i++) {
                String str = map.get(i);
                if (!TextUtils.isEmpty(str)) {
                    textViewExitArray[i].setVisibility(View.VISIBLE);
                    textViewExitArray[i].setText(mCtx.getString(R.string.exit_discount) + str);
                    // The current slot keeps its blue highlight even when it already has a
                    // discount.
                    if (mCurrentUseTime.getTimeType() != i) {
                        textViewArray[i].setTextColor(mCtx.getResources().getColor(R.color.bg_56));
                    }
                }
            }
        }
    }

    /**
     * Anchored to the bottom of the window that holds view; a second call while the popup is shown
     * does nothing.
     */
    public void showPopupWindow(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * All three rows share this handler through the binding class.
     */
    @OnClick({R.id.all_day_lay, R.id.lunch_lay, R.id.dinner_lay})
    public void onClick(View view) {
        // Stays 0 (all day) if an unlisted id ever arrives.
        int selectedType = 0;
        switch (view.getId()) {
            case R.id.all_day_lay:
                selectedType = 0;
                break;
            case R.id.lunch_lay:
                selectedType = 1;
                break;
            case R.id.dinner_lay:
                selectedType = 2;
                break;
        }
        // Asks for confirmation only when the picked type differs from the previous one and the
        // current map holds a non-null entry for it. Example: previous type 0 and map {2: text};
        // tapping dinner gives 2 != 0 and map.get(2) exists, so the dialog opens; tapping lunch
        // finds map.get(1) null, so type 1 is reported at once.
        if (selectedType != mBeforeUseTime.getTimeType() && mCurrentUseTime.getExitDiscount() != null && mCurrentUseTime.getExitDiscount().get(selectedType) != null) {
            final int finalSelectedType = selectedType;
            new CommonDialog(mCtx, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String config) {
                    // Only config "1" from the dialog counts as confirmation; any other value
                    // leaves the popup open and reports nothing.
                    if ("1".equals(config)) {
                        if (mSelectListener != null) {
                            mSelectListener.response(finalSelectedType);
                        }
                        dismiss();
                    }
                }
            }, "已设置" + convertToDiscountTimeStr(selectedType) + "使用的优惠,保存后会替换之前的优惠", "确定替换？", "取消", "确定", false).show();
        } else {
            if (mSelectListener != null) {
                mSelectListener.response(selectedType);
            }
            dismiss();
        }
    }

    /**
     * Builds the slot name used in the confirm message; any type other than 0, 1 or 2 gives an
     * empty string.
     */
    private String convertToDiscountTimeStr(int timeType) {
        String timeStr = "";
        switch (timeType) {
            case 0:
                timeStr = "全天";
                break;
            case 1:
                timeStr = mLoginValueUtils.isShop() ? "10:00-15:00" : "仅午餐";
                break;
            case 2:
                timeStr = mLoginValueUtils.isShop() ? "15:15-22:00" : "仅晚餐";
                break;
        }
        return timeStr;
    }
}
