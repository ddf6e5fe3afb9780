/*
 * Connects a MemberLevelActivity to its layout. The constructor looks up five layout views into
 * the activity's fields. It also sends clicks on the tv_next and back_img views to the activity's
 * next() and back() through debounced listeners, keeping those two views in fields here. unbind()
 * undoes this once by nulling the fields and removing both listeners; a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

@UiThread
public class MemberLevelActivity_ViewBinding implements Unbinder {
  private MemberLevelActivity target;

  private View view2131299055;

  private View view2131296421;

  @UiThread
  public MemberLevelActivity_ViewBinding(MemberLevelActivity target) {
    // With no view given, lookups search the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLevelActivity_ViewBinding(final MemberLevelActivity target, View source) {
    this.target = target;

    View view;
    target.llLevelNum = Utils.findRequiredViewAsType(source, R.id.ll_level_num, "field 'llLevelNum'", LinearLayout.class);
    target.llLevelDetail = Utils.findRequiredViewAsType(source, R.id.ll_level_detail, "field 'llLevelDetail'", LinearLayout.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing tv_next reports each binding that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131299055 = view;
    // The debounced listener ignores a rapid repeat tap, so next() is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // back_img has no field in the activity, so this reference exists only for unbind to detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberLevelActivity target = this.target;
    // target is cleared before anything else, so a repeat call reaches this throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLevelNum = null;
    target.llLevelDetail = null;
    target.tvNext = null;
    target.llNext = null;
    target.llTop = null;

    view2131299055.setOnClickListener(null);
    view2131299055 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
