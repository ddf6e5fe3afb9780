/*
 * Connects a PrinterDetailActivity to the views of its printer detail layout and routes their
 * clicks to handler methods on that activity. The constructor runs top to bottom over the layout,
 * finding each view by id and casting it to the field's type before assigning it. Clickable views
 * also get a debouncing click listener and a private reference for later cleanup. Two different
 * views, the printer image and the status text, share the same settings handler. unbind then
 * reverses everything once: it nulls twenty target fields and removes the twelve listeners it
 * stored.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PrinterDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, which marks the binding as
     * already cleared.
     */
    private PrinterDetailActivity target;

    /**
     * Views holding a click listener, one per listener set in the constructor, kept solely so
     * unbind can remove each listener again.
     */
    private View view2131297228;
    private View view2131299113;
    private View view2131296474;
    private View view2131299024;
    private View view2131299027;
    private View view2131298905;
    private View view2131299229;
    private View view2131299092;
    private View view2131298919;
    private View view2131296612;
    private View view2131298966;
    private View view2131296421;

    /**
     * Delegates with the decor view as the search root, so the ids must be in the activity's
     * current content view when this runs.
     */
    @UiThread
    public PrinterDetailActivity_ViewBinding(PrinterDetailActivity printerDetailActivity) {
        this(printerDetailActivity, printerDetailActivity.getWindow().getDecorView());
    }

    @UiThread
    public PrinterDetailActivity_ViewBinding(final PrinterDetailActivity printerDetailActivity, View source) {
        this.target = printerDetailActivity;

        View view;
        // These row containers are bound without listeners; findRequiredViewAsType throws if an id
        // is missing or the view is not a LinearLayout.
        printerDetailActivity.llKCount = Utils.findRequiredViewAsType(source, R.id.ll_kCount, "field 'llKCount'", LinearLayout.class);
        printerDetailActivity.llCCount = Utils.findRequiredViewAsType(source, R.id.ll_cCount, "field 'llCCount'", LinearLayout.class);
        printerDetailActivity.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceNameTv'", TextView.class);
        // The image is both assigned to a field and made clickable, so it is found once and then
        // cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.im_printer, "field 'printerImv' and method 'onSettingClick'");
         printerDetailActivity.printerImv = Utils.castView(view,R.id.im_printer, "field 'printerImv'",ImageView.class);
        view2131297228 = view;
        // The debouncing listener ignores a second click that comes in before the first has been
        // handled, which keeps a quick double tap from opening the settings action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onSettingClick();
            }
        });
        // The status text calls the same onSettingClick as the printer image, so tapping either
        // view leads to the same handler.
        view = Utils.findRequiredView(source, R.id.tv_printer_status, "field 'printerStatusTv' and method 'onSettingClick'");
         printerDetailActivity.printerStatusTv = Utils.castView(view,R.id.tv_printer_status, "field 'printerStatusTv'",TextView.class);
        view2131299113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onSettingClick();
            }
        });
        // The test-print control is typed as a TextView here, so the layout may use any TextView
        // subclass for it; a view of another type fails the cast at this line.
        view = Utils.findRequiredView(source, R.id.bt_print_test, "field 'printTestBT' and method 'onPrintTestClick'");
         printerDetailActivity.printTestBT = Utils.castView(view,R.id.bt_print_test, "field 'printTestBT'",TextView.class);
        view2131296474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onPrintTestClick();
            }
        });
        // The name field is bound without a listener; any reaction to edits has to be set up by
        // the activity itself.
        printerDetailActivity.editNameET = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'editNameET'", EditText.class);
        // The kitchen and custom count and type selectors below each follow the same pattern: a
        // field for updating the shown value, plus a click that opens the matching selection
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_kitchen_count, "field 'kitchenCountTv' and method 'onSelectKitchenCountClick'");
         printerDetailActivity.kitchenCountTv = Utils.castView(view,R.id.tv_kitchen_count, "field 'kitchenCountTv'",TextView.class);
        view2131299024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onSelectKitchenCountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kitchen_type, "field 'kitchenTypeTv' and method 'onSelectKitchenTypeClick'");
         printerDetailActivity.kitchenTypeTv = Utils.castView(view,R.id.tv_kitchen_type, "field 'kitchenTypeTv'",TextView.class);
        view2131299027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onSelectKitchenTypeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_custom_count, "field 'customCountTv' and method 'onSelectCustomCountClick'");
         printerDetailActivity.customCountTv = Utils.castView(view,R.id.tv_custom_count, "field 'customCountTv'",TextView.class);
        view2131298905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onSelectCustomCountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voucher_count, "field 'tv_voucher_count' and method 'onSelectVoucherCountClick'");
         printerDetailActivity.tv_voucher_count = Utils.castView(view,R.id.tv_voucher_count, "field 'tv_voucher_count'",TextView.class);
        view2131299229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onSelectVoucherCountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_paper, "field 'paperTv' and method 'onSelectPaper'");
         printerDetailActivity.paperTv = Utils.castView(view,R.id.tv_paper, "field 'paperTv'",TextView.class);
        view2131299092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onSelectPaper();
            }
        });
        // The delete control only forwards the click; whatever deletePrinter does with the printer
        // is up to the activity.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteTv' and method 'deletePrinter'");
         printerDetailActivity.deleteTv = Utils.castView(view,R.id.tv_delete, "field 'deleteTv'",TextView.class);
        view2131298919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.deletePrinter();
            }
        });
        printerDetailActivity.kitchen_type_tv = Utils.findRequiredViewAsType(source, R.id.kitchen_type_tv, "field 'kitchen_type_tv'", TextView.class);
        printerDetailActivity.kitchen_label_tv = Utils.findRequiredViewAsType(source, R.id.kitchen_label_tv, "field 'kitchen_label_tv'", TextView.class);

        printerDetailActivity.rl_cloud_broadcast = Utils.findRequiredViewAsType(source, R.id.rl_cloud_broadcast, "field 'rl_cloud_broadcast'", RelativeLayout.class);
        // A click listener is used instead of a checked-change listener, so setCouldBroadcast runs
        // on user taps but not on programmatic setChecked calls.
        view = Utils.findRequiredView(source, R.id.cb_cloud_broadcast, "field 'cb_cloud_broadcast' and method 'setCouldBroadcast'");
         printerDetailActivity.cb_cloud_broadcast = Utils.castView(view,R.id.cb_cloud_broadcast, "field 'cb_cloud_broadcast'",CheckBox.class);
        view2131296612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.setCouldBroadcast();
            }
        });

        printerDetailActivity.rl_printer = Utils.findRequiredViewAsType(source, R.id.rl_printer, "field 'rl_printer'", RelativeLayout.class);
        printerDetailActivity.rl_sn_code = Utils.findRequiredViewAsType(source, R.id.rl_sn_code, "field 'rl_sn_code'", RelativeLayout.class);
        printerDetailActivity.tv_sn_code = Utils.findRequiredViewAsType(source, R.id.tv_sn_code, "field 'tv_sn_code'", TextView.class);

        // Save and back are bound only for their clicks, so the activity has no fields for them,
        // yet their views are still stored for unbind.
        view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onSaveClick'");
        view2131298966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onSaveClick();
            }
        });
        // Lookups run in order, so if back_img is missing, every earlier listener has already been
        // attached when the exception is thrown.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onBackClick'");
        view2131296421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                printerDetailActivity.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local keeps the activity reachable for the field clearing below after this.target is
        // set to null.
        PrinterDetailActivity printerDetailActivity = this.target;
        // A null target means unbind already ran; the exception makes a repeated call fail loudly
        // instead of dereferencing already-cleared listener fields.
        if (printerDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All twenty view fields the constructor assigned are cleared, so the activity no longer
        // holds its view tree after unbinding.
        printerDetailActivity.llKCount = null;
        printerDetailActivity.llCCount = null;
        printerDetailActivity.deviceNameTv = null;
        printerDetailActivity.printerImv = null;
        printerDetailActivity.printerStatusTv = null;
        printerDetailActivity.printTestBT = null;
        printerDetailActivity.editNameET = null;
        printerDetailActivity.kitchenCountTv = null;
        printerDetailActivity.kitchenTypeTv = null;
        printerDetailActivity.customCountTv = null;
        printerDetailActivity.tv_voucher_count = null;
        printerDetailActivity.paperTv = null;
        printerDetailActivity.deleteTv = null;
        printerDetailActivity.kitchen_type_tv = null;
        printerDetailActivity.kitchen_label_tv = null;
        printerDetailActivity.rl_cloud_broadcast = null;
        printerDetailActivity.cb_cloud_broadcast = null;
           printerDetailActivity.rl_printer = null;
        printerDetailActivity.rl_sn_code = null;
        printerDetailActivity.tv_sn_code = null;

        // Each anonymous listener captures the activity, so removing it breaks the
        // view-to-activity link; all twelve fields are non-null here because the constructor
        // either set them all or threw.
        view2131297228 .setOnClickListener(null);
        view2131297228  = null;

        view2131299113.setOnClickListener(null);
        view2131299113 = null;

        view2131296474.setOnClickListener(null);
        view2131296474 = null;

        view2131299024.setOnClickListener(null);
        view2131299024 = null;

        view2131299027.setOnClickListener(null);
        view2131299027 = null;

        view2131298905.setOnClickListener(null);
        view2131298905 = null;

        view2131299229.setOnClickListener(null);
        view2131299229 = null;

        view2131299092.setOnClickListener(null);
        view2131299092 = null;

        view2131298919.setOnClickListener(null);
        view2131298919 = null;

        view2131296612.setOnClickListener(null);
        view2131296612 = null;

        view2131298966.setOnClickListener(null);
        view2131298966 = null;

        view2131296421.setOnClickListener(null);
        view2131296421 = null;
    }
}
