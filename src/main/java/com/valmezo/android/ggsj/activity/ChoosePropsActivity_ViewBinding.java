/*
 * Wires a ChoosePropsActivity's view fields to the views in its layout and sends clicks on six of
 * those views to the activity's single onClick method. The constructor finds each view under the
 * given root, casts it to the field's declared type and stores it on the activity. Views that get
 * click listeners are also kept in this object's own fields, so unbind can detach those listeners
 * later. unbind must run at most once: it nulls the activity's fields, removes every listener it
 * attached and drops the kept views, and a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChoosePropsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private ChoosePropsActivity target;

  /**
   * Each kept view is one that received a click listener, held so unbind can remove that listener;
   * views that only fill a field need no such reference because nothing was attached to them.
   */
  private View view2131298169;

  private View view2131298172;

  private View view2131298170;

  private View view2131298173;

  private View view2131296330;

  private View view2131296329;

  @UiThread
  public ChoosePropsActivity_ViewBinding(ChoosePropsActivity target) {
    // Searches from the window's decor view, so any view in the activity's content hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePropsActivity_ViewBinding(final ChoosePropsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails instead of returning null when the id is missing or the view
    // has another type; the description string names the field in that failure message.
    target.propsDetailList = Utils.findRequiredViewAsType(source, R.id.props_detail_list, "field 'propsDetailList'", ListView.class);
    // One view serves as both the field and the click target, so it is looked up once and then
    // cast separately with its own error description.
    view = Utils.findRequiredView(source, R.id.prop_influence_checkbox, "field 'propInfluenceCheckbox' and method 'onClick'");
    target.propInfluenceCheckbox = Utils.castView(view, R.id.prop_influence_checkbox, "field 'propInfluenceCheckbox'", ImageView.class);
    view2131298169 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks; every click target here calls the
    // same onClick, which has to tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prop_multi_checkbox, "field 'propMultiCheckbox' and method 'onClick'");
    target.propMultiCheckbox = Utils.castView(view, R.id.prop_multi_checkbox, "field 'propMultiCheckbox'", ImageView.class);
    view2131298172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prop_influence_lay, "field 'propInfluenceLay' and method 'onClick'");
    target.propInfluenceLay = Utils.castView(view, R.id.prop_influence_lay, "field 'propInfluenceLay'", RelativeLayout.class);
    view2131298170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prop_multi_lay, "field 'propMultiLay' and method 'onClick'");
    target.propMultiLay = Utils.castView(view, R.id.prop_multi_lay, "field 'propMultiLay'", RelativeLayout.class);
    view2131298173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only fill fields; this binding attaches no listener to them.
    target.tvPropInfluence = Utils.findRequiredViewAsType(source, R.id.tv_prop_influence, "field 'tvPropInfluence'", TextView.class);
    target.tvPropMultiple = Utils.findRequiredViewAsType(source, R.id.tv_prop_multiple, "field 'tvPropMultiple'", TextView.class);
    target.extraSettingLay = Utils.findRequiredViewAsType(source, R.id.extra_setting_lay, "field 'extraSettingLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_add_prop_tv, "field 'activityAddPropTv' and method 'onClick'");
    target.activityAddPropTv = Utils.castView(view, R.id.activity_add_prop_tv, "field 'activityAddPropTv'", TextView.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_add_new_prop, "field 'activityAddNewProp' and method 'onClick'");
    target.activityAddNewProp = Utils.castView(view, R.id.activity_add_new_prop, "field 'activityAddNewProp'", LinearLayout.class);
    view2131296329 = view;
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
    // The field is copied to a local and nulled before any other work, so a second unbind fails at
    // once instead of clearing references that are already null.
    ChoosePropsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.propsDetailList = null;
    target.propInfluenceCheckbox = null;
    target.propMultiCheckbox = null;
    target.propInfluenceLay = null;
    target.propMultiLay = null;
    target.tvPropInfluence = null;
    target.tvPropMultiple = null;
    target.extraSettingLay = null;
    target.activityAddPropTv = null;
    target.activityAddNewProp = null;

    // Each listener captured the activity as target, so listeners are removed before the kept
    // views are dropped.
    view2131298169.setOnClickListener(null);
    view2131298169 = null;
    view2131298172.setOnClickListener(null);
    view2131298172 = null;
    view2131298170.setOnClickListener(null);
    view2131298170 = null;
    view2131298173.setOnClickListener(null);
    view2131298173 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
  }
}
