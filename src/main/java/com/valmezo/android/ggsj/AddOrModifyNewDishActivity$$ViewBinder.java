/*
 * Wires the dish editing screen's views to its fields and its click handling. bind looks up each
 * required view by layout id, casts it to the field's type and stores it on the target activity,
 * and gives nine of those views a click listener that forwards to target.onClick. It records those
 * nine clickable views on an InnerUnbinder and returns it. Calling unbind on that object clears
 * all eighteen fields and detaches the nine listeners; a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.ui.MoneyEditText;

/**
 * T is bounded by the activity type, so the same binder also serves any subclass of the screen.
 */
public class AddOrModifyNewDishActivity$$ViewBinder<T extends AddOrModifyNewDishActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted description names the
   * field and method in that error, so a layout that lacks any of these ids stops binding at once
   * instead of leaving a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_dish_name, "field 'etDishName'");
    target.etDishName = (EditText) finder.castView(view, R.id.et_dish_name, "field 'etDishName'");
    view = finder.findRequiredView(source, R.id.et_dish_price, "field 'etDishPrice'");
    target.etDishPrice = (MoneyEditText) finder.castView(view, R.id.et_dish_price, "field 'etDishPrice'");
    view = finder.findRequiredView(source, R.id.et_dish_info, "field 'etDishInfo'");
    target.etDishInfo = (EditText) finder.castView(view, R.id.et_dish_info, "field 'etDishInfo'");
    view = finder.findRequiredView(source, R.id.iv_dish_image, "field 'ivDishImage' and method 'onClick'");
    target.ivDishImage = (ImageView) finder.castView(view, R.id.iv_dish_image, "field 'ivDishImage'");
    // Kept so unbind can detach the listener through the view itself rather than through the
    // activity field, which unbind also nulls.
    unbinder.ivDishImageView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start the
    // same picker screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // All nine listeners call the same onClick, which tells the views apart by view id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_dish_unit, "field 'etDishUnit' and method 'onClick'");
    target.etDishUnit = (TextView) finder.castView(view, R.id.et_dish_unit, "field 'etDishUnit'");
    unbinder.etDishUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_dish_category, "field 'etDishCategory' and method 'onClick'");
    target.etDishCategory = (TextView) finder.castView(view, R.id.et_dish_category, "field 'etDishCategory'");
    unbinder.etDishCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_dish_garnish, "field 'etDishGarnish' and method 'onClick'");
    target.etDishGarnish = (TextView) finder.castView(view, R.id.et_dish_garnish, "field 'etDishGarnish'");
    unbinder.etDishGarnishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Plain field binding with no listener, so nothing for it is kept on the unbinder.
    view = finder.findRequiredView(source, R.id.add_img_tip, "field 'addImgTip'");
    target.addImgTip = (TextView) finder.castView(view, R.id.add_img_tip, "field 'addImgTip'");
    view = finder.findRequiredView(source, R.id.props_listView, "field 'propsListView'");
    target.propsListView = (NoScrollListView) finder.castView(view, R.id.props_listView, "field 'propsListView'");
    view = finder.findRequiredView(source, R.id.et_set_attr_price, "field 'etSetAttrPrice' and method 'onClick'");
    target.etSetAttrPrice = (TextView) finder.castView(view, R.id.et_set_attr_price, "field 'etSetAttrPrice'");
    unbinder.etSetAttrPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name_limit, "field 'tvNameLimit'");
    target.tvNameLimit = (TextView) finder.castView(view, R.id.tv_name_limit, "field 'tvNameLimit'");
    view = finder.findRequiredView(source, R.id.tv_info_limit, "field 'tvInfoLimit'");
    target.tvInfoLimit = (TextView) finder.castView(view, R.id.tv_info_limit, "field 'tvInfoLimit'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.et_dish_no, "field 'etDishNo'");
    target.etDishNo = (EditText) finder.castView(view, R.id.et_dish_no, "field 'etDishNo'");
    view = finder.findRequiredView(source, R.id.unit_lay, "field 'unitLay' and method 'onClick'");
    target.unitLay = (LinearLayout) finder.castView(view, R.id.unit_lay, "field 'unitLay'");
    unbinder.unitLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.category_lay, "field 'categoryLay' and method 'onClick'");
    target.categoryLay = (LinearLayout) finder.castView(view, R.id.category_lay, "field 'categoryLay'");
    unbinder.categoryLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.set_prop_price_lay, "field 'setPropPriceLay' and method 'onClick'");
    target.setPropPriceLay = (LinearLayout) finder.castView(view, R.id.set_prop_price_lay, "field 'setPropPriceLay'");
    unbinder.setPropPriceLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.add_garnish_lay, "field 'addGarnishLay' and method 'onClick'");
    target.addGarnishLay = (LinearLayout) finder.castView(view, R.id.add_garnish_lay, "field 'addGarnishLay'");
    unbinder.addGarnishLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the nine views that received click listeners, as long as the
   * bindings are live.
   */
  protected static class InnerUnbinder<T extends AddOrModifyNewDishActivity> implements Unbinder {
    private T target;

    View ivDishImageView;

    View etDishUnitView;

    View etDishCategoryView;

    View etDishGarnishView;

    View etSetAttrPriceView;

    View unitLayView;

    View categoryLayView;

    View setPropPriceLayView;

    View addGarnishLayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard cannot be bypassed: a null target marks the bindings as already cleared,
     * and it is set to null only after the subclass hook has run.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field on the activity and removes the click listener from each stored
     * view, so the views no longer call back into the activity once it is unbound.
     */
    protected void unbind(T target) {
      target.etDishName = null;
      target.etDishPrice = null;
      target.etDishInfo = null;
      ivDishImageView.setOnClickListener(null);
      target.ivDishImage = null;
      etDishUnitView.setOnClickListener(null);
      target.etDishUnit = null;
      etDishCategoryView.setOnClickListener(null);
      target.etDishCategory = null;
      etDishGarnishView.setOnClickListener(null);
      target.etDishGarnish = null;
      target.addImgTip = null;
      target.propsListView = null;
      etSetAttrPriceView.setOnClickListener(null);
      target.etSetAttrPrice = null;
      target.tvNameLimit = null;
      target.tvInfoLimit = null;
      target.scrollView = null;
      target.etDishNo = null;
      unitLayView.setOnClickListener(null);
      target.unitLay = null;
      categoryLayView.setOnClickListener(null);
      target.categoryLay = null;
      setPropPriceLayView.setOnClickListener(null);
      target.setPropPriceLay = null;
      addGarnishLayView.setOnClickListener(null);
      target.addGarnishLay = null;
    }
  }
}
