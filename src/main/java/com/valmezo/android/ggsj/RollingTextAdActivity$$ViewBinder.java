/*
 * Connects a RollingTextAdActivity to its layout: bind looks up nine views by id, casts each into
 * the activity's matching field, and sends clicks on six of them to the activity's single onClick.
 * Each view that gets a listener is also kept in the returned InnerUnbinder. Calling unbind on it
 * later removes those listeners and nulls all nine fields, and it works only once.
 */
package com.valmezo.android.ggsj;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RollingTextAdActivity$$ViewBinder<T extends RollingTextAdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded in it as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text is what findRequiredView reports when the id is missing from source, so
    // a layout without this view fails to bind.
    view = finder.findRequiredView(source, R.id.moving_text_ad_cbx, "field 'adCbx' and method 'onClick'");
    target.adCbx = finder.castView(view, R.id.moving_text_ad_cbx, "field 'adCbx'");
    unbinder.adCbxView = view;
    // The debouncing listener drops a repeat click delivered before it is re-enabled on the main
    // thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this one method, and the activity tells them apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_ad_welcome_btn, "field 'welcomeBtn' and method 'onClick'");
    target.welcomeBtn = finder.castView(view, R.id.text_ad_welcome_btn, "field 'welcomeBtn'");
    unbinder.welcomeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_ad_recommend_dish_btn, "field 'recommendDishBtn' and method 'onClick'");
    target.recommendDishBtn = finder.castView(view, R.id.text_ad_recommend_dish_btn, "field 'recommendDishBtn'");
    unbinder.recommendDishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_ad_recommend_set_btn, "field 'recommendSetBtn' and method 'onClick'");
    target.recommendSetBtn = finder.castView(view, R.id.text_ad_recommend_set_btn, "field 'recommendSetBtn'");
    unbinder.recommendSetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_ad_privilege_btn, "field 'privilegeBtn' and method 'onClick'");
    target.privilegeBtn = finder.castView(view, R.id.text_ad_privilege_btn, "field 'privilegeBtn'");
    unbinder.privilegeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The content field and both wifi layouts get no listener, so the unbinder does not record
    // them.
    view = finder.findRequiredView(source, R.id.moving_text_ad_content_et, "field 'adContentEt'");
    target.adContentEt = finder.castView(view, R.id.moving_text_ad_content_et, "field 'adContentEt'");
    view = finder.findRequiredView(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'");
    target.wifiConnectLay = finder.castView(view, R.id.wifi_connect_lay, "field 'wifiConnectLay'");
    view = finder.findRequiredView(source, R.id.generate_failed_txt, "field 'generateFailedTxt' and method 'onClick'");
    target.generateFailedTxt = finder.castView(view, R.id.generate_failed_txt, "field 'generateFailedTxt'");
    unbinder.generateFailedTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'");
    target.wifiDisconnectLay = finder.castView(view, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'");
    return unbinder;
  }

  /**
   * Overridable hook that bind uses to get the unbinder, so a subclass can return its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RollingTextAdActivity> implements Unbinder {
    private T target;

    View adCbxView;

    View welcomeBtnView;

    View recommendDishBtnView;

    View recommendSetBtnView;

    View privilegeBtnView;

    View generateFailedTxtView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching fields
      // that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Views with a listener are detached before their field is cleared; the three views without
     * one only have their field nulled.
     */
    protected void unbind(T target) {
      adCbxView.setOnClickListener(null);
      target.adCbx = null;
      welcomeBtnView.setOnClickListener(null);
      target.welcomeBtn = null;
      recommendDishBtnView.setOnClickListener(null);
      target.recommendDishBtn = null;
      recommendSetBtnView.setOnClickListener(null);
      target.recommendSetBtn = null;
      privilegeBtnView.setOnClickListener(null);
      target.privilegeBtn = null;
      target.adContentEt = null;
      target.wifiConnectLay = null;
      generateFailedTxtView.setOnClickListener(null);
      target.generateFailedTxt = null;
      target.wifiDisconnectLay = null;
    }
  }
}
