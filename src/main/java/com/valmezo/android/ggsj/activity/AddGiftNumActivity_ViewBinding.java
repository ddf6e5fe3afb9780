/*
 * Connects the views of AddGiftNumActivity's layout to the activity and forwards their clicks to
 * it. The constructor looks up each id under a root view and stores typed references in the
 * activity's fields. It attaches a debounced listener to seventeen views, and every listener calls
 * the activity's single onClick(View). These are the twelve views txt_btn0 to txt_btn9,
 * txt_btn_back and txt_btn_send, the two limit images, the number field, and the ids tv_ensure and
 * et_layout. The clickable views are also kept in this object so unbind can later detach their
 * listeners, and unbind may run only once.
 */
package com.valmezo.android.ggsj.activity;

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

public class AddGiftNumActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private AddGiftNumActivity target;

  /**
   * Each of these holds the same view that was assigned to the matching activity field; for the
   * last two, the view has no activity field. They are kept here so unbind can still remove the
   * click listener after the activity's fields are nulled.
   */
  private View txtBtn1View;
  private View txtBtn2View;
  private View txtBtn3View;
  private View txtBtn4View;
  private View txtBtn5View;
  private View txtBtn6View;
  private View txtBtn7View;
  private View txtBtn8View;
  private View txtBtn9View;
  private View txtBtnBackView;
  private View txtBtn0View;
  private View txtBtnSendView;
  private View notLimitIvView;
  private View limitIvView;
  private View limitNumEtView;
  private View tvEnsureView;
  private View etLayoutView;

  /**
   * Binds against the window's decor view, so every id in the activity's content can be found.
   * This must run after the layout is set; otherwise the required lookups fail.
   */
  @UiThread
  public AddGiftNumActivity_ViewBinding(AddGiftNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so each anonymous listener can call back into it; source is the root under
   * which all ids are searched.
   */
  @UiThread
  public AddGiftNumActivity_ViewBinding(final AddGiftNumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method, so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.txt_btn1, "field 'txtBtn1' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with the same description if it
    // is not.
    target.txtBtn1 = Utils.castView(view, R.id.txt_btn1, "field 'txtBtn1'", TextView.class);
    txtBtn1View = view;
    // The debouncing wrapper ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to this same method with the clicked view,
        // so onClick must tell the sources apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn2, "field 'txtBtn2' and method 'onClick'");
    target.txtBtn2 = Utils.castView(view, R.id.txt_btn2, "field 'txtBtn2'", TextView.class);
    txtBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn3, "field 'txtBtn3' and method 'onClick'");
    target.txtBtn3 = Utils.castView(view, R.id.txt_btn3, "field 'txtBtn3'", TextView.class);
    txtBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn4, "field 'txtBtn4' and method 'onClick'");
    target.txtBtn4 = Utils.castView(view, R.id.txt_btn4, "field 'txtBtn4'", TextView.class);
    txtBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn5, "field 'txtBtn5' and method 'onClick'");
    target.txtBtn5 = Utils.castView(view, R.id.txt_btn5, "field 'txtBtn5'", TextView.class);
    txtBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn6, "field 'txtBtn6' and method 'onClick'");
    target.txtBtn6 = Utils.castView(view, R.id.txt_btn6, "field 'txtBtn6'", TextView.class);
    txtBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn7, "field 'txtBtn7' and method 'onClick'");
    target.txtBtn7 = Utils.castView(view, R.id.txt_btn7, "field 'txtBtn7'", TextView.class);
    txtBtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn8, "field 'txtBtn8' and method 'onClick'");
    target.txtBtn8 = Utils.castView(view, R.id.txt_btn8, "field 'txtBtn8'", TextView.class);
    txtBtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn9, "field 'txtBtn9' and method 'onClick'");
    target.txtBtn9 = Utils.castView(view, R.id.txt_btn9, "field 'txtBtn9'", TextView.class);
    txtBtn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_back, "field 'txtBack' and method 'onClick'");
    // Unlike its neighbours, this view is cast to ImageView; if the layout declares a different
    // type, binding fails here.
    target.txtBack = Utils.castView(view, R.id.txt_btn_back, "field 'txtBack'", ImageView.class);
    txtBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn0, "field 'txtBtn0' and method 'onClick'");
    target.txtBtn0 = Utils.castView(view, R.id.txt_btn0, "field 'txtBtn0'", TextView.class);
    txtBtn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_send, "field 'txtBtnSend' and method 'onClick'");
    target.txtBtnSend = Utils.castView(view, R.id.txt_btn_send, "field 'txtBtnSend'", TextView.class);
    txtBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a field: no listener is attached and no view is stored for unbind.
    target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboard_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.not_limit_iv, "field 'not_limit_iv' and method 'onClick'");
    target.not_limit_iv = Utils.castView(view, R.id.not_limit_iv, "field 'not_limit_iv'", ImageView.class);
    notLimitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_iv, "field 'limit_iv' and method 'onClick'");
    target.limit_iv = Utils.castView(view, R.id.limit_iv, "field 'limit_iv'", ImageView.class);
    limitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_num_et, "field 'limitNum_et' and method 'onClick'");
    // The EditText also gets a click listener, so tapping the field goes through onClick in
    // addition to focusing it.
    target.limitNum_et = Utils.castView(view, R.id.limit_num_et, "field 'limitNum_et'", EditText.class);
    limitNumEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two ids are bound for clicks only: no activity field is set, only a stored view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_layout, "method 'onClick'");
    etLayoutView = view;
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
    AddGiftNumActivity target = this.target;
    // Guards against a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references means those fields no longer keep the views
    // reachable after unbinding.
    target.txtBtn1 = null;
    target.txtBtn2 = null;
    target.txtBtn3 = null;
    target.txtBtn4 = null;
    target.txtBtn5 = null;
    target.txtBtn6 = null;
    target.txtBtn7 = null;
    target.txtBtn8 = null;
    target.txtBtn9 = null;
    target.txtBack = null;
    target.txtBtn0 = null;
    target.txtBtnSend = null;
    target.keyboard_layout = null;
    target.not_limit_iv = null;
    target.limit_iv = null;
    target.limitNum_et = null;

    // Each listener is removed before its stored view is dropped; the anonymous listeners hold the
    // activity, so leaving them attached would keep it reachable from the views.
    txtBtn1View.setOnClickListener(null);
    txtBtn1View = null;
    txtBtn2View.setOnClickListener(null);
    txtBtn2View = null;
    txtBtn3View.setOnClickListener(null);
    txtBtn3View = null;
    txtBtn4View.setOnClickListener(null);
    txtBtn4View = null;
    txtBtn5View.setOnClickListener(null);
    txtBtn5View = null;
    txtBtn6View.setOnClickListener(null);
    txtBtn6View = null;
    txtBtn7View.setOnClickListener(null);
    txtBtn7View = null;
    txtBtn8View.setOnClickListener(null);
    txtBtn8View = null;
    txtBtn9View.setOnClickListener(null);
    txtBtn9View = null;
    txtBtnBackView.setOnClickListener(null);
    txtBtnBackView = null;
    txtBtn0View.setOnClickListener(null);
    txtBtn0View = null;
    txtBtnSendView.setOnClickListener(null);
    txtBtnSendView = null;
    notLimitIvView.setOnClickListener(null);
    notLimitIvView = null;
    limitIvView.setOnClickListener(null);
    limitIvView = null;
    limitNumEtView.setOnClickListener(null);
    limitNumEtView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
    etLayoutView.setOnClickListener(null);
    etLayoutView = null;
  }
}
