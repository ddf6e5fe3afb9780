/*
 * Backs the suggestion popup of MyAutoCompleteEditText with an array of strings. setDatas replaces
 * the array without calling notifyDataSetChanged, so the caller has to trigger the refresh. Each
 * row shows one string, and a tap passes the text shown to the listener's onSelect.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;

public class MyAutoCompleteAdapter extends BaseAdapter {

    private MyAutoCompleteEditText.PopupChoseListener mListener;

    private Context mContext;

    private String[] mData = null;

    public MyAutoCompleteAdapter(Context context, MyAutoCompleteEditText.PopupChoseListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setDatas(String[] pDatas){
        mData = pDatas;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row keeps its holder in the tag, so the view lookups run only when a row is
        // first inflated.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_auto_edit, null);
            viewHolder = new ViewHolder();
            viewHolder.auto_lay = (LinearLayout)convertView.findViewById(R.id.auto_lay);
            viewHolder.auto_txt = (TextView)convertView.findViewById(R.id.auto_txt);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Visibility is reset first because a recycled row may have been hidden for an empty
        // string earlier. Empty strings still count as items and occupy positions, but their row
        // is hidden.
        viewHolder.auto_lay.setVisibility(View.VISIBLE);
        viewHolder.auto_txt.setText((String)getItem(position));
        if (getItem(position).equals("")){
            viewHolder.auto_lay.setVisibility(View.GONE);
        }
        // The handler reads the text from the clicked TextView rather than the array, so it
        // reports what the row displays.
        viewHolder.auto_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onSelect(((TextView)v).getText().toString());
            }
        });
        return convertView;
    }

    class ViewHolder{
        LinearLayout auto_lay;
        TextView auto_txt;
    }

}
