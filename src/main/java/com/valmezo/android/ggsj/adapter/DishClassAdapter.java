/*
 * Supplies a list widget with dish classifications, one row per DishClassInfo showing its name and
 * a right-side marker. Rows reuse convertView and keep their two text views in a Holder stored as
 * the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DishClassInfo;

import java.util.List;

public class DishClassAdapter extends BaseAdapter {
    private static final String TAG = "DishClassAdapter";
    private Context mContext;
    private List<DishClassInfo> classInfoS;

    public DishClassAdapter(List<DishClassInfo> classInfoS, Context mContext) {
        this.mContext = mContext;
        this.classInfoS = classInfoS;
    }

    @Override
    public int getCount() {
        // The adapter keeps the list it was given and reads it on every call; a null list throws
        // here.
        return classInfoS.size();
    }

    @Override
    public Object getItem(int position) {
        return classInfoS.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (null == convertView) {
            // With a null root, the layout's own root layout parameters are not applied against
            // the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dish_class, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DishClassInfo info = classInfoS.get(position);
        holder.name.setText(info.getClassificationName());
        // The marker is hidden when getOmnivorousFlag is 0 and shown for any other value.
        holder.arrow.setVisibility(info.getOmnivorousFlag() == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    class Holder{
        public Holder(View view) {
            name = (TextView) view.findViewById(R.id.dish_class_name_tv);
            arrow = (TextView) view.findViewById(R.id.dish_class_right_tv);
        }

        TextView name, arrow;
    }

}
