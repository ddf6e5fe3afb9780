/*
 * Shows coupons as group tabs, each labelled with the desk name that DBHelper looks up from the
 * coupon's desk number. One row is highlighted with line_view and the actionbar color: the
 * position set by setSelectedItemPosition, or row 0 while none has been set. Taps go to the
 * listener passed at construction, along with the row's position, coupon and holder.
 * setSelectedItemPosition only stores the position, so the highlight moves on the next bind.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.ClickCouponGroupAdapterItemListener;

import java.util.List;

public class CouponGroupListAdapter extends BaseAdapter {

    private Context context = null;
    private List<MarketingCouponInfo> list = null;
    private ClickCouponGroupAdapterItemListener listener = null;
    private LayoutInflater inflater = null;
    private ViewHolder holder = null;
    public static boolean isVisible = false;
    /**
     * -99 means no row chosen yet, in which case getView highlights row 0.
     */
    private int currentItem = -99;
    private DBHelper helper = null;

    public CouponGroupListAdapter(Context context, List<MarketingCouponInfo> list, ClickCouponGroupAdapterItemListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        helper = new DBHelper(context);
    }

    @Override
    public int getCount() {
        return (list != null) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null list; an out-of-range position throws from List.get.
        return (list != null) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_group_list_setting_item, null);
            holder = new ViewHolder();
            holder.item_lay = (LinearLayout) convertView.findViewById(R.id.group_lay);
            holder.group_txt = (TextView) convertView.findViewById(R.id.group_txt);
            holder.line_view = convertView.findViewById(R.id.line_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Copied into a final local because every getView call overwrites the shared holder field,
        // and the click must hand over this row's holder.
        final ViewHolder rowHolder = holder;
        holder.item_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCouponGroupAdapterItemListener(position, list.get(position), rowHolder);
                }
            }
        });

        // Both branches set visibility and color, since a recycled view may still carry the
        // highlight from another row.
        if (currentItem == position) {
            holder.line_view.setVisibility(View.VISIBLE);
            holder.group_txt.setTextColor(context.getResources().getColor(R.color.actionbar_bg));
        } else {
            holder.line_view.setVisibility(View.GONE);
            holder.group_txt.setTextColor(context.getResources().getColor(R.color.txt_black));
            if (currentItem == -99 && position == 0) {
                holder.line_view.setVisibility(View.VISIBLE);
                holder.group_txt.setTextColor(context.getResources().getColor(R.color.actionbar_bg));
            }
        }
        // With a null or empty desk number the label is cleared, since convert views are reused.
        if(list.get(position).getDeskNum()!=null&&list.get(position).getDeskNum().length()>0){
            // The name is looked up through DBHelper on every bind; a null or empty result shows
            // the fallback label.
            String str = helper.getDeskNoById(list.get(position).getDeskNum());
            if (str != null && str.length() > 0) {
                holder.group_txt.setText(str);
            }else{
                holder.group_txt.setText("未知");
            }
        } else {
            holder.group_txt.setText("");
        }
        return convertView;
    }

    /**
     * 状态改变
     *
     * @param position
     */
    public void setSelectedItemPosition(int position) {
        // Only stores the position; rows redraw after notifyDataSetChanged or setDataChanged.
        currentItem = position;
    }

    /**
     * The listener receives this holder, so its views are reachable outside the adapter.
     */
    public static class ViewHolder {
        public LinearLayout item_lay;
        public TextView group_txt = null;
        public View line_view = null;
    }

    private String getNameByMobile(String mobile) {
        // Returns "" for a null or empty number without querying DBHelper.
        return (mobile != null && mobile.length() > 0) ? helper.getNameByPhone(mobile) : "";
    }

    public void setDataChanged(List<MarketingCouponInfo> dataProvider) {
        // A null list keeps the current data and only invalidates; currentItem is kept, so the
        // highlight stays on the same position.
        if (dataProvider != null) {
            list = dataProvider;
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }
}
