/*
 * Lists delivery business time ranges, each showing a begin and an end time. The delete icon shows
 * only while the adapter holds more than one item. A tap on the icon passes the icon view and that
 * row's range to DeleteTimeCallback, which does the removal.
 */
package com.valmezo.android.ggsj.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DeliverBusinessTimeBean;

import java.util.List;

public class DeliveryBusinessTimeListAdapter extends BaseQuickAdapter<DeliverBusinessTimeBean.dataBean, BaseViewHolder> {

    private List<DeliverBusinessTimeBean.dataBean> dataList;
    private DeleteTimeCallback callback;

    public interface DeleteTimeCallback {
        void deleteCallback(View view, DeliverBusinessTimeBean.dataBean time);
    }

    public DeliveryBusinessTimeListAdapter(List<DeliverBusinessTimeBean.dataBean> data, DeleteTimeCallback callback) {
        super(R.layout.item_delivery_self_time, data);
        this.dataList = data;
        this.callback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeliverBusinessTimeBean.dataBean item) {
        // With a single item the icon is hidden, so the last remaining range cannot be deleted
        // from this list.
        if (getItemCount() > 1) {
            helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_start_time, item.getBeginTime())
                .setText(R.id.tv_end_time, item.getEndTime());
        // The click listener captures this bind's item, so a recycled row reports the range it
        // shows now.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback makes taps on the delete icon do nothing.
                if (callback != null) {
                    callback.deleteCallback(helper.getView(R.id.iv_delete), item);
                }
            }
        });
    }
}
