/*
 * Binds the views of the off-shelf dish screen to the fields of DishDownShelfActivity, wires their
 * click handling, and later undoes that binding. bind looks up each required view by id in source
 * and casts it into the matching target field. For the four clickable views it also installs a
 * DebouncingOnClickListener that forwards to target.onClick, and records the view on the
 * InnerUnbinder it returns. Calling unbind on that object removes those listeners and nulls every
 * bound field. It works once only: a second call throws.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DishDownShelfActivity$$ViewBinder<T extends com.valmezo.android.ggsj.DishDownShelfActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound; createUnbinder is a protected hook that can supply a different InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a missing
    // view surfaces at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.down_dish_btn, "field 'downDishBtn' and method 'onClick'");
    target.downDishBtn = (Button) finder.castView(view, R.id.down_dish_btn, "field 'downDishBtn'");
    // Kept on the unbinder so unbind can remove the listener through the view itself, without
    // relying on the target field.
    unbinder.downDishBtnView = view;
    // All four click listeners route to the same target.onClick, which tells the views apart by
    // id; the debouncing base class drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.dish_down_all_remove_tv, "field 'allRemoveTv' and method 'onClick'");
    target.allRemoveTv = (TextView) finder.castView(view, R.id.dish_down_all_remove_tv, "field 'allRemoveTv'");
    unbinder.allRemoveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.dish_down_all_up_tv, "field 'allUpTv' and method 'onClick'");
    target.allUpTv = (TextView) finder.castView(view, R.id.dish_down_all_up_tv, "field 'allUpTv'");
    unbinder.allUpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    // The list and the three layouts get no click handler, so they are only cast and stored, and
    // the unbinder keeps no reference to them.
    view = finder.findRequiredView(source, R.id.dish_down_list, "field 'dishDownList'");
    target.dishDownList = (ListView) finder.castView(view, R.id.dish_down_list, "field 'dishDownList'");
    view = finder.findRequiredView(source, R.id.dish_down_shelf_has_data_lay, "field 'hasDataLay'");
    target.hasDataLay = (LinearLayout) finder.castView(view, R.id.dish_down_shelf_has_data_lay, "field 'hasDataLay'");
    view = finder.findRequiredView(source, R.id.dish_down_shelf_no_data_lay, "field 'noDataLay'");
    target.noDataLay = (LinearLayout) finder.castView(view, R.id.dish_down_shelf_no_data_lay, "field 'noDataLay'");
    view = finder.findRequiredView(source, R.id.generate_failed_txt, "field 'generateFailedTxt' and method 'onClick'");
    target.generateFailedTxt = (TextView) finder.castView(view, R.id.generate_failed_txt, "field 'generateFailedTxt'");
    unbinder.generateFailedTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'");
    target.wifiDisconnectLay = (LinearLayout) finder.castView(view, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'");
    view = finder.findRequiredView(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'");
    target.wifiConnectLay = (LinearLayout) finder.castView(view, R.id.wifi_connect_lay, "field 'wifiConnectLay'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four clickable views from bind until unbind runs.
   */
  protected static class InnerUnbinder<T extends com.valmezo.android.ggsj.DishDownShelfActivity> implements Unbinder {
    private T target;

    View downDishBtnView;

    View allRemoveTvView;

    View allUpTvView;

    View generateFailedTxtView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind throws instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, so the activity stops getting clicks
     * from views it no longer references.
     */
    protected void unbind(T target) {
      downDishBtnView.setOnClickListener(null);
      target.downDishBtn = null;
      allRemoveTvView.setOnClickListener(null);
      target.allRemoveTv = null;
      allUpTvView.setOnClickListener(null);
      target.allUpTv = null;
      target.dishDownList = null;
      target.hasDataLay = null;
      target.noDataLay = null;
      generateFailedTxtView.setOnClickListener(null);
      target.generateFailedTxt = null;
      target.wifiDisconnectLay = null;
      target.wifiConnectLay = null;
    }
  }
}
