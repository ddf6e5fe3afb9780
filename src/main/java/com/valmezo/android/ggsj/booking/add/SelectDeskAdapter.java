/*
 * Feeds a grid of desk tiles from a list of TableInfo, styling each tile by the desk's status
 * code, its checkOut flag and whether its id equals the desk id given at construction. A tap on a
 * tile's frame is reported as the adapter position to an OnDeskClickListener, if one is set. The
 * list is kept by reference, so checkOut flags changed by the caller on the same objects show
 * after a notifyDataSetChanged; setData swaps the whole list and redraws every row.
 */
package com.valmezo.android.ggsj.booking.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.TableInfo;
import com.valmezo.android.ggsj.utils.Lists;

import java.util.List;

public class SelectDeskAdapter extends RecyclerView.Adapter<SelectDeskAdapter.ViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size on it.
     */
    private List<TableInfo> deskInfoList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Must be non-null: onBindViewHolder calls equals on it for every desk whose status is not
     * 1004.
     */
    private String selectDeskId;
    private OnDeskClickListener onDeskClickListener;

    public SelectDeskAdapter(Context context, List<TableInfo> data, String selectDeskId) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        deskInfoList = data;
        this.selectDeskId = selectDeskId;
    }

    public void setDeskClickListener(OnDeskClickListener onDeskClickListener) {
        this.onDeskClickListener = onDeskClickListener;
    }

    /**
     * Replaces the list reference and rebinds every visible row, which also refreshes the position
     * captured by each click listener.
     */
    public void setData(List<TableInfo> tableInfos) {
        deskInfoList = tableInfos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row gets its layout params.
        View view = layoutInflater.from(mContext).inflate(R.layout.item_select_desk, viewGroup, false);
        return new SelectDeskAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        TableInfo tableInfo = deskInfoList.get(i);
        viewHolder.tvDeskName.setText(tableInfo.getDeskNo());
        // A count of zero hides the size label but keeps its space (INVISIBLE), so tiles stay
        // aligned; a count of 4 shows "4" followed by the seat suffix.
        if (tableInfo.getCount() != 0) {
            viewHolder.tvSize.setVisibility(View.VISIBLE);
            viewHolder.tvSize.setText(tableInfo.getCount() + "人桌");
        } else {
            viewHolder.tvSize.setVisibility(View.INVISIBLE);
        }
        // 1001: table in use
        if (1001 == tableInfo.getStatus()) {
            viewHolder.tvTop.setText("使用中...");
            viewHolder.tvDeskName.setTextColor(0xFF969696);
            viewHolder.rlAll.setBackgroundColor(0xFFF6F6F6);
            viewHolder.ivCheck.setVisibility(View.GONE);
            viewHolder.rlFrame.setBackground(mContext.getResources().getDrawable(R.drawable.frame_transparent_gray_stroke));
        } else {
            viewHolder.tvTop.setText("");
            viewHolder.tvDeskName.setTextColor(0xFF1F1F1F);
            // checkOut is set by the hosting screen (select-all or a tap); a checked desk gets a
            // green frame, a tinted background and the check mark.
            if (tableInfo.isCheckOut()) {
                viewHolder.rlAll.setBackgroundColor(0xFFF7FFFB);
                viewHolder.rlFrame.setBackground(mContext.getResources().getDrawable(R.drawable.frame_transparent_green_stroke));
                viewHolder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlAll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                viewHolder.rlFrame.setBackground(mContext.getResources().getDrawable(R.drawable.frame_transparent_gray_stroke));
                viewHolder.ivCheck.setVisibility(View.GONE);
            }
        }
        // 1004: table reserved
        if (1004 == tableInfo.getStatus()) {
            viewHolder.ivCheck.setVisibility(View.GONE);
            viewHolder.ivReserveTime.setVisibility(View.VISIBLE);
            // With a null or empty reservation list, tvTop keeps the empty text set in the block
            // above.
            if (Lists.isNotEmpty(tableInfo.getReservationList())) {
                // With 3 reservations the label reads "3" plus the reservation suffix; with
                // exactly one it shows that reservation's start time instead.
                if (tableInfo.getReservationList().size() > 1) {
                    viewHolder.tvTop.setText(tableInfo.getReservationList().size() + "个预订");
                } else {
                    // Shows the start time from index 11 on; a start time shorter than 11
                    // characters makes substring throw.
                    viewHolder.tvTop.setText(tableInfo.getReservationList().get(0).getStartTime().substring(11));
                }
            }
        } else {
            viewHolder.ivReserveTime.setVisibility(View.GONE);
            // For every desk not in status 1004, including in-use ones, the check mark ends up
            // decided only by matching selectDeskId, overriding what the checkOut branch set.
            if (selectDeskId.equals(tableInfo.getDeskId())) {
                viewHolder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCheck.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on each bind and reports the position this row had when it was
        // bound.
        viewHolder.rlFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeskClickListener != null) {
                    onDeskClickListener.singleClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return deskInfoList.size();
    }

    /**
     * Fields are filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_reserve_time)
        ImageView ivReserveTime;
        @BindView(R.id.tv_top)
        TextView tvTop;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.tv_desk_name)
        TextView tvDeskName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.rl_frame)
        RelativeLayout rlFrame;
        @BindView(R.id.rl_all)
        RelativeLayout rlAll;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped row's position in this adapter's list, which is the index into that
     * group's desk list.
     */
    public interface OnDeskClickListener {

        void singleClick(int position);

    }
}
