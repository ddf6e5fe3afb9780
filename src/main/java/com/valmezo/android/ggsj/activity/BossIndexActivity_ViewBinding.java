/*
 * Binds BossIndexActivity's network error views by looking up the text view and the clickable
 * layout in the decor view. A click on the layout calls onViewClicked through a debouncing
 * listener. unbind clears both fields and the listener, and a second unbind throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BossIndexActivity_ViewBinding implements Unbinder {
  private BossIndexActivity target;

  private View view2131298367;

  @UiThread
  public BossIndexActivity_ViewBinding(BossIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BossIndexActivity_ViewBinding(final BossIndexActivity target, View source) {
    this.target = target;

    View view;
    target.txtNetworkErro = Utils.findRequiredViewAsType(source, R.id.txt_network_erro, "field 'txtNetworkErro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_network_erro, "field 'rlNetworkErro' and method 'onViewClicked'");
    target.rlNetworkErro = Utils.castView(view, R.id.rl_network_erro, "field 'rlNetworkErro'", RelativeLayout.class);
    // Kept so that unbind can remove the click listener.
    view2131298367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BossIndexActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNetworkErro = null;
    target.rlNetworkErro = null;

    view2131298367.setOnClickListener(null);
    view2131298367 = null;
  }
}
