/*
 * Binds the dialog's tag grid and remark field, and routes clicks on the confirm button to onClick
 * through a debouncing listener; unbind clears both fields and detaches that listener.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BookRemarkDialog_ViewBinding implements Unbinder {
  private BookRemarkDialog target;

  /**
   * Kept only so unbind can remove the confirm button's listener.
   */
  private View view2131298619;

  /**
   * Searches the window's decor view, so the dialog's content view must already be set.
   */
  @UiThread
  public BookRemarkDialog_ViewBinding(BookRemarkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRemarkDialog_ViewBinding(final BookRemarkDialog target, View source) {
    this.target = target;

    View view;
    target.remark_label_rv = Utils.findRequiredViewAsType(source, R.id.remark_label_rv, "field 'remark_label_rv'", RecyclerView.class);
    target.other_remark_et = Utils.findRequiredViewAsType(source, R.id.other_remark_et, "field 'other_remark_et'", EditText.class);
    // The confirm button has no field of its own; only its click is bound, and a missing id
    // throws.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view2131298619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRemarkDialog target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark_label_rv = null;
    target.other_remark_et = null;

    view2131298619.setOnClickListener(null);
    view2131298619 = null;
  }
}
