/*
 * Fills the view fields of a SettingGiftAdapter.SettingGiftVHolder from an inflated gift row and
 * clears them on unbind. The constructor looks up each field by its resource id and casts it to
 * the declared type. unbind nulls the same seven fields and drops its holder reference, so a field
 * added to the holder has to be added to both methods.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SettingGiftAdapter$SettingGiftVHolder_ViewBinding implements Unbinder {
  private SettingGiftAdapter.SettingGiftVHolder target;

  @UiThread
  public SettingGiftAdapter$SettingGiftVHolder_ViewBinding(SettingGiftAdapter.SettingGiftVHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw IllegalStateException naming the
    // field.
    target.gift_name_tv = Utils.findRequiredViewAsType(source, R.id.gift_name_tv, "field 'gift_name_tv'", TextView.class);
    target.full_money_tv = Utils.findRequiredViewAsType(source, R.id.full_money_tv, "field 'full_money_tv'", TextView.class);
    target.valid_period_tv = Utils.findRequiredViewAsType(source, R.id.valid_period_tv, "field 'valid_period_tv'", TextView.class);
    target.integral_tv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integral_tv'", TextView.class);
    target.limit_num_tv = Utils.findRequiredViewAsType(source, R.id.limit_num_tv, "field 'limit_num_tv'", TextView.class);
    // The delete icon is the only ImageView; every other field is a TextView.
    target.delete_gift_iv = Utils.findRequiredViewAsType(source, R.id.delete_gift_iv, "field 'delete_gift_iv'", ImageView.class);
    target.remaining_num_tv = Utils.findRequiredViewAsType(source, R.id.remaining_num_tv, "field 'remaining_num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGiftAdapter.SettingGiftVHolder target = this.target;
    // Unbinding twice throws here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gift_name_tv = null;
    target.full_money_tv = null;
    target.valid_period_tv = null;
    target.integral_tv = null;
    target.limit_num_tv = null;
    target.delete_gift_iv = null;
    target.remaining_num_tv = null;
  }
}
