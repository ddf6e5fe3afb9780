/*
 * Connects a DiscountLimitFragment to the views inside a root view. The constructor looks up each
 * required id, stores the typed view in the fragment's field, and gives ten of the views a
 * debouncing click listener that passes the clicked view to target.onClick(View). Each view that
 * received a listener is also kept in a private field, because unbind needs it to detach the
 * listener. unbind nulls the fragment's view fields, removes the ten listeners and drops target,
 * so a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DiscountLimitFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets it to null and uses that null to reject a repeat
   * call.
   */
  private DiscountLimitFragment target;

  /**
   * This field and the nine like it below hold only the views that got a click listener. unbind
   * needs them to clear those listeners, even for views the fragment keeps no field for.
   */
  private View view2131231788;

  private View view2131232174;

  private View view2131230884;

  private View view2131231206;

  private View view2131232397;

  private View view2131232396;

  private View view2131230880;

  private View view2131231767;

  private View view2131231199;

  private View view2131231198;

  @UiThread
  public DiscountLimitFragment_ViewBinding(final DiscountLimitFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error. castView then checks that the view really is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.imageview_right, "field 'imageviewRight' and method 'onClick'");
    target.imageviewRight = Utils.castView(view, R.id.imageview_right, "field 'imageviewRight'", ImageView.class);
    view2131231788 = view;
    // Every listener in this constructor forwards the clicked view to the same
    // target.onClick(View), so one handler serves all ten views. ButterKnife's debouncing drops a
    // click that arrives while an earlier click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_time_txt, "field 'discountTimeTxt' and method 'onClick'");
    target.discountTimeTxt = Utils.castView(view, R.id.discount_time_txt, "field 'discountTimeTxt'", TextView.class);
    view2131232174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cbx, "field 'shareCbx' and method 'onClick'");
    target.shareCbx = Utils.castView(view, R.id.share_cbx, "field 'shareCbx'", ImageView.class);
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.holiday_cbx, "field 'holidayCbx' and method 'onClick'");
    target.holidayCbx = Utils.castView(view, R.id.holiday_cbx, "field 'holidayCbx'", ImageView.class);
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.max_sale_cbx, "field 'maxSaleCbx' and method 'onClick'");
    target.maxSaleCbx = Utils.castView(view, R.id.max_sale_cbx, "field 'maxSaleCbx'", ImageView.class);
    view2131232397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekend_cbx, "field 'weekendCbx' and method 'onClick'");
    target.weekendCbx = Utils.castView(view, R.id.weekend_cbx, "field 'weekendCbx'", ImageView.class);
    view2131232396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four fields are bound without a click listener, so no view field keeps them.
    // maxSaleDivider is bound as a plain View, with no cast.
    target.maxSaleEdit = Utils.findRequiredViewAsType(source, R.id.max_sale_edit, "field 'maxSaleEdit'", EditText.class);
    target.maxSaleLay = Utils.findRequiredViewAsType(source, R.id.max_sale_lay, "field 'maxSaleLay'", LinearLayout.class);
    target.llMax = Utils.findRequiredViewAsType(source, R.id.ll_max, "field 'llMax'", LinearLayout.class);
    target.maxSaleDivider = Utils.findRequiredView(source, R.id.max_sale_divider, "field 'maxSaleDivider'");
    view = Utils.findRequiredView(source, R.id.share_lay, "field 'shareLay' and method 'onClick'");
    target.shareLay = Utils.castView(view, R.id.share_lay, "field 'shareLay'", LinearLayout.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topLay = Utils.findRequiredViewAsType(source, R.id.top_lay, "field 'topLay'", LinearLayout.class);
    // lay_special_time, rl_holiday_cbx and rl_weekend_cbx only get a click listener and have no
    // field in the fragment. The private fields here are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.lay_special_time, "method 'onClick'");
    view2131231767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_holiday_cbx, "method 'onClick'");
    view2131231199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weekend_cbx, "method 'onClick'");
    view2131231198 = view;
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
    // The target is read into a local and the field is nulled before any clearing, so a second
    // unbind hits the null check and throws.
    DiscountLimitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields releases the inflated views it held.
    target.imageviewRight = null;
    target.discountTimeTxt = null;
    target.shareCbx = null;
    target.holidayCbx = null;
    target.maxSaleCbx = null;
    target.weekendCbx = null;
    target.maxSaleEdit = null;
    target.maxSaleLay = null;
    target.llMax = null;
    target.maxSaleDivider = null;
    target.shareLay = null;
    target.topLay = null;

    // Each anonymous listener captured the final target parameter. Setting it to null on every
    // view removes that reference from the view tree.
    view2131231788.setOnClickListener(null);
    view2131231788 = null;
    view2131232174.setOnClickListener(null);
    view2131232174 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
    view2131232397.setOnClickListener(null);
    view2131232397 = null;
    view2131232396.setOnClickListener(null);
    view2131232396 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131231767.setOnClickListener(null);
    view2131231767 = null;
    view2131231199.setOnClickListener(null);
    view2131231199 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
  }
}
