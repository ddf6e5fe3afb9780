/*
 * Lists the options of one property, held as a LinkedHashMap from option text to a checked flag. A
 * keys list mirrors the map's insertion order so a row position can be turned into a key. Tapping
 * the checkbox flips an option's flag, and the delete icon removes it from both map and list. The
 * add control on the last row opens AddPropsItemActivity for a result, and clearKey is how a new
 * option is then put into the map. Listed built-in options of the 规格 and 口味 properties get an
 * invisible delete icon.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddPropsItemActivity;
import com.valmezo.android.ggsj.activity.ChoosePropsActivity;
import com.valmezo.android.ggsj.dialog.PrinterDeviceRenameDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PropsDetailAdapter extends BaseAdapter {
    private Activity context;
    /**
     * The caller's map, kept by reference and changed in place. Its insertion order fixes the row
     * order.
     */
    private LinkedHashMap<String, Boolean> propsBean;
    private PrinterDeviceRenameDialog categoryDialog;
    private String name;
    /**
     * Must match the map's keys in the same order. getCount uses the map's size, while getView and
     * getItem index this list.
     */
    private List<String> keys = new ArrayList<>();

    public PropsDetailAdapter(Activity context, LinkedHashMap<String, Boolean> propsBean, String name) {
        this.context = context;
        this.propsBean = propsBean;
        this.name = name;
        for (String key : propsBean.keySet()) {
            keys.add(key);
        }
    }

    /**
     * Puts the key with a true flag, then rebuilds keys from the map. An existing key keeps its
     * place and just becomes checked. A new key goes last, so {A, B} plus C gives keys [A, B, C]
     * with C checked.
     */
    public void clearKey(String key) {
        keys.clear();
        propsBean.put(key,true);
        for (String key2 : propsBean.keySet()) {
            keys.add(key2);
        }
    }

    @Override
    public int getCount() {
        return propsBean.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the option's Boolean flag, not its text.
        return propsBean.get(keys.get(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.props_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvPropName.setText(keys.get(position));
        if (propsBean.get(keys.get(position))) {
            viewHolder.propCheckbox.setImageResource(R.mipmap.multiple_choice);
        } else {
            viewHolder.propCheckbox.setImageResource(R.mipmap.multiple_unchoice);
        }
        viewHolder.propCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips only the value. The key order is unchanged, so no row moves.
                propsBean.put(keys.get(position), !propsBean.get(keys.get(position)));
                notifyDataSetChanged();

            }
        });
        // INVISIBLE rather than GONE keeps the icon's space in the row. Two options of 规格 and five
        // of 口味 cannot be deleted here, while every option of any other property can.
        if (name.equals("规格")) {
            if (keys.get(position).equals("大") || keys.get(position).equals("小")) {
                viewHolder.tvPropDelete.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvPropDelete.setVisibility(View.VISIBLE);
            }
        } else if (name.equals("口味")) {
            if (keys.get(position).equals("麻辣") || keys.get(position).equals("香辣")
                    || keys.get(position).equals("豆豉") || keys.get(position).equals("糖醋")
                    || keys.get(position).equals("鱼香")) {
                viewHolder.tvPropDelete.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvPropDelete.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tvPropDelete.setVisibility(View.VISIBLE);
        }
        viewHolder.tvPropDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing from the map by key and from keys by index keeps both the same length.
                // The rebind that follows gives each remaining row listeners with its new
                // position.
                propsBean.remove(keys.get(position));
                keys.remove(position);
                notifyDataSetChanged();
            }
        });
        viewHolder.addPropTv.setText("添加其他" + name);
        // Only the last option row shows the add control. With an empty map no row exists to show
        // it.
        if (position == propsBean.size() - 1) {
            viewHolder.addNewProp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addNewProp.setVisibility(View.GONE);
        }
        viewHolder.addNewProp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddPropsItemActivity.class);
                intent.putExtra("name", name);
                // The result comes back to the hosting activity's onActivityResult with ADD_PROP_ITEM.
                context.startActivityForResult(intent, ChoosePropsActivity.ADD_PROP_ITEM);

            }
        });

        return view;
    }

    /**
     * Filled by ButterKnife.bind in the constructor. Each id must exist in props_item, or the bind
     * fails.
     */
    static class ViewHolder {

        @BindView(R.id.tv_prop_name)
        TextView tvPropName;
        @BindView(R.id.tv_prop_delete)
        ImageView tvPropDelete;
        @BindView(R.id.prop_checkbox)
        ImageView propCheckbox;
        @BindView(R.id.add_prop_tv)
        TextView addPropTv;
        @BindView(R.id.add_new_prop)
        LinearLayout addNewProp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
