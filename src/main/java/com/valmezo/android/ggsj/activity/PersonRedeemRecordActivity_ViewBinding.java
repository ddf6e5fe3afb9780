/*
 * Binds PersonRedeemRecordActivity's six view fields to views under the given root and nulls them
 * again on unbind. The one-argument constructor uses the window's decor view as the root. Each
 * lookup throws if its id is missing or the view has another type. No click listeners are
 * attached, so unbind only clears fields. A second unbind throws, because target is cleared on the
 * first.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PersonRedeemRecordActivity_ViewBinding implements Unbinder {
  private PersonRedeemRecordActivity target;

  @UiThread
  public PersonRedeemRecordActivity_ViewBinding(PersonRedeemRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRedeemRecordActivity_ViewBinding(PersonRedeemRecordActivity target, View source) {
    this.target = target;

    target.member_name_tv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'member_name_tv'", TextView.class);
    target.member_level_tv = Utils.findRequiredViewAsType(source, R.id.member_level_tv, "field 'member_level_tv'", TextView.class);
    target.tel_tv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'tel_tv'", TextView.class);
    target.person_redeem_rv = Utils.findRequiredViewAsType(source, R.id.person_redeem_rv, "field 'person_redeem_rv'", RecyclerView.class);
    target.point_tv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'point_tv'", TextView.class);
    // The field name differs from the id: no_data_layout is bound from ll_no_data.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRedeemRecordActivity target = this.target;
    // After the first unbind, target is null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_name_tv = null;
    target.member_level_tv = null;
    target.tel_tv = null;
    target.person_redeem_rv = null;
    target.point_tv = null;
    target.no_data_layout = null;
  }
}
