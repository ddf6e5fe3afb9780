/*
 * Shows a list of companies for the user to pick from. The constructor marks each entry whose ent
 * id equals the one held by LoginValueUtils as the earlier choice, using setIsBefore. getView
 * shows a marker image on those rows and passes a tap on a row's background to
 * MyOnItemClickListener with that row's position.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

public class ChooseEntAdapter extends BaseAdapter {
    private List<BossCompanyInfo> userList;
    private LoginValueUtils loginValueUtils;
    private Context context;
    private MyOnItemClickListener onItemClickListener;

    public ChooseEntAdapter(Context context, List<BossCompanyInfo> userList, MyOnItemClickListener onItemClickListener) {
        this.context = context;
        this.userList = userList;
        this.onItemClickListener = onItemClickListener;
        loginValueUtils = new LoginValueUtils();
        // This changes the entries in the caller's list, so the isBefore flags stay set on those
        // objects after the adapter is gone. Each entry must have a non-null ent id, because
        // equals is called on it.
        if(userList != null && userList.size() > 0){
            for(int i =0; i<userList.size(); i++){
                if(userList.get(i).getEntId().equals(loginValueUtils.getEntId())){
                    userList.get(i).setIsBefore(true);
                }else {
                    userList.get(i).setIsBefore(false);
                }
            }
        }
    }
    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView read the list without checking
        // for null.
        return userList == null ? 0 : userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled. A new row is inflated only when no old view is passed in, and the
        // ViewHolder stored in the tag saves doing the findViewById lookups again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ent_info_item, null);
            holder = new ViewHolder();
            holder.background = (FrameLayout) convertView.findViewById(R.id.list_item);
            holder.userName = (TextView) convertView.findViewById(R.id.ent_name);
            holder.beforeChosenEnt = (ImageView) convertView.findViewById(R.id.before_ent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches so that a recycled row never keeps the marker from
        // the entry it showed before.
        if(userList.get(position).isBefore()){
            holder.beforeChosenEnt.setVisibility(View.VISIBLE);
        }else {
            holder.beforeChosenEnt.setVisibility(View.GONE);
        }
        holder.userName.setText(userList.get(position).getShortName());
        // A new listener is set on every bind, and it captures the current position. A recycled
        // row therefore reports the entry it shows now, not the one it was first built for.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        FrameLayout background;
        TextView userName;
        ImageView beforeChosenEnt;
    }

    /**
     * Implemented by the screen that owns the list. It gets the tapped row's position, which is
     * also the index into the list passed to the constructor.
     */
    public interface MyOnItemClickListener{
        void onItemClick(int position);
    }
}
