/*
 * Looks up the WebView with id webview and stores it in MembershipListActivity's mWebView field;
 * unbind() nulls that field and drops the activity reference.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds MembershipListActivity's member-list web view.
 */
public class MembershipListActivity_ViewBinding implements Unbinder {
  private MembershipListActivity target;

  @UiThread
  public MembershipListActivity_ViewBinding(MembershipListActivity target) {
    // Without an explicit view the search covers the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipListActivity_ViewBinding(MembershipListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a WebView, naming the
    // field in its message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
