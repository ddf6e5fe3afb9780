/*
 * Shows riders in a list, each row with name and phone plus delete and edit icons.
 * BaseQuickAdapter inflates the item layout and calls convert for each item. Clicks are not
 * handled here: each icon hands the row's bean to one of the two callbacks given to the
 * constructor.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.GetRidersResult;

import java.util.List;

public class HorsemanListAdapter extends BaseQuickAdapter<GetRidersResult.DataBean, BaseViewHolder> {


    /**
     * Not assigned in the constructor; the rows come from the list passed to the superclass.
     */
    private List<GetRidersResult.DataBean> data;
    DeleteHorsemanCallback deleteHorsemanCallback ;
    DeleteModifyCallback modifyCallback;

    public HorsemanListAdapter(@Nullable List<GetRidersResult.DataBean> data, DeleteHorsemanCallback callback,DeleteModifyCallback modifyCallback) {
        // Both callbacks are called without a null check, so both must be supplied.
        super(R.layout.item_horseman_add_list, data);
        deleteHorsemanCallback = callback;
        this.modifyCallback = modifyCallback;
    }


    @Override
    protected void convert(BaseViewHolder helper, final GetRidersResult.DataBean item) {
        helper.setText(R.id.tv_horseman_name, item.getName())
                .setText(R.id.tv_horseman_mobile, item.getPhone());

        helper.getView(R.id.iv_horseman_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bean itself, not its position, so the callback has to find and remove
                // it in its own list.
                deleteHorsemanCallback.deleteCallback(item);

            }
        });
        helper.getView(R.id.iv_horseman_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCallback.moidfyCallback(item);
            }
        });

    }
    public interface DeleteHorsemanCallback{
        void deleteCallback(GetRidersResult.DataBean bean);
    }
    public interface DeleteModifyCallback{
        void moidfyCallback(GetRidersResult.DataBean bean);
    }
}
