/*
 * Wires BookingActivity's views from a root view and sends clicks on the date label, the search
 * box and the plus icon to onViewClicked. The one-argument constructor uses the window's decor
 * view as that root. Each clickable view is held in a field so that unbind can detach its
 * listener. unbind also nulls the activity's view fields and may run only once.
 */
package com.valmezo.android.ggsj.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.flyco.tablayout.SlidingTabLayout;

public class BookingActivity_ViewBinding implements Unbinder {
  private BookingActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131298804;

  private View view2131297928;

  private View view2131297019;

  @UiThread
  public BookingActivity_ViewBinding(BookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingActivity_ViewBinding(final BookingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    view2131298804 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtSearch, "field 'edtSearch' and method 'onViewClicked'");
    target.edtSearch = Utils.castView(view, R.id.edtSearch, "field 'edtSearch'", TextView.class);
    view2131297019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Only the click is bound here; this class assigns no field for more_img.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onViewClicked'");
    view2131297928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingActivity target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.edtSearch = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // callbacks.
    view2131298804.setOnClickListener(null);
    view2131298804 = null;
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131297928.setOnClickListener(null);
    view2131297928 = null;
  }
}
