/*
 * Connects AddOrModifyGarnishActivity's list, empty-state layout and add button to the views with
 * the matching ids in source. It also sends clicks on that button to the activity's onClick. bind
 * fills the target's fields and returns an InnerUnbinder that keeps the button view. Later, unbind
 * uses that view to detach the listener and then sets the fields to null.
 */
package com.valmezo.android.ggsj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AddOrModifyGarnishActivity$$ViewBinder<T extends com.valmezo.android.ggsj.AddOrModifyGarnishActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so the button view can be stored on it further
        // down.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted description names the field in the error Butter Knife raises when no view
        // with this id exists in source.
        view = finder.findRequiredView(source, R.id.garnish_listview, "field 'garnishListview'");
        target.garnishListview = finder.castView(view, R.id.garnish_listview, "field 'garnishListview'");
        view = finder.findRequiredView(source, R.id.no_garnish_lay, "field 'noGarnishLay'");
        target.noGarnishLay = finder.castView(view, R.id.no_garnish_lay, "field 'noGarnishLay'");
        view = finder.findRequiredView(source, R.id.add_new_category, "field 'addNewCategory' and method 'onClick'");
        target.addNewCategory = finder.castView(view, R.id.add_new_category, "field 'addNewCategory'");
        // The view is kept on the unbinder because unbind must still reach it to remove the click
        // listener after the target's field has been set to null.
        unbinder.addNewCategoryView = view;

        // DebouncingOnClickListener drops a click that arrives straight after another one, so a
        // fast double tap starts only one add screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        return unbinder;
    }

    /**
     * A protected factory lets a subclass binder return an InnerUnbinder subclass that carries
     * extra views.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AddOrModifyGarnishActivity> implements Unbinder {

        private T target;

        View addNewCategoryView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared, so a second unbind throws
            // instead of running twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.garnishListview = null;

            target.noGarnishLay = null;

            // The listener is removed first so the button no longer holds a reference back to the
            // activity.
            addNewCategoryView.setOnClickListener(null);
            target.addNewCategory = null;

        }
    }
}
