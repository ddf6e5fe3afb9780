/*
 * Connects MemberSaveActivity to its layout. The constructor fills five view fields and sends
 * clicks on rl_member_save and txt_add_member_rule to the activity's onViewClicked, passing the
 * tapped view so the method can switch on its id. unbind() clears the fields and detaches both
 * listeners, and it may be called only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

@UiThread
public class MemberSaveActivity_ViewBinding implements Unbinder {
  private MemberSaveActivity target;

  private View view2131298365;

  private View view2131299244;

  @UiThread
  public MemberSaveActivity_ViewBinding(MemberSaveActivity target) {
    // With no view given, lookups search the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberSaveActivity_ViewBinding(final MemberSaveActivity target, View source) {
    this.target = target;

    View view;
    target.checkMemberSave = Utils.findRequiredViewAsType(source, R.id.check_member_save, "field 'checkMemberSave'", CheckBox.class);
    // One lookup serves both the field and the click binding, and the description names both for
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_member_save, "field 'rlMemberSave' and method 'onViewClicked'");
    target.rlMemberSave = Utils.castView(view, R.id.rl_member_save, "field 'rlMemberSave'", RelativeLayout.class);
    view2131298365 = view;
    // Debounced, so a rapid repeat tap on the row does not flip the checkbox twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which onViewClicked uses to tell the two sources apart.
        target.onViewClicked(p0);
      }
    });
    target.txtSaveRule = Utils.findRequiredViewAsType(source, R.id.txt_save_rule, "field 'txtSaveRule'", TextView.class);
    target.rcMemberRule = Utils.findRequiredViewAsType(source, R.id.rc_member_rule, "field 'rcMemberRule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_add_member_rule, "field 'txtAddMemberRule' and method 'onViewClicked'");
    target.txtAddMemberRule = Utils.castView(view, R.id.txt_add_member_rule, "field 'txtAddMemberRule'", TextView.class);
    view2131299244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call reaches the throw above.
    this.target = null;

    target.checkMemberSave = null;
    target.rlMemberSave = null;
    target.txtSaveRule = null;
    target.rcMemberRule = null;
    target.txtAddMemberRule = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the activity through them.
    view2131298365.setOnClickListener(null);
    view2131298365 = null;
    view2131299244.setOnClickListener(null);
    view2131299244 = null;
  }
}
