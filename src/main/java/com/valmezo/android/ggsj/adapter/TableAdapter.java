/*
 * Shows one table card per TableInfo entry in a RecyclerView. onBindViewHolder turns each entry's
 * number, seat count, type and status into text, icons and colours. The flag set by
 * setDeleteStatus decides whether entries with status 1001 or 1004 are drawn as greyed cards with
 * a status icon. Taps on a card's frame go to the registered OnDeskClickListener as the bound
 * position. setData replaces the list and refreshes, while setDeleteStatus does not refresh, so
 * the caller has to notify before the new flag shows.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.TableInfo;

import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<TableInfo> deskInfoList;
    private boolean isDeleteStatus = false;

    private OnDeskClickListener onDeskClickListener;

    public interface OnDeskClickListener{
        void singleClick(int pos);
    }

    public void setTableClickListener(OnDeskClickListener onDeskClickListener){
        this.onDeskClickListener = onDeskClickListener;
    }

    public TableAdapter(Context context, List<TableInfo> deskInfoList){
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.deskInfoList = deskInfoList;
    }

    public void setData(List<TableInfo> deskInfoList){
        this.deskInfoList = deskInfoList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the card takes its layout params from
        // the RecyclerView, which attaches the view itself.
        View view = layoutInflater.from(mContext).inflate(R.layout.item_desk_manage, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TableInfo deskInfo = deskInfoList.get(position);
        holder.tvDeskName.setText(deskInfo.getDeskNo());
        // A count of 0 hides the size text but keeps its space, because INVISIBLE does not
        // collapse the view; a count of 4 shows "4" followed by the fixed suffix.
        if(deskInfo.getCount() != 0){
            holder.tvSize.setVisibility(View.VISIBLE);
            holder.tvSize.setText(deskInfo.getCount() + "人桌");
        } else {
            holder.tvSize.setVisibility(View.INVISIBLE);
        }


        // Only the exact value "1" picks the first label; a null or empty type, or any other
        // value, gets the second.
        if(!TextUtils.isEmpty(deskInfo.getDeskType()) && deskInfo.getDeskType().equals("1")){
            holder.tvType.setText("包间");
        } else {
            holder.tvType.setText("散台");
        }

        // Holders are recycled, so every branch below sets the frame background, check icon
        // visibility, status icon visibility, name colour and card background, and no state from
        // an earlier entry carries over.
        if(isDeleteStatus && 1001 == deskInfo.getStatus()){
            holder.rlFrame.setBackground(mContext.getResources().getDrawable(R.drawable.frame_transparent_gray_stroke));
            holder.ivCheck.setVisibility(View.GONE);
            holder.ivOrderStatus.setImageResource(R.mipmap.has_using);
            holder.ivOrderStatus.setVisibility(View.VISIBLE);
            holder.tvDeskName.setTextColor(0xff969696);
            holder.rlAll.setBackgroundColor(0xfff6f6f6);
        } else if(isDeleteStatus && 1004 == deskInfo.getStatus()){
            holder.rlFrame.setBackground(mContext.getResources().getDrawable(R.drawable.frame_transparent_gray_stroke));
            holder.ivCheck.setVisibility(View.GONE);
            holder.ivOrderStatus.setImageResource(R.mipmap.has_reserve);
            holder.ivOrderStatus.setVisibility(View.VISIBLE);
            holder.tvDeskName.setTextColor(0xff969696);
            holder.rlAll.setBackgroundColor(0xfff6f6f6);
        } else {
            // Reached outside delete status, or for any other status. The background set here is
            // overwritten by the isCheckOut branch below, which picks the final look.
            holder.rlAll.setBackgroundColor(0xffffffff);
            holder.tvDeskName.setTextColor(0xff1f1f1f);
            holder.ivOrderStatus.setVisibility(View.GONE);
            if(deskInfo.isCheckOut()){
                holder.rlAll.setBackgroundColor(0xfff7fffb);
                holder.rlFrame.setBackground(mContext.getResources().getDrawable(R.drawable.frame_transparent_green_stroke));
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.rlAll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.rlFrame.setBackground(mContext.getResources().getDrawable(R.drawable.frame_transparent_gray_stroke));
                holder.ivCheck.setVisibility(View.GONE);
            }
        }


        // position is captured at bind time, so the listener receives the index this holder had
        // when last bound; with no listener set, a tap does nothing.
        holder.rlFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDeskClickListener != null){
                    onDeskClickListener.singleClick(position);
                }
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_desk_name)
        TextView tvDeskName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_order_status)
        ImageView ivOrderStatus;
        @BindView(R.id.rl_frame)
        RelativeLayout rlFrame;
        @BindView(R.id.rl_all)
        RelativeLayout rlAll;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated
            // TableAdapter$ViewHolder_ViewBinding; the Unbinder it returns is not kept.
            ButterKnife.bind(this, view);
        }
    }

    public void setDeleteStatus(boolean isStatus) {
        this.isDeleteStatus = isStatus;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return deskInfoList == null ? 0 : deskInfoList.size();
    }
}
