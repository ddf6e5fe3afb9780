/*
 * Connects ChangePriceActivity's annotated fields and click handlers to the views of its layout.
 * The constructor looks up each view by ID inside source, casts it to the field's type and assigns
 * it straight onto the activity, so it must run after the layout is set, as ButterKnife.bind does
 * in onCreate. Eight of the views also get a debouncing click listener: the three views of the
 * amount area call clickEditTextArea, and the four discount buttons plus tvDeleteSmallPrice call
 * discount. unbind undoes all of this, and can be called only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.KeyBoardView;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class ChangePriceActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
     */
    private ChangePriceActivity target;

    /**
     * These eight fields keep the views that received click listeners, so unbind can remove the
     * listeners and release the activity.
     */
    private View renMinBiClickView;
    private View inputCashClickView;
    private View inputPriceClickView;
    private View discountOneClickView;
    private View discountTwoClickView;
    private View discountThreeClickView;
    private View discountFourClickView;
    private View deleteSmallPriceClickView;

    @UiThread
    public ChangePriceActivity_ViewBinding(ChangePriceActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePriceActivity_ViewBinding(final ChangePriceActivity target, View source) {
        this.target = target;

        // A missing view makes the lookup fail with a message built from the description string,
        // naming the field that could not be bound.
        target.tvOrderOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_original_price, "field 'tvOrderOriginalPrice'", TextView.class);
        target.ivRounding = Utils.findRequiredViewAsType(source, R.id.iv_rounding, "field 'ivRounding'", ImageView.class);
        // Only the field is bound here; its click handling is set in the activity's initView,
        // which points it at the activity's onClick.
        target.llRounding = Utils.findRequiredViewAsType(source, R.id.ll_Rounding, "field 'llRounding'", LinearLayout.class);
        View view;
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_ren_min_bi, "field 'tvRenMinBi' and method 'clickEditTextArea'");
        target.tvRenMinBi = Utils.castView(view, R.id.tv_ren_min_bi, "field 'tvRenMinBi'", TextView.class);
        renMinBiClickView = view;
        // The debouncing listener drops a rapid repeat click, so one tap does not reopen the
        // keyboard twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditTextArea(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_input_cash, "field 'tvInputCash' and method 'clickEditTextArea'");
        target.tvInputCash = Utils.castView(view, R.id.tv_input_cash, "field 'tvInputCash'", MoneyEditText.class);
        inputCashClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditTextArea(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_input_price, "field 'llInputPrice' and method 'clickEditTextArea'");
        target.llInputPrice = Utils.castView(view, R.id.ll_input_price, "field 'llInputPrice'", LinearLayout.class);
        inputPriceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditTextArea(p0);
            }
        });
        // All five buttons in the discount row send clicks to discount, which chooses what to do
        // from the view's tag.
        view = Utils.findRequiredView(source, R.id.tv_discount_one, "field 'tvDiscountOne' and method 'discount'");
        target.tvDiscountOne = Utils.castView(view, R.id.tv_discount_one, "field 'tvDiscountOne'", TextView.class);
        discountOneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discount_two, "field 'tvDiscountTwo' and method 'discount'");
        target.tvDiscountTwo = Utils.castView(view, R.id.tv_discount_two, "field 'tvDiscountTwo'", TextView.class);
        discountTwoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discount_three, "field 'tvDiscountThree' and method 'discount'");
        target.tvDiscountThree = Utils.castView(view, R.id.tv_discount_three, "field 'tvDiscountThree'", TextView.class);
        discountThreeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discount_four, "field 'tvDiscountFour' and method 'discount'");
        target.tvDiscountFour = Utils.castView(view, R.id.tv_discount_four, "field 'tvDiscountFour'", TextView.class);
        discountFourClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_small_price, "field 'tvDeleteSmallPrice' and method 'discount'");
        target.tvDeleteSmallPrice = Utils.castView(view, R.id.tv_delete_small_price, "field 'tvDeleteSmallPrice'", TextView.class);
        deleteSmallPriceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });
        // The remaining views are display-only and get no listener.
        target.tvDesk = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'tvDesk'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvCustomerInfo = Utils.findRequiredViewAsType(source, R.id.tv_customer_info, "field 'tvCustomerInfo'", TextView.class);
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
        target.orderDetailsDishList = Utils.findRequiredViewAsType(source, R.id.order_details_dish_list, "field 'orderDetailsDishList'", NoScrollListView.class);
        target.orderLay = Utils.findRequiredViewAsType(source, R.id.order_lay, "field 'orderLay'", LinearLayout.class);
        target.keyboardview = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'keyboardview'", KeyBoardView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.llCostomer = Utils.findRequiredViewAsType(source, R.id.ll_costomer, "field 'llCostomer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangePriceActivity target = this.target;
        // The target is cleared before any work, so a second call fails at once with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its hold on the views, and any later use of them in
        // the activity raises a NullPointerException.
        target.tvOrderOriginalPrice = null;
        target.ivRounding = null;
        target.llRounding = null;
        target.tvRenMinBi = null;
        target.tvInputCash = null;
        target.llInputPrice = null;
        target.tvDiscountOne = null;
        target.tvDiscountTwo = null;
        target.tvDiscountThree = null;
        target.tvDiscountFour = null;
        target.tvDeleteSmallPrice = null;
        target.tvDesk = null;
        target.tvOrderNo = null;
        target.tvCustomerInfo = null;
        target.tvMember = null;
        target.orderDetailsDishList = null;
        target.orderLay = null;
        target.keyboardview = null;
        target.scrollView = null;
        target.llCostomer = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener.
        renMinBiClickView.setOnClickListener(null);
        renMinBiClickView = null;
        inputCashClickView.setOnClickListener(null);
        inputCashClickView = null;
        inputPriceClickView.setOnClickListener(null);
        inputPriceClickView = null;
        discountOneClickView.setOnClickListener(null);
        discountOneClickView = null;
        discountTwoClickView.setOnClickListener(null);
        discountTwoClickView = null;
        discountThreeClickView.setOnClickListener(null);
        discountThreeClickView = null;
        discountFourClickView.setOnClickListener(null);
        discountFourClickView = null;
        deleteSmallPriceClickView.setOnClickListener(null);
        deleteSmallPriceClickView = null;
    }
}
