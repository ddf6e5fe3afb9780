/*
 * Wires InvoiceRecordsActivity's annotated fields and click handlers to views in its layout, and
 * undoes that wiring in unbind. The constructor looks up each required view under source and casts
 * it to the field's type. On the four tab labels and the search icon it attaches a
 * DebouncingOnClickListener that forwards to selectTable or searchRecords. It keeps its own
 * references to those clickable views so unbind can detach their listeners after clearing the
 * activity's fields. unbind works once; a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class InvoiceRecordsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null in unbind, which is how a repeated unbind is detected.
   */
  private InvoiceRecordsActivity target;

  /**
   * This and the next four fields each keep a view that received a click listener, so unbind can
   * remove it later.
   */
  private View view2131296760;

  private View view2131296761;

  private View view2131296758;

  private View view2131296762;

  private View view2131297928;

  @UiThread
  public InvoiceRecordsActivity_ViewBinding(InvoiceRecordsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceRecordsActivity_ViewBinding(final InvoiceRecordsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method, so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.current_today, "field 'currentToday' and method 'selectTable'");
    // castView checks that the found view is a TextView before assigning it to the field.
    target.currentToday = Utils.castView(view, R.id.current_today, "field 'currentToday'", TextView.class);
    view2131296760 = view;
    // All four tab labels forward to the same selectTable, which tells them apart by view id; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTable(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_weekend, "field 'currentWeekend' and method 'selectTable'");
    target.currentWeekend = Utils.castView(view, R.id.current_weekend, "field 'currentWeekend'", TextView.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTable(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_mon, "field 'currentMon' and method 'selectTable'");
    target.currentMon = Utils.castView(view, R.id.current_mon, "field 'currentMon'", TextView.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTable(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_year, "field 'currentYear' and method 'selectTable'");
    target.currentYear = Utils.castView(view, R.id.current_year, "field 'currentYear'", TextView.class);
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTable(p0);
      }
    });
    // The underline views are used as plain View, so no cast is needed.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // more_img is looked up only to attach its click; no field is assigned from it here.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'searchRecords'");
    view2131297928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchRecords();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRecordsActivity target = this.target;
    // Fails fast if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes the activity drop its references to these views.
    target.currentToday = null;
    target.currentWeekend = null;
    target.currentMon = null;
    target.currentYear = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.viewpager = null;

    // Detaching the listeners stops the views from holding them, since each listener references
    // the activity.
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131297928.setOnClickListener(null);
    view2131297928 = null;
  }
}
