/*
 * Wires the three view fields of BatchChoiceAdapter.ViewHolder to the views with matching ids
 * inside an inflated row, and clears them again on unbind. The binding keeps the holder as its
 * target until unbind runs, after which the object cannot be used again.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BatchChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BatchChoiceAdapter.ViewHolder target;

  @UiThread
  public BatchChoiceAdapter$ViewHolder_ViewBinding(BatchChoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another type, naming the
    // field in the message.
    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.rlIsChoice = Utils.findRequiredViewAsType(source, R.id.rl_ischoice, "field 'rlIsChoice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChoiceAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.imgIschoice = null;
    target.rlIsChoice = null;
  }
}
