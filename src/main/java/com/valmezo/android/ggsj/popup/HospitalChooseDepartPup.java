/*
 * Lets the user pick one department from a wheel at the bottom of the screen and reports the
 * picked index to a CommonListener. The constructor copies each Department's name into
 * departmentStr. setPopWindowView then inflates the layout, loads those names into the
 * NumberPicker and preselects curStr through setPickerSelect. setCurStr can later move the wheel
 * to a given name. The confirm button sends the picker value, and the bottom area closes without
 * reporting.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

public class HospitalChooseDepartPup extends PopupWindow implements View.OnClickListener {
    private View textFontSettingView;
    private NumberPicker numberPicker;
    private Button sureButton;
    private LinearLayout linearLayoutBottom;
    private String tempTextDepartment;
    private List<Department> departments;
    private TextView titleTv;
    private LayoutInflater inflater;
    private CommonListener commonListener;
    /**
     * Holds the names in the same order as departments, so a picker value is also an index into
     * that list.
     */
    private String[] departmentStr;

    /**
     * Holds the name to preselect; when empty, the first entry is selected.
     */
    private String curStr = "";
    private String mTittle = "";

    /**
     * departments must be non-null, since its size is read at once. The popup fills the screen,
     * and being focusable and outside-touchable lets it close on outside taps.
     */
    public HospitalChooseDepartPup(Context context, String tittle, List<Department> departments, CommonListener commonListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.departments = departments;
        this.commonListener = commonListener;
        this.mTittle = tittle;
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);

        //遍历科室名称
        departmentStr = new String[departments.size()];
        for (int i = 0; i < departments.size(); i++) {
            departmentStr[i] = departments.get(i).getName();
        }

        setPopWindowView();
        setContentView(textFontSettingView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setPopWindowView() {
        textFontSettingView = inflater.inflate(R.layout.popup_window_choice_department, null);
        numberPicker = (NumberPicker) textFontSettingView.findViewById(R.id.text_choice_department_picker);
        sureButton = (Button) textFontSettingView.findViewById(R.id.sure_btn);
        titleTv = (TextView) textFontSettingView.findViewById(R.id.tv_title);
        linearLayoutBottom = (LinearLayout) textFontSettingView.findViewById(R.id.bottom_layout);
        // Blocks focus on the picker's inner text field so the names cannot be edited by typing.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Labels and the maximum are set only when there is at least one name; five departments,
        // for example, give the range 0 to 4.
        if (departmentStr.length > 0)
            numberPicker.setDisplayedValues(departmentStr);
        numberPicker.setMinValue(0);
        if (departmentStr.length > 0)
            numberPicker.setMaxValue(departmentStr.length - 1);
        if (!TextUtils.isEmpty(mTittle))
            titleTv.setText(mTittle);

        // Applies curStr right after the range is set, so setValue stays within the new bounds.
        setPickerSelect();

        sureButton.setOnClickListener(this);
        linearLayoutBottom.setOnClickListener(this);
    }

    /**
     * Stores the name and moves the wheel right away.
     */
    public void setCurStr(String str) {
        curStr = str;
        setPickerSelect();
    }

    private void setPickerSelect() {
        if (!TextUtils.isEmpty(curStr)) {
            // Linear search by exact name. If no name matches, the wheel keeps its current value.
            for (int i = 0; i < departmentStr.length; i++) {
                if (curStr.equals(departmentStr[i])) {
                    numberPicker.setValue(i);
                    break;
                }
            }
        } else {
            numberPicker.setValue(0);
        }
    }

    public void showPopupWindow(View anchorView) {
        if (!isShowing()) {
            // Switches from PopupAnimation, set in the constructor, to the platform activity
            // animation, then anchors the popup at the bottom of the anchor's window.
            setAnimationStyle(android.R.style.Animation_Activity);
            this.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_layout:
                dismiss();
                break;
            case R.id.sure_btn:
                // With no departments nothing is reported and the popup just closes.
                // tempTextDepartment keeps the picked name, while only the index goes to the
                // listener.
                if (departmentStr.length > 0) {
                    tempTextDepartment = departmentStr[numberPicker.getValue()];
                    commonListener.response(numberPicker.getValue());
                }
                dismiss();
                break;

        }
    }
}
