/*
 * Connects SellOffRecordActivity's annotated view fields to the views with matching ids under a
 * root view, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as root, so it only works after setContentView has run. Each findRequiredViewAsType call
 * throws with the field name in its message when the id is missing or the view has a different
 * type. unbind nulls every field and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SellOffRecordActivity_ViewBinding implements Unbinder {
  private SellOffRecordActivity target;

  @UiThread
  public SellOffRecordActivity_ViewBinding(SellOffRecordActivity target) {
    // The decor view holds the whole window content, so every id in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellOffRecordActivity_ViewBinding(SellOffRecordActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type; a layout change that swaps a view's class
    // makes this throw instead of failing later.
    target.rvSellOfRecord = Utils.findRequiredViewAsType(source, R.id.rv_sell_of_record, "field 'rvSellOfRecord'", ListView.class);
    target.requestFailImg = Utils.findRequiredViewAsType(source, R.id.request_fail_img, "field 'requestFailImg'", ImageView.class);
    target.requestFailReasonTxt = Utils.findRequiredViewAsType(source, R.id.request_fail_reason_txt, "field 'requestFailReasonTxt'", TextView.class);
    target.requestFailRecommendTxt = Utils.findRequiredViewAsType(source, R.id.request_fail_recommend_txt, "field 'requestFailRecommendTxt'", TextView.class);
    target.generateFailedTxt = Utils.findRequiredViewAsType(source, R.id.generate_failed_txt, "field 'generateFailedTxt'", TextView.class);
    target.wifiDisconnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'", LinearLayout.class);
    target.tvNoDishClear = Utils.findRequiredViewAsType(source, R.id.tv_noDishClear, "field 'tvNoDishClear'", TextView.class);
    target.dishClearNoDataLay = Utils.findRequiredViewAsType(source, R.id.dish_clear_no_data_lay, "field 'dishClearNoDataLay'", LinearLayout.class);
    target.sellOffRecordTopLay = Utils.findRequiredViewAsType(source, R.id.sell_off_record_top_lay, "field 'sellOffRecordTopLay'", LinearLayout.class);
    target.sellOffRecordDataLay = Utils.findRequiredViewAsType(source, R.id.sell_off_record_data_lay, "field 'sellOffRecordDataLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellOffRecordActivity target = this.target;
    // Rejects a second unbind; this.target is nulled before the fields so the state is marked
    // cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the views be released while the activity object still exists.
    target.rvSellOfRecord = null;
    target.requestFailImg = null;
    target.requestFailReasonTxt = null;
    target.requestFailRecommendTxt = null;
    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.tvNoDishClear = null;
    target.dishClearNoDataLay = null;
    target.sellOffRecordTopLay = null;
    target.sellOffRecordDataLay = null;
  }
}
