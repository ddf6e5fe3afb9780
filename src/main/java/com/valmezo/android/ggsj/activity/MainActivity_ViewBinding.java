/*
 * Connects MainActivity's network-error text and its clickable error row to the activity's fields
 * through ButterKnife, and clears them again on unbind. The constructor looks each view up under
 * the given root, stores it on the activity and routes row clicks through a debouncing listener to
 * onViewClicked. unbind may run only once; after that the activity holds no references to these
 * views.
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

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept apart from the activity field so that unbind can still detach the click listener after
   * clearing that field.
   */
  private View rlNetworkErroView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.txtNetworkErro = Utils.findRequiredViewAsType(source, R.id.txt_network_erro, "field 'txtNetworkErro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_network_erro, "field 'rlNetworkErro' and method 'onViewClicked'");
    target.rlNetworkErro = Utils.castView(view, R.id.rl_network_erro, "field 'rlNetworkErro'", RelativeLayout.class);
    rlNetworkErroView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNetworkErro = null;
    target.rlNetworkErro = null;

    rlNetworkErroView.setOnClickListener(null);
    rlNetworkErroView = null;
  }
}
