/*
 * Binds the views of a PrintSettingMorePortActivity's layout to that activity's fields and sends
 * their clicks to its handler methods. The constructor finds each view by id under a source view,
 * casts it to the field's type and stores it on the target. For each clickable view it also keeps
 * its own reference, so unbind can remove the listener later. unbind clears the target's view
 * fields and every stored listener, and a second call throws, so each binding can be unbound once.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class PrintSettingMorePortActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound, set by the constructor and set to null by unbind; a null here is how a
     * repeated unbind is detected.
     */
    private PrintSettingMorePortActivity target;

    /**
     * Views that got a click listener, kept only so unbind can detach it; views bound purely as
     * fields have no entry here.
     */
    private View view2131297717;
    private View view2131296610;
    private View view2131296608;
    private View view2131296609;
    private View view2131299026;
    private View view2131299025;
    private View view2131299221;
    private View view2131297611;

    /**
     * Searches from the window's decor view, so every id below must already be present in the
     * activity's content; calling this before the layout is set makes the first lookup throw.
     */
    @UiThread
    public PrintSettingMorePortActivity_ViewBinding(PrintSettingMorePortActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintSettingMorePortActivity_ViewBinding(final PrintSettingMorePortActivity target, View source) {
        this.target = target;

        // One local is reused for each lookup; the description string passed along appears only in
        // the exception message when a lookup or cast fails.
        View view;
        // findRequiredView throws IllegalStateException when the id is absent, so a layout missing
        // any id fails here instead of leaving a null field behind.
        view = Utils.findRequiredView(source, R.id.ll_merchant_all_print, "field 'merchantAllPrintLay' and method 'onMerchantAllPrinterClicked'");
        target.merchantAllPrintLay = Utils.castView(view, R.id.ll_merchant_all_print, "field 'merchantAllPrintLay'", RelativeLayout.class);
        view2131297717 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls the handler once; the clicked view argument is
        // ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMerchantAllPrinterClicked();
            }
        });
        // The checkbox gets a click listener, not a checked-change listener, so its handler runs
        // on user taps but not when code calls setChecked.
        view = Utils.findRequiredView(source, R.id.cb_auto_print_voucher, "field 'autoPrintVoucherCb' and method 'onAutoPrintVoucherChecked'");
        target.autoPrintVoucherCb = Utils.castView(view,R.id.cb_auto_print_voucher, "field 'autoPrintVoucherCb'", CheckBox.class);
        view2131296610  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoPrintVoucherChecked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_auto_print_custom, "field 'autoPrintCustomCb' and method 'onAutoPrintCustomChecked'");
        target.autoPrintCustomCb = Utils.castView(view,R.id.cb_auto_print_custom, "field 'autoPrintCustomCb'", CheckBox.class);
        view2131296608  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoPrintCustomChecked();
            }
        });

        view = Utils.findRequiredView(source, R.id.cb_auto_print_kitchen, "field 'autoPrintKitchenCb' and method 'onAutoPrintKitchenChecked'");
        target.autoPrintKitchenCb = Utils.castView(view,R.id.cb_auto_print_kitchen, "field 'autoPrintKitchenCb'", CheckBox.class);
        view2131296609  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoPrintKitchenChecked();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_kitchen_size, "field 'kitchenSizeTv' and method 'kitchenTextSizeClicked'");
        target.kitchenSizeTv = Utils.castView(view, R.id.tv_kitchen_size, "field 'kitchenSizeTv'", TextView.class);
        view2131299026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.kitchenTextSizeClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_kitchen_format, "field 'kitchenFormatTv' and method 'kitchenFormatClicked'");
        target.kitchenFormatTv = Utils.castView(view, R.id.tv_kitchen_format, "field 'kitchenFormatTv'", TextView.class);
        view2131299025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.kitchenFormatClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_unprint_count, "field 'unprintCountTv' and method 'onPrintFailedClicked'");
        target.unprintCountTv = Utils.castView(view, R.id.tv_unprint_count, "field 'unprintCountTv'", TextView.class);
        view2131299221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrintFailedClicked();
            }
        });

        // These views are bound only as fields; findRequiredViewAsType both requires the view and
        // checks its class, throwing if the type does not match.
        target.printerLv = Utils.findRequiredViewAsType(source, R.id.list_printer, "field 'printerLv'", NoScrollListView.class);
        target.addLay = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'addLay'", LinearLayout.class);

        target.addOtherRl = Utils.findRequiredViewAsType(source, R.id.rl_add_other, "field 'addOtherRl'", RelativeLayout.class);

        target.auto_print_kitchen_tv = Utils.findRequiredViewAsType(source, R.id.auto_print_kitchen_tv, "field 'auto_print_kitchen_tv'", TextView.class);
        target.kitchen_sign_tv = Utils.findRequiredViewAsType(source, R.id.kitchen_sign_tv, "field 'kitchen_sign_tv'", TextView.class);
        target.kitchen_size_tv = Utils.findRequiredViewAsType(source, R.id.kitchen_size_tv, "field 'kitchen_size_tv'", TextView.class);

        target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
        target.llNeworder = Utils.findRequiredViewAsType(source, R.id.ll_neworder, "field 'llNeworder'", LinearLayout.class);


        // This view is used only for its click, so no target field is set, but its reference is
        // still kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_add_printer, "method 'onAddPrinterClicked'");
        view2131297611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPrinterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled; nulling first
        // makes any later call hit the exception.
        PrintSettingMorePortActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references stops the activity from holding its view tree after unbinding.
        target.merchantAllPrintLay = null;
        target.autoPrintVoucherCb = null;

        target.autoPrintCustomCb = null;

        target.autoPrintKitchenCb = null;
        target.kitchenSizeTv = null;

        target.kitchenFormatTv = null;
        target.unprintCountTv = null;

        target.printerLv = null;
        target.addLay = null;

        target.addOtherRl = null;

        target.auto_print_kitchen_tv = null;
        target.kitchen_sign_tv = null;
        target.kitchen_size_tv = null;

        target.iv_right_arrow = null;

        target.llNeworder = null;

        // Each listener holds the final target, so removing it breaks that link; the eight fields
        // are non-null here because the constructor either set all of them or threw.
        view2131297717.setOnClickListener(null);
        view2131297717 = null;

        view2131296610.setOnClickListener(null);
        view2131296610 = null;

        view2131296608.setOnClickListener(null);
        view2131296608 = null;

        view2131296609 .setOnClickListener(null);
        view2131296609  = null;

        view2131299026.setOnClickListener(null);
        view2131299026 = null;

        view2131299025.setOnClickListener(null);
        view2131299025 = null;

        view2131299221.setOnClickListener(null);
        view2131299221 = null;

        view2131297611.setOnClickListener(null);
        view2131297611 = null;
    }
}
