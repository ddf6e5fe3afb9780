/*
 * Looks up the four view fields of the QR-code payee screen in the given source and writes them
 * into the activity. It then returns an unbinder that sets the same fields back to null. bind must
 * run before the fields are used, and each returned unbinder can unbind only once.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PayeeOnlineQRcodeActivity$$ViewBinder<T extends PayeeOnlineQRcodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the given field description if the id is absent from the
    // source, so each of these views must exist in the layout; castView then assigns it to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.about_info, "field 'aboutInfo'");
    target.aboutInfo = finder.castView(view, R.id.about_info, "field 'aboutInfo'");
    view = finder.findRequiredView(source, R.id.amount, "field 'txtAmount'");
    target.txtAmount = finder.castView(view, R.id.amount, "field 'txtAmount'");
    view = finder.findRequiredView(source, R.id.qr_code_iv, "field 'qrCodeIv'");
    target.qrCodeIv = finder.castView(view, R.id.qr_code_iv, "field 'qrCodeIv'");
    view = finder.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.load_view, "field 'loadView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PayeeOnlineQRcodeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected, so a subclass binder can clear further fields; unbind() calls it while target is
     * still set.
     */
    protected void unbind(T target) {
      target.aboutInfo = null;
      target.txtAmount = null;
      target.qrCodeIv = null;
      target.loadView = null;
    }
  }
}
