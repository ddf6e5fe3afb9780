/*
 * Binds the views of MembershipDetailActivity's layout to the activity's fields and sends clicks
 * on six of them to the activity's onClick, then undoes all of it in unbind. The constructor looks
 * up each id under the source view, casts the result to the field's type and assigns it to the
 * target. Views that get a click listener are also kept in this object's own fields, so unbind can
 * remove their listeners after clearing the activity's fields. unbind works once per binding: the
 * first call clears everything, and any later call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CircleImageView;

public class MembershipDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value is how unbind knows the
   * bindings were already cleared.
   */
  private MembershipDetailActivity target;

  /**
   * Each of these holds one view that was given a click listener. They exist only so unbind can
   * detach those listeners, because the matching activity fields are nulled on their own.
   */
  private View consumeRecordView;
  private View integralRecordView;
  private View callRecordView;
  private View bookRecordView;
  private View btnMembershipChangeView;
  private View imgEditView;

  @UiThread
  public MembershipDetailActivity_ViewBinding(MembershipDetailActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's window can be
    // found. It has to run after the activity has set its content view, or the required lookups
    // below will not find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipDetailActivity_ViewBinding(final MembershipDetailActivity target, View source) {
    this.target = target;

    // A scratch variable that is reused for each clickable view: it is assigned, cast into the
    // activity field, stored, and then given a listener.
    View view;
    target.txtConsumeDesc = Utils.findRequiredViewAsType(source, R.id.txt_consume_desc, "field 'txtConsumeDesc'", TextView.class);
    // The lookup and the cast are separate steps because the uncast view is also stored and given
    // a listener. The description string names both the field and the method, so a failed lookup
    // reports which binding broke.
    view = Utils.findRequiredView(source, R.id.consume_record, "field 'consumeRecord' and method 'onClick'");
    target.consumeRecord = Utils.castView(view, R.id.consume_record, "field 'consumeRecord'", RelativeLayout.class);
    consumeRecordView = view;
    // Butterknife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share this one handler, so the activity has to tell them apart
        // by the id of v.
        target.onClick(v);
      }
    });
    target.txtIntegralDesc = Utils.findRequiredViewAsType(source, R.id.txt_integral_desc, "field 'txtIntegralDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.integral_record, "field 'integralRecord' and method 'onClick'");
    target.integralRecord = Utils.castView(view, R.id.integral_record, "field 'integralRecord'", RelativeLayout.class);
    integralRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtCallDesc = Utils.findRequiredViewAsType(source, R.id.txt_call_desc, "field 'txtCallDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_record, "field 'callRecord' and method 'onClick'");
    target.callRecord = Utils.castView(view, R.id.call_record, "field 'callRecord'", RelativeLayout.class);
    callRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtBookDesc = Utils.findRequiredViewAsType(source, R.id.txt_book_desc, "field 'txtBookDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_record, "field 'bookRecord' and method 'onClick'");
    target.bookRecord = Utils.castView(view, R.id.book_record, "field 'bookRecord'", RelativeLayout.class);
    bookRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the four record rows above, this view and imgEdit have no paired description text;
    // only the cast type differs.
    view = Utils.findRequiredView(source, R.id.btn_membership_change, "field 'btnMembershipChange' and method 'onClick'");
    target.btnMembershipChange = Utils.castView(view, R.id.btn_membership_change, "field 'btnMembershipChange'", TextView.class);
    btnMembershipChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onClick'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are plain fields with no listener, so lookup and cast happen in one
    // call and nothing is kept for unbind.
    target.membershipName = Utils.findRequiredViewAsType(source, R.id.membership_name, "field 'membershipName'", TextView.class);
    target.noNameImg = Utils.findRequiredViewAsType(source, R.id.no_name_img, "field 'noNameImg'", CircleImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.timeConsumeTxt = Utils.findRequiredViewAsType(source, R.id.time_consume_txt, "field 'timeConsumeTxt'", TextView.class);
    target.membershipPhone = Utils.findRequiredViewAsType(source, R.id.membership_phone, "field 'membershipPhone'", TextView.class);
    target.membershipBirthday = Utils.findRequiredViewAsType(source, R.id.membership_birthday, "field 'membershipBirthday'", TextView.class);
    target.llPhoneBirthday = Utils.findRequiredViewAsType(source, R.id.ll_phone_birthday, "field 'llPhoneBirthday'", LinearLayout.class);
    target.imgBirthday = Utils.findRequiredViewAsType(source, R.id.img_birthday, "field 'imgBirthday'", ImageView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtCompany = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txtCompany'", TextView.class);
    target.txtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'txtPosition'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.surnameTxt = Utils.findRequiredViewAsType(source, R.id.surname_txt, "field 'surnameTxt'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are touched. If
    // anything below then fails, a repeat call still ends at the check that follows.
    MembershipDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first is what makes a second unbind throw instead of running the nulling
    // again.
    this.target = null;

    // Nulling every bound field lets the activity stop holding views from the layout it no longer
    // uses.
    target.txtConsumeDesc = null;
    target.consumeRecord = null;
    target.txtIntegralDesc = null;
    target.integralRecord = null;
    target.txtCallDesc = null;
    target.callRecord = null;
    target.txtBookDesc = null;
    target.bookRecord = null;
    target.btnMembershipChange = null;
    target.imgEdit = null;
    target.membershipName = null;
    target.noNameImg = null;
    target.type = null;
    target.llName = null;
    target.timeConsumeTxt = null;
    target.membershipPhone = null;
    target.membershipBirthday = null;
    target.llPhoneBirthday = null;
    target.imgBirthday = null;
    target.txtAddress = null;
    target.txtLabel = null;
    target.txtEmail = null;
    target.txtCompany = null;
    target.txtPosition = null;
    target.txtRemark = null;
    target.surnameTxt = null;
    target.llAddress = null;
    target.llLabel = null;
    target.llEmail = null;
    target.llCompany = null;
    target.llPosition = null;
    target.llRemark = null;

    // Each listener captured the final target, so a view that keeps its listener would keep the
    // activity reachable. The listener is removed before the stored reference is dropped.
    consumeRecordView.setOnClickListener(null);
    consumeRecordView = null;
    integralRecordView.setOnClickListener(null);
    integralRecordView = null;
    callRecordView.setOnClickListener(null);
    callRecordView = null;
    bookRecordView.setOnClickListener(null);
    bookRecordView = null;
    btnMembershipChangeView.setOnClickListener(null);
    btnMembershipChangeView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
  }
}
