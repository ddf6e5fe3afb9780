/*
 * Connects AddOrModifyNewDishActivity's view fields to the views of its layout and routes clicks
 * from fourteen of those views to the activity's single onClick method, using ButterKnife's lookup
 * helpers. The constructor finds each view by id under a given root, casts it to the field's type
 * and stores it on the activity. Clickable views are also kept in this object's own fields so
 * their listeners can be removed later. unbind reverses all of this: it clears every field it set
 * on the activity and detaches the click listeners, and it may be called only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class AddOrModifyNewDishActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private AddOrModifyNewDishActivity target;

  /**
   * Each of these fourteen fields holds a clickable view found in the constructor, so that unbind
   * can clear its listener after the matching activity field has been nulled.
   */
  private View ivDishImageView;
  private View etDishUnitView;
  private View etDishCategoryView;
  private View etDishGarnishView;
  private View dailySupportNumLayView;
  private View etSetAttrPriceView;
  private View unitLayView;
  private View categoryLayView;
  private View setPropPriceLayView;
  private View addGarnishLayView;
  private View setDishClassLayView;
  private View llSupportWeightView;
  private View ivSupportWeightView;
  private View setPropWeightLayView;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window;
   * the content view must already be set or the required lookups fail.
   */
  @UiThread
  public AddOrModifyNewDishActivity_ViewBinding(AddOrModifyNewDishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source or the view has another type, so
   * a layout change that drops or retypes one of these ids fails here at bind time instead of
   * leaving a null field.
   */
  @UiThread
  public AddOrModifyNewDishActivity_ViewBinding(final AddOrModifyNewDishActivity target,
      View source) {
    this.target = target;

    // Temporary reused for each clickable view: it is found once as a plain View, cast for the
    // activity field, saved for unbind, and then given a listener.
    View view;
    // Views that need no click handling are found and cast in a single call.
    target.etDishName = Utils.findRequiredViewAsType(source, R.id.et_dish_name, "field 'etDishName'", EditText.class);
    target.etDishPrice = Utils.findRequiredViewAsType(source, R.id.et_dish_price, "field 'etDishPrice'", MoneyEditText.class);
    target.etDishInfo = Utils.findRequiredViewAsType(source, R.id.et_dish_info, "field 'etDishInfo'", EditText.class);
    // The description names both the field and onClick, so a failed lookup reports which binding
    // needed this view.
    view = Utils.findRequiredView(source, R.id.iv_dish_image, "field 'ivDishImage' and method 'onClick'");
    target.ivDishImage = Utils.castView(view, R.id.iv_dish_image, "field 'ivDishImage'", ImageView.class);
    ivDishImageView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, and otherwise forwards the clicked view; since all fourteen listeners call
    // the same onClick, p0 is the only thing that tells the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dish_unit, "field 'etDishUnit' and method 'onClick'");
    target.etDishUnit = Utils.castView(view, R.id.et_dish_unit, "field 'etDishUnit'", TextView.class);
    etDishUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dish_category, "field 'etDishCategory' and method 'onClick'");
    target.etDishCategory = Utils.castView(view, R.id.et_dish_category, "field 'etDishCategory'", TextView.class);
    etDishCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dish_garnish, "field 'etDishGarnish' and method 'onClick'");
    target.etDishGarnish = Utils.castView(view, R.id.et_dish_garnish, "field 'etDishGarnish'", TextView.class);
    etDishGarnishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // addImgTip is only stored and gets no listener.
    target.addImgTip = Utils.findRequiredViewAsType(source, R.id.add_img_tip, "field 'addImgTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daily_support_num_lay, "field 'dailySupportNumLay' and method 'onClick'");
    target.dailySupportNumLay = Utils.castView(view, R.id.daily_support_num_lay, "field 'dailySupportNumLay'", LinearLayout.class);
    dailySupportNumLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookup requires the view at props_listView to be a NoScrollListView, not just any
    // ListView.
    target.propsListView = Utils.findRequiredViewAsType(source, R.id.props_listView, "field 'propsListView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.et_set_attr_price, "field 'etSetAttrPrice' and method 'onClick'");
    target.etSetAttrPrice = Utils.castView(view, R.id.et_set_attr_price, "field 'etSetAttrPrice'", TextView.class);
    etSetAttrPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike etSetAttrPrice above, the weight text is bound without a listener; its row
    // setPropWeightLay, bound near the end, carries the click instead.
    target.etSetAttrWeight = Utils.findRequiredViewAsType(source, R.id.et_set_attr_weight, "field 'etSetAttrWeight'", TextView.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    target.tvInfoLimit = Utils.findRequiredViewAsType(source, R.id.tv_info_limit, "field 'tvInfoLimit'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.etDishNo = Utils.findRequiredViewAsType(source, R.id.et_dish_no, "field 'etDishNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.unit_lay, "field 'unitLay' and method 'onClick'");
    target.unitLay = Utils.castView(view, R.id.unit_lay, "field 'unitLay'", LinearLayout.class);
    unitLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_lay, "field 'categoryLay' and method 'onClick'");
    target.categoryLay = Utils.castView(view, R.id.category_lay, "field 'categoryLay'", LinearLayout.class);
    categoryLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_prop_price_lay, "field 'setPropPriceLay' and method 'onClick'");
    target.setPropPriceLay = Utils.castView(view, R.id.set_prop_price_lay, "field 'setPropPriceLay'", LinearLayout.class);
    setPropPriceLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_garnish_lay, "field 'addGarnishLay' and method 'onClick'");
    target.addGarnishLay = Utils.castView(view, R.id.add_garnish_lay, "field 'addGarnishLay'", LinearLayout.class);
    addGarnishLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDishClass = Utils.findRequiredViewAsType(source, R.id.et_dish_class, "field 'etDishClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_dish_class_lay, "field 'setDishClassLay' and method 'onClick'");
    target.setDishClassLay = Utils.castView(view, R.id.set_dish_class_lay, "field 'setDishClassLay'", LinearLayout.class);
    setDishClassLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bottomDivider is kept as a plain View, so no cast or type check is done.
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    // The weight row and its image button each forward to onClick, so a tap on either reaches the
    // activity with its own view.
    view = Utils.findRequiredView(source, R.id.ll_support_weight, "field 'll_suppore_weight' and method 'onClick'");
    target.ll_suppore_weight = Utils.castView(view, R.id.ll_support_weight, "field 'll_suppore_weight'", LinearLayout.class);
    llSupportWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_support_weight, "field 'iv_suppore_weight' and method 'onClick'");
    target.iv_suppore_weight = Utils.castView(view, R.id.iv_support_weight, "field 'iv_suppore_weight'", ImageButton.class);
    ivSupportWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_suppore_weight = Utils.findRequiredViewAsType(source, R.id.tv_support_weight, "field 'tv_suppore_weight'", TextView.class);
    target.garnishLayout = Utils.findRequiredViewAsType(source, R.id.garnish_layout, "field 'garnishLayout'", LinearLayout.class);
    target.dishNameTv = Utils.findRequiredViewAsType(source, R.id.dish_name_tv, "field 'dishNameTv'", TextView.class);
    target.tvSide = Utils.findRequiredViewAsType(source, R.id.tv_side, "field 'tvSide'", TextView.class);
    target.tvDishClassNotice = Utils.findRequiredViewAsType(source, R.id.tv_dish_class_notice, "field 'tvDishClassNotice'", TextView.class);
    target.et_dish_daily_support_num = Utils.findRequiredViewAsType(source, R.id.et_dish_daily_support_num, "field 'et_dish_daily_support_num'", TextView.class);
    target.linearLayoutWeight = Utils.findRequiredViewAsType(source, R.id.layout_weight, "field 'linearLayoutWeight'", LinearLayout.class);
    target.etDishWeight = Utils.findRequiredViewAsType(source, R.id.et_dish_weight, "field 'etDishWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_prop_weight_lay, "field 'setPropWeightLay' and method 'onClick'");
    target.setPropWeightLay = Utils.castView(view, R.id.set_prop_weight_lay, "field 'setPropWeightLay'", LinearLayout.class);
    setPropWeightLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewLine is the last lookup; if an earlier required lookup threw, the activity keeps only
    // the fields assigned before that point.
    target.viewLine = Utils.findRequiredView(source, R.id.line_set_weight, "field 'viewLine'");
  }

  /**
   * Call once for this binding: a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddOrModifyNewDishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call fails fast, even if this call stops partway.
    this.target = null;

    // Drops the activity's references to its views, so these fields no longer hold the view tree.
    target.etDishName = null;
    target.etDishPrice = null;
    target.etDishInfo = null;
    target.ivDishImage = null;
    target.etDishUnit = null;
    target.etDishCategory = null;
    target.etDishGarnish = null;
    target.addImgTip = null;
    target.dailySupportNumLay = null;
    target.propsListView = null;
    target.etSetAttrPrice = null;
    target.etSetAttrWeight = null;
    target.tvNameLimit = null;
    target.tvInfoLimit = null;
    target.scrollView = null;
    target.etDishNo = null;
    target.unitLay = null;
    target.categoryLay = null;
    target.setPropPriceLay = null;
    target.addGarnishLay = null;
    target.etDishClass = null;
    target.setDishClassLay = null;
    target.bottomDivider = null;
    target.ll_suppore_weight = null;
    target.iv_suppore_weight = null;
    target.tv_suppore_weight = null;
    target.garnishLayout = null;
    target.dishNameTv = null;
    target.tvSide = null;
    target.tvDishClassNotice = null;
    target.et_dish_daily_support_num = null;
    target.linearLayoutWeight = null;
    target.etDishWeight = null;
    target.setPropWeightLay = null;
    target.viewLine = null;

    // Listeners are removed through this object's own copies of the views because the activity
    // fields above are already null; each anonymous listener captures target, so leaving them
    // attached would keep the activity reachable from its views.
    ivDishImageView.setOnClickListener(null);
    ivDishImageView = null;
    etDishUnitView.setOnClickListener(null);
    etDishUnitView = null;
    etDishCategoryView.setOnClickListener(null);
    etDishCategoryView = null;
    etDishGarnishView.setOnClickListener(null);
    etDishGarnishView = null;
    dailySupportNumLayView.setOnClickListener(null);
    dailySupportNumLayView = null;
    etSetAttrPriceView.setOnClickListener(null);
    etSetAttrPriceView = null;
    unitLayView.setOnClickListener(null);
    unitLayView = null;
    categoryLayView.setOnClickListener(null);
    categoryLayView = null;
    setPropPriceLayView.setOnClickListener(null);
    setPropPriceLayView = null;
    addGarnishLayView.setOnClickListener(null);
    addGarnishLayView = null;
    setDishClassLayView.setOnClickListener(null);
    setDishClassLayView = null;
    llSupportWeightView.setOnClickListener(null);
    llSupportWeightView = null;
    ivSupportWeightView.setOnClickListener(null);
    ivSupportWeightView = null;
    setPropWeightLayView.setOnClickListener(null);
    setPropWeightLayView = null;
  }
}
