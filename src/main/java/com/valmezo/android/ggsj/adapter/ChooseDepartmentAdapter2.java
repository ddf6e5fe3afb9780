/*
 * Lists departments where the row at mCheckedPosition gets blue text and a visible tv_line, with
 * -1 meaning no row is checked. setCheckedPosition stores the index without refreshing, and
 * getPosition maps a parent id to a row index.
 */
package com.valmezo.android.ggsj.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.Department;

import java.util.List;

public class ChooseDepartmentAdapter2 extends BaseQNQuickAdapter<Department> {
    private int mCheckedPosition = -1;

    public ChooseDepartmentAdapter2(@Nullable List<Department> data) {
        super(R.layout.item_choosedepartment_header, data);
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        mCheckedPosition = checkedPosition;
    }

    /**
     * Returns the first index whose parentId equals the argument, or 0 when nothing matches or the
     * list is empty, so a miss looks like a match on the first row; parentId must not be null.
     */
    public int getPosition(String parentId) {
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if(parentId.equals(mData.get(i).getParentId())){
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        boolean isCheckedPosition = false;
        isCheckedPosition = mCheckedPosition == helper.getLayoutPosition();
        int textColor = isCheckedPosition ? Color.parseColor("#FF155EB5") : Color.parseColor("#1f1f1f");

        helper.setText(R.id.tv_name, item.getName())
                .setTextColor(R.id.tv_name, textColor)
                .setVisible(R.id.tv_line, isCheckedPosition);
    }
}
