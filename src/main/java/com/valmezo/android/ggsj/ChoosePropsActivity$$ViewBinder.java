/*
 * Binds the views of ChoosePropsActivity's layout to its fields through Butter Knife and sends
 * clicks on six of them to the activity's single onClick method. bind looks up each required view
 * in the source and casts it into the matching field. For the clickable views, it also keeps the
 * view on an InnerUnbinder and attaches a debouncing listener. The returned InnerUnbinder later
 * reverses this work, once and only after bind: it removes the listeners it kept and nulls every
 * bound field.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChoosePropsActivity$$ViewBinder<T extends ChoosePropsActivity> implements ViewBinder<T> {
  /**
   * Each lookup fails with an error naming the field if its id is absent from the source, so a
   * layout missing any of these ten ids cannot be bound. The description string only feeds that
   * error message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so each view that gets a listener can be recorded on it as soon as
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.props_detail_list, "field 'propsDetailList'");
    target.propsDetailList = finder.castView(view, R.id.props_detail_list, "field 'propsDetailList'");
    view = finder.findRequiredView(source, R.id.prop_influence_checkbox, "field 'propInfluenceCheckbox' and method 'onClick'");
    target.propInfluenceCheckbox = finder.castView(view, R.id.prop_influence_checkbox, "field 'propInfluenceCheckbox'");
    // Kept here because unbind nulls target.propInfluenceCheckbox and still needs this reference
    // to remove the listener.
    unbinder.propInfluenceCheckboxView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so one tap cannot run onClick twice. All six clickable views share the same
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.prop_multi_checkbox, "field 'propMultiCheckbox' and method 'onClick'");
    target.propMultiCheckbox = finder.castView(view, R.id.prop_multi_checkbox, "field 'propMultiCheckbox'");
    unbinder.propMultiCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.prop_influence_lay, "field 'propInfluenceLay' and method 'onClick'");
    target.propInfluenceLay = finder.castView(view, R.id.prop_influence_lay, "field 'propInfluenceLay'");
    unbinder.propInfluenceLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.prop_multi_lay, "field 'propMultiLay' and method 'onClick'");
    target.propMultiLay = finder.castView(view, R.id.prop_multi_lay, "field 'propMultiLay'");
    unbinder.propMultiLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only get fields and no click handling, so the unbinder keeps no reference
    // to them.
    view = finder.findRequiredView(source, R.id.tv_prop_influence, "field 'tvPropInfluence'");
    target.tvPropInfluence = finder.castView(view, R.id.tv_prop_influence, "field 'tvPropInfluence'");
    view = finder.findRequiredView(source, R.id.tv_prop_multiple, "field 'tvPropMultiple'");
    target.tvPropMultiple = finder.castView(view, R.id.tv_prop_multiple, "field 'tvPropMultiple'");
    view = finder.findRequiredView(source, R.id.extra_setting_lay, "field 'extraSettingLay'");
    target.extraSettingLay = finder.castView(view, R.id.extra_setting_lay, "field 'extraSettingLay'");
    view = finder.findRequiredView(source, R.id.activity_add_prop_tv, "field 'activityAddPropTv' and method 'onClick'");
    target.activityAddPropTv = finder.castView(view, R.id.activity_add_prop_tv, "field 'activityAddPropTv'");
    unbinder.activityAddPropTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_new_prop, "field 'activityAddNewProp' and method 'onClick'");
    target.activityAddNewProp = finder.castView(view, R.id.activity_add_new_prop, "field 'activityAddNewProp'");
    unbinder.activityAddNewPropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can supply its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChoosePropsActivity> implements Unbinder {
    private T target;

    View propInfluenceCheckboxView;

    View propMultiCheckboxView;

    View propInfluenceLayView;

    View propMultiLayView;

    View activityAddPropTvView;

    View activityAddNewPropView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Guards against a second unbind: target is nulled after the first call, so a repeat throws
     * IllegalStateException instead of touching released views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored during bind, not through target's fields,
     * because this same method sets those fields to null.
     */
    protected void unbind(T target) {
      target.propsDetailList = null;
      propInfluenceCheckboxView.setOnClickListener(null);
      target.propInfluenceCheckbox = null;
      propMultiCheckboxView.setOnClickListener(null);
      target.propMultiCheckbox = null;
      propInfluenceLayView.setOnClickListener(null);
      target.propInfluenceLay = null;
      propMultiLayView.setOnClickListener(null);
      target.propMultiLay = null;
      target.tvPropInfluence = null;
      target.tvPropMultiple = null;
      target.extraSettingLay = null;
      activityAddPropTvView.setOnClickListener(null);
      target.activityAddPropTv = null;
      activityAddNewPropView.setOnClickListener(null);
      target.activityAddNewProp = null;
    }
  }
}
