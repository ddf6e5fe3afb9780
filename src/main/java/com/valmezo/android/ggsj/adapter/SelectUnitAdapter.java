/*
 * Lists dish units in a list view, marks as selected the row whose name equals the static
 * DishUnitActivity.dishUnitName, and offers delete on every row except two fixed unit names. The
 * chosen name is kept in that static field, which the activity also uses. A tap on a row's select
 * button writes the name there, redraws the rows so only the matching one stays selected, and then
 * passes the name to the activity's callBack. A tap on delete passes the row's id to the
 * activity's deleteUnitHttpRequest. For both taps the adapter's Context must be a
 * DishUnitActivity, or the casts throw ClassCastException.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.DishUnitActivity;
import com.valmezo.android.ggsj.bean.DishUnitInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectUnitAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before setData is ever called.
     */
    private List<DishUnitInfo> dishUnits = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public SelectUnitAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; rows are not redrawn until notifyDataSetChanged is called.
     */
    public void setData(List<DishUnitInfo> dishUnitInfos){
        this.dishUnits = dishUnitInfos;
    }

    @Override
    public int getCount() {
        return dishUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return dishUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the unit, when the data
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are cached in a ViewHolder tag once; recycled
        // rows skip the lookups and read the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.select_unit_item, parent, false);
            holder.optional_classes = (TextView) convertView
                    .findViewById(R.id.optional_classes);
            holder.category_select = (ImageButton) convertView
                    .findViewById(R.id.category_select);
            holder.category_delete = (ImageButton) convertView
                    .findViewById(R.id.category_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the state because a recycled row may still carry the selection of the
        // item it showed before.
        if (dishUnits.get(position).getDishUnitName()
                .equals(DishUnitActivity.dishUnitName)) {
            holder.category_select.setSelected(true);
        } else {
            holder.category_select.setSelected(false);
        }
        // Built-in units cannot be deleted
        if (dishUnits.get(position).getDishUnitName()
                .equals("份")) {
            holder.category_delete.setVisibility(View.GONE);
        } else if (dishUnits.get(position).getDishUnitName()
                .equals("斤")) {
            holder.category_delete.setVisibility(View.GONE);
        } else {
            holder.category_delete.setVisibility(View.VISIBLE);
        }
        holder.optional_classes.setText(dishUnits.get(position)
                .getDishUnitName());
        // Listeners are replaced on every bind so a recycled row acts on its current position, not
        // the one it was first built for.
        holder.category_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DishUnitActivity.dishUnitName = dishUnits.get(position)
                        .getDishUnitName();
                // Re-runs getView for the visible rows, so the row selected before loses its
                // selected state.
                notifyDataSetChanged();
                ((DishUnitActivity) context).callBack(dishUnits.get(position)
                        .getDishUnitName());
            }
        });
        holder.category_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DishUnitActivity)context).deleteUnitHttpRequest(dishUnits.get(position).getId());
            }
        });
        return convertView;
    }

        class ViewHolder {

            TextView optional_classes;
            ImageButton category_select;
            ImageButton category_delete;
        }

}
