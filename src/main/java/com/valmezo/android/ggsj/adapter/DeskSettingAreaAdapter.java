/*
 * Lists table groups in a RecyclerView, each row showing the group's name and how many desks it
 * holds. A tap on a row's delete icon goes to the delete listener, and a tap anywhere on the row
 * goes to the update listener; each receives that row's TableGroupInfo. Both listeners come from
 * setListener. Callers that replace the list through setDeskAreaInfos must refresh the view
 * themselves.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.TableGroupInfo;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

/**
 * 桌位设置-区域设置适配器
 */

public class DeskSettingAreaAdapter extends RecyclerView.Adapter<DeskSettingAreaAdapter.ViewHolder> {

    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * Either listener may be null, and a tap then does nothing. Both are read at click time, so
     * setListener may be called after rows are bound.
     */
    private CommonListener deleteListener;
    private CommonListener updateListener;
    private List<TableGroupInfo> deskGroupInfoList;

    public DeskSettingAreaAdapter(Context context,List<TableGroupInfo> deskGroupInfoList) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        this.deskGroupInfoList = deskGroupInfoList;
    }

    public void setListener(CommonListener deleteListener,CommonListener updateListener){
        this.deleteListener = deleteListener;
        this.updateListener = updateListener;
    }

    public void setDeskAreaInfos(List<TableGroupInfo> deskGroupInfoList){
        this.deskGroupInfoList = deskGroupInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.from(mContext).inflate(R.layout.item_desk_setting_area,parent,false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Both click handlers capture info, so each tap reports the group this row was last bound
        // to.
        final TableGroupInfo info = deskGroupInfoList.get(position);

        holder.tvDeskGroup.setText(info.getName());
        // A null desk list counts as zero. For example, a group with 3 desks shows 共3个桌位 and one
        // without a list shows 共0个桌位.
        holder.tvDeskNum.setText("共" + (info.getDeskList() == null? 0 : info.getDeskList().size()) + "个桌位");

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null){
                    deleteListener.response(info);
                }
            }
        });
        holder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateListener != null){
                    updateListener.response(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, as its size is read directly.
        return deskGroupInfoList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_desk_group)
        TextView tvDeskGroup;
        @BindView(R.id.tv_desk_num)
        TextView tvDeskNum;
        @BindView(R.id.rl_all)
        RelativeLayout rlAll;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
