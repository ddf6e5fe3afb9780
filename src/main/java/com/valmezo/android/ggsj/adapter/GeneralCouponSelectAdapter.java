/*
 * Shows the entries of a UseGeneralCouponDetail as coupons that have already been used. Each row
 * gets a disabled-style line background, the coupon text, the first ten characters of the use time
 * and a relative time from DateUtils.getDistanceTime. The selection, show and number views are
 * hidden. Data comes from the constructor or from setDataChanged, which also refreshes the list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.UseGeneralCouponDetail;
import com.valmezo.android.ggsj.utils.DateUtils;

/**
 * 通用券选择适配器
 *
 */
public class GeneralCouponSelectAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * A single shared holder, reassigned on every getView call; it is valid only inside that call.
     */
    private ViewHolder holder = null;

    public GeneralCouponSelectAdapter(Context context, UseGeneralCouponDetail useGeneralCouponDetail) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.useGeneralCouponDetail = useGeneralCouponDetail;
    }

    /**
     * May be null, in which case getCount returns 0 and getItem returns null.
     */
    private UseGeneralCouponDetail useGeneralCouponDetail;

    @Override
    public int getCount() {
        // When the detail object is present, its getDetail list must be non-null.
        return useGeneralCouponDetail != null ? useGeneralCouponDetail.getDetail().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return useGeneralCouponDetail != null ? useGeneralCouponDetail.getDetail().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views cached in the holder, which is then kept in the view
        // tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_auth_marketing_coupon_item, null);
            holder.left_top_lay = (LinearLayout) convertView.findViewById(R.id.left_top_lay);
            holder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);

            holder.tel_txt = (TextView) convertView.findViewById(R.id.tel_txt);

            holder.content_txt = (TextView) convertView.findViewById(R.id.content_txt);

            /**隐藏*/
            holder.number_txt = (TextView) convertView.findViewById(R.id.number_txt);

            holder.show_txt = (TextView) convertView.findViewById(R.id.show_txt);

            holder.show_no_txt = (TextView) convertView.findViewById(R.id.show_no_txt);

            holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);

            /**隐藏*/
            holder.select_txt = (ImageView) convertView.findViewById(R.id.select_txt);

            holder.item_lay = (RelativeLayout) convertView.findViewById(R.id.item_lay);

            holder.have_use_lay = (LinearLayout) convertView.findViewById(R.id.have_use_lay);

            holder.use_time_txt = (TextView) convertView.findViewById(R.id.use_time_txt);

            holder.use_txt = (TextView) convertView.findViewById(R.id.use_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row gets the same disabled-style background, because all the entries shown are
        // used coupons.
        holder.left_top_lay.setBackgroundResource(R.mipmap.cash_coupon_line_disabled);
        holder.content_txt.setText(useGeneralCouponDetail.getDetail().get(position).getCouponInfo());
        // substring(0, 10) keeps the first ten characters of the use time and throws if the string
        // is shorter than that.
        holder.time_txt.setText("使用日期" + useGeneralCouponDetail.getDetail().get(position).getUseTime().substring(0, 10));

        holder.have_use_lay.setVisibility(View.VISIBLE);
        // The same use time string is passed to DateUtils.getDistanceTime to produce a relative
        // time label.
        holder.use_time_txt.setText(DateUtils.getDistanceTime(useGeneralCouponDetail.getDetail().get(position).getUseTime()));

        // These views belong to the shared item layout but are hidden here, since used coupons
        // cannot be selected or counted.
        holder.select_txt.setVisibility(View.GONE);
        holder.show_txt.setVisibility(View.GONE);
        holder.number_txt.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder {
        public TextView top_time_txt;
        public LinearLayout left_top_lay;
        public TextView name_txt;
        public TextView tel_txt;
        public TextView content_txt;
        public TextView number_txt;
        public TextView show_txt;
        public TextView show_no_txt;
        public TextView time_txt;
        public ImageView select_txt;
        public RelativeLayout item_lay;
        public LinearLayout have_use_lay;
        public TextView use_time_txt;
        public TextView use_txt;
    }

    /**
     * 接口数据的变化
     *
     * @param random
     */
    public void setDataChanged(UseGeneralCouponDetail random) {
        // Non-null data replaces the current detail and redraws the list; null keeps the old
        // detail and calls notifyDataSetInvalidated instead.
        if (random != null) {
            this.useGeneralCouponDetail = random;
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }
}
