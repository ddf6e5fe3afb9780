/*
 * Lists delivery range strings, each with its own delete area. A tap on that area calls
 * CallBack.click with the tapped view and the row position. The caller changes the data and
 * refreshes the list.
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

import java.util.List;

/**
 * ToDO：配送范围adapter
 */

public class DeliveryRangeAdapter extends BaseAdapter {

    private Context mcontext;
    private List<String > mList;
    private CallBack mCallBack;

    public DeliveryRangeAdapter(Context mcontext, List<String> mList, CallBack callBack) {
        this.mcontext = mcontext;
        this.mList = mList;
        mCallBack = callBack;
    }

    /**
     * Only swaps the list reference. The rows stay as they are until the caller calls
     * notifyDataSetChanged.
     */
    public void setRangeList(List<String> data){
        this.mList = data;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because the constructor and setRangeList both store it
        // without checking.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = null ;
        // A row is inflated only when there is no recycled view. Otherwise the holder kept in the
        // recycled view's tag is reused.
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.delivery_range_item,null);
            holder.tv_address = (TextView)view.findViewById(R.id.tv_range);
            holder.delete_lay = (LinearLayout)view.findViewById(R.id.delete_lay);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        holder.tv_address.setText(mList.get(position));
        // The listener is replaced on each bind, so a recycled row reports its current position
        // rather than the one it first had.
        holder.delete_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is called without a null check, so a non-null CallBack must be
                // passed to the constructor.
                mCallBack.click(view,position);
            }
        });
        return view;
    }

    class ViewHolder{
        TextView tv_address;
        LinearLayout delete_lay;
    }

    public interface CallBack{
        void click(View view,int position);
    }
}
