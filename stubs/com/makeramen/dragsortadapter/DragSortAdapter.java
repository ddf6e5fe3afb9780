/*
 * Stand-in for library DragSortAdapter (com.makeramen.dragsortadapter), written from this
 * project's calls: a RecyclerView adapter whose rows can be dragged to a new place. A holder's
 * startDrag() starts a system drag of its row (drawn by getShadowBuilder); while the row passes
 * over another row the adapter's move(from, to) is called, and getDraggingId() names the row being
 * dragged (RecyclerView.NO_ID when none) so that it can be hidden in its old place. Rows are found
 * by their stable ids (getItemId / getPositionForId).
 */
package com.makeramen.dragsortadapter;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final RecyclerView recyclerView;
    private long draggingId = RecyclerView.NO_ID;
    private float lastTouchX;
    private float lastTouchY;

    public DragSortAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                return false;
            }
        });
        recyclerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return handleDrag(event);
            }
        });
    }

    /** The position of the row with this stable id. */
    public abstract int getPositionForId(long id);

    /** Moves the row at fromPosition to toPosition in the data. */
    public abstract boolean move(int fromPosition, int toPosition);

    public long getDraggingId() {
        return draggingId;
    }

    private boolean handleDrag(DragEvent event) {
        if (draggingId == RecyclerView.NO_ID) {
            return false;
        }
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION: {
                View under = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (under != null) {
                    int to = recyclerView.getChildAdapterPosition(under);
                    int from = getPositionForId(draggingId);
                    if (to != RecyclerView.NO_POSITION && from != RecyclerView.NO_POSITION && to != from) {
                        move(from, to);
                    }
                }
                // Scroll while the row is held near the top or bottom edge.
                int edge = recyclerView.getHeight() / 8;
                if (event.getY() < edge) {
                    recyclerView.scrollBy(0, -edge / 4);
                } else if (event.getY() > recyclerView.getHeight() - edge) {
                    recyclerView.scrollBy(0, edge / 4);
                }
                return true;
            }
            case DragEvent.ACTION_DROP:
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                draggingId = RecyclerView.NO_ID;
                notifyDataSetChanged();
                return true;
        }
        return true;
    }

    void startDrag(ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        View itemView = holder.itemView;
        Point touchPoint = new Point((int) (lastTouchX - itemView.getLeft()), (int) (lastTouchY - itemView.getTop()));
        draggingId = getItemId(position);
        itemView.startDrag(null, holder.getShadowBuilder(itemView, touchPoint), draggingId, 0);
        notifyItemChanged(position);
    }

    /** A row holder that can start dragging its row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final DragSortAdapter<?> adapter;

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        public final void startDrag() {
            adapter.startDrag(this);
        }

        /** How the dragged row is drawn under the finger. */
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }
}
