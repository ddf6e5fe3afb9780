/*
 * Connects the activity's view fields to the views in its layout for ButterKnife: a constructor
 * looks each one up by id in a source view, which defaults to the window's decor view, and unbind
 * clears them. Each lookup is required, so a missing id or a view of another type makes binding
 * fail rather than leaving a null field.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddNewOrRenameCategotyActivity_ViewBinding implements Unbinder {
    private AddNewOrRenameCategotyActivity target;

    @UiThread
    public AddNewOrRenameCategotyActivity_ViewBinding(AddNewOrRenameCategotyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNewOrRenameCategotyActivity_ViewBinding(AddNewOrRenameCategotyActivity target, View source) {
        this.target = target;

        target.etCategoryName = Utils.findRequiredViewAsType(source, R.id.et_category_name, "field 'etCategoryName'", EditText.class);
        target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
        target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
        target.tvIntroLimit = Utils.findRequiredViewAsType(source, R.id.tv_intro_limit, "field 'tvIntroLimit'", TextView.class);
        target.categoryName = Utils.findRequiredViewAsType(source,R.id.category_name, "field 'categoryName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewOrRenameCategotyActivity target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the destroyed activity's views be collected.
        target.etCategoryName = null;
        target.tvNameLimit = null;
        target.etIntro = null;
        target.tvIntroLimit = null;
        target.categoryName = null;
    }
}
