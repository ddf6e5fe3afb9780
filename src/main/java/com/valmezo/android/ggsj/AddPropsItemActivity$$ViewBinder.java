/*
 * Connects AddPropsItemActivity's name label and name input to the views with the matching ids in
 * source. Neither view gets a listener, so InnerUnbinder only needs the target in order to set
 * both fields back to null.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AddPropsItemActivity$$ViewBinder<T extends com.valmezo.android.ggsj.AddPropsItemActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Here the unbinder holds only the target, because no view reference is needed to undo the
        // bindings.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.et_item_name, "field 'etItemName'");
        target.etItemName = finder.castView(view, R.id.et_item_name, "field 'etItemName'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AddPropsItemActivity> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared, so calling unbind again
            // throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Only the fields are cleared, since bind set no listeners that would need removing.
         */
        protected void unbind(T target) {
            target.itemName = null;

            target.etItemName = null;

        }
    }
}
