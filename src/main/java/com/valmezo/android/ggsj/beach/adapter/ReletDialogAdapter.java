/*
 * Lists the rent combos offered in the renewal dialog and marks one of them as selected by its
 * layout position. Unavailable combos get their own background regardless of selection. The
 * checked listener is notified from inside binding whenever the selected available row is drawn.
 */
package com.valmezo.android.ggsj.beach.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.BaseQNQuickAdapter;
import com.valmezo.android.ggsj.bean.RentCombo;

import java.util.List;

public class ReletDialogAdapter extends BaseQNQuickAdapter<RentCombo.RentInfosBean.RentCombosBean>{
    /**
     * -1 means nothing is selected; setSelected stores the position without refreshing, so the
     * caller must notify the adapter before the backgrounds change.
     */
    private int mSelected = -1;
    public ReletDialogAdapter(@Nullable List<RentCombo.RentInfosBean.RentCombosBean> data) {
        super(R.layout.item_reletdialog, data);
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelected(int selected) {
        mSelected = selected;
    }

    private OnCheckedListener mOnCheckedListener;

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        mOnCheckedListener = onCheckedListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCombo.RentInfosBean.RentCombosBean item) {
        helper.setText(R.id.tv_name, item.getComboName());
        if(item.isAvailable()){
            if(helper.getLayoutPosition() == mSelected){
                helper.setBackgroundRes(R.id.tv_name, R.drawable.beach_rentcombo_selected_1);
                // This fires on every bind of the selected row, so the listener may be called more
                // than once for the same position, and never if that combo is unavailable.
                if(mOnCheckedListener != null){
                    mOnCheckedListener.onChecked(helper.getLayoutPosition());
                }
            }else {
                helper.setBackgroundRes(R.id.tv_name, R.drawable.beach_rentcombo_selected_2);
            }
        }else {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.beach_rentcombo_selected_3);
        }
    }

    public interface OnCheckedListener{
        void onChecked(int position);
    }
}
