/*
 * Shows menu groups in a RecyclerView where only the middle rows can be reordered and the first
 * and last three rows stay put. onMove, reached through OnItemCallbackListener, reorders the
 * backing list and clamps drops into the movable band, while the touch listeners added by
 * enableListener keep gestures off the fixed rows. Both touch checks map a y coordinate to rows
 * using the first visible child's height and scrollY, which the scroll listener registered in the
 * constructor sums from scroll deltas. enableListener must run before sorting starts, and it
 * resets that state.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.listener.OnItemCallbackListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.List;

public class CategorySortAdapter extends RecyclerView.Adapter<CategorySortAdapter.Holder> implements OnItemCallbackListener, View.OnTouchListener, RecyclerView.OnItemTouchListener {
    private static final String TAG = "CategorySortAdapter";

    private List<SuitOfDishDetailsInfo> dishList;
    private List<MenuGroupBean> list;
    private Context mContext;
    private RecyclerView rv;

    public CategorySortAdapter(RecyclerView rv, List<MenuGroupBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        this.rv = rv;
        rv.addOnScrollListener(mOnScrollListener);
    }


    /**
     * Zeroes scrollY so later scroll deltas count from this point; disEnableListener detaches both
     * listeners again.
     */
    public void enableListener() {
        rv.addOnItemTouchListener(this);
        rv.setOnTouchListener(this);
        scrollY = 0;
        touchDiffY = 0;
    }

    public void disEnableListener() {
        rv.removeOnItemTouchListener(this);
        rv.setOnTouchListener(null);
    }

    public List<MenuGroupBean> getList() {
        return list;
    }

    public void setList(List<MenuGroupBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dish_category_sort, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.groupName.setText(list.get(position).getName());
        holder.root.postInvalidate();
        holder.imgStick.setVisibility(View.GONE);

        // Rows in the first three and last three positions lose the drag handle and get the bg_56
        // colour; with six or fewer rows every row falls in these bands.
        if (position == 0 || position == 1 || position == 2 || position == list.size() - 1 || position == list.size() - 2 || position == list.size() - 3) {
            holder.imgOrder.setVisibility(View.GONE);
            holder.groupName.setTextColor(mContext.getResources().getColor(R.color.bg_56));

        } else {
            holder.imgOrder.setVisibility(View.VISIBLE);
            holder.groupName.setTextColor(mContext.getResources().getColor(R.color.black));

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public MenuGroupBean getItem(int position) {
        return list.get(position);
    }


    @Override
    public void onMove(int fromPosition, int toPosition) {
        LogUtils.e("zdebug", "onMove->" + fromPosition + " " + toPosition);
        // Drops above the top band are clamped to index topFixedItemCount; a synthetic
        // ACTION_CANCEL goes to the RecyclerView first to end the running drag, so the item stops
        // at the band edge.
        if (toPosition < topFixedItemCount) {
            rv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            list.add(topFixedItemCount, list.remove(fromPosition));
            notifyItemMoved(fromPosition, topFixedItemCount);
        } else if (toPosition > list.size() - bottomFixedItemCount - 1) {
            // The insertion index is evaluated before remove runs, since Java evaluates arguments
            // left to right: with 10 rows and 3 fixed at the bottom it is 6, and once the list is
            // back to 10 rows notifyItemMoved also reports 6.
            rv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            list.add(list.size() - bottomFixedItemCount - 1, list.remove(fromPosition));
            notifyItemMoved(fromPosition, list.size() - bottomFixedItemCount - 1);
        } else {
            list.add(toPosition, list.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
        }

    }


    @Override
    public void onSwipe(int pos) {
        LogUtils.e("zdebug", "onMove->" + pos);
    }


    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.img_stick)
        TextView imgStick;

        @BindView(R.id.rl_root)
        RelativeLayout root;
        @BindView(R.id.img_order)
        ImageView imgOrder;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    private boolean onBind;


    @Override

    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    /**
     * Only ACTION_DOWN is examined; returning true hands the gesture to the empty onTouchEvent, so
     * a press on a fixed row starts no drag. With 10 rows of 100 px and scrollY 0, top is 300 and
     * down is 700 - 33 = 667, so presses above 300 or below 667 are swallowed.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (getItemCount() == 0) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtils.e("CategorySortAdapter", "onInterceptTouchEvent->ACTION_DOWN " + e.getY());
            int itemHeight = recyclerView.getChildAt(0).getHeight();
            float top = topFixedItemCount * itemHeight - scrollY;
            float down = (getItemCount() - bottomFixedItemCount) * itemHeight - scrollY - itemHeight / 3;
            // touches on the fixed top and bottom rows are intercepted
            if (e.getY() < top || e.getY() > down) {
                return true;
            }
            // Remembers how far into its row the finger landed, e.g. y 450 gives 50; onTouch
            // shifts its band by this offset.
            touchDiffY = ((int) e.getY() + scrollY) % itemHeight;
            return false;
        } else {
            return false;
        }
    }

    /**
     * On ACTION_MOVE, consumes the event once the finger leaves the band by more than a third of a
     * row. With 10 rows of 100 px, scrollY 0 and touchDiffY 50, top is 350 and down is 650, so
     * moves at y 316.7 or less, or 683.3 or more, are swallowed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (rv.getChildAt(0) == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (getItemCount() == 0) {
                return false;
            }
            float itemHeight = rv.getChildAt(0).getHeight();
            float top = topFixedItemCount * itemHeight - scrollY + touchDiffY;
            float down = (getItemCount() - bottomFixedItemCount) * itemHeight - scrollY - itemHeight + touchDiffY;
            if (event.getY() <= top - itemHeight / 3 || event.getY() >= down + itemHeight / 3) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private int topFixedItemCount = 3;
    private int bottomFixedItemCount = 3;
    private int touchDiffY = 0;
    private int scrollY = 0;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // scrollY sums every vertical delta, giving the offset that turns a touch y into a
            // content position.
            scrollY += dy;
        }
    };

}
