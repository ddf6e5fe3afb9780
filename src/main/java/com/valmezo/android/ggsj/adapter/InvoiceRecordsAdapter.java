/*
 * Feeds a ListView of invoice records, one item_invoice_records row each, and opens
 * InvoiceDetailActivity for the tapped record's id. getView splits on invoice status. Status 2
 * shows the header, the code and the number. Any other status shows 待提取 with the phone number and,
 * when present, the order number. The creation time is shortened by changeTime before display. In
 * search mode, the code, number, phone and order-number lines tint the first match of
 * changeColorStr. The setters only swap state, so the caller has to redraw the list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.InvoiceDetailActivity;
import com.valmezo.android.ggsj.bean.InvoiceRecord;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.Calendar;
import java.util.List;

public class InvoiceRecordsAdapter extends BaseAdapter {
    /**
     * Held by reference and must be non-null, because getCount reads its size directly.
     */
    private List<InvoiceRecord> records;
    private Context context;
    // 标识当前是否搜索状态
    private boolean isSearchNow = false;
    private String changeColorStr ;
    public InvoiceRecordsAdapter(Context context, List<InvoiceRecord> records) {
        this.context = context;
        this.records = records;
    }

    public void setIsSearchNow(boolean isSearchNow){
        this.isSearchNow = isSearchNow;
    }

    public void setChangeColorStr(String changeColorStr){
        this.changeColorStr = changeColorStr;
    }
    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_records, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final InvoiceRecord record = records.get(position);

        // The listener is replaced on every bind and captures the record at this position, so a
        // recycled row opens its current record.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceDetailActivity.newInstance(record.getInvoiceRecordId(), context);
            }
        });

        String time = record.getCreateTime();

        // Any failure in changeTime, such as a null time or one shorter than 16 characters, is
        // ignored and the raw value is shown.
        try {
            time = changeTime(time);
        } catch (Exception e) {
        }

        // Cleared first because only the branch without an order number writes to it. Without
        // this, a recycled row would keep an earlier time.
        vh.tvMiddleRight.setText("");
        // Only status 2 is treated as issued; every other value goes to the 待提取 branch.
        if (record.getInvoiceStatus() == 2) {
            //已开票
            vh.ivIcon.setImageResource(R.mipmap.invoice_recored);
            vh.tvHead.setText(record.getInvoiceHeader());
            setCustomerInfoChangeColor(vh.tvMiddle,"代码："+ record.getInvoiceCode());
            setCustomerInfoChangeColor(vh.tvBottomLeft,"号码："+record.getInvoiceNo());
            vh.llBottom.setVisibility(View.VISIBLE);
            vh.tvBottomRight.setText(time);
        } else {
            //待提取
            vh.ivIcon.setImageResource(R.mipmap.invoice_wait_get);
            vh.tvHead.setText("待提取");
            setCustomerInfoChangeColor(vh.tvMiddle,"手机号码：" + record.getNotifyMobileNo());
            if (!TextUtils.isEmpty(record.getOrderNo())) {
                vh.llBottom.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(vh.tvBottomLeft,"订单号：" + record.getOrderNo());
                vh.tvBottomRight.setText(time);
            } else {
                // With no order number, the bottom row is hidden and the time moves up beside the
                // phone line.
                vh.llBottom.setVisibility(View.GONE);
                vh.tvMiddleRight.setText(time);
            }
        }

        // The amount comes from the tax-inclusive total; formatting is left to OrderHelpUtils.
        vh.tvMoney.setText("￥" + OrderHelpUtils.formatTotalNoLastZero(record.getTotalPriceIncludeTax()));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_head)
        TextView tvHead;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_middle)
        TextView tvMiddle;
        @BindView(R.id.tv_middle_right)
        TextView tvMiddleRight;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;
        @BindView(R.id.tv_bottom_left)
        TextView tvBottomLeft;
        @BindView(R.id.tv_bottom_right)
        TextView tvBottomRight;
        @BindView(R.id.line)
        View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Trims a time string for display. If its first four characters equal the current year as
     * text, characters 5 to 15 are kept; otherwise characters 0 to 15 are kept. So a 19-character
     * string from the current year keeps 11 characters, and one from another year keeps 16. It
     * needs at least 16 characters, or substring throws.
     */
    private String changeTime(String time) {
        //获取当前年份
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (time.substring(0, 4).equals(year + "")) {
            return time.substring(5, 16);
        } else {
            return time.substring(0, 16);
        }

    }

    /**
     * Works the same way as in the invoice list. In search mode it tints the first match of
     * changeColorStr. A missing or null search string makes setSpan's arguments throw, and the
     * catch falls back to plain text.
     */
    private void setCustomerInfoChangeColor(TextView customerInfo ,String info){
        if (isSearchNow){
            try {
                SpannableString ss = new SpannableString(info);
                // 设置要匹配字段的前景色
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.print_color)),info.indexOf(this.changeColorStr),info.indexOf(this.changeColorStr)+this.changeColorStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                customerInfo.setText(ss);
            }catch (Exception e){
                e.printStackTrace();
                customerInfo.setText(info);
            }

        }else {
            customerInfo.setText(info);

        }
    }
    /**
     * Swaps the list reference without notifying, so call notifyDataSetChanged afterwards.
     */
    public void setData(List<InvoiceRecord> userList) {
        this.records = userList;
    }
}
