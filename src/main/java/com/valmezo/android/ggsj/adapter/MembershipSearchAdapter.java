/*
 * Fills a list view with member contacts from a search, one row per MemberShipContactBean. setData
 * swaps in a new list and asks the view to redraw. getView then builds each row from the bean at
 * that position: it colours an initial-letter badge by gender code and appends an honorific to the
 * name. A row click sends the contact id to the listener set through setOnclick. The listener
 * field is read at click time, so a listener set after the rows are drawn still gets the clicks.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

public class MembershipSearchAdapter extends BaseAdapter {
    private List<MemberShipContactBean> memberShipContactBeanList;
    private Context mContext;
    private CommonListener listener;
    /**
     * This is scratch state shared across calls and reset at the start of each getView. It only
     * carries the honorific from the badge branch to the title line.
     */
    private String gender = "";

    public MembershipSearchAdapter(Context mContext, List<MemberShipContactBean> memberShipContactBeanList) {
        this.mContext = mContext;
        this.memberShipContactBeanList = memberShipContactBeanList;
    }

    public void setData(List<MemberShipContactBean> memberShipContactBeanList) {
        this.memberShipContactBeanList = memberShipContactBeanList;
        notifyDataSetChanged();
    }

    public void setOnclick(CommonListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return memberShipContactBeanList != null ? memberShipContactBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return memberShipContactBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored here, so every call inflates and binds a fresh row.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setTag(holder);
        gender = "";
        // Gender code 1 gives a blue badge and 先生, and code 0 a purple badge and 女士. Code 2 adds
        // no honorific: the badge is grey with the initial, or a placeholder image when the name
        // is empty. Any other code leaves the badge as inflated and the honorific empty. For
        // example, name 李明 with code 1 shows badge 李 and title 李明先生.
        if (memberShipContactBeanList.get(position).getGender() == 1) {
            holder.contactIconId.setBackgroundColor(Color.parseColor("#229aff"));
            gender = "先生";
            // substring(0, 1) takes the first character of the name. The else-if below repeats the
            // test negated, so it is reached only for an empty or null name.
            if (!TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())) {
                holder.contactIconId.setText(memberShipContactBeanList.get(position).getName().substring(0, 1));
            } else if (TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())) {
                holder.contactIconId.setText("");
            }
        } else if (memberShipContactBeanList.get(position).getGender() == 0) {
            holder.contactIconId.setBackgroundColor(Color.parseColor("#bb88eb"));
            gender = "女士";
            if (!TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())) {
                holder.contactIconId.setText(memberShipContactBeanList.get(position).getName().substring(0, 1));
            } else if (TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())) {
                holder.contactIconId.setText("");
            }
        } else if (memberShipContactBeanList.get(position).getGender() == 2) {
            if (!TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())) {
                holder.contactIconId.setBackgroundColor(Color.parseColor("#c8c8c8"));
                holder.contactIconId.setText(memberShipContactBeanList.get(position).getName().substring(0, 1));
            } else if (TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())) {
                holder.contactIconId.setText("");
                holder.contactIconId.setBackgroundResource(R.mipmap.img_no_name_member);
            }
        }
        // The alphabet header is hidden on every search row.
        holder.firstAlpha.setVisibility(View.GONE);
        holder.contactPhoneNum.setText(memberShipContactBeanList.get(position).getMobile());
        holder.contactTitle.setText(memberShipContactBeanList.get(position).getName() + gender);
        // The click handler captures position and reads the bean at that index from whichever list
        // is current when the click happens.
        holder.rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.response(memberShipContactBeanList.get(position).getContactId());
                }
            }
        });
        holder.membershipType.setText(memberShipContactBeanList.get(position).getLevelName());
        return itemView;
    }


    static class ViewHolder {
        @BindView(R.id.first_alpha)
        TextView firstAlpha;
        @BindView(R.id.contact_icon_id)
        TextView contactIconId;
        @BindView(R.id.contact_title)
        TextView contactTitle;
        @BindView(R.id.membership_type)
        TextView membershipType;
        @BindView(R.id.contact_phone_num)
        TextView contactPhoneNum;
        @BindView(R.id.root_ll)
        LinearLayout rootLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
