/*
 * Connects SetTestUrlActivity's two EditText fields and sends clicks on five views to the
 * activity's onClick, passing the clicked view so it can switch on the id. All views are looked up
 * under the root, which is the window's decor view by default, and a missing id or wrong type
 * throws. ButterKnife's DebouncingOnClickListener holds back rapid repeat clicks. The clickable
 * views are kept in fields so unbind can remove their listeners, clear every reference and reject
 * a second call.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SetTestUrlActivity_ViewBinding implements Unbinder {
  private SetTestUrlActivity target;

  /**
   * The five view fields exist only so unbind can detach the listeners later.
   */
  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tvEnsureView;

  @UiThread
  public SetTestUrlActivity_ViewBinding(SetTestUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTestUrlActivity_ViewBinding(final SetTestUrlActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    target.etIpSetting = Utils.findRequiredViewAsType(source, R.id.et_ip_setting, "field 'etIpSetting'", EditText.class);
    target.etMicrourlSetting = Utils.findRequiredViewAsType(source, R.id.et_microurl_setting, "field 'etMicrourlSetting'", EditText.class);
    // findRequiredView needs only the id, since these views are used for click handling and not
    // assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onClick'");
    tv1View = view;
    // The listener forwards to the activity, so this binding must be unbound for the views to stop
    // calling into it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onClick'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onClick'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onClick'");
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTestUrlActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIpSetting = null;
    target.etMicrourlSetting = null;

    // Each listener is removed before the reference is dropped, so clicks no longer reach the
    // activity after unbinding.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
