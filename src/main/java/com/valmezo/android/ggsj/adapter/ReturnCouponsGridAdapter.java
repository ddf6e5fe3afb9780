/*
 * Shows coupon rules as grid cells followed by one extra trailing cell that only holds an add
 * button, so the grid always has at least one cell. Each rule cell gets a type image and text, a
 * corner badge chosen from expiry, editing and audit status, and a validity line. Taps on delete,
 * the middle area and the add button are forwarded to the listener. Cells are recycled through a
 * ViewHolder kept in the view tag, so each property a rule cell can change is set again on each
 * bind. setDataChanged swaps the list and refreshes the grid.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.listener.ReturnCouponsGridListener;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.List;

/**
 * 优惠卷Grid适配器
 */
public class ReturnCouponsGridAdapter extends BaseAdapter {

    private Context    context    = null;
    private List<CouponRulesInfo> list    = null;
    private ReturnCouponsGridListener listener = null;
    private LayoutInflater inflater = null;
    /**
     * Holds the holder of the cell being bound; it is reassigned on every getView call, so it
     * carries no state between cells.
     */
    private ViewHolder  holder = null;

    public ReturnCouponsGridAdapter (Context context, List<CouponRulesInfo> list, ReturnCouponsGridListener listener){
        this.context = context;
        this.list    = list;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView,ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_return_coupons, null);
            holder = new ViewHolder();
            holder.coupon_img = (ImageView) convertView.findViewById(R.id.coupon_img);
            holder.top_image = (ImageView) convertView.findViewById(R.id.top_image);
            holder.middle_linear = (FrameLayout)convertView.findViewById(R.id.middle_linear_old);
            holder.name_txt = (TextView)convertView.findViewById(R.id.name_txt_old);

			holder.time_txt    = (TextView)convertView.findViewById(R.id.time_txt);
            holder.delete_img = (ImageView)convertView.findViewById(R.id.delete_img);
            holder.content_txt = (TextView)convertView.findViewById(R.id.content_txt);
            holder.current_add_btn = (RelativeLayout)convertView.findViewById(R.id.current_add_btn);
            holder.top_linear    = (LinearLayout)convertView.findViewById(R.id.top_linear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The trailing add cell sits at index list.size(), for example 3 with three rules, so
        // list.get is never reached for it; with a null list, position 0 is that cell.
        if(position == getCount()-1){
            holder.top_linear.setVisibility(View.GONE);
            holder.current_add_btn.setVisibility(View.VISIBLE);
        }else{
            holder.top_linear.setVisibility(View.VISIBLE);
            holder.current_add_btn.setVisibility(View.GONE);
            CouponRulesInfo rulesInfo = list.get(position);
            // Type "1" gets the cash image and a yuan suffix on the content, for example content
            // 20 shows "20元"; any other type, including null, shows the content as is.
            if("1".equals(rulesInfo.getCouponType())){
                holder.coupon_img.setImageResource(R.mipmap.cash_coupon);
                holder.name_txt.setText(rulesInfo.getCoupon_content() + "元");
            }else{
                holder.coupon_img.setImageResource(R.mipmap.marketing_coupon);
                holder.name_txt.setText(rulesInfo.getCoupon_content());
            }
            holder.content_txt.setText("满" + rulesInfo.getAmount() + "元"+"返券");
            // Expiry compares the current time string with deadline_date as text, so it orders
            // them correctly only when both use the same fixed-width format; an empty date means
            // days-based validity, which never shows the expired badge.
            if(!rulesInfo.isEditing()) {
                // “用劵详细设置”为非编辑状态
                if(rulesInfo.getDeadline_date() != null && rulesInfo.getDeadline_date().length() > 0
                        && DateUtils.getCurrentTime().compareToIgnoreCase(list.get(position).getDeadline_date())>0){
                    // 以日期方式配置且已过期，提示过期标记
                    holder.top_image.setVisibility(View.VISIBLE);
                    holder.top_image.setImageResource(R.mipmap.deadline);
                } else {
                    // 未过期，根据优惠券配置状态设置图片
                    String audit_status = rulesInfo.getAuditStatus();
                    // Made visible first because a recycled cell may still be hidden from an
                    // earlier bind; only the "100", "102" and "103" statuses keep it shown, each
                    // with its own image.
                    holder.top_image.setVisibility(View.VISIBLE);
                    if (audit_status == null || audit_status.equals("")
                            || audit_status.equals("101")){
                        holder.top_image.setVisibility(View.INVISIBLE);
                    }
                    else if (audit_status.equals("100")){
                        // 待审核时显示
                        holder.top_image.setImageResource(R.mipmap.sys_verify_running);
                    }
                    else if (audit_status.equals("102")){
                        holder.top_image.setImageResource(R.mipmap.sys_verify_failure);
                    }
                    else if (audit_status.equals("103")){
                        holder.top_image.setImageResource(R.mipmap.verify_double_failure);
                    }
                    else{
                        holder.top_image.setVisibility(View.INVISIBLE);
                    }
                }
            }else{
                // “用劵详细设置”当前为编辑状态时，不显示图片标记
                holder.top_image.setVisibility(View.INVISIBLE);
            }
            // A missing or empty date means validity is counted in days from receipt; otherwise
            // the first ten characters of the date are shown, and a date shorter than ten
            // characters would throw StringIndexOutOfBoundsException.
            if(rulesInfo.getDeadline_date() ==null || rulesInfo.getDeadline_date().length() <= 0){
                // 有效期：收到券后的有效天数
                holder.time_txt.setText("有效期至收到券后" + rulesInfo.getDeadline_day() + "天");
            }else{
                holder.time_txt.setText("有效期至" + rulesInfo.getDeadline_date().substring(0,10));
            }
            // Listeners are replaced on every bind and capture the current position, so a recycled
            // cell reports the rule it now shows; a null listener makes the tap do nothing.
            holder.delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.deleteRule(list.get(position));
                    }
                }
            });
            holder.middle_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.configCouponsRule(list.get(position));
                    }
                }
            });
        }
        // Set on every cell, but the button is only visible in the trailing cell, so only there
        // can it be tapped.
        holder.current_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.addRule();
                }
            }
        });
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the rule at the position, or null while the list is null.
        return list!=null ? list.get(position) : null;
    }

    @Override
    public int getCount() {
        // One more than the rule count, leaving room for the add cell; a null list still yields
        // that one cell.
        return list!=null ? list.size()+1 : 1;
    }

    /**
     * A non-null list replaces the current one and rebinds; null keeps the previous list and only
     * marks the data invalid.
     */
    public void setDataChanged(List<CouponRulesInfo> list){
        if(list!=null){
            this.list = list;
            notifyDataSetChanged();
        }else{
            notifyDataSetInvalidated();
        }
    }

    private class ViewHolder{

        private ImageView   coupon_img;
        private ImageView   top_image;
        private FrameLayout middle_linear;
        private TextView    name_txt;
        private ImageView delete_img;
        private TextView   time_txt;
        private TextView content_txt;
        private RelativeLayout current_add_btn;
        private LinearLayout top_linear;
    }
}
