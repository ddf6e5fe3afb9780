/*
 * Binds each of the nine BookingItemHolder view fields to its view in a source layout, then clears
 * them again on unbind. One instance serves one holder, and unbind may run only once.
 */
package com.valmezo.android.ggsj.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BookingItemHolder_ViewBinding implements Unbinder {
  private BookingItemHolder target;

  @UiThread
  public BookingItemHolder_ViewBinding(BookingItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the field name in the message identifies the failure.
    target.ivBooking = Utils.findRequiredViewAsType(source, R.id.ivBooking, "field 'ivBooking'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvBookingStatus = Utils.findRequiredViewAsType(source, R.id.tvBookingStatus, "field 'tvBookingStatus'", TextView.class);
    target.tvTimeNumDesk = Utils.findRequiredViewAsType(source, R.id.tvTimeNumDesk, "field 'tvTimeNumDesk'", TextView.class);
    target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layoutAction, "field 'layoutAction'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvArrive = Utils.findRequiredViewAsType(source, R.id.tvArrive, "field 'tvArrive'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingItemHolder target = this.target;
    // The target is cleared on the first unbind, so a second call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the views.
    target.ivBooking = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvBookingStatus = null;
    target.tvTimeNumDesk = null;
    target.layoutAction = null;
    target.tvCancel = null;
    target.tvArrive = null;
    target.itemLayout = null;
  }
}
