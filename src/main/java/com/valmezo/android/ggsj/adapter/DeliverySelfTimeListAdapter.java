/*
 * Shows a list of time ranges, each row with a start time, an end time and a delete icon. A tap on
 * the icon passes that icon view and the row's position to the DeleteTimeCallback given at
 * construction, which decides what happens next.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DeliverySelfTimeBean;

import java.util.List;

public class DeliverySelfTimeListAdapter extends BaseQuickAdapter<DeliverySelfTimeBean.SelfTimesBean, BaseViewHolder> {
    /**
     * Must be non-null by the time a delete icon is tapped, as the click handler calls it
     * directly.
     */
    DeleteTimeCallback deleteTimeCallback;

    public DeliverySelfTimeListAdapter(@Nullable List<DeliverySelfTimeBean.SelfTimesBean> data, DeleteTimeCallback deleteTimeCallback) {
        super(R.layout.item_delivery_self_time, data);
        this.deleteTimeCallback = deleteTimeCallback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DeliverySelfTimeBean.SelfTimesBean item) {
        // With a single row the delete icon is hidden, so the list can't be brought below one time
        // range from this screen.
        if (getItemCount() > 1){
            helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_start_time, item.getStartTime())
                .setText(R.id.tv_end_time, item.getEndTime());
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, so it
                // follows the row's current place in the adapter.
                deleteTimeCallback.deleteCallback(helper.getView(R.id.iv_delete),helper.getPosition());
            }
        });
    }

    public interface DeleteTimeCallback{
        void deleteCallback(View view,int position);
    }
}
