/*
 * Binds a list of coupon usage statistics to list rows, one row per StatisticRecordUseCouponInfo.
 * getView inflates or reuses a row and picks an icon from the coupon type. It then chooses a
 * two-line title/content layout or a single-line layout, depending on which text fields are
 * filled, and writes today's and cumulative counts. setNotify swaps the backing list and triggers
 * a redraw, and getCount reads that same list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.StatisticRecordUseCouponInfo;

import java.util.List;

public class StatisticRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<StatisticRecordUseCouponInfo> mList;
    private LayoutInflater inflater;
    /**
     * Holder of the row being bound right now; getView reassigns it on every call, so it only
     * means something inside that call.
     */
    private ViewHolder holder;

    public StatisticRecordAdapter(Context mContext, List<StatisticRecordUseCouponInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // No item object is returned; a caller wanting the record has to index the list it
        // supplied.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are recycled: a view is inflated only when none is offered, and its child views are
        // cached in the tag so later reuses skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statistic_record, null);
            holder = new ViewHolder();
            holder.statistic_ticket_img = (ImageView) convertView.findViewById(R.id.statistic_ticket_img);
            holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
            holder.content_txt = (TextView) convertView.findViewById(R.id.content_txt);
            holder.single_txt = (TextView) convertView.findViewById(R.id.single_txt);
            holder.today_num_txt = (TextView) convertView.findViewById(R.id.today_sum_txt);
            holder.total_num_txt = (TextView) convertView.findViewById(R.id.total_sum_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The type is turned into text by concatenation, so it compares the same whether it is
        // held as a number or a string; types 0 to 4 each get an icon, and any other value leaves
        // whatever background the recycled row already had.
        if (("" + mList.get(i).getCouponType()).equals("0")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.marketing_coupon);
        } else if (("" + mList.get(i).getCouponType()).equals("1")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.cash_coupon);
        } else if (("" + mList.get(i).getCouponType()).equals("2")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.discount_coupon);
        } else if (("" + mList.get(i).getCouponType()).equals("3")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.entity_coupon);
        } else if (("" + mList.get(i).getCouponType()).equals("4")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.prize_coupon);
        }

        StatisticRecordUseCouponInfo info = mList.get(i);
        // The two-line layout needs both some title (couponTitle or title) and some content
        // (couponContent, couponDetail or couponInfo); a record with a title but no content, for
        // example, falls to the single line.
        if ((!TextUtils.isEmpty(info.getCouponTitle()) || !TextUtils.isEmpty(info.getTitle())) && (!TextUtils.isEmpty(info.getCouponContent()) || !TextUtils.isEmpty(info.getCouponDetail()) || !TextUtils.isEmpty(info.getCouponInfo()))) {
            holder.title_txt.setVisibility(View.VISIBLE);
            holder.content_txt.setVisibility(View.VISIBLE);
            holder.single_txt.setVisibility(View.GONE);

            // couponTitle takes precedence over title when both are set.
            if (TextUtils.isEmpty(info.getCouponTitle())) {
                holder.title_txt.setText(info.getTitle());
            } else {
                holder.title_txt.setText(info.getCouponTitle());
            }

            // Content falls back from couponContent to couponDetail to couponInfo; the outer test
            // guarantees that one of them is non-empty.
            if (!TextUtils.isEmpty(info.getCouponContent())) {
                holder.content_txt.setText(info.getCouponContent());
            } else if (!TextUtils.isEmpty(info.getCouponDetail())) {
                holder.content_txt.setText(info.getCouponDetail());
            } else {
                holder.content_txt.setText(info.getCouponInfo());
            }

        } else {

            // The single line takes the first non-empty field in the same priority order. If all
            // are empty, the single line is cleared.
            holder.title_txt.setVisibility(View.GONE);
            holder.content_txt.setVisibility(View.GONE);
            holder.single_txt.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(info.getCouponTitle())) {
                holder.single_txt.setText(info.getCouponTitle());
            } else if (!TextUtils.isEmpty(info.getTitle())) {
                holder.single_txt.setText(info.getTitle());
            } else if (!TextUtils.isEmpty(info.getCouponContent())) {
                holder.single_txt.setText(info.getCouponContent());
            } else if (!TextUtils.isEmpty(info.getCouponDetail())) {
                holder.single_txt.setText(info.getCouponDetail());
            } else {
                holder.single_txt.setText(info.getCouponInfo());
            }
        }

        // The labels read "Today:" and "Total:" followed by the count and a sheet unit.
        holder.today_num_txt.setText("今日：" + mList.get(i).getTodayNum() + "张");
        holder.total_num_txt.setText("累计：" + mList.get(i).getTotalNum() + "张");

        return convertView;
    }

    /**
     * A null or empty list does not replace the current one: the old data stays and the adapter is
     * only invalidated. Otherwise the new list becomes the source and the rows refresh.
     */
    public void setNotify(List<StatisticRecordUseCouponInfo> appList) {
        if (appList == null || appList.size() == 0) {
            this.notifyDataSetInvalidated();
            return;
        }
        mList = appList;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the six child views of one row and is stored as that row's tag.
     */
    class ViewHolder {

        ImageView statistic_ticket_img;
        TextView title_txt;
        TextView content_txt;
        TextView single_txt;
        TextView today_num_txt;
        TextView total_num_txt;
    }
}
