/*
 * Binds the views of the settings screen into fields of CMCCBookingSettingActivity and routes
 * their clicks to its onClick method, in the Butter Knife style. The constructor finds each view
 * by resource id under a root view and assigns it to a typed field on the target. For ten
 * clickable views it also installs a DebouncingOnClickListener that forwards to target.onClick(v),
 * and it keeps each of those views in a field of its own. unbind() reverses this once: it nulls
 * the target's fields, detaches those ten listeners and drops the references, and a second call
 * throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Implements Unbinder, so whoever created the binding releases it by calling unbind() when the
 * views go away.
 */
public class CMCCBookingSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null, and that is how a
   * repeated unbind() is detected.
   */
  private CMCCBookingSettingActivity target;

  /**
   * These ten fields hold exactly the views that received click listeners, so that unbind() can
   * detach them; the four image views further down live only here, because the target has no
   * fields for them.
   */
  private View successSmsEditView;
  private View remindSmsEditView;
  private View lunchStartTimeTvView;
  private View lunchEndTimeTvView;
  private View dinnerStartTimeTvView;
  private View dinnerEndTimeTvView;
  private View lunchEndTimeIvView;
  private View dinnerStartTimeIvView;
  private View dinnerEndTimeIvView;
  private View lunchStartTimeIvView;

  @UiThread
  public CMCCBookingSettingActivity_ViewBinding(CMCCBookingSettingActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window. The content view must already be set, otherwise the required lookups
    // below cannot find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CMCCBookingSettingActivity_ViewBinding(final CMCCBookingSettingActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a target field and a click listener.
    View view;
    // findRequiredViewAsType looks up the id under source and casts it to the given class; the
    // quoted text only names the field in the error raised when the view is absent or has the
    // wrong type.
    target.success_sms_text = Utils.findRequiredViewAsType(source, R.id.success_sms_text, "field 'success_sms_text'", TextView.class);
    target.success_sms_description_text = Utils.findRequiredViewAsType(source, R.id.success_sms_description_text, "field 'success_sms_description_text'", TextView.class);
    target.success_sms_description_note = Utils.findRequiredViewAsType(source, R.id.success_sms_description_note, "field 'success_sms_description_note'", TextView.class);
    target.success_sms_description_layout = Utils.findRequiredViewAsType(source, R.id.success_sms_description_layout, "field 'success_sms_description_layout'", LinearLayout.class);
    // The view is found untyped first and then cast, so the same instance is both stored in the
    // target field and kept in successSmsEditView for later listener removal.
    view = Utils.findRequiredView(source, R.id.success_sms_edit, "field 'success_sms_edit' and method 'onClick'");
    target.success_sms_edit = Utils.castView(view, R.id.success_sms_edit, "field 'success_sms_edit'", TextView.class);
    successSmsEditView = view;
    // The debouncing listener swallows clicks that follow too quickly on a previous one; every
    // listener in this class forwards the clicked view to the one target.onClick, which therefore
    // has to tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.success_sms_scroll = Utils.findRequiredViewAsType(source, R.id.success_sms_scroll, "field 'success_sms_scroll'", ScrollView.class);
    target.success_sms_warn = Utils.findRequiredViewAsType(source, R.id.success_sms_warn, "field 'success_sms_warn'", TextView.class);
    target.success_sms_layout = Utils.findRequiredViewAsType(source, R.id.success_sms_layout, "field 'success_sms_layout'", LinearLayout.class);
    target.remind_sms_text = Utils.findRequiredViewAsType(source, R.id.remind_sms_text, "field 'remind_sms_text'", TextView.class);
    target.remind_sms_description_text = Utils.findRequiredViewAsType(source, R.id.remind_sms_description_text, "field 'remind_sms_description_text'", TextView.class);
    target.remind_sms_time_text = Utils.findRequiredViewAsType(source, R.id.remind_sms_time_text, "field 'remind_sms_time_text'", TextView.class);
    target.remind_sms_description_text2 = Utils.findRequiredViewAsType(source, R.id.remind_sms_description_text_2, "field 'remind_sms_description_text2'", TextView.class);
    target.remind_sms_description_note = Utils.findRequiredViewAsType(source, R.id.remind_sms_description_note, "field 'remind_sms_description_note'", TextView.class);
    // Unlike remind_sms_edit just below, this button only gets a field and no listener, so its
    // clicks are not routed through this class.
    target.remind_sms_btn = Utils.findRequiredViewAsType(source, R.id.remind_sms_btn, "field 'remind_sms_btn'", Button.class);
    view = Utils.findRequiredView(source, R.id.remind_sms_edit, "field 'remind_sms_edit' and method 'onClick'");
    target.remind_sms_edit = Utils.castView(view, R.id.remind_sms_edit, "field 'remind_sms_edit'", TextView.class);
    remindSmsEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.remind_sms_scroll = Utils.findRequiredViewAsType(source, R.id.remind_sms_scroll, "field 'remind_sms_scroll'", ScrollView.class);
    target.remind_sms_warn = Utils.findRequiredViewAsType(source, R.id.remind_sms_warn, "field 'remind_sms_warn'", TextView.class);
    target.remind_sms_layout = Utils.findRequiredViewAsType(source, R.id.remind_sms_layout, "field 'remind_sms_layout'", LinearLayout.class);
    target.welcome_sms_text = Utils.findRequiredViewAsType(source, R.id.welcome_sms_text, "field 'welcome_sms_text'", TextView.class);
    target.welcome_sms_description_text = Utils.findRequiredViewAsType(source, R.id.welcome_sms_description_text, "field 'welcome_sms_description_text'", TextView.class);
    target.welcome_sms_description_note = Utils.findRequiredViewAsType(source, R.id.welcome_sms_description_note, "field 'welcome_sms_description_note'", TextView.class);
    target.welcome_sms_btn = Utils.findRequiredViewAsType(source, R.id.welcome_sms_btn, "field 'welcome_sms_btn'", Button.class);
    // welcome_sms_edit is bound as a field only, whereas the success and remind edit views also
    // get click listeners.
    target.welcome_sms_edit = Utils.findRequiredViewAsType(source, R.id.welcome_sms_edit, "field 'welcome_sms_edit'", TextView.class);
    target.welcome_sms_scroll = Utils.findRequiredViewAsType(source, R.id.welcome_sms_scroll, "field 'welcome_sms_scroll'", ScrollView.class);
    target.welcome_sms_warn = Utils.findRequiredViewAsType(source, R.id.welcome_sms_warn, "field 'welcome_sms_warn'", TextView.class);
    target.welcome_sms_layout = Utils.findRequiredViewAsType(source, R.id.welcome_sms_layout, "field 'welcome_sms_layout'", LinearLayout.class);
    target.sms_setting_layout = Utils.findRequiredViewAsType(source, R.id.sms_setting_layout, "field 'sms_setting_layout'", LinearLayout.class);
    // The four time text views for lunch and dinner start and end each get both a field and a
    // click listener, following the same find, cast, store and listen steps as the edit views.
    view = Utils.findRequiredView(source, R.id.lunch_start_time_tv, "field 'lunch_start_time_tv' and method 'onClick'");
    target.lunch_start_time_tv = Utils.castView(view, R.id.lunch_start_time_tv, "field 'lunch_start_time_tv'", TextView.class);
    lunchStartTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lunch_end_time_tv, "field 'lunch_end_time_tv' and method 'onClick'");
    target.lunch_end_time_tv = Utils.castView(view, R.id.lunch_end_time_tv, "field 'lunch_end_time_tv'", TextView.class);
    lunchEndTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dinner_start_time_tv, "field 'dinner_start_time_tv' and method 'onClick'");
    target.dinner_start_time_tv = Utils.castView(view, R.id.dinner_start_time_tv, "field 'dinner_start_time_tv'", TextView.class);
    dinnerStartTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dinner_end_time_tv, "field 'dinner_end_time_tv' and method 'onClick'");
    target.dinner_end_time_tv = Utils.castView(view, R.id.dinner_end_time_tv, "field 'dinner_end_time_tv'", TextView.class);
    dinnerEndTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four image views are bound for the click method only: no target field is set, so the
    // description string mentions just the method, and the View field below is the only reference
    // kept.
    view = Utils.findRequiredView(source, R.id.lunch_end_time_iv, "method 'onClick'");
    lunchEndTimeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dinner_start_time_iv, "method 'onClick'");
    dinnerStartTimeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dinner_end_time_iv, "method 'onClick'");
    dinnerEndTimeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lunch_start_time_iv is bound last even though it belongs to the first time slot; order does
    // not matter here, because each lookup is independent of the others.
    view = Utils.findRequiredView(source, R.id.lunch_start_time_iv, "method 'onClick'");
    lunchStartTimeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CMCCBookingSettingActivity target = this.target;
    // A second call finds target already null and fails fast instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer references the activity
    // even if a later step throws.
    this.target = null;

    // Clears every field the constructor assigned on the target, so the activity no longer
    // references the views; after this point the activity must not read these fields. The four
    // image views are absent from this list, since they were never assigned to the target.
    target.success_sms_text = null;
    target.success_sms_description_text = null;
    target.success_sms_description_note = null;
    target.success_sms_description_layout = null;
    target.success_sms_edit = null;
    target.success_sms_scroll = null;
    target.success_sms_warn = null;
    target.success_sms_layout = null;
    target.remind_sms_text = null;
    target.remind_sms_description_text = null;
    target.remind_sms_time_text = null;
    target.remind_sms_description_text2 = null;
    target.remind_sms_description_note = null;
    target.remind_sms_btn = null;
    target.remind_sms_edit = null;
    target.remind_sms_scroll = null;
    target.remind_sms_warn = null;
    target.remind_sms_layout = null;
    target.welcome_sms_text = null;
    target.welcome_sms_description_text = null;
    target.welcome_sms_description_note = null;
    target.welcome_sms_btn = null;
    target.welcome_sms_edit = null;
    target.welcome_sms_scroll = null;
    target.welcome_sms_warn = null;
    target.welcome_sms_layout = null;
    target.sms_setting_layout = null;
    target.lunch_start_time_tv = null;
    target.lunch_end_time_tv = null;
    target.dinner_start_time_tv = null;
    target.dinner_end_time_tv = null;

    // Each listener is an anonymous object that captures target, so removing it from the view is
    // what breaks the link from the view back to the activity.
    successSmsEditView.setOnClickListener(null);
    successSmsEditView = null;
    remindSmsEditView.setOnClickListener(null);
    remindSmsEditView = null;
    lunchStartTimeTvView.setOnClickListener(null);
    lunchStartTimeTvView = null;
    lunchEndTimeTvView.setOnClickListener(null);
    lunchEndTimeTvView = null;
    dinnerStartTimeTvView.setOnClickListener(null);
    dinnerStartTimeTvView = null;
    dinnerEndTimeTvView.setOnClickListener(null);
    dinnerEndTimeTvView = null;
    lunchEndTimeIvView.setOnClickListener(null);
    lunchEndTimeIvView = null;
    dinnerStartTimeIvView.setOnClickListener(null);
    dinnerStartTimeIvView = null;
    dinnerEndTimeIvView.setOnClickListener(null);
    dinnerEndTimeIvView = null;
    // After the last pair every View field is null; binding again requires a new instance of this
    // class.
    lunchStartTimeIvView.setOnClickListener(null);
    lunchStartTimeIvView = null;
  }
}
