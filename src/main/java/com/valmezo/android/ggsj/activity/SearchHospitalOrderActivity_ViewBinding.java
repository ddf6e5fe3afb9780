/*
 * Wires the views of a search-order screen into fields of SearchHospitalOrderActivity and sends
 * clicks on the back button and the clear-search button to its onClickView method. The constructor
 * looks up each required view by id inside a source view and casts it to the field's type. The
 * default source is the activity's decor view. unbind clears those fields and detaches both click
 * listeners, and it can succeed only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchHospitalOrderActivity_ViewBinding implements Unbinder {
  private SearchHospitalOrderActivity target;

  /**
   * These views keep the click listeners, so unbind stores them here and can detach the listeners
   * after the target's fields are cleared.
   */
  private View backImgListenerView;
  private View searchCancelListenerView;

  @UiThread
  public SearchHospitalOrderActivity_ViewBinding(SearchHospitalOrderActivity target) {
    // Using the decor view as the source means ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHospitalOrderActivity_ViewBinding(final SearchHospitalOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and findRequiredView uses it in its
    // error if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onClickView'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    backImgListenerView = view;
    // Both buttons forward to the same onClickView handler through a debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.setting_layout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'setting_layout'", LinearLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "field 'search_cancel_iv' and method 'onClickView'");
    target.search_cancel_iv = Utils.castView(view, R.id.iv_search_cancel, "field 'search_cancel_iv'", ImageButton.class);
    searchCancelListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'search_layout'", RelativeLayout.class);
    target.order_lv = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'order_lv'", PullToRefreshListView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHospitalOrderActivity target = this.target;
    // The first call sets target to null, so a second call throws here instead of acting on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.setting_layout = null;
    target.search_et = null;
    target.search_cancel_iv = null;
    target.search_layout = null;
    target.order_lv = null;
    target.no_data_layout = null;

    // The saved views are needed here because the target's fields were already set to null above.
    backImgListenerView.setOnClickListener(null);
    backImgListenerView = null;
    searchCancelListenerView.setOnClickListener(null);
    searchCancelListenerView = null;
  }
}
