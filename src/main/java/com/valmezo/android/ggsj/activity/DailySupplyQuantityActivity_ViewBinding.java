/*
 * Connects DailySupplyQuantityActivity's annotated fields and its onClick method to the views of
 * its layout. The constructor looks up each id and casts the view into the matching field. For
 * seven views it installs a DebouncingOnClickListener that forwards to target.onClick, and it
 * keeps each of those views in a field of its own. unbind reverses this once: it nulls the
 * activity's fields, detaches each listener and drops the stored views.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DailySupplyQuantityActivity_ViewBinding implements Unbinder
{
    /**
     * The activity whose fields are filled. unbind sets it to null, which marks the binding as
     * cleared.
     */
    private DailySupplyQuantityActivity target;

    /**
     * Views that got click listeners, kept so unbind can detach them. text_explain has no listener
     * and so no field here.
     */
    private View view2131297547;
    private View view2131297548;
    private View view2131297988;
    private View view2131297549;
    private View view2131299031;
    private View view2131299061;
    private View view2131296785;

    @UiThread
    public DailySupplyQuantityActivity_ViewBinding(DailySupplyQuantityActivity target)
    {
        // Uses the window's decor view as the root, so lookups search the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailySupplyQuantityActivity_ViewBinding(final DailySupplyQuantityActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.limit_num_dish_no_iv, "field 'limitNumDishNoIv' and method 'onClick'");
        target.limitNumDishNoIv = Utils.castView(view, R.id.limit_num_dish_no_iv, "field 'limitNumDishNoIv'", ImageView.class);
        view2131297549 = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after
        // handling one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.limit_num_dish_iv, "field 'limitNumDishIv' and method 'onClick'");
        target.limitNumDishIv = Utils.castView(view, R.id.limit_num_dish_iv, "field 'limitNumDishIv'", ImageView.class);
        view2131297548 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.daily_dish_num_et, "field 'dailyDishNumEt' and method 'onClick'");
        target.dailyDishNumEt = Utils.castView(view, R.id.daily_dish_num_et, "field 'dailyDishNumEt'", EditText.class);
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_limit_string, "field 'tvNoLimitString' and method 'onClick'");
        target.tvNoLimitString = Utils.castView(view, R.id.tv_no_limit_string, "field 'tvNoLimitString'", TextView.class);
        view2131299061 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_limit_string, "field 'tvLimitString' and method 'onClick'");
        target.tvLimitString = Utils.castView(view, R.id.tv_limit_string, "field 'tvLimitString'", TextView.class);
        view2131299031 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // This view is only looked up and cast; it gets no click handling.
        target.textExplain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'textExplain'", TextView.class);
        // The two row layouts have no activity field and are looked up only to receive clicks.
        view = Utils.findRequiredView(source, R.id.limit_lay, "method 'onClick'");
        view2131297547 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_limit_lay, "method 'onClick'");
        view2131297988 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DailySupplyQuantityActivity target = this.target;
        // A second unbind call fails here because the first call set target to null.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the other fields, so the binding counts as cleared even if a
        // later step throws.
        this.target = null;

        target.limitNumDishNoIv = null;
        target.limitNumDishIv = null;
        target.dailyDishNumEt = null;
        target.tvNoLimitString = null;
        target.tvLimitString = null;
        target.textExplain = null;

        // Each anonymous listener holds the final target, so removing the listeners drops the
        // views' indirect reference to the activity.
        view2131297547.setOnClickListener(null);
        view2131297547 = null;
        view2131297548.setOnClickListener(null);
        view2131297548 = null;
        view2131297988.setOnClickListener(null);
        view2131297988 = null;
        view2131297549.setOnClickListener(null);
        view2131297549 = null;
        view2131299031.setOnClickListener(null);
        view2131299031 = null;
        view2131299061.setOnClickListener(null);
        view2131299061 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
    }
}
