/*
 * Connects a DeliveryRangeActivity to its layout: it fills seven view fields by id and sends
 * clicks on three of them to onViewClicked, which tells them apart by view id. The three clickable
 * views are also kept here so unbind can remove their listeners. unbind clears every field and
 * listener, and throws if it is called a second time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DeliveryRangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the bindings are already gone.
   */
  private DeliveryRangeActivity target;

  /**
   * Kept only so unbind can detach the click listener. The two View fields below play the same
   * role.
   */
  private View layoutDeliveryTypeView;

  private View layoutDistanceView;

  private View addDeliveryAddressView;

  @UiThread
  public DeliveryRangeActivity_ViewBinding(DeliveryRangeActivity target) {
    // Searches the whole window from its decor view. The content view must be set first, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryRangeActivity_ViewBinding(final DeliveryRangeActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped so the same instance can be stored, cast into the field and
    // given the listener. The quoted text names the field and method in the error raised when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.layoutDeliveryType, "field 'layoutDeliveryType' and method 'onViewClicked'");
    target.layoutDeliveryType = Utils.castView(view, R.id.layoutDeliveryType, "field 'layoutDeliveryType'", RelativeLayout.class);
    layoutDeliveryTypeView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a listener, such as this one, are plain typed lookups that throw if the view
    // is absent or of another class.
    target.tvDeliveryType = Utils.findRequiredViewAsType(source, R.id.tvDeliveryType, "field 'tvDeliveryType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutDistance, "field 'layoutDistance' and method 'onViewClicked'");
    target.layoutDistance = Utils.castView(view, R.id.layoutDistance, "field 'layoutDistance'", RelativeLayout.class);
    layoutDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.lvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.lv_delivery_address, "field 'lvDeliveryAddress'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_delivery_address, "field 'addDeliveryAddress' and method 'onViewClicked'");
    target.addDeliveryAddress = Utils.castView(view, R.id.add_delivery_address, "field 'addDeliveryAddress'", TextView.class);
    addDeliveryAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataLay = Utils.findRequiredViewAsType(source, R.id.no_data_lay, "field 'noDataLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryRangeActivity target = this.target;
    // Reading target into a local and checking it makes a repeated unbind fail with a clear
    // message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDeliveryType = null;
    target.tvDeliveryType = null;
    target.layoutDistance = null;
    target.tvDistance = null;
    target.lvDeliveryAddress = null;
    target.addDeliveryAddress = null;
    target.noDataLay = null;

    // Listeners are removed before the references are dropped, because each one captures target
    // and would otherwise still call into the activity.
    layoutDeliveryTypeView.setOnClickListener(null);
    layoutDeliveryTypeView = null;
    layoutDistanceView.setOnClickListener(null);
    layoutDistanceView = null;
    addDeliveryAddressView.setOnClickListener(null);
    addDeliveryAddressView = null;
  }
}
