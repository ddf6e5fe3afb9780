/*
 * ButterKnife binding that finds iv_img_dish_head in the activity's decor view and assigns it to
 * ivImgDishHead, throwing if the view is absent or not an ImageView. unbind clears the field and
 * the target, and a second unbind throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CancelOrderDishActivity_ViewBinding implements Unbinder {
  private CancelOrderDishActivity target;

  @UiThread
  public CancelOrderDishActivity_ViewBinding(CancelOrderDishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderDishActivity_ViewBinding(CancelOrderDishActivity target, View source) {
    this.target = target;

    target.ivImgDishHead = Utils.findRequiredViewAsType(source, R.id.iv_img_dish_head, "field 'ivImgDishHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderDishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgDishHead = null;
  }
}
