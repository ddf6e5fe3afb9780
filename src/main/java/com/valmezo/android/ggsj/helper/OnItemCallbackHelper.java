/*
 * Lets a RecyclerView reorder CategorySortAdapter rows by long-press drag. Up and down drags pass
 * the source and target positions to the adapter's onMove. Swipe is turned off, even though start
 * and end swipe flags are set.
 */
package com.valmezo.android.ggsj.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.valmezo.android.ggsj.adapter.CategorySortAdapter;

public class OnItemCallbackHelper extends ItemTouchHelper.Callback {
    private CategorySortAdapter adapter;

    public OnItemCallbackHelper(CategorySortAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move took place, so dragging continues from the
        // new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Disabling swipe here leaves the empty onSwiped unreached.
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
