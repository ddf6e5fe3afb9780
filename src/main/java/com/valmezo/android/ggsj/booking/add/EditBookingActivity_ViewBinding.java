/*
 * Connects EditBookingActivity's view fields and click handler to the views in its layout, and
 * later removes that connection. The constructor looks up each id under a root view and stores the
 * view in the matching activity field. For the nine clickable views it also keeps its own
 * reference and installs a listener that forwards to onViewClicked. unbind may run once: it nulls
 * the activity's view fields, detaches those listeners and drops its own references, and a second
 * call throws.
 */
package com.valmezo.android.ggsj.booking.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class EditBookingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the guard against a second unbind.
   */
  private EditBookingActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View ivReduceView;
  private View ivAddView;
  private View tvDateView;
  private View tvTimeView;
  private View tvDeskMsgView;
  private View tvRemarkMsgView;
  private View tvSeeMsgView;
  private View tvCancelView;
  private View tvSureView;

  @UiThread
  public EditBookingActivity_ViewBinding(EditBookingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBookingActivity_ViewBinding(final EditBookingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so that the same looked-up instance is cast, stored and given
    // a listener.
    View view;
    // The lookup fails with an error if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", AppCompatEditText.class);
    target.radioGroupSex = Utils.findRequiredViewAsType(source, R.id.radioGroupSex, "field 'radioGroupSex'", RadioGroup.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", AppCompatRadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", AppCompatRadioButton.class);
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edtTel, "field 'edtTel'", AppCompatEditText.class);
    // Clickable views are found first and then cast, so the same instance can be kept for
    // detaching its listener later.
    view = Utils.findRequiredView(source, R.id.ivReduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.ivReduce, "field 'ivReduce'", ImageView.class);
    ivReduceView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps; the clicked view is passed on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPeopleNum is only read and written by the activity, so it gets no click listener.
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tvPeopleNum, "field 'tvPeopleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeskMsg, "field 'tvDeskMsg' and method 'onViewClicked'");
    target.tvDeskMsg = Utils.castView(view, R.id.tvDeskMsg, "field 'tvDeskMsg'", TextView.class);
    tvDeskMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRemarkMsg, "field 'tvRemarkMsg' and method 'onViewClicked'");
    target.tvRemarkMsg = Utils.castView(view, R.id.tvRemarkMsg, "field 'tvRemarkMsg'", TextView.class);
    tvRemarkMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // checkBox is read at submit time only and therefore needs no listener.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvSeeMsg, "field 'tvSeeMsg' and method 'onViewClicked'");
    target.tvSeeMsg = Utils.castView(view, R.id.tvSeeMsg, "field 'tvSeeMsg'", TextView.class);
    tvSeeMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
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
    EditBookingActivity target = this.target;
    // Rejects a second unbind instead of failing on the already-cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a failure later in this method still leaves the
    // binding marked as unbound.
    this.target = null;

    // Releases every view reference held by the activity; after this, any access to these fields
    // in the activity would see null.
    target.edtName = null;
    target.radioGroupSex = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.edtTel = null;
    target.ivReduce = null;
    target.tvPeopleNum = null;
    target.ivAdd = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvDeskMsg = null;
    target.tvRemarkMsg = null;
    target.checkBox = null;
    target.tvSeeMsg = null;
    target.tvCancel = null;
    target.tvSure = null;

    // Removes each forwarding listener, because these listeners capture the activity and would
    // otherwise keep it reachable through its views.
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvDeskMsgView.setOnClickListener(null);
    tvDeskMsgView = null;
    tvRemarkMsgView.setOnClickListener(null);
    tvRemarkMsgView = null;
    tvSeeMsgView.setOnClickListener(null);
    tvSeeMsgView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
