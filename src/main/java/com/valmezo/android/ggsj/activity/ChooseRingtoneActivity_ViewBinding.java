/*
 * Binds ChooseRingtoneActivity's four option views, the check image and layout row for the system
 * sound and for the custom sound, and sends clicks on each to the activity's onClick. The
 * constructor finds each view under the root, casts it, stores it on the activity and keeps it
 * here as well, so unbind can detach its listener. unbind clears the activity fields and the
 * listeners and may run only once; a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChooseRingtoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ChooseRingtoneActivity target;

  /**
   * Each kept view is one that got a listener, held so unbind can remove that listener.
   */
  private View view2131297123;

  private View view2131297124;

  private View view2131296766;

  private View view2131296767;

  @UiThread
  public ChooseRingtoneActivity_ViewBinding(ChooseRingtoneActivity target) {
    // Searches from the decor view, which is the root of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRingtoneActivity_ViewBinding(final ChooseRingtoneActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the description in its message when the id is absent; castView fails the same way
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.follow_system_checkbox, "field 'followSystemCheckbox' and method 'onClick'");
    target.followSystemCheckbox = Utils.castView(view, R.id.follow_system_checkbox, "field 'followSystemCheckbox'", ImageView.class);
    view2131297123 = view;
    // Debounced listener that drops rapid repeat clicks; every click reaches the same onClick,
    // which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_system_lay, "field 'followSystemLay' and method 'onClick'");
    target.followSystemLay = Utils.castView(view, R.id.follow_system_lay, "field 'followSystemLay'", RelativeLayout.class);
    view2131297124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_voice_checkbox, "field 'customVoiceCheckbox' and method 'onClick'");
    target.customVoiceCheckbox = Utils.castView(view, R.id.custom_voice_checkbox, "field 'customVoiceCheckbox'", ImageView.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_voice_lay, "field 'customVoiceLay' and method 'onClick'");
    target.customVoiceLay = Utils.castView(view, R.id.custom_voice_lay, "field 'customVoiceLay'", RelativeLayout.class);
    view2131296767 = view;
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
    // Target is read and nulled first, so a repeated unbind throws before any field is touched.
    ChooseRingtoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followSystemCheckbox = null;
    target.followSystemLay = null;
    target.customVoiceCheckbox = null;
    target.customVoiceLay = null;

    // Removing each listener drops the reference to the activity that the listener captured.
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131297124.setOnClickListener(null);
    view2131297124 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
  }
}
