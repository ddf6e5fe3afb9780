/*
 * Connects HospitalOrderListActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id and casts it to the field's type. For the four clickable
 * ids it installs a listener that forwards to target.onClick. Those four views are kept so unbind
 * can detach their listeners, and unbind clears the fields and may run only once.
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
import com.valmezo.android.ggsj.ui.ControlScrollViewPager;

public class HospitalOrderListActivity_ViewBinding implements Unbinder {
  private HospitalOrderListActivity target;

  private View viewOrderListTitle;

  private View viewBookListItem;

  private View viewTitleTxt;

  private View viewTitleRightImg;

  @UiThread
  public HospitalOrderListActivity_ViewBinding(HospitalOrderListActivity target) {
    // Binds against the window's decor view, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalOrderListActivity_ViewBinding(final HospitalOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails here, with a message naming the field, instead of leaving a null field
    // that would break initView later.
    target.viewOrderItem = Utils.findRequiredView(source, R.id.view_order_item, "field 'viewOrderItem'");
    view = Utils.findRequiredView(source, R.id.ll_order_list_title, "field 'llOrderListTitle' and method 'onClick'");
    target.llOrderListTitle = Utils.castView(view, R.id.ll_order_list_title, "field 'llOrderListTitle'", LinearLayout.class);
    viewOrderListTitle = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so double taps reach target.onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvBookItem = Utils.findRequiredViewAsType(source, R.id.tv_book_item, "field 'tvBookItem'", TextView.class);
    target.viewBookItem = Utils.findRequiredView(source, R.id.view_book_item, "field 'viewBookItem'");
    view = Utils.findRequiredView(source, R.id.ll_book_list_item, "field 'llBookListItem' and method 'onClick'");
    target.llBookListItem = Utils.castView(view, R.id.ll_book_list_item, "field 'llBookListItem'", LinearLayout.class);
    viewBookListItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.vpHospitalOrderList = Utils.findRequiredViewAsType(source, R.id.vp_hospital_order_list, "field 'vpHospitalOrderList'", ControlScrollViewPager.class);
    target.tvOrderItem = Utils.findRequiredViewAsType(source, R.id.tv_order_item, "field 'tvOrderItem'", TextView.class);
    target.llVpTitle = Utils.findRequiredViewAsType(source, R.id.ll_vp_title, "field 'llVpTitle'", LinearLayout.class);
    // title_txt and title_right_img are looked up only to attach the click listener; no field of
    // the activity is assigned for them.
    view = Utils.findRequiredView(source, R.id.title_txt, "method 'onClick'");
    viewTitleTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_img, "method 'onClick'");
    viewTitleRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalOrderListActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOrderItem = null;
    target.llOrderListTitle = null;
    target.tvBookItem = null;
    target.viewBookItem = null;
    target.llBookListItem = null;
    target.vpHospitalOrderList = null;
    target.tvOrderItem = null;
    target.llVpTitle = null;

    // Detaches each stored listener so the views no longer refer back to the activity through
    // onClick.
    viewOrderListTitle.setOnClickListener(null);
    viewOrderListTitle = null;
    viewBookListItem.setOnClickListener(null);
    viewBookListItem = null;
    viewTitleTxt.setOnClickListener(null);
    viewTitleTxt = null;
    viewTitleRightImg.setOnClickListener(null);
    viewTitleRightImg = null;
  }
}
