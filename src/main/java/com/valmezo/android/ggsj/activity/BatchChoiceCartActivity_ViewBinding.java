/*
 * Connects BatchChoiceCartActivity's @BindView fields and its @OnClick method to views in its
 * layout, and implements ButterKnife's Unbinder. The constructor finds the recycler list, the done
 * button and the bottom bar, and routes button clicks to target.onClick(). unbind nulls those
 * fields and removes the click listener; a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BatchChoiceCartActivity_ViewBinding implements Unbinder {
  private BatchChoiceCartActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View sureButtonView;

  @UiThread
  public BatchChoiceCartActivity_ViewBinding(BatchChoiceCartActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchChoiceCartActivity_ViewBinding(final BatchChoiceCartActivity target, View source) {
    this.target = target;

    View view;
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", RecyclerView.class);
    // findRequiredView throws if the id is missing. The description names both the field and the
    // onClick method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_chosen_done, "field 'btn_sure'", Button.class);
    sureButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChoiceCartActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleList = null;
    target.btn_sure = null;
    target.rlBottom = null;

    // Removing the listener means the button no longer calls back into the activity.
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
  }
}
