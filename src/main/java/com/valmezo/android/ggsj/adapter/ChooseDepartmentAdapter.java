/*
 * Lists departments and marks the row whose layout position equals mCheckedPosition with a visible
 * check image and blue text; the start value -1 marks none. The 暂不选择 entry is always blue.
 * setCheckedPosition only stores the index, so the caller must refresh the list to see the change.
 */
package com.valmezo.android.ggsj.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.Department;

import java.util.List;

public class ChooseDepartmentAdapter extends BaseQNQuickAdapter<Department> {
    private int mCheckedPosition = -1;

    public ChooseDepartmentAdapter(@Nullable List<Department> data) {
        super(R.layout.item_choosedepartment, data);
    }

    public void setCheckedPosition(int checkedPosition) {
        mCheckedPosition = checkedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        boolean isCheckedPosition = false;
        isCheckedPosition = mCheckedPosition == helper.getLayoutPosition();
        int textColor = isCheckedPosition || "暂不选择".equals(item.getName()) ? Color.parseColor("#FF155EB5") : Color.parseColor("#1f1f1f");

        helper.setVisible(R.id.img_checked, isCheckedPosition);
        helper.setText(R.id.tv_name, item.getName())
                .setTextColor(R.id.tv_name, textColor);
    }
}
