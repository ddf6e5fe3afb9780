/*
 * Shows a list of garnishes, each with a name, a price per portion, a delete icon and an edit
 * icon. The adapter works directly on the list the caller passes in: delete removes the entry from
 * that list and refreshes, and edit starts EditGarnishActivity with the entry's index, name, price
 * and the names of all current garnishes. Results of editing are handled by the hosting Activity.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddOrModifyGarnishActivity;
import com.valmezo.android.ggsj.activity.EditGarnishActivity;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class GarnishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Snapshot of the entries present at construction; removals from garnishes do not affect it.
     */
    private List<MenuDishBean> backUpDishList = new ArrayList<>();
    /**
     * The caller's own list, not a copy, so deletions made here are visible to the caller and
     * changes made by the caller show up on the next refresh.
     */
    private List<MenuDishBean> garnishes;

    private Activity context;
    private ArrayList<String> names;

    public GarnishAdapter(Activity context, List<MenuDishBean> garnishes) {
        this.context = context;
        this.garnishes = garnishes;
        // Copies only the references, so the beans themselves are shared with garnishes.
        backUpDishList.addAll(garnishes);
        names = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // Every view type inflates the same row layout, whatever getItemViewType returned.
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.garnish_item,viewGroup,false);
        return new GarnishViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Final so that the click listeners act on this bean rather than on a position that may
        // change after deletions.
        final MenuDishBean garnish = garnishes.get(i);
            GarnishViewHolder garnishViewHolder = (GarnishViewHolder) viewHolder;
            garnishViewHolder.tvGarnishName.setText(garnish.getName());
            // The price string must hold a plain integer; anything else makes Integer.parseInt
            // throw a NumberFormatException during binding.
            garnishViewHolder.tvGarnishPrice.setText("￥"+OrderHelpUtils.formatTotal(Integer.parseInt(garnish.getPrice()))+"/份");
            garnishViewHolder.tvGarnishDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the first entry equal to this bean, then redraws the whole list so
                    // the later rows move up.
                    garnishes.remove(garnish);
                    notifyDataSetChanged();
                }
            });
            garnishViewHolder.tvGarnishEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilt on every edit click so it holds the names of all current garnishes,
                    // including the one being edited.
                    names.clear();
                    for (MenuDishBean dish : garnishes){
                        names.add(dish.getName());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("from", 2);
                    // The index is looked up at click time, so it matches the list after any
                    // earlier deletions.
                    intent.putExtra("position", garnishes.indexOf(garnish));
                    intent.putExtra("name", garnish.getName());
                    intent.putExtra("price", garnish.getPrice());
                    intent.putStringArrayListExtra("names", names);
                    intent.setClass(context, EditGarnishActivity.class);
                    // The result comes back to the Activity's onActivityResult with
                    // MODIFY_GARNISH, not to this adapter.
                    context.startActivityForResult(intent, AddOrModifyGarnishActivity.MODIFY_GARNISH);

                }
            });

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's type; onCreateViewHolder does not use it, so every type gets the same
        // row.
        return garnishes.get(position).getType();
    }

    @Override
    public int getItemCount() {
            return garnishes.size();
    }


    /**
     * Static, so it keeps no reference to the adapter; ButterKnife fills the annotated fields in
     * the constructor.
     */
    public static class GarnishViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_garnish_name)
        TextView tvGarnishName;
        @BindView(R.id.tv_garnish_price)
        TextView tvGarnishPrice;
        @BindView(R.id.tv_garnish_delete)
        ImageView tvGarnishDelete;
        @BindView(R.id.tv_garnish_edit)
        ImageView tvGarnishEdit;
        @BindView(R.id.garnish_lay)
        LinearLayout garnishLay;

        public GarnishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
