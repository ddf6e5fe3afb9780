/*
 * Connects DishesRecommendActivity's fields to the views of its layout and forwards clicks on the
 * choose-dish and sort views to the activity's onClick. unbind reverses all of this.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishesRecommendActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind finds null and throws.
     */
    private DishesRecommendActivity target;

    /**
     * view2131296662 holds the choose-dish view and view2131299161 the sort view. Both are kept so
     * that unbind can remove their click listeners.
     */
    private View view2131296662;
    private View view2131299161;

    @UiThread
    public DishesRecommendActivity_ViewBinding(DishesRecommendActivity target) {
        // The activity window's decor view is the root that every view lookup searches.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DishesRecommendActivity_ViewBinding(final DishesRecommendActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a view missing from the layout raises an error naming the
        // field, or the field and method, given in the description string.
        view = Utils.findRequiredView(source, R.id.choose_special_dish_tv, "field 'chooseDishTv' and method 'onClick'");
        target.chooseDishTv = Utils.castView(view, R.id.choose_special_dish_tv, "field 'chooseDishTv'", TextView.class);
        view2131296662 = view;
        // The debouncing listener passes the click to the activity's onClick, which tells the two
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.noDataLay = Utils.findRequiredViewAsType(source, R.id.recommend_dishes_no_data_lay, "field 'noDataLay'", LinearLayout.class);
        target.dishesList = Utils.findRequiredViewAsType(source, R.id.recommend_dishes_list, "field 'dishesList'", RecyclerView.class);
        target.hasDataLay = Utils.findRequiredViewAsType(source, R.id.recommend_dishes_has_data_lay, "field 'hasDataLay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClick'");
        target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
        view2131299161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.generateFailedTxt = Utils.findRequiredViewAsType(source, R.id.generate_failed_txt, "field 'generateFailedTxt'", TextView.class);
        target.wifiDisconnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'", LinearLayout.class);
        target.wifiConnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'", RelativeLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DishesRecommendActivity target = this.target;
        // A second unbind is rejected with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseDishTv = null;
        target.noDataLay = null;
        target.dishesList = null;
        target.hasDataLay = null;
        target.tvSort = null;
        target.generateFailedTxt = null;
        target.wifiDisconnectLay = null;
        target.wifiConnectLay = null;
        target.tvNoData = null;
        target.tvRecommend = null;

        // Removing the listeners stops clicks from reaching the activity after its fields are
        // cleared.
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131299161.setOnClickListener(null);
        view2131299161 = null;
    }
}
