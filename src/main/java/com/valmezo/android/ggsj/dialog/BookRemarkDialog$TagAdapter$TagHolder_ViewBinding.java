/*
 * Binds a tag row's single text view into its holder and clears it on unbind; a missing or
 * mistyped view throws at bind time.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BookRemarkDialog$TagAdapter$TagHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, so the holder reference can be released.
   */
  private BookRemarkDialog.TagAdapter.TagHolder target;

  @UiThread
  public BookRemarkDialog$TagAdapter$TagHolder_ViewBinding(BookRemarkDialog.TagAdapter.TagHolder target,
      View source) {
    this.target = target;

    target.tag_tv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tag_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRemarkDialog.TagAdapter.TagHolder target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag_tv = null;
  }
}
