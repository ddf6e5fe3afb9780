/*
 * Feeds a sectioned list in which each StatisticRecordDetail1ForAdapter is a section made of a
 * header and its own list of entries. The sectioned base adapter asks for the section count and
 * the per-section counts. It then calls getSectionHeaderView and getItemView with section and
 * position indexes into the same mList, so those indexes must fit the current list. setNotify
 * replaces that list and asks for a redraw.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.StatisticRecordDetail1ForAdapter;
import com.handmark.pulltorefresh.library.SectionedBaseAdapter;

import java.util.List;

public class StatisticRecordDetail1Adapter extends SectionedBaseAdapter {

    private Context mContext;
    private List<StatisticRecordDetail1ForAdapter> mList;
    private LayoutInflater inflater;
    private HeaderViewHolder headerViewHolder;
    /**
     * Both holders are fields that are reassigned on every bind, and they are used only within the
     * call that set them.
     */
    private ItemViewHolder itemViewHolder;

    public StatisticRecordDetail1Adapter(Context mContext, List<StatisticRecordDetail1ForAdapter> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public Object getItem(int section, int position) {

        // Indexes straight into the section's data list, so an out-of-range section or position
        // throws.
        return mList.get(section).getData().get(position);
    }

    @Override
    public long getItemId(int section, int position) {

        // Ids are positions within a section, so the same id repeats across sections.
        return position;
    }

    @Override
    public int getSectionCount() {

        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getCountForSection(int section) {

        // A null outer list gives zero entries; otherwise the section's own data list is read
        // directly.
        return mList == null ? 0 : mList.get(section).getData().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        // A row is inflated and its views cached only when no recycled view is given; otherwise
        // the holder is taken from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statistic_detail_item, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.name_txt = (TextView) convertView.findViewById(R.id.statistic_detail_name_txt);
            itemViewHolder.phone_txt = (TextView) convertView.findViewById(R.id.statistic_detail_phone_txt);
            itemViewHolder.count_txt = (TextView) convertView.findViewById(R.id.statistic_detail_count_txt);
            itemViewHolder.ttime_txt = (TextView) convertView.findViewById(R.id.statistic_detail_ttime_txt);

            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        itemViewHolder.name_txt.setText(mList.get(section).getData().get(position).getName());
        itemViewHolder.phone_txt.setText(mList.get(section).getData().get(position).getPhone());
        // Prefixing an empty string turns the count into text, so setText takes a CharSequence
        // instead of the int overload, which would look up a string resource.
        itemViewHolder.count_txt.setText("" + mList.get(section).getData().get(position).getNum());
        itemViewHolder.ttime_txt.setText(mList.get(section).getData().get(position).getTime());

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statistic_detail_header, null);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);

            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The header shows the group name, a gap, then the number of verified coupons taken from
        // the section's totalNum instead of counted from its entries.
        headerViewHolder.time_txt.setText(mList.get(section).getGroupName() + "     验券：" + mList.get(section).getTotalNum() + "张");

        return convertView;
    }

    /**
     * Null or empty input leaves the old sections in place and only invalidates.
     */
    public void setNotify(List<StatisticRecordDetail1ForAdapter> appList) {
        if (appList == null || appList.size() == 0) {
            this.notifyDataSetInvalidated();
            return;
        }
        mList = appList;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the text view of one header, found once for each inflated header.
     */
    class HeaderViewHolder {

        TextView time_txt;
        TextView number_txt;
    }

    class ItemViewHolder {

        TextView name_txt;
        TextView phone_txt;
        TextView count_txt;
        TextView ttime_txt;
    }

}
