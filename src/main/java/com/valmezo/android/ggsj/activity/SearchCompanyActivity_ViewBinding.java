/*
 * Binds SearchCompanyActivity's search field, result list, empty and default panels and input
 * label into its fields, and loads a search icon and two hint strings from resources. Three views
 * route clicks to the same click(View) method, which receives the clicked view so it can tell them
 * apart by id. unbind clears the view fields and listeners once; calling it again throws.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SearchCompanyActivity_ViewBinding implements Unbinder {
  private SearchCompanyActivity target;

  private View view2131689729;

  private View view2131689726;

  private View view2131689728;

  @UiThread
  public SearchCompanyActivity_ViewBinding(SearchCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCompanyActivity_ViewBinding(final SearchCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.pull_scroll = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'pull_scroll'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    // ll_defalut is both a field and a click source, so it is found once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_defalut, "field 'll_defalut' and method 'click'");
    // castView throws if the view is not a LinearLayout.
    target.ll_defalut = Utils.castView(view, R.id.ll_defalut, "field 'll_defalut'", LinearLayout.class);
    view2131689729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'", TextView.class);
    // back_img and iv_search_cancel only need listeners, so they are kept in private fields rather
    // than on target.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'click'");
    view2131689726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'click'");
    view2131689728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });

    // The drawable and strings are resolved once at bind time from the source view's context;
    // unbind leaves these fields set because they hold no view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mIconSearchDefault = ContextCompat.getDrawable(context, R.drawable.search);
    target.hint_company_name = res.getString(R.string.please_input_company_name_query);
    target.hint_company_code = res.getString(R.string.please_input_company_code_query);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCompanyActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.pull_scroll = null;
    target.ll_no_data = null;
    target.ll_defalut = null;
    target.tv_input = null;

    // Each of the three listeners captures target, so clearing them releases the activity from
    // these views.
    view2131689729.setOnClickListener(null);
    view2131689729 = null;
    view2131689726.setOnClickListener(null);
    view2131689726 = null;
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
  }
}
