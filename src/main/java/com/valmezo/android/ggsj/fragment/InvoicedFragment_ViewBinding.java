/*
 * Binds the views of an invoice screen's layout to fields of an InvoicedFragment, routes their
 * clicks to the fragment's handler methods, and undoes both on request. The constructor looks up
 * each view in the given root by resource id and casts it to the field's type. For clickable views
 * it also installs a debouncing listener that calls back into the fragment. Each clickable view is
 * kept in a field of this class so that unbind, which may run only once, can detach its listener
 * and clear the fragment's view fields.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

/**
 * Each instance serves one inflated layout and holds that layout's views until unbind is called.
 */
public class InvoicedFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private InvoicedFragment target;

  /**
   * These fields hold every view that was given a click listener, so unbind can remove the
   * listener; the last three belong to views that have no matching field in the fragment.
   */
  private View view2131297321;

  private View view2131297326;

  private View view2131297323;

  private View view2131298726;

  private View view2131298646;

  private View view2131296683;

  private View view2131296681;

  private View view2131298110;

  private View view2131298109;

  private View view2131298438;

  private View view2131296684;

  private View view2131298111;

  private View view2131298616;

  /**
   * Must run on the main thread, with source being a root that contains every id below.
   * ButterKnife's required lookups throw an IllegalStateException naming the field or method when
   * an id is missing, and the cast throws when the view has another class.
   */
  @UiThread
  public InvoicedFragment_ViewBinding(final InvoicedFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is cast into the fragment field, then stored in this
    // class's own field before its listener is set.
    View view;
    target.invoiceSuccessImage = Utils.findRequiredViewAsType(source, R.id.invoice_success_image, "field 'invoiceSuccessImage'", ImageView.class);
    target.invoiceSuccessTv1 = Utils.findRequiredViewAsType(source, R.id.invoice_success_tv1, "field 'invoiceSuccessTv1'", TextView.class);
    target.invoiceSuccessTv2 = Utils.findRequiredViewAsType(source, R.id.invoice_success_tv2, "field 'invoiceSuccessTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoice_retry, "field 'invoiceRetry' and method 'invoiceRetry'");
    target.invoiceRetry = Utils.castView(view, R.id.invoice_retry, "field 'invoiceRetry'", RelativeLayout.class);
    view2131297321 = view;
    // DebouncingOnClickListener runs doClick only while its shared enabled flag is set, so a
    // second tap on this or any other bound view is dropped if it lands before the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the target parameter rather than this.target, so it
        // keeps the fragment reachable until unbind removes the listener.
        target.invoiceRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_success_see, "field 'invoiceSuccessSee' and method 'invoiceSuccessSee'");
    target.invoiceSuccessSee = Utils.castView(view, R.id.invoice_success_see, "field 'invoiceSuccessSee'", TextView.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invoiceSuccessSee();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_success_close, "field 'invoiceSuccessClose' and method 'invoiceSuccessClose'");
    target.invoiceSuccessClose = Utils.castView(view, R.id.invoice_success_close, "field 'invoiceSuccessClose'", TextView.class);
    view2131297323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invoiceSuccessClose();
      }
    });
    target.invoiceSuccess = Utils.findRequiredViewAsType(source, R.id.invoice_success, "field 'invoiceSuccess'", RelativeLayout.class);
    target.invoiceing = Utils.findRequiredViewAsType(source, R.id.invoiceing, "field 'invoiceing'", RelativeLayout.class);
    target.bank_account_et = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'bank_account_et'", EditText.class);
    target.bank_name_et = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name_et'", EditText.class);
    target.company_address_et = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'company_address_et'", EditText.class);
    target.company_phone_et = Utils.findRequiredViewAsType(source, R.id.company_phone, "field 'company_phone_et'", EditText.class);
    // The title and tax number fields share one handler; passing the tapped view v tells
    // chooseNameOrId which of the two was touched.
    view = Utils.findRequiredView(source, R.id.title, "field 'title_et' and method 'chooseNameOrId'");
    target.title_et = Utils.castView(view, R.id.title, "field 'title_et'", EditText.class);
    view2131298726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseNameOrId(v);
      }
    });
    target.title_person_et = Utils.findRequiredViewAsType(source, R.id.title_person, "field 'title_person_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tax_num, "field 'tax_num_et' and method 'chooseNameOrId'");
    target.tax_num_et = Utils.castView(view, R.id.tax_num, "field 'tax_num_et'", EditText.class);
    view2131298646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseNameOrId(v);
      }
    });
    target.company_input_item = Utils.findRequiredViewAsType(source, R.id.company_input_item, "field 'company_input_item'", LinearLayout.class);
    // Three views lead to companyChooseClick: this button, the companyStr label and the
    // company_choose_layout container, so a tap on any of them has the same effect.
    view = Utils.findRequiredView(source, R.id.company_choose, "field 'company_choose' and method 'companyChooseClick'");
    target.company_choose = Utils.castView(view, R.id.company_choose, "field 'company_choose'", ImageButton.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.companyChooseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.companyStr, "field 'companyStr' and method 'companyChooseClick'");
    target.companyStr = Utils.castView(view, R.id.companyStr, "field 'companyStr'", TextView.class);
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.companyChooseClick();
      }
    });
    // As with the company views, the person_choose button, the personStr label and
    // person_choose_layout all call personChooseClick.
    view = Utils.findRequiredView(source, R.id.person_choose, "field 'person_choose' and method 'personChooseClick'");
    target.person_choose = Utils.castView(view, R.id.person_choose, "field 'person_choose'", ImageButton.class);
    view2131298110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personChooseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.personStr, "field 'personStr' and method 'personChooseClick'");
    target.personStr = Utils.castView(view, R.id.personStr, "field 'personStr'", TextView.class);
    view2131298109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personChooseClick();
      }
    });
    target.order_no_tv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'order_no_tv'", TextView.class);
    target.input_phone_et = Utils.findRequiredViewAsType(source, R.id.input_phone_et, "field 'input_phone_et'", EditText.class);
    // money_count_tv is bound as MoneyEditText, so the layout must declare that class for this id
    // or the cast fails.
    target.money_count_tv = Utils.findRequiredViewAsType(source, R.id.money_count_tv, "field 'money_count_tv'", MoneyEditText.class);
    target.input_remark_et = Utils.findRequiredViewAsType(source, R.id.input_remark_et, "field 'input_remark_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_title, "field 'rl_scan_title' and method 'getTitleByScan'");
    target.rl_scan_title = Utils.castView(view, R.id.scan_title, "field 'rl_scan_title'", RelativeLayout.class);
    view2131298438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getTitleByScan();
      }
    });
    // Bound for its click only: the fragment has no field for this container, so the view is held
    // only in view2131296684.
    view = Utils.findRequiredView(source, R.id.company_choose_layout, "method 'companyChooseClick'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.companyChooseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_choose_layout, "method 'personChooseClick'");
    view2131298111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personChooseClick();
      }
    });
    // The confirm button calls onClick with no argument, unlike chooseNameOrId, so the handler is
    // not told which view fired it.
    view = Utils.findRequiredView(source, R.id.sure_invoice_btn, "method 'onClick'");
    view2131298616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoicedFragment target = this.target;
    // A second call to unbind fails here, because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as cleared before any field is touched, using the local copy from here
    // on.
    this.target = null;

    // Nulls every fragment field set in the constructor so the fragment stops referencing views of
    // a layout that may already be torn down.
    target.invoiceSuccessImage = null;
    target.invoiceSuccessTv1 = null;
    target.invoiceSuccessTv2 = null;
    target.invoiceRetry = null;
    target.invoiceSuccessSee = null;
    target.invoiceSuccessClose = null;
    target.invoiceSuccess = null;
    target.invoiceing = null;
    target.bank_account_et = null;
    target.bank_name_et = null;
    target.company_address_et = null;
    target.company_phone_et = null;
    target.title_et = null;
    target.title_person_et = null;
    target.tax_num_et = null;
    target.company_input_item = null;
    target.company_choose = null;
    target.companyStr = null;
    target.person_choose = null;
    target.personStr = null;
    target.order_no_tv = null;
    target.input_phone_et = null;
    target.money_count_tv = null;
    target.input_remark_et = null;
    target.rl_scan_title = null;

    // Each listener is removed before its field is nulled; the listeners reference the fragment,
    // so leaving them in place would keep it reachable from the views.
    view2131297321.setOnClickListener(null);
    view2131297321 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131297323.setOnClickListener(null);
    view2131297323 = null;
    view2131298726.setOnClickListener(null);
    view2131298726 = null;
    view2131298646.setOnClickListener(null);
    view2131298646 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131298110.setOnClickListener(null);
    view2131298110 = null;
    view2131298109.setOnClickListener(null);
    view2131298109 = null;
    view2131298438.setOnClickListener(null);
    view2131298438 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131298111.setOnClickListener(null);
    view2131298111 = null;
    view2131298616.setOnClickListener(null);
    view2131298616 = null;
  }
}
