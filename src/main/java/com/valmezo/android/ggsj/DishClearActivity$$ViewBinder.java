/*
 * Wires the views of a DishClearActivity layout into the activity's fields and routes clicks back
 * to it. bind looks up each required view by id through the Finder and casts it into the matching
 * target field. For the three clickable views, it also stores the view in the unbinder and
 * attaches a debouncing listener that forwards to target.onClick. The returned InnerUnbinder holds
 * the target and those three views, so unbind can detach the listeners and null every bound field.
 * bind must run before unbind, and unbind may succeed only once per bind.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DishClearActivity$$ViewBinder<T extends DishClearActivity> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed order, and findRequiredView fails on the first id missing from source.
   * Fields assigned before that point stay set, and later ones stay unassigned. The description
   * strings only name the field and method for that error message.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dish_clear_btn, "field 'dishClearBtn' and method 'onClick'");
    target.dishClearBtn = finder.<Button>castView(view, R.id.dish_clear_btn, "field 'dishClearBtn'");
    unbinder.dishClearBtnView = view;
    // The debouncing listener calls doClick, so clicks on every bound button reach the single
    // target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dish_clear_no_data_lay, "field 'dishClearNoDataLay'");
    target.dishClearNoDataLay = finder.<LinearLayout>castView(view, R.id.dish_clear_no_data_lay, "field 'dishClearNoDataLay'");
    view = finder.findRequiredView(source, R.id.dish_clear_list, "field 'dishClearList'");
    target.dishClearList = finder.<ListView>castView(view, R.id.dish_clear_list, "field 'dishClearList'");
    view = finder.findRequiredView(source, R.id.dish_clear_has_data_lay, "field 'dishClearHasDataLay'");
    target.dishClearHasDataLay = finder.<LinearLayout>castView(view, R.id.dish_clear_has_data_lay, "field 'dishClearHasDataLay'");
    view = finder.findRequiredView(source, R.id.auto_recovery_cbx, "field 'autoRecoveryCbx'");
    target.autoRecoveryCbx = finder.<CheckBox>castView(view, R.id.auto_recovery_cbx, "field 'autoRecoveryCbx'");
    view = finder.findRequiredView(source, R.id.dish_clear_all_recovery_txt, "field 'dishClearAllRecoveryTxt' and method 'onClick'");
    target.dishClearAllRecoveryTxt = finder.<TextView>castView(view, R.id.dish_clear_all_recovery_txt, "field 'dishClearAllRecoveryTxt'");
    unbinder.dishClearAllRecoveryTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generate_failed_txt, "field 'generateFailedTxt' and method 'onClick'");
    target.generateFailedTxt = finder.<TextView>castView(view, R.id.generate_failed_txt, "field 'generateFailedTxt'");
    unbinder.generateFailedTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'");
    target.wifiDisconnectLay = finder.<LinearLayout>castView(view, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'");
    view = finder.findRequiredView(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'");
    target.wifiConnectLay = finder.<RelativeLayout>castView(view, R.id.wifi_connect_lay, "field 'wifiConnectLay'");
    return unbinder;
  }

  /**
   * Protected hook: a binder that extends this one can return its own InnerUnbinder subclass to
   * clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps only the views that received listeners; plain fields are cleared through target alone.
   */
  protected static class InnerUnbinder<T extends DishClearActivity> implements Unbinder {
    private T target;

    View dishClearBtnView;

    View dishClearAllRecoveryTxtView;

    View generateFailedTxtView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second call fails fast
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are nulled, so the views no longer hold the
      // anonymous listeners that capture target.
      dishClearBtnView.setOnClickListener(null);
      target.dishClearBtn = null;
      target.dishClearNoDataLay = null;
      target.dishClearList = null;
      target.dishClearHasDataLay = null;
      target.autoRecoveryCbx = null;
      dishClearAllRecoveryTxtView.setOnClickListener(null);
      target.dishClearAllRecoveryTxt = null;
      generateFailedTxtView.setOnClickListener(null);
      target.generateFailedTxt = null;
      target.wifiDisconnectLay = null;
      target.wifiConnectLay = null;
    }
  }
}
