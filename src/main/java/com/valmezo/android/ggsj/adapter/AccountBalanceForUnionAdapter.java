/*
 * Feeds a sectioned pull-to-refresh list with account journal entries grouped by day. Each
 * AccountJournalDay in the list is one section: its header shows the day's date with income and
 * expense totals, and each of its journal entries is one row. The list widget asks getSectionCount
 * and getCountForSection for the shape, then calls getSectionHeaderView and getItemView for each
 * visible header and row, which reuse recycled views through holders stored as view tags.
 * setNotify swaps in a new list and triggers a redraw. Amounts in headers and rows are all
 * formatted by OrderHelpUtils.formatTotal.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.AccountJournalDay;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.SectionedBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class AccountBalanceForUnionAdapter extends SectionedBaseAdapter{

    /**
     * Backing data: the index in this list is the section index, and each day's
     * getAccountJournal() list gives the rows of that section. It is replaced only by setNotify
     * with a non-empty list.
     */
    private List<AccountJournalDay> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The holders are fields shared across calls, but each getItemView or getSectionHeaderView
     * call reassigns them, from a new inflation or from the recycled view's tag, before use, so
     * they carry no state between rows.
     */
    private HeaderViewHolder headerViewHolder;
    private ItemViewHolder itemViewHolder;


    private double nowTotal = 0;

    public AccountBalanceForUnionAdapter(Context context, List<AccountJournalDay> list) {
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the object associated with a position within a section.
     *
     * @param section  The section index
     * @param position The index of this item relative to the start of this section.
     * @return The object at the position within the section
     */
    @Override
    public Object getItem(int section, int position) {
        // The section picks the day and the position picks the entry within that day's journal;
        // for section 2, position 0 this is the first entry of the third day.
        return mList.get(section).getAccountJournal().get(position);
    }

    /**
     * Returns the total number of sections of items in the <code>ListView</code>
     * adapter.
     *
     * @return number of sections of items
     */
    @Override
    public int getSectionCount() {
        // A null list gives zero sections, so the list renders empty instead of failing.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Returns the number of items in a section
     *
     * @param section the index of section
     * @return number of section items in a section
     */
    @Override
    public int getCountForSection(int section) {
        // The null guard mirrors getSectionCount; with a non-null list the section index must be
        // below mList.size().
        return null == mList ? 0 : mList.get(section).getAccountJournal().size();
    }

    /**
     * @param section  the index of section
     * @param position the index of section item in section
     * @return item view of the section item
     */
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Inflate the row once and cache its child views in an ItemViewHolder tag; a recycled
        // convertView reuses the tagged holder instead of repeating the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_balance_union, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.txt_phoneorpay = (TextView) convertView.findViewById(R.id.txt_phoneorpay);
            itemViewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            itemViewHolder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            itemViewHolder.imgPayWay = (ImageView) convertView.findViewById(R.id.img_pay_way);
            itemViewHolder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        itemViewHolder.txt_phoneorpay.setText(mList.get(section).getAccountJournal().get(
                position).getAccountJouralDesc());

        // The content text is optional: an empty or null value hides the status line with GONE so
        // it takes no space, and a recycled row that showed it before is hidden again.
        if (!TextUtils.isEmpty(mList.get(section).getAccountJournal().get(position)
                .getAccountJouralContent())) {
            itemViewHolder.txt_status.setText(mList.get(section).getAccountJournal().get(position)
                    .getAccountJouralContent());
            itemViewHolder.txt_status.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.txt_status.setVisibility(View.GONE);
        }
        itemViewHolder.txt_status.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        // inOrOut 0 is shown as income, in green with a payment-method icon; 1 is shown as
        // expense, in red with the icon hidden.
        if (mList.get(section).getAccountJournal().get(position).getInOrOut() == 0) {//收入
            itemViewHolder.txt_money.setText(OrderHelpUtils
                    .formatTotal(mList.get(section).getAccountJournal().get(position)
                            .getAccountJouralAmount()));
            itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(
                    R.color.common_green));
            itemViewHolder.imgPayWay.setVisibility(View.VISIBLE);
            // Pay-way codes are matched in three groups, each mapped to one record icon, and a
            // code in none of the groups hides the icon. Setting VISIBLE first is needed because a
            // recycled row may have had the icon hidden.
            if (mList.get(section).getAccountJournal().get(position).getPay_way() == 0 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 1001 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 10091 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 10051) {//支付宝支付
                itemViewHolder.imgPayWay.setImageResource(R.mipmap.icon_ali_record);
            } else if (mList.get(section).getAccountJournal().get(position).getPay_way() == 1 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 1000 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 10090 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 10050) {//微信支付
                itemViewHolder.imgPayWay.setImageResource(R.mipmap.icon_wx_record);
            } else if (mList.get(section).getAccountJournal().get(position).getPay_way() == 1004 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 1006 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 1008 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 1007 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 10092 ||
                    mList.get(section).getAccountJournal().get(position).getPay_way() == 10052) {//银行卡
                itemViewHolder.imgPayWay.setImageResource(R.mipmap.icon_bankcard_record);
            } else { //其他类型
                itemViewHolder.imgPayWay.setVisibility(View.GONE);
            }
        } else if (mList.get(section).getAccountJournal().get(position).getInOrOut() == 1) {//支出
            itemViewHolder.txt_money.setText("" + OrderHelpUtils
                    .formatTotal(mList.get(section).getAccountJournal().get(position)
                            .getAccountJouralAmount()));
            itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(
                    R.color.txt_red));
            itemViewHolder.imgPayWay.setVisibility(View.GONE);
        }
        // Only the part of createTime from index 6 on is shown, since the day itself is already in
        // the section header; a createTime shorter than six characters would throw here.
        itemViewHolder.txt_time.setText(mList.get(section).getAccountJournal().get(position)
                .getCreateTime().substring(6));
        return convertView;
    }

    /**
     * @param section     the index of the section
     * @param convertView the convertView that always come from the system
     * @param parent      the parent ViewGroup
     * @return header view of the section
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Header views are recycled the same way as rows, with a HeaderViewHolder stored as the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_balance_header_union, null);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            headerViewHolder.txt_income_money = (TextView) convertView.findViewById(R.id
                    .txt_income_money);

            headerViewHolder.txt_expend_money = (TextView) convertView.findViewById(R.id
                    .txt_expend_money);
            convertView.setTag(headerViewHolder);
        }
        headerViewHolder = (HeaderViewHolder) convertView.getTag();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            df.parse(mList.get(section).getYearMonthDay());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For a date in yyyy-MM-dd form, substring(5) drops the year and its dash, leaving the
        // MM-dd part shown in the header.
        headerViewHolder.txt_date.setText(mList.get(section).getYearMonthDay().substring(5));

        // The income and expense totals come precomputed on the day object; they are only
        // formatted here, not summed.
        headerViewHolder.txt_income_money.setText(OrderHelpUtils.formatTotal(mList.get
                (section).getIn()));
        headerViewHolder.txt_expend_money.setText(OrderHelpUtils.formatTotal(mList.get
                (section).getOut()));
        return convertView;
    }
    /**
     * A null or empty list leaves mList as it was and only invalidates the views; a non-empty list
     * replaces the data and redraws.
     */
    public void setNotify(List<AccountJournalDay> list) {
        if (list == null || list.size() == 0) {
            notifyDataSetInvalidated();
            return;
        }
        this.mList = list;
        notifyDataSetChanged();
    }
    private class ItemViewHolder {
        TextView txt_phoneorpay;
        TextView txt_time;
        TextView txt_money;
        ImageView imgPayWay;
        TextView txt_status;
    }

    private class HeaderViewHolder {
        TextView txt_date;
        TextView txt_income_money;

        TextView txt_expend_money;

    }


    @Override
    public long getItemId(int section, int position) {
        // Ids are just the position within the section, so they are not unique across sections or
        // stable when the data changes.
        return position;
    }
}
