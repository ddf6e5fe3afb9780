/*
 * Binds ButterKnife views for ChoiceDishClassActivity. The constructor looks up five required
 * views in the root view, by default the window's decor view. It also wires a debounced click on
 * generate_failed_txt to the activity's onClick. unbind reverses this, nulling the fields and
 * removing the click listener.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChoiceDishClassActivity_ViewBinding implements Unbinder {
  private ChoiceDishClassActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been cleared.
   */
  private View generateFailedView;

  @UiThread
  public ChoiceDishClassActivity_ViewBinding(ChoiceDishClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceDishClassActivity_ViewBinding(final ChoiceDishClassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.generate_failed_txt, "field 'generateFailedTxt' and method 'onClick'");
    target.generateFailedTxt = Utils.castView(view, R.id.generate_failed_txt, "field 'generateFailedTxt'", TextView.class);
    generateFailedView = view;
    // DebouncingOnClickListener forwards the click to target.onClick through doClick; target is
    // final so the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.wifiDisconnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'", LinearLayout.class);
    target.classListView = Utils.findRequiredViewAsType(source, R.id.class_list_view, "field 'classListView'", ListView.class);
    target.hasDataLay = Utils.findRequiredViewAsType(source, R.id.has_data_lay, "field 'hasDataLay'", LinearLayout.class);
    target.tvChoiceDishClass = Utils.findRequiredViewAsType(source, R.id.tv_choice_dish_class, "field 'tvChoiceDishClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceDishClassActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.classListView = null;
    target.hasDataLay = null;
    target.tvChoiceDishClass = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    generateFailedView.setOnClickListener(null);
    generateFailedView = null;
  }
}
