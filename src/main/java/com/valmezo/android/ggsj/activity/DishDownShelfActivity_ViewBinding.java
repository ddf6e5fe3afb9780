/*
 * Fills DishDownShelfActivity's view fields from a root view and sends clicks on four of those
 * views to the activity's single onClick, then reverses both steps in unbind. The constructor
 * looks up each id under source and casts it to the expected widget type; if an id is missing or
 * has the wrong type, it fails with the quoted field description. The four view fields keep the
 * clickable views so unbind can still reach their listeners after the activity's fields are
 * cleared. unbind works once: a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishDownShelfActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private DishDownShelfActivity target;

  /**
   * Holds the down_dish_btn view so unbind can remove its click listener; the next three fields do
   * the same for dish_down_all_remove_tv, dish_down_all_up_tv and generate_failed_txt.
   */
  private View view2131296974;

  private View view2131296924;

  private View view2131296925;

  private View view2131297144;

  @UiThread
  public DishDownShelfActivity_ViewBinding(DishDownShelfActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishDownShelfActivity_ViewBinding(final DishDownShelfActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception message if the id is not found, naming both
    // the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.down_dish_btn, "field 'downDishBtn' and method 'onClick'");
    target.downDishBtn = Utils.castView(view, R.id.down_dish_btn, "field 'downDishBtn'", Button.class);
    view2131296974 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once; all
    // four clickable views share the same activity method and are told apart there by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dish_down_all_remove_tv, "field 'allRemoveTv' and method 'onClick'");
    target.allRemoveTv = Utils.castView(view, R.id.dish_down_all_remove_tv, "field 'allRemoveTv'", TextView.class);
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dish_down_all_up_tv, "field 'allUpTv' and method 'onClick'");
    target.allUpTv = Utils.castView(view, R.id.dish_down_all_up_tv, "field 'allUpTv'", TextView.class);
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are only looked up and cast; they need no stored view because
    // there is no listener to remove.
    target.dishDownList = Utils.findRequiredViewAsType(source, R.id.dish_down_list, "field 'dishDownList'", ListView.class);
    target.hasDataLay = Utils.findRequiredViewAsType(source, R.id.dish_down_shelf_has_data_lay, "field 'hasDataLay'", LinearLayout.class);
    target.noDataLay = Utils.findRequiredViewAsType(source, R.id.dish_down_shelf_no_data_lay, "field 'noDataLay'", LinearLayout.class);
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
    target.wifiConnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'", LinearLayout.class);
    target.dishDownShelfDesTv = Utils.findRequiredViewAsType(source, R.id.dish_down_shelf_des_tv, "field 'dishDownShelfDesTv'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishDownShelfActivity target = this.target;
    // Calling unbind twice fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity's views be freed even if the activity object
    // lives on.
    target.downDishBtn = null;
    target.allRemoveTv = null;
    target.allUpTv = null;
    target.dishDownList = null;
    target.hasDataLay = null;
    target.noDataLay = null;
    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.wifiConnectLay = null;
    target.dishDownShelfDesTv = null;
    target.tvNoData = null;
    target.tvSold = null;

    // Listeners are removed through the saved views because the activity fields are already null;
    // each listener holds the activity, so removing them stops clicks reaching an unbound screen.
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
  }
}
