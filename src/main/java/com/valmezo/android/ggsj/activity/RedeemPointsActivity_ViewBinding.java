/*
 * Connects RedeemPointsActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. Every clickable view gets a listener that forwards to
 * the activity's single onClick(View). Clickable views are also kept in this object's own fields
 * so that unbind can later remove their listeners. unbind clears the activity's view fields and
 * these listeners, and it may run only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * There is one instance per bound activity, and it holds the target until unbind.
 */
public class RedeemPointsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here means the bindings were already
     * cleared.
     */
    private RedeemPointsActivity target;
    /**
     * Each of these View fields keeps a clickable view only so unbind can detach its listener;
     * nothing else in this class reads them.
     */
    private View redeemPointAdView;
    private View memberPointsMsgView;
    private View txtBtn1View;
    private View txtBtn2View;
    private View txtBtn3View;
    private View txtBtn4View;
    private View txtBtn5View;
    private View txtBtn6View;
    private View txtBtn7View;
    private View txtBtn8View;
    private View txtBtn9View;
    private View txtBtnBackView;
    private View txtBtn0View;
    private View txtBtnSendView;
    private View settingGiftsView;
    /**
     * clear_button and more_img are bound for clicks only and have no matching activity field.
     */
    private View clearButtonView;
    private View moreImgView;

    /**
     * Binds against the window's decor view, so the layout must already be set with
     * setContentView.
     */
    @UiThread
    public RedeemPointsActivity_ViewBinding(RedeemPointsActivity target) {
        // Delegates to the two-argument constructor, using the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; target receives the views and handles the clicks.
     */
    @UiThread
    public RedeemPointsActivity_ViewBinding(final RedeemPointsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the id is missing
        // from the layout; castView then checks that the view has the expected type.
        view = Utils.findRequiredView(source, R.id.redeem_point_ad_iv, "field 'redeem_point_ad_iv' and method 'onClick'");
        target.redeem_point_ad_iv = Utils.castView(view, R.id.redeem_point_ad_iv, "field 'redeem_point_ad_iv'", ImageView.class);
        redeemPointAdView = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, across all such views, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click goes to the same onClick, which tells the views apart by id.
                target.onClick(v);
            }
        });
        // Views without click handling are looked up and cast in one call, and nothing is kept
        // here for them.
        target.query_member_ad_iv = Utils.findRequiredViewAsType(source, R.id.query_member_ad_iv, "field 'query_member_ad_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.member_points_msg_tv, "field 'member_points_msg_iv' and method 'onClick'");
        // The id member_points_msg_tv is stored into the field member_points_msg_iv, and the
        // description string names the field as written.
        target.member_points_msg_iv = Utils.castView(view, R.id.member_points_msg_tv, "field 'member_points_msg_iv'", TextView.class);
        memberPointsMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The digit keys repeat the same pattern: look up, cast into the activity field, remember
        // the view, attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.txt_btn1, "field 'txtBtn1' and method 'onClick'");
        target.txtBtn1 = Utils.castView(view, R.id.txt_btn1, "field 'txtBtn1'", TextView.class);
        txtBtn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn2, "field 'txtBtn2' and method 'onClick'");
        target.txtBtn2 = Utils.castView(view, R.id.txt_btn2, "field 'txtBtn2'", TextView.class);
        txtBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn3, "field 'txtBtn3' and method 'onClick'");
        target.txtBtn3 = Utils.castView(view, R.id.txt_btn3, "field 'txtBtn3'", TextView.class);
        txtBtn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn4, "field 'txtBtn4' and method 'onClick'");
        target.txtBtn4 = Utils.castView(view, R.id.txt_btn4, "field 'txtBtn4'", TextView.class);
        txtBtn4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn5, "field 'txtBtn5' and method 'onClick'");
        target.txtBtn5 = Utils.castView(view, R.id.txt_btn5, "field 'txtBtn5'", TextView.class);
        txtBtn5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn6, "field 'txtBtn6' and method 'onClick'");
        target.txtBtn6 = Utils.castView(view, R.id.txt_btn6, "field 'txtBtn6'", TextView.class);
        txtBtn6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn7, "field 'txtBtn7' and method 'onClick'");
        target.txtBtn7 = Utils.castView(view, R.id.txt_btn7, "field 'txtBtn7'", TextView.class);
        txtBtn7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn8, "field 'txtBtn8' and method 'onClick'");
        target.txtBtn8 = Utils.castView(view, R.id.txt_btn8, "field 'txtBtn8'", TextView.class);
        txtBtn8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn9, "field 'txtBtn9' and method 'onClick'");
        target.txtBtn9 = Utils.castView(view, R.id.txt_btn9, "field 'txtBtn9'", TextView.class);
        txtBtn9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // txt_btn_back is cast to an ImageView, unlike the TextView digit keys.
        view = Utils.findRequiredView(source, R.id.txt_btn_back, "field 'txtBtnBack' and method 'onClick'");
        target.txtBtnBack = Utils.castView(view, R.id.txt_btn_back, "field 'txtBtnBack'", ImageView.class);
        txtBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn0, "field 'txtBtn0' and method 'onClick'");
        target.txtBtn0 = Utils.castView(view, R.id.txt_btn0, "field 'txtBtn0'", TextView.class);
        txtBtn0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn_send, "field 'txtBtnSend' and method 'onClick'");
        target.txtBtnSend = Utils.castView(view, R.id.txt_btn_send, "field 'txtBtnSend'", TextView.class);
        txtBtnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The keypad container, input field and bottom input area are used by the activity but
        // take no clicks.
        target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboard_layout'", LinearLayout.class);
        // The phone-number field comes from the input_cost id in the layout.
        target.phone_num_et = Utils.findRequiredViewAsType(source, R.id.input_cost, "field 'phone_num_et'", EditText.class);
        target.input_layout = Utils.findRequiredViewAsType(source, R.id.down_view, "field 'input_layout'", LinearLayout.class);
        // Cast to Button; a view of any other type under this id fails here.
        view = Utils.findRequiredView(source, R.id.setting_gifts_btn, "field 'setting_gifts_btn' and method 'onClick'");
        target.setting_gifts_btn = Utils.castView(view, R.id.setting_gifts_btn, "field 'setting_gifts_btn'", Button.class);
        settingGiftsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the listener matters here, so the description names no field.
        view = Utils.findRequiredView(source, R.id.clear_button, "method 'onClick'");
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_img, "method 'onClick'");
        moreImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override this must call it.
     */
    @CallSuper
    @Override
    public void unbind() {
        RedeemPointsActivity target = this.target;
        // A second call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the rest of the work, so any later call hits the guard above.
        this.target = null;

        // Dropping these view references lets the activity stop holding its layout after unbind.
        target.redeem_point_ad_iv = null;
        target.query_member_ad_iv = null;
        target.member_points_msg_iv = null;
        target.txtBtn1 = null;
        target.txtBtn2 = null;
        target.txtBtn3 = null;
        target.txtBtn4 = null;
        target.txtBtn5 = null;
        target.txtBtn6 = null;
        target.txtBtn7 = null;
        target.txtBtn8 = null;
        target.txtBtn9 = null;
        target.txtBtnBack = null;
        target.txtBtn0 = null;
        target.txtBtnSend = null;
        target.keyboard_layout = null;
        target.phone_num_et = null;
        target.input_layout = null;
        target.setting_gifts_btn = null;

        // Each listener is removed so the view no longer holds the activity through the anonymous
        // class, and then the saved reference is dropped.
        redeemPointAdView.setOnClickListener(null);
        redeemPointAdView = null;
        memberPointsMsgView.setOnClickListener(null);
        memberPointsMsgView = null;
        txtBtn1View.setOnClickListener(null);
        txtBtn1View = null;
        txtBtn2View.setOnClickListener(null);
        txtBtn2View = null;
        txtBtn3View.setOnClickListener(null);
        txtBtn3View = null;
        txtBtn4View.setOnClickListener(null);
        txtBtn4View = null;
        txtBtn5View.setOnClickListener(null);
        txtBtn5View = null;
        txtBtn6View.setOnClickListener(null);
        txtBtn6View = null;
        txtBtn7View.setOnClickListener(null);
        txtBtn7View = null;
        txtBtn8View.setOnClickListener(null);
        txtBtn8View = null;
        txtBtn9View.setOnClickListener(null);
        txtBtn9View = null;
        txtBtnBackView.setOnClickListener(null);
        txtBtnBackView = null;
        txtBtn0View.setOnClickListener(null);
        txtBtn0View = null;
        txtBtnSendView.setOnClickListener(null);
        txtBtnSendView = null;
        settingGiftsView.setOnClickListener(null);
        settingGiftsView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
        moreImgView.setOnClickListener(null);
        moreImgView = null;
    }
}
