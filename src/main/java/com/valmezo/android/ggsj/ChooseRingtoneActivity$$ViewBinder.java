/*
 * Binds ChooseRingtoneActivity's two checkboxes and their two rows to the activity's fields
 * through Butter Knife. It attaches a debouncing click listener only to the rows, and that
 * listener forwards to onClick. The returned InnerUnbinder keeps the two row views, so a single
 * later unbind call can remove those listeners and null all four fields.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChooseRingtoneActivity$$ViewBinder<T extends ChooseRingtoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The checkboxes get no listener here; the activity attaches its own change listeners to them.
    view = finder.findRequiredView(source, R.id.follow_system_checkbox, "field 'followSystemCheckbox'");
    target.followSystemCheckbox = finder.castView(view, R.id.follow_system_checkbox, "field 'followSystemCheckbox'");
    view = finder.findRequiredView(source, R.id.follow_system_lay, "field 'followSystemLay' and method 'onClick'");
    target.followSystemLay = finder.castView(view, R.id.follow_system_lay, "field 'followSystemLay'");
    unbinder.followSystemLayView = view;
    // Taps on a row reach the activity's onClick, and the debouncing listener drops rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_voice_checkbox, "field 'customVoiceCheckbox'");
    target.customVoiceCheckbox = finder.castView(view, R.id.custom_voice_checkbox, "field 'customVoiceCheckbox'");
    view = finder.findRequiredView(source, R.id.custom_voice_lay, "field 'customVoiceLay' and method 'onClick'");
    target.customVoiceLay = finder.castView(view, R.id.custom_voice_lay, "field 'customVoiceLay'");
    unbinder.customVoiceLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseRingtoneActivity> implements Unbinder {
    private T target;

    View followSystemLayView;

    View customVoiceLayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws because target is cleared after the first.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Rows are released through the stored views, since their target fields are nulled in the same
     * pass.
     */
    protected void unbind(T target) {
      target.followSystemCheckbox = null;
      followSystemLayView.setOnClickListener(null);
      target.followSystemLay = null;
      target.customVoiceCheckbox = null;
      customVoiceLayView.setOnClickListener(null);
      target.customVoiceLay = null;
    }
  }
}
