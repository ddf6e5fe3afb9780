/*
 * Connects an AddOrEditMembershipActivity to the views in its layout and later disconnects it. The
 * constructor looks up every view by id, checks its type, stores it in the matching activity
 * field, and attaches click forwarding to eight of them. unbind reverses this: it clears the
 * activity fields, then removes the click listeners from the views it kept. unbind may run only
 * once per instance, after the constructor has finished.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddOrEditMembershipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so this field also records whether the binding has already been
   * released.
   */
  private AddOrEditMembershipActivity target;

  /**
   * Only views that get a click listener are kept here, so unbind can remove those listeners;
   * views bound without a listener are referenced only through the activity's fields.
   */
  private View edMembershipCategoryView;
  private View checkFemaleView;
  private View txtFemaleView;
  private View checkMaleView;
  private View txtMaleView;
  private View edBirthdayView;
  private View llExpandView;
  private View txtLabelView;

  /**
   * Uses the window's decor view as the search root, so every id below must appear somewhere in
   * the activity's whole window hierarchy.
   */
  @UiThread
  public AddOrEditMembershipActivity_ViewBinding(AddOrEditMembershipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the id is missing or the view has the
   * wrong class, so layout and field types must stay in step.
   */
  @UiThread
  public AddOrEditMembershipActivity_ViewBinding(final AddOrEditMembershipActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error message when the view is not found.
    view = Utils.findRequiredView(source, R.id.ed_membership_category, "field 'edMembershipCategory' and method 'onClick'");
    // castView checks the found view against TextView and assigns it; a view of another class
    // causes an exception instead of a later ClassCastException.
    target.edMembershipCategory = Utils.castView(view, R.id.ed_membership_category, "field 'edMembershipCategory'", TextView.class);
    // Kept so unbind can call setOnClickListener(null) on this view.
    edMembershipCategoryView = view;
    // The debouncing listener drops a click that arrives while a previous click from the same
    // burst is still pending, so a double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight click listeners forward to the same target.onClick, passing the clicked view.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType performs lookup and type check in one call; no listener is attached,
    // so no reference is kept in this class.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    // Both the female image and its text label are clickable, so a tap on either one reaches
    // onClick.
    view = Utils.findRequiredView(source, R.id.check_female, "field 'checkFemale' and method 'onClick'");
    target.checkFemale = Utils.castView(view, R.id.check_female, "field 'checkFemale'", ImageView.class);
    checkFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_female, "field 'txtFemale' and method 'onClick'");
    target.txtFemale = Utils.castView(view, R.id.txt_female, "field 'txtFemale'", TextView.class);
    txtFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The male image and label are bound in the same way as the female pair above.
    view = Utils.findRequiredView(source, R.id.check_male, "field 'checkMale' and method 'onClick'");
    target.checkMale = Utils.castView(view, R.id.check_male, "field 'checkMale'", ImageView.class);
    checkMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_male, "field 'txtMale' and method 'onClick'");
    target.txtMale = Utils.castView(view, R.id.txt_male, "field 'txtMale'", TextView.class);
    txtMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The birthday field is a TextView with a click handler, not an EditText, so its value is set
    // from code rather than typed.
    view = Utils.findRequiredView(source, R.id.ed_birthday, "field 'edBirthday' and method 'onClick'");
    target.edBirthday = Utils.castView(view, R.id.ed_birthday, "field 'edBirthday'", TextView.class);
    edBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound without listeners; only llExpand below receives clicks for the
    // expand area.
    target.llWritten = Utils.findRequiredViewAsType(source, R.id.ll_written, "field 'llWritten'", LinearLayout.class);
    target.txtExpand = Utils.findRequiredViewAsType(source, R.id.txt_expand, "field 'txtExpand'", TextView.class);
    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'imgExpand'", ImageView.class);
    // llExpand is the clickable container, while txtExpand and imgExpand inside the same area are
    // only bound for display changes.
    view = Utils.findRequiredView(source, R.id.ll_expand, "field 'llExpand' and method 'onClick'");
    target.llExpand = Utils.castView(view, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    llExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNotFill = Utils.findRequiredViewAsType(source, R.id.ll_not_fill, "field 'llNotFill'", LinearLayout.class);
    // Address, email, company, position and remark each get a title, an EditText and a
    // RelativeLayout row; this first set is followed by a parallel NotFill set with the same
    // structure.
    target.titleAddress = Utils.findRequiredViewAsType(source, R.id.title_address, "field 'titleAddress'", TextView.class);
    target.edContentAddress = Utils.findRequiredViewAsType(source, R.id.ed_content_address, "field 'edContentAddress'", EditText.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.titleEmail = Utils.findRequiredViewAsType(source, R.id.title_email, "field 'titleEmail'", TextView.class);
    target.edContentEmail = Utils.findRequiredViewAsType(source, R.id.ed_content_email, "field 'edContentEmail'", EditText.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.titleCompany = Utils.findRequiredViewAsType(source, R.id.title_company, "field 'titleCompany'", TextView.class);
    target.edContentCompany = Utils.findRequiredViewAsType(source, R.id.ed_content_company, "field 'edContentCompany'", EditText.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.titlePosition = Utils.findRequiredViewAsType(source, R.id.title_position, "field 'titlePosition'", TextView.class);
    target.edContentPosition = Utils.findRequiredViewAsType(source, R.id.ed_content_position, "field 'edContentPosition'", EditText.class);
    target.rlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
    target.titleRemark = Utils.findRequiredViewAsType(source, R.id.title_remark, "field 'titleRemark'", TextView.class);
    target.edContentRemark = Utils.findRequiredViewAsType(source, R.id.ed_content_remark, "field 'edContentRemark'", EditText.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
    // The NotFill set mirrors the set above field for field, with its own ids, so each item exists
    // twice in the layout.
    target.titleAddressNotFill = Utils.findRequiredViewAsType(source, R.id.title_address_not_fill, "field 'titleAddressNotFill'", TextView.class);
    target.edContentAddressNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_address_not_fill, "field 'edContentAddressNotFill'", EditText.class);
    target.rlAddressNotFill = Utils.findRequiredViewAsType(source, R.id.rl_address_not_fill, "field 'rlAddressNotFill'", RelativeLayout.class);
    target.titleEmailNotFill = Utils.findRequiredViewAsType(source, R.id.title_email_not_fill, "field 'titleEmailNotFill'", TextView.class);
    target.edContentEmailNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_email_not_fill, "field 'edContentEmailNotFill'", EditText.class);
    target.rlEmailNotFill = Utils.findRequiredViewAsType(source, R.id.rl_email_not_fill, "field 'rlEmailNotFill'", RelativeLayout.class);
    target.titleCompanyNotFill = Utils.findRequiredViewAsType(source, R.id.title_company_not_fill, "field 'titleCompanyNotFill'", TextView.class);
    target.edContentCompanyNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_company_not_fill, "field 'edContentCompanyNotFill'", EditText.class);
    target.rlCompanyNotFill = Utils.findRequiredViewAsType(source, R.id.rl_company_not_fill, "field 'rlCompanyNotFill'", RelativeLayout.class);
    target.titlePositionNotFill = Utils.findRequiredViewAsType(source, R.id.title_position_not_fill, "field 'titlePositionNotFill'", TextView.class);
    target.edContentPositionNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_position_not_fill, "field 'edContentPositionNotFill'", EditText.class);
    target.rlPositionNotFill = Utils.findRequiredViewAsType(source, R.id.rl_position_not_fill, "field 'rlPositionNotFill'", RelativeLayout.class);
    target.titleRemarkNotFill = Utils.findRequiredViewAsType(source, R.id.title_remark_not_fill, "field 'titleRemarkNotFill'", TextView.class);
    target.edContentRemarkNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_remark_not_fill, "field 'edContentRemarkNotFill'", EditText.class);
    target.rlRemarkNotFill = Utils.findRequiredViewAsType(source, R.id.rl_remark_not_fill, "field 'rlRemarkNotFill'", RelativeLayout.class);
    // txtLabel is the eighth and last view with a click listener; it must also be released in
    // unbind.
    view = Utils.findRequiredView(source, R.id.txt_label, "field 'txtLabel' and method 'onClick'");
    target.txtLabel = Utils.castView(view, R.id.txt_label, "field 'txtLabel'", TextView.class);
    txtLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases view references after the activity no longer needs them; calling it a second time
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddOrEditMembershipActivity target = this.target;
    // A null target means unbind already ran, which makes a second call fail loudly rather than
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the exception guard holds even if a later step throws.
    this.target = null;

    // Nulls every field that the constructor assigned, including the ones without listeners, so
    // the activity holds no view after unbinding.
    target.edMembershipCategory = null;
    target.edPhone = null;
    target.edName = null;
    target.checkFemale = null;
    target.txtFemale = null;
    target.checkMale = null;
    target.txtMale = null;
    target.edBirthday = null;
    target.llWritten = null;
    target.txtExpand = null;
    target.imgExpand = null;
    target.llExpand = null;
    target.llNotFill = null;
    target.titleAddress = null;
    target.edContentAddress = null;
    target.rlAddress = null;
    target.titleEmail = null;
    target.edContentEmail = null;
    target.rlEmail = null;
    target.titleCompany = null;
    target.edContentCompany = null;
    target.rlCompany = null;
    target.titlePosition = null;
    target.edContentPosition = null;
    target.rlPosition = null;
    target.titleRemark = null;
    target.edContentRemark = null;
    target.rlRemark = null;
    target.titleAddressNotFill = null;
    target.edContentAddressNotFill = null;
    target.rlAddressNotFill = null;
    target.titleEmailNotFill = null;
    target.edContentEmailNotFill = null;
    target.rlEmailNotFill = null;
    target.titleCompanyNotFill = null;
    target.edContentCompanyNotFill = null;
    target.rlCompanyNotFill = null;
    target.titlePositionNotFill = null;
    target.edContentPositionNotFill = null;
    target.rlPositionNotFill = null;
    target.titleRemarkNotFill = null;
    target.edContentRemarkNotFill = null;
    target.rlRemarkNotFill = null;
    target.txtLabel = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity;
    // the views that had no listener need no step here.
    edMembershipCategoryView.setOnClickListener(null);
    edMembershipCategoryView = null;
    checkFemaleView.setOnClickListener(null);
    checkFemaleView = null;
    txtFemaleView.setOnClickListener(null);
    txtFemaleView = null;
    checkMaleView.setOnClickListener(null);
    checkMaleView = null;
    txtMaleView.setOnClickListener(null);
    txtMaleView = null;
    edBirthdayView.setOnClickListener(null);
    edBirthdayView = null;
    llExpandView.setOnClickListener(null);
    llExpandView = null;
    txtLabelView.setOnClickListener(null);
    txtLabelView = null;
  }
}
