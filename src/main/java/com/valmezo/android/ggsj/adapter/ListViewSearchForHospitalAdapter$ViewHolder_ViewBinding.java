/*
 * Binds the search list row's views to a ViewHolder. The constructor looks up five required views
 * in the inflated row by id and stores them in the holder's fields. unbind clears those same
 * fields and drops the target.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Describe:医院的搜索适配器的控件绑定  ButterKnife.bind() 生成代码
 */

public class ListViewSearchForHospitalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListViewSearchForHospitalAdapter.ViewHolder target;

  @UiThread
  public ListViewSearchForHospitalAdapter$ViewHolder_ViewBinding(ListViewSearchForHospitalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    target.point = Utils.findRequiredView(source, R.id.point, "field 'point'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.sellOut = Utils.findRequiredViewAsType(source, R.id.sell_out, "field 'sellOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListViewSearchForHospitalAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.point = null;
    target.rlRoot = null;
    target.imgIschoice = null;
    target.sellOut = null;
  }
}
