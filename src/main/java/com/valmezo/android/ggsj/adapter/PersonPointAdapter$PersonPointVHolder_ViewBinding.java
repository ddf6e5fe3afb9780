/*
 * Binds the five TextView fields of a PersonPointAdapter.PersonPointVHolder to their views in a
 * row when constructed, and clears them again in unbind. Utils.findRequiredViewAsType fails with
 * an exception when a required id is absent or the view has a different type.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PersonPointAdapter$PersonPointVHolder_ViewBinding implements Unbinder {
  private PersonPointAdapter.PersonPointVHolder target;

  @UiThread
  public PersonPointAdapter$PersonPointVHolder_ViewBinding(PersonPointAdapter.PersonPointVHolder target,
      View source) {
    this.target = target;

    target.time_minutes_tv = Utils.findRequiredViewAsType(source, R.id.time_minutes_tv, "field 'time_minutes_tv'", TextView.class);
    target.time_year_tv = Utils.findRequiredViewAsType(source, R.id.time_year_tv, "field 'time_year_tv'", TextView.class);
    target.integral_detail_tv = Utils.findRequiredViewAsType(source, R.id.integral_detail_tv, "field 'integral_detail_tv'", TextView.class);
    target.point_tv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'point_tv'", TextView.class);
    target.member_detail_tv = Utils.findRequiredViewAsType(source, R.id.member_detail_tv, "field 'member_detail_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonPointAdapter.PersonPointVHolder target = this.target;
    // A second unbind call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_minutes_tv = null;
    target.time_year_tv = null;
    target.integral_detail_tv = null;
    target.point_tv = null;
    target.member_detail_tv = null;
  }
}
