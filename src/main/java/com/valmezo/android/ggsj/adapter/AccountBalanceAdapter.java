/*
 * Fills a sectioned list of account journal entries where each section is one day, an
 * AccountJournalDay, and its rows are that day's AccountJournal entries. getSectionHeaderView
 * shows the date, weekday and the day's income, spending and settlement totals. getItemView picks
 * the label, sign, color and status text for each entry from its oppositeType, inOrOut and status
 * fields. setNotify swaps in a new list of days and refreshes the list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.AccountJournal;
import com.valmezo.android.ggsj.bean.AccountJournalDay;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.SectionedBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountBalanceAdapter extends SectionedBaseAdapter{
	private Context mContext; 
	private List<AccountJournalDay> mList ;
	/**
	 * Only holds the value of the last row drawn; each getItemView call overwrites it before use.
	 */
	private double nowTotal = 0;
	private LayoutInflater inflater ;
	/**
	 * Reassigned on every call to the view methods, so it only ever points at the holder of the
	 * view currently being filled.
	 */
	private HeaderViewHolder headerViewHolder ;
	private ItemViewHolder itemViewHolder ;

	
	public AccountBalanceAdapter(Context mContext,
			List<AccountJournalDay> mList) {
		this.mContext = mContext;
		this.mList = mList;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public Object getItem(int section, int position) {
		return mList.get(section).getAccountJournal().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Ids restart at 0 in each section, so they are unique only within a section.
		return position;
	}

	@Override
	public int getSectionCount() {
		// A null list gives zero sections, so the item and header methods are not reached for it.
		return (mList == null)?0:mList.size();
	}

	@Override
	public int getCountForSection(int section) {
		return (mList == null)?0:mList.get(section).getAccountJournal().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			// A new row layout is inflated only when no recycled view is offered; a recycled view
			// reuses the holder stored in its tag.
			view = inflater.inflate(R.layout.item_account_balance, null);
			itemViewHolder = new ItemViewHolder();
			itemViewHolder.txt_phoneorpay = (TextView) view.findViewById(R.id.txt_phoneorpay);
			itemViewHolder.txt_time = (TextView) view.findViewById(R.id.txt_time);
			itemViewHolder.txt_money = (TextView) view.findViewById(R.id.txt_money);
			itemViewHolder.txt_now_balance = (TextView) view.findViewById(R.id.txt_now_balance);
			itemViewHolder.txt_servicecharge = (TextView) view.findViewById(R.id.txt_servicecharge);
			itemViewHolder.txt_status = (TextView) view.findViewById(R.id.txt_status);
			itemViewHolder.rl_servicecharge = (RelativeLayout) view.findViewById(R.id.rl_servicecharge);
			view.setTag(itemViewHolder);
		} else {
			view = convertView;
			itemViewHolder = (ItemViewHolder) view.getTag();
		}
		//数据动态填充
		if(mList.get(section).getAccountJournal().get(position).getOppositeType() == 0){
			// With oppositeType 0 the row shows the entry's description and content text; inOrOut
			// 0 shows a green amount with "+" and inOrOut 1 shows a red amount with no added sign.
			itemViewHolder.txt_phoneorpay.setText(mList.get(section).getAccountJournal().get(position).getAccountJouralDesc());
			itemViewHolder.txt_status.setText(mList.get(section).getAccountJournal().get(position).getAccountJouralContent());
			itemViewHolder.txt_status.setTextColor(mContext.getResources().getColor(R.color.bg_56));
			if(mList.get(section).getAccountJournal().get(position).getInOrOut() == 0){
				itemViewHolder.txt_money.setText("+" +OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
				itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.common_green));
				}else if(mList.get(section).getAccountJournal().get(position).getInOrOut() == 1){
				itemViewHolder.txt_money.setText(""+OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
				itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.txt_red));
			}
			// This path keeps the service charge row itself visible but hides the service charge
			// text.
			itemViewHolder.rl_servicecharge.setVisibility(View.VISIBLE);
			itemViewHolder.txt_servicecharge.setVisibility(View.GONE);
		}else if(mList.get(section).getAccountJournal().get(position).getOppositeType() == 1){
			// With oppositeType 1 the amount is blue with no added sign, the service charge is
			// shown, and the status text follows the status string: "0" processing, "1" succeeded,
			// "2" not completed. Any other value leaves whatever status text the recycled view
			// held.
			itemViewHolder.txt_money.setText(OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
			itemViewHolder.txt_phoneorpay.setText(mList.get(section).getAccountJournal().get(position).getAccountJouralDesc());
			itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.txt_blue));
			itemViewHolder.rl_servicecharge.setVisibility(View.VISIBLE);
			itemViewHolder.txt_servicecharge.setVisibility(View.VISIBLE);
			itemViewHolder.txt_status.setTextColor(mContext.getResources().getColor(R.color.color_blue));
			//结束处理状态的判断
			if(mList.get(section).getAccountJournal().get(position).getStatus().equals("0")){
				itemViewHolder.txt_status.setText("正在处理");
			}else if(mList.get(section).getAccountJournal().get(position).getStatus().equals("1")){
				itemViewHolder.txt_status.setText("已成功");
			}else if(mList.get(section).getAccountJournal().get(position).getStatus().equals("2")){
				// For status "2", an incoming entry becomes a blue "+" refund row with no status
				// and no service charge row, while an outgoing one says the money went back to the
				// balance.
				if(mList.get(section).getAccountJournal().get(position).getInOrOut() ==0){
					itemViewHolder.txt_phoneorpay.setText("结算退款");
					itemViewHolder.txt_status.setText("");
					itemViewHolder.txt_money.setText("+" +OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
					itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.txt_blue));
					itemViewHolder.rl_servicecharge.setVisibility(View.GONE);
				}else{
					itemViewHolder.txt_status.setText("不成功，已退回账户余额");
				}
			}
		}

		if(mList.get(section).getYearMonthDay().equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))){
			// For entries in today's section, the first six characters of the create time are
			// dropped; older days show the full create time.
			itemViewHolder.txt_time.setText(mList.get(section).getAccountJournal().get(position).getCreateTime().substring(6));
		}else
			itemViewHolder.txt_time.setText(mList.get(section).getAccountJournal().get(position).getCreateTime());
		// Every row shows the balance after its entry and the service charge, both formatted by
		// OrderHelpUtils.formatTotal.
		nowTotal = mList.get(section).getAccountJournal().get(position).getAccountAmount();
		itemViewHolder.txt_now_balance.setText("余额："+OrderHelpUtils.formatTotal(nowTotal));
		int serviceCharge = mList.get(section).getAccountJournal().get(position).getServiceCharge();
		itemViewHolder.txt_servicecharge.setText("手续费："+OrderHelpUtils.formatTotal(serviceCharge));
		return view;
	}

	@Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		View view = null;
        if (convertView == null) {
            view =  inflater.inflate(R.layout.item_account_balance_header, null);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.txt_date = (TextView) view.findViewById(R.id.txt_date);
            headerViewHolder.txt_income_money = (TextView) view.findViewById(R.id.txt_income_money);
            headerViewHolder.txt_expend_money = (TextView) view.findViewById(R.id.txt_expend_money);
            headerViewHolder.txt_accounts_money = (TextView) view.findViewById(R.id.txt_accounts_money);
            view.setTag(headerViewHolder);
        } else{
            view = convertView;
        }
        // Read from the tag on both paths, so a recycled header is filled through its own holder.
        headerViewHolder = (HeaderViewHolder) view.getTag();
        //数据填充
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		// If the day string does not parse, the error is only printed and date stays null when
		// passed to DateUtils.getWeek.
		try {
			date = format.parse(mList.get(section).getYearMonthDay());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		headerViewHolder.txt_date.setText(mList.get(section).getYearMonthDay()+" "+DateUtils.getWeek(date));
        headerViewHolder.txt_income_money.setText(OrderHelpUtils.formatTotal(mList.get(section).getIn()));
		// Spending is always shown with a leading "-" added to the formatted out total.
		headerViewHolder.txt_expend_money.setText("-"+OrderHelpUtils.formatTotal(mList.get(section).getOut()));
		headerViewHolder.txt_accounts_money.setText(OrderHelpUtils.formatTotal(mList.get(section).getSettlement()));
        return view;
    }
	
	 /**
		 * 更新数据
		 * @param strs
		 */
		public void setNotify(List<AccountJournalDay> strs) {
			// A non-empty list replaces the data and redraws. A null or empty one keeps the old
			// list and only invalidates the view.
			if(strs != null && strs.size() != 0){
			mList = strs;
			this.notifyDataSetChanged();
			}else{
				this.notifyDataSetInvalidated();
			}
		}
		
		/**
		 * Cached header views: date, income, spending and settlement amount.
		 */
		private class HeaderViewHolder {
			/*** 日期、收入金额、支出金额、结算金额 **/
			TextView txt_date, txt_income_money, txt_expend_money, txt_accounts_money;
		}

		/**
		 * Cached row views: description, time, amount, running balance, service charge, status,
		 * plus the layout around the service charge.
		 */
		private class ItemViewHolder {
			/*** 描述、时间、金额、当前余额、手续费、状态 **/
			TextView txt_phoneorpay, txt_time, txt_money, txt_now_balance, txt_servicecharge,txt_status;
			RelativeLayout rl_servicecharge;
		}

	

}
