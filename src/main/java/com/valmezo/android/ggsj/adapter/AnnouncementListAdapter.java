/*
 * Shows announcements in a plain ListView adapter, one row per AnnouncementItem in the list passed
 * to the constructor. Each row gets a formatted time, an unread red dot read from a local store
 * keyed by announcement id, an optional image loaded with Glide, and the subject and text. Rows
 * whose item has a URL get a compact text layout and a details area that opens WebViewActivity and
 * clears that announcement's red dot. Rows without one show the full text and hide the details
 * area.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.WebViewActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;

import java.util.List;

public class AnnouncementListAdapter extends BaseAdapter {
    private Context context;
    private List<AnnouncementListResponse.AnnouncementItem> data ;


    public AnnouncementListAdapter(Context context, List<AnnouncementListResponse.AnnouncementItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null; the adapter keeps the caller's list reference, so changes to
        // it show after notifyDataSetChanged.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnnouncementListAdapter.ViewHolder holder = null;
        // The ViewHolder constructor binds all child views via ButterKnife, so a recycled
        // convertView only needs its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_announment, null);
            holder = new AnnouncementListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnnouncementListAdapter.ViewHolder) convertView.getTag();
        }
        AnnouncementListResponse.AnnouncementItem announcementItem = data.get(position);
        holder.time.setText(DateUtils.getAnnouncementShowTime(announcementItem.getCreateTime()));

        NewAnnouncementRedDotUtils dbHelper = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
        final String announcementId = announcementItem.getAnnouncementId();
        // The store returns a string per id, and only exactly "1" shows the dot, so a missing
        // entry or any other value hides it.
        String redDot = dbHelper.getValueByAnnouncementId(announcementId);
        if ("1".equals(redDot)) {
            holder.iconRedDot.setVisibility(View.VISIBLE);
        } else {
            holder.iconRedDot.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(announcementItem.getImg())) {
            holder.imageView.setVisibility(View.VISIBLE);
            // Glide shows the placeholder while loading and the same drawable on error;
            // thumbnail(0.1f) first shows a version at a tenth of the size.
            Glide.with(GlobalContext.getInstance())
                    .load(announcementItem.getImg())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_announcement_list)
                            .error(R.mipmap.default_announcement_list))
                    .thumbnail(0.1f)
                    .into(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        holder.tvItemTitle.setText(announcementItem.getSubject());
        holder.tvItemContent.setText(announcementItem.getIllustration());

        final String url = announcementItem.getUrl();
        // Both branches set single-line, max lines and visibility explicitly because recycled rows
        // keep the settings of the item they showed before.
        if (!TextUtils.isEmpty(url)) {
            holder.tvItemTitle.setSingleLine(true);
            holder.tvItemTitle.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvItemContent.setMaxLines(3);
            holder.tvItemContent.setEllipsize(TextUtils.TruncateAt.END);
            holder.rlDetails.setVisibility(RelativeLayout.VISIBLE);
            // The listener captures the holder and id of this binding; each rebind installs a new
            // listener, so a click affects the item now shown.
            final AnnouncementListAdapter.ViewHolder finalHolder1 = holder;
            holder.rlDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //有url才跳转活动详情页
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "活动详情");
                    context.startActivity(intent);
                    // clear the local red-dot mark for this announcement
                    NewAnnouncementRedDotUtils utils = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
                    // Deleting the local entry means later getView calls no longer read "1" for
                    // this id, so the dot stays hidden; hiding it here updates the row at once.
                    utils.deletDataByannouncementIdId(announcementId);
                    finalHolder1.iconRedDot.setVisibility(View.GONE);
                }
            });
        } else {
            holder.tvItemTitle.setSingleLine(false);
            holder.tvItemContent.setMaxLines(Integer.MAX_VALUE);
            // Hiding the details area also keeps a click listener left from an earlier binding of
            // this recycled view from being reached.
            holder.rlDetails.setVisibility(RelativeLayout.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.icon_red_dot)
        ImageView iconRedDot;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tv_item_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_item_content)
        TextView tvItemContent;
        @BindView(R.id.ll_1)
        LinearLayout ll1;
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.rl_details)
        RelativeLayout rlDetails;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
