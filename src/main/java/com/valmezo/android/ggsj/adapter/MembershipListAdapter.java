/*
 * Feeds a ListView of member contacts grouped by first head letter, with a letter header shown on
 * the first row of each group. The constructor and setListBeans rebuild alphaIndexer, which maps
 * each letter to the index where its run of rows starts, and getCount passes that map to an
 * optional listener once per data set. getView reuses rows through a holder stored as the view
 * tag, shows or hides the header by comparing the row's letter with the previous row's, picks an
 * avatar style, and opens MembershipDetailActivity with the contact id on tap.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.valmezo.android.ggsj.activity.MembershipDetailActivity;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembershipListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Records whether alphaIndexer has been handed to the listener for the current list.
     */
    private boolean flag;
    private List<String> sections;
    /**
     * Maps each first head letter to the position where its run of rows starts.
     */
    private Map<String, Integer> alphaIndexer;
    private List<MemberShipContactBean> listBeans;

    public MembershipListAdapter(Context context, List<MemberShipContactBean> listBeans) {
        this.mContext = context;
        this.listBeans = listBeans;
        alphaIndexer = getLetterMap(listBeans);
    }

    public void setListBeans(List<MemberShipContactBean> listBeans) {
        this.listBeans = listBeans;
        alphaIndexer = getLetterMap(listBeans);
        // Reset so that the next getCount delivers the index built for the new list.
        flag = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The letter index reaches the listener only on the first getCount call. flag is reset
        // only by setListBeans, so a listener set later is not delivered until the list is replaced.
        if (!flag) {
            if (listener != null) {
                listener.getAlphaIndexerAndSectionsListner(alphaIndexer);
            }
            flag = true;
        }
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the row's position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
            holder = new ViewHolder(view);
            // The holder is stored in the tag so that a recycled view skips the id lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A header is shown whenever a row's letter differs from the previous row's, and row 0
        // always shows one. Letters A, A, B put headers on rows 0 and 2.
        if (position > 0) {
            String firstAlpha = listBeans.get(position - 1).getFirstHeadLetter();
            String curAlpha = listBeans.get(position).getFirstHeadLetter();
            if (!firstAlpha.equals(curAlpha)) {
                holder.firstAlpha.setVisibility(View.VISIBLE);
            } else {
                holder.firstAlpha.setVisibility(View.GONE);
            }
        } else {
            holder.firstAlpha.setVisibility(View.VISIBLE);
        }
        // WeChat contacts with a name get the QR icon. Otherwise the icon depends on gender.
        // Genders 1 and 0 use the name's first character, or no text when the name is empty.
        if (listBeans.get(position).isWechat() && !TextUtils.isEmpty(listBeans.get(position).getName())) {
            holder.contactIconId.setBackgroundResource(R.mipmap.wechat_qr);
            holder.contactIconId.setText("");
        } else {
            if (listBeans.get(position).getGender() == 1) {
                holder.contactIconId.setBackgroundColor(Color.parseColor("#229aff"));
                holder.contactIconId.setText(TextUtils.isEmpty(listBeans.get(position).getName()) ? "" : listBeans.get(position).getName().substring(0, 1));
            } else if (listBeans.get(position).getGender() == 0) {
                holder.contactIconId.setBackgroundColor(Color.parseColor("#bb88eb"));
                holder.contactIconId.setText(TextUtils.isEmpty(listBeans.get(position).getName()) ? "" : listBeans.get(position).getName().substring(0, 1));
            } else if (listBeans.get(position).getGender() == 2) {
                holder.contactIconId.setBackgroundColor(Color.parseColor("#bb88eb"));
                holder.contactIconId.setText("未");
            } else if (!TextUtils.isEmpty(listBeans.get(position).getName())) {
                holder.contactIconId.setBackgroundColor(Color.parseColor("#c8c8c8"));
                holder.contactIconId.setText(listBeans.get(position).getName().substring(0, 1));
            } else if (TextUtils.isEmpty(listBeans.get(position).getName())) {
                holder.contactIconId.setBackgroundResource(R.mipmap.change_return_coupon_template_img);
                holder.contactIconId.setText("");
            }
        }
        // The header text is set on every row, including rows whose header is hidden, and is shown
        // in upper case.
        holder.firstAlpha.setText(listBeans.get(position).getFirstHeadLetter().toUpperCase());
        holder.contactPhoneNum.setText(listBeans.get(position).getTelephone());
        holder.contactTitle.setText(listBeans.get(position).getName());

        // The listener is set again on every bind so that a recycled row opens the contact now in
        // that position.
        holder.rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MembershipDetailActivity.class);
                intent.putExtra("contactId", listBeans.get(position).getContactId());
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 获取alpha index
     */
    public interface OnGetAlphaIndexerAndSectionsListener {
        void getAlphaIndexerAndSectionsListner(Map<String, Integer> alphaIndexer);
    }

    /**
     * May be null. Only getCount calls it.
     */
    private OnGetAlphaIndexerAndSectionsListener listener;

    public void setOnGetAlphaIndeserAndSectionListener(OnGetAlphaIndexerAndSectionsListener listener) {
        this.listener = listener;
    }

    /**
     * 获取alpha index map
     */
    private Map<String, Integer> getLetterMap(List<MemberShipContactBean> listData) {
        // Records each position where the letter changes from the previous row, with row 0
        // compared against "". Letters a, a, b, b, c give {a:0, b:2, c:4}. If a letter appears in
        // two separate runs, the later start index overwrites the earlier one.
        Map<String, Integer> letterMap = new HashMap<>();
        for (int i = 0; i < listData.size(); i++) {
            String beforeName;
            String afterName = listData.get(i).getFirstHeadLetter();

            if (i - 1 >= 0) {
                beforeName = listData.get(i - 1).getFirstHeadLetter();
            } else {
                beforeName = "";
            }

            if (!beforeName.equals(afterName)) {
                letterMap.put(listData.get(i).getFirstHeadLetter(), i);
            }
        }
        return letterMap;
    }

    /**
     * Filled by ButterKnife.bind through MembershipListAdapter$ViewHolder_ViewBinding when the
     * holder is constructed.
     */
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
