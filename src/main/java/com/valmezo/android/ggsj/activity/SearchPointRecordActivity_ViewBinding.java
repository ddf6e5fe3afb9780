/*
 * Connects SearchPointRecordActivity's annotated fields and click handler to views in its layout.
 * The one-argument constructor uses the window's decor view as the lookup root. The two-argument
 * constructor finds each required id, casts it to the field's type, and gives each of the three
 * clickable views a debouncing listener that calls target.onClick. unbind reverses all of this and
 * may be called only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SearchPointRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound, and set to null by unbind to mark the bindings as cleared.
   */
  private SearchPointRecordActivity target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  private View view2131296421;

  private View view2131297089;

  private View view2131297454;

  @UiThread
  public SearchPointRecordActivity_ViewBinding(SearchPointRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPointRecordActivity_ViewBinding(final SearchPointRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // A required view must exist. The description string is used in the error message when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_mg' and method 'onClick'");
    target.back_mg = Utils.castView(view, R.id.back_img, "field 'back_mg'", ImageView.class);
    view2131296421 = view;
    // The debouncing listener drops a tap that follows another too quickly, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'search_et' and method 'onClick'");
    target.search_et = Utils.castView(view, R.id.et_search, "field 'search_et'", EditText.class);
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.record_lv = Utils.findRequiredViewAsType(source, R.id.record_lv, "field 'record_lv'", ListView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data_layout'", LinearLayout.class);
    // iv_search_cancel has no field, only a click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'onClick'");
    view2131297454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPointRecordActivity target = this.target;
    // A second call to unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_mg = null;
    target.search_et = null;
    target.record_lv = null;
    target.no_data_layout = null;

    // Detaching the listeners removes their references to target, which unbind has just released.
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297454.setOnClickListener(null);
    view2131297454 = null;
  }
}
