/*
 * Fills the view fields of an EditSpecialDishActivity from its layout and clears them again,
 * through the butterknife Unbinder interface. The one-argument constructor searches from the
 * activity window's decor view, and the two-argument constructor searches from any given root
 * view. Every lookup is required: butterknife's Utils throws when the id is not found under the
 * root, or when the view is not of the requested class, and it names the field in the message.
 * unbind may run once and nulls each field the constructor set, so the activity keeps no view
 * references after it.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class EditSpecialDishActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null in unbind, which is how a second unbind call
   * is detected.
   */
  private EditSpecialDishActivity target;

  @UiThread
  public EditSpecialDishActivity_ViewBinding(EditSpecialDishActivity target) {
    // Searches the whole decor view, so the activity's content view must already be set before
    // this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSpecialDishActivity_ViewBinding(EditSpecialDishActivity target, View source) {
    this.target = target;

    target.dishPicImg = Utils.findRequiredViewAsType(source, R.id.dish_pic_img, "field 'dishPicImg'", ImageView.class);
    target.dishNameTxt = Utils.findRequiredViewAsType(source, R.id.dish_name_txt, "field 'dishNameTxt'", TextView.class);
    target.discountLimitSetLay = Utils.findRequiredViewAsType(source, R.id.discount_limit_set_lay, "field 'discountLimitSetLay'", FrameLayout.class);
    target.llSelectedCombo = Utils.findRequiredViewAsType(source, R.id.ll_selected_combo, "field 'llSelectedCombo'", LinearLayout.class);
    target.llNewCombo = Utils.findRequiredViewAsType(source, R.id.ll_new_combo, "field 'llNewCombo'", LinearLayout.class);
    // topDivider is kept as a plain View, so no class check is made for it.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.imgExpandText = Utils.findRequiredViewAsType(source, R.id.img_expand_text, "field 'imgExpandText'", ImageView.class);
    target.rlSelectedCombo = Utils.findRequiredViewAsType(source, R.id.rl_selected_combo, "field 'rlSelectedCombo'", RelativeLayout.class);
    target.llSelected = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'llSelected'", LinearLayout.class);
    // These three fields end in Top while their ids (original_price_txt, dish_unit_txt,
    // present_price_edit) do not, so search by id when tracing them to the layout.
    target.originalPriceTxtTop = Utils.findRequiredViewAsType(source, R.id.original_price_txt, "field 'originalPriceTxtTop'", TextView.class);
    target.dishUnitTxtTop = Utils.findRequiredViewAsType(source, R.id.dish_unit_txt, "field 'dishUnitTxtTop'", TextView.class);
    // Requires the view under present_price_edit to be the app's MoneyEditText, not a plain
    // EditText, or the lookup throws.
    target.presentPriceEditTop = Utils.findRequiredViewAsType(source, R.id.present_price_edit, "field 'presentPriceEditTop'", MoneyEditText.class);
    target.llAddPrice = Utils.findRequiredViewAsType(source, R.id.ll_add_price, "field 'llAddPrice'", LinearLayout.class);
    target.vipPriceTxt = Utils.findRequiredViewAsType(source, R.id.vip_price_txt, "field 'vipPriceTxt'", TextView.class);
    target.tvDishUnit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'tvDishUnit'", TextView.class);
    target.llDishVipPrice = Utils.findRequiredViewAsType(source, R.id.ll_dish_vip_price, "field 'llDishVipPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSpecialDishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails at the check
    // above instead of running twice.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there must also be
    // cleared in this list.
    target.dishPicImg = null;
    target.dishNameTxt = null;
    target.discountLimitSetLay = null;
    target.llSelectedCombo = null;
    target.llNewCombo = null;
    target.topDivider = null;
    target.imgExpandText = null;
    target.rlSelectedCombo = null;
    target.llSelected = null;
    target.originalPriceTxtTop = null;
    target.dishUnitTxtTop = null;
    target.presentPriceEditTop = null;
    target.llAddPrice = null;
    target.vipPriceTxt = null;
    target.tvDishUnit = null;
    target.llDishVipPrice = null;
  }
}
