/*
 * Connects a CashAccountAdapter.AccountHolder to its row views: the constructor finds the account
 * name TextView and the item RelativeLayout by id in source and stores them in the holder, and
 * unbind clears both fields so the holder no longer references them.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CashAccountAdapter$AccountHolder_ViewBinding implements Unbinder {
  private CashAccountAdapter.AccountHolder target;

  @UiThread
  public CashAccountAdapter$AccountHolder_ViewBinding(CashAccountAdapter.AccountHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: an id missing from source makes findRequiredViewAsType throw,
    // naming the field in its message.
    target.account_name_tv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'account_name_tv'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashAccountAdapter.AccountHolder target = this.target;
    // Works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_name_tv = null;
    target.item_layout = null;
  }
}
