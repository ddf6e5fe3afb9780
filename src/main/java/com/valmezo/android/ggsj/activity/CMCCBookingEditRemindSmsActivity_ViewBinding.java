/*
 * Connects the ten clickable views of CMCCBookingEditRemindSmsActivity to its single onClick
 * method. The constructor looks up each view under the given root, stores it in its own field and
 * sets a DebouncingOnClickListener that forwards the click to target.onClick. unbind reverses this
 * by clearing every listener and reference, which releases the activity from those views. It may
 * be called only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CMCCBookingEditRemindSmsActivity_ViewBinding implements Unbinder {
  /**
   * The activity that clicks are forwarded to. unbind sets it to null, and that null is what marks
   * the bindings as cleared.
   */
  private CMCCBookingEditRemindSmsActivity target;

  /**
   * Each view field keeps its view so that unbind can remove the listener it was given.
   */
  private View view2131296340;

  private View view2131296341;

  private View view2131296365;

  private View view2131296343;

  private View view2131296361;

  private View view2131296360;

  private View view2131296362;

  private View view2131296337;

  private View view2131296358;

  private View view2131298619;

  /**
   * Uses the window's decor view as the root, so every id below is searched in the whole activity
   * layout.
   */
  @UiThread
  public CMCCBookingEditRemindSmsActivity_ViewBinding(CMCCBookingEditRemindSmsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses findRequiredView, which throws with the given "method 'onClick'" text if the
   * id is missing from source. A layout lacking any of these buttons therefore fails here at bind
   * time.
   */
  @UiThread
  public CMCCBookingEditRemindSmsActivity_ViewBinding(final CMCCBookingEditRemindSmsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_customname_btn, "method 'onClick'");
    view2131296340 = view;
    // DebouncingOnClickListener drops clicks that follow another in quick succession, so a double
    // tap on the same button runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_day_btn, "method 'onClick'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_time_btn, "method 'onClick'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_deskNumber_btn, "method 'onClick'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shopName_btn, "method 'onClick'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shopAddress_btn, "method 'onClick'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shopTel_btn, "method 'onClick'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address_link_btn, "method 'onClick'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_preferential_link_btn, "method 'onClick'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // sure_tv is the submit control, which sends the modify request.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view2131298619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops a later click from reaching the activity after unbinding; the
    // field is then set to null.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131298619.setOnClickListener(null);
    view2131298619 = null;
  }
}
