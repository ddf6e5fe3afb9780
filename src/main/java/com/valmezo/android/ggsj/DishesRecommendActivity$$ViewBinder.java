/*
 * Binds the views of DishesRecommendActivity to its fields and later clears them. bind looks up
 * each required view by id and casts it into the matching field on the activity. For the
 * choose-dish and sort views it also registers a click listener that forwards to the activity's
 * onClick. Those two views are kept in the InnerUnbinder returned by createUnbinder, so that
 * unbind can detach their listeners before nulling every bound field; unbind works once, and a
 * second call throws.
 */
package com.valmezo.android.ggsj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DishesRecommendActivity$$ViewBinder<T extends DishesRecommendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that the clickable views can be stored on it as
    // they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.choose_special_dish_tv, "field 'chooseDishTv' and method 'onClick'");
    target.chooseDishTv = (TextView) finder.castView(view, R.id.choose_special_dish_tv, "field 'chooseDishTv'");
    unbinder.chooseDishTvView = view;
    // Butterknife's debouncing listener ignores clicks that arrive while an earlier one is still
    // being handled, then calls doClick; both listeners route to the same target.onClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_dishes_no_data_lay, "field 'noDataLay'");
    target.noDataLay = (LinearLayout) finder.castView(view, R.id.recommend_dishes_no_data_lay, "field 'noDataLay'");
    view = finder.findRequiredView(source, R.id.recommend_dishes_list, "field 'dishesList'");
    target.dishesList = (RecyclerView) finder.castView(view, R.id.recommend_dishes_list, "field 'dishesList'");
    view = finder.findRequiredView(source, R.id.recommend_dishes_has_data_lay, "field 'hasDataLay'");
    target.hasDataLay = (LinearLayout) finder.castView(view, R.id.recommend_dishes_has_data_lay, "field 'hasDataLay'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClick'");
    target.tvSort = (TextView) finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    unbinder.tvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generate_failed_txt, "field 'generateFailedTxt'");
    target.generateFailedTxt = (TextView) finder.castView(view, R.id.generate_failed_txt, "field 'generateFailedTxt'");
    view = finder.findRequiredView(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'");
    target.wifiDisconnectLay = (LinearLayout) finder.castView(view, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'");
    view = finder.findRequiredView(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'");
    target.wifiConnectLay = (RelativeLayout) finder.castView(view, R.id.wifi_connect_lay, "field 'wifiConnectLay'");
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the two views that got listeners; target is set to null after the first
   * unbind, which marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends DishesRecommendActivity> implements Unbinder {
    private T target;

    View chooseDishTvView;

    View tvSortView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a second unbind, because target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, because the target fields are nulled here
     * and could no longer reach those views afterwards.
     */
    protected void unbind(T target) {
      chooseDishTvView.setOnClickListener(null);
      target.chooseDishTv = null;

      target.noDataLay = null;
      target.dishesList = null;
      target.hasDataLay = null;
      tvSortView.setOnClickListener(null);
      target.tvSort = null;
      target.generateFailedTxt = null;
      target.wifiDisconnectLay = null;
      target.wifiConnectLay = null;
    }
  }
}
