/*
 * Binds the views of DishClearActivity. The constructor looks up each required view under the
 * source view, casts it, and stores it in the activity's fields. The clear button, the
 * all-recovery text, the generate-failed text and the more image also get debounced click
 * listeners, and all four call the activity's single onClick. unbind undoes this by nulling the
 * activity fields and removing those four listeners, and it can succeed only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishClearActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks a binding that has already been cleared.
   */
  private DishClearActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three view fields below
   * serve the same purpose.
   */
  private View view2131296915;

  private View view2131296913;

  private View view2131297144;

  private View view2131297928;

  @UiThread
  public DishClearActivity_ViewBinding(DishClearActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishClearActivity_ViewBinding(final DishClearActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source tree, and the description
    // string is used in that error message. Here the view both fills a field and receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.dish_clear_btn, "field 'dishClearBtn' and method 'onClick'");
    target.dishClearBtn = Utils.castView(view, R.id.dish_clear_btn, "field 'dishClearBtn'", Button.class);
    view2131296915 = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding the view to the
    // activity's onClick, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener, so unbind only nulls their fields.
    target.dishClearNoDataLay = Utils.findRequiredViewAsType(source, R.id.dish_clear_no_data_lay, "field 'dishClearNoDataLay'", LinearLayout.class);
    target.dishClearList = Utils.findRequiredViewAsType(source, R.id.dish_clear_list, "field 'dishClearList'", ListView.class);
    target.dishClearHasDataLay = Utils.findRequiredViewAsType(source, R.id.dish_clear_has_data_lay, "field 'dishClearHasDataLay'", LinearLayout.class);
    target.autoRecoveryCbx = Utils.findRequiredViewAsType(source, R.id.auto_recovery_cbx, "field 'autoRecoveryCbx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dish_clear_all_recovery_txt, "field 'dishClearAllRecoveryTxt' and method 'onClick'");
    target.dishClearAllRecoveryTxt = Utils.castView(view, R.id.dish_clear_all_recovery_txt, "field 'dishClearAllRecoveryTxt'", TextView.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate_failed_txt, "field 'generateFailedTxt' and method 'onClick'");
    target.generateFailedTxt = Utils.castView(view, R.id.generate_failed_txt, "field 'generateFailedTxt'", TextView.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wifiDisconnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'", LinearLayout.class);
    target.wifiConnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'", RelativeLayout.class);
    target.dishClearDescriptionTv = Utils.findRequiredViewAsType(source, R.id.dish_clear_description_tv, "field 'dishClearDescriptionTv'", TextView.class);
    target.dishClearTopLay = Utils.findRequiredViewAsType(source, R.id.dish_clear_top_lay, "field 'dishClearTopLay'", RelativeLayout.class);
    target.tvNoDishClear = Utils.findRequiredViewAsType(source, R.id.tv_noDishClear, "field 'tvNoDishClear'", TextView.class);
    target.tvRecover = Utils.findRequiredViewAsType(source, R.id.tv_recover, "field 'tvRecover'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    // The more image is bound for clicks only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onClick'");
    view2131297928 = view;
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
    DishClearActivity target = this.target;
    // A second call to unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, so the activity no longer holds these views
    // after unbinding.
    target.dishClearBtn = null;
    target.dishClearNoDataLay = null;
    target.dishClearList = null;
    target.dishClearHasDataLay = null;
    target.autoRecoveryCbx = null;
    target.dishClearAllRecoveryTxt = null;
    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.wifiConnectLay = null;
    target.dishClearDescriptionTv = null;
    target.dishClearTopLay = null;
    target.tvNoDishClear = null;
    target.tvRecover = null;
    target.tvClear = null;

    // Removing each listener drops the anonymous class's reference to the activity before the
    // saved view is released.
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297928.setOnClickListener(null);
    view2131297928 = null;
  }
}
