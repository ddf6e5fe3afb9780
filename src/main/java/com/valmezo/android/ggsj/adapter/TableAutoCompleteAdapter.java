/*
 * Feeds an auto-complete drop-down with table names from a String array and hides rows that do not
 * match a filter string. getCount and getItem read the array held here, not the one given to
 * ArrayAdapter, so setData swaps the suggestions without notifying. getView shows a row only when
 * its name is non-empty and contains the flag from setFlag, so the flag has to be set before rows
 * are drawn. Hidden rows still count toward getCount.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.LogUtils;

public class TableAutoCompleteAdapter extends ArrayAdapter <String> {
    private Context mContext;
    private String[] tables;
    private String mFlag;

    public TableAutoCompleteAdapter(Context context, int textViewResourceId, String[] tables) {
        super(context, textViewResourceId, tables);
        this.mContext = context;
        this.tables = tables;
    }

    public void setData(String[] tables){
        this.tables = tables;
    }

    public void setFlag(String flag){
        this.mFlag = flag;
    }

    @Override
    public int getCount() {
        if(tables != null) {
            LogUtils.e("TableAutoCompleteAdapter", "count====:" +tables.length);
            return tables.length;
        }
        else
            return 0;
    }

    @Override
    public String getItem(int position) {
        return tables[position];
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row stores its ViewHolder in the view tag, so the three findViewById calls run
        // only once per row view and recycled rows read the tag back.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_table_auto, null);
            viewHolder = new ViewHolder();
            viewHolder.table_lay = (LinearLayout) convertView.findViewById(R.id.table_lay);
            viewHolder.table_name = (TextView) convertView.findViewById(R.id.table_name);
            viewHolder.delete_table = (ImageView) convertView.findViewById(R.id.delete_table);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Text is set only for non-empty names. An empty name leaves the recycled row's old text
        // in place, but the check below keeps that row hidden.
        if (TextUtils.isEmpty(tables[i])) {
            viewHolder.table_lay.setVisibility(View.GONE);
        } else {
            viewHolder.table_lay.setVisibility(View.VISIBLE);
            viewHolder.table_name.setText(tables[i]);
        }

        // This check runs last and decides visibility, keeping empty names hidden. For example,
        // "A12" with flag "A1" shows, while "B3" is hidden.
        if (TextUtils.isEmpty(tables[i]) || !tables[i].contains(mFlag)) {
            viewHolder.table_lay.setVisibility(View.GONE);
        } else {
            viewHolder.table_lay.setVisibility(View.VISIBLE);
        }
        // The delete icon only shows a toast; it does not change the array.
        viewHolder.delete_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITools.Toast("删了它");
            }
        });
        return convertView;
    }

    class ViewHolder{
        LinearLayout table_lay;
        TextView table_name;
        ImageView delete_table;
    }
}
