/*
 * Connects RollingTextAdActivity's annotated fields and its onClick method to the views under a
 * source view. The constructor finds each required view, casts it into the activity's field, and
 * gives each clickable one a debouncing listener that forwards to target.onClick, keeping a
 * reference for later cleanup. unbind nulls the activity's fields and detaches those listeners,
 * and a second call throws. The one-argument constructor searches the window's decor view, so
 * setContentView must already have run.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class RollingTextAdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already released.
   */
  private RollingTextAdActivity target;

  /**
   * Each stored view below is kept only so unbind can remove the click listener attached to it.
   */
  private View view2131297932;

  private View view2131298669;

  private View view2131298667;

  private View view2131298668;

  private View view2131298666;

  private View view2131297144;

  private View view2131298665;

  @UiThread
  public RollingTextAdActivity_ViewBinding(RollingTextAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RollingTextAdActivity_ViewBinding(final RollingTextAdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description text names
    // the field and method in that error; castView then checks that the view has the field's type.
    view = Utils.findRequiredView(source, R.id.moving_text_ad_cbx, "field 'adCbx' and method 'onClick'");
    target.adCbx = Utils.castView(view, R.id.moving_text_ad_cbx, "field 'adCbx'", CheckBox.class);
    view2131297932 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ad_welcome_btn, "field 'welcomeBtn' and method 'onClick'");
    target.welcomeBtn = Utils.castView(view, R.id.text_ad_welcome_btn, "field 'welcomeBtn'", Button.class);
    view2131298669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ad_recommend_dish_btn, "field 'recommendDishBtn' and method 'onClick'");
    target.recommendDishBtn = Utils.castView(view, R.id.text_ad_recommend_dish_btn, "field 'recommendDishBtn'", Button.class);
    view2131298667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ad_recommend_set_btn, "field 'recommendSetBtn' and method 'onClick'");
    target.recommendSetBtn = Utils.castView(view, R.id.text_ad_recommend_set_btn, "field 'recommendSetBtn'", Button.class);
    view2131298668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ad_privilege_btn, "field 'privilegeBtn' and method 'onClick'");
    target.privilegeBtn = Utils.castView(view, R.id.text_ad_privilege_btn, "field 'privilegeBtn'", Button.class);
    view2131298666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and need no stored reference
    // for unbind.
    target.adContentEt = Utils.findRequiredViewAsType(source, R.id.moving_text_ad_content_et, "field 'adContentEt'", EditText.class);
    target.wifiConnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'", LinearLayout.class);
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
    view = Utils.findRequiredView(source, R.id.text_ad_discount_dish_btn, "field 'textAdDiscountDishBtn' and method 'onClick'");
    target.textAdDiscountDishBtn = Utils.castView(view, R.id.text_ad_discount_dish_btn, "field 'textAdDiscountDishBtn'", Button.class);
    view2131298665 = view;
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
    RollingTextAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above instead of running
    // again.
    this.target = null;

    target.adCbx = null;
    target.welcomeBtn = null;
    target.recommendDishBtn = null;
    target.recommendSetBtn = null;
    target.privilegeBtn = null;
    target.adContentEt = null;
    target.wifiConnectLay = null;
    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.textAdDiscountDishBtn = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from holding
    // the activity after unbinding.
    view2131297932.setOnClickListener(null);
    view2131297932 = null;
    view2131298669.setOnClickListener(null);
    view2131298669 = null;
    view2131298667.setOnClickListener(null);
    view2131298667 = null;
    view2131298668.setOnClickListener(null);
    view2131298668 = null;
    view2131298666.setOnClickListener(null);
    view2131298666 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131298665.setOnClickListener(null);
    view2131298665 = null;
  }
}
