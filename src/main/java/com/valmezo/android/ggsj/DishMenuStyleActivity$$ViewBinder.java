/*
 * Wires the activity's six view fields from its inflated layout and routes clicks on the two style
 * images to the activity's onClick, returning an unbinder that later clears them. bind looks up
 * each view by id through the Finder and casts it into the matching target field. For the two
 * clickable images it also keeps the view in the unbinder so the listener can be removed later.
 * unbind works once: the target reference is nulled after the first call, so a second call throws.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DishMenuStyleActivity$$ViewBinder<T extends DishMenuStyleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.big_style, "field 'bigStyle' and method 'onClick'");
    target.bigStyle = finder.castView(view, R.id.big_style, "field 'bigStyle'");
    // Kept here so unbind can detach the listener even after the target field has been nulled.
    unbinder.bigStyleView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap does
    // not start two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.small_style, "field 'smallStyle' and method 'onClick'");
    target.smallStyle = finder.castView(view, R.id.small_style, "field 'smallStyle'");
    unbinder.smallStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text and layout views get no listener, so the unbinder keeps no reference to them.
    view = finder.findRequiredView(source, R.id.big_style_tv, "field 'bigStyleTv'");
    target.bigStyleTv = finder.castView(view, R.id.big_style_tv, "field 'bigStyleTv'");
    view = finder.findRequiredView(source, R.id.small_style_tv, "field 'smallStyleTv'");
    target.smallStyleTv = finder.castView(view, R.id.small_style_tv, "field 'smallStyleTv'");
    view = finder.findRequiredView(source, R.id.no_pic_lay, "field 'noPicLay'");
    target.noPicLay = finder.castView(view, R.id.no_pic_lay, "field 'noPicLay'");
    view = finder.findRequiredView(source, R.id.hava_pic_lay, "field 'havaPicLay'");
    target.havaPicLay = finder.castView(view, R.id.hava_pic_lay, "field 'havaPicLay'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DishMenuStyleActivity> implements Unbinder {
    private T target;

    View bigStyleView;

    View smallStyleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the two image views had listeners attached; the other four fields are simply nulled.
     */
    protected void unbind(T target) {
      bigStyleView.setOnClickListener(null);
      target.bigStyle = null;
      smallStyleView.setOnClickListener(null);
      target.smallStyle = null;
      target.bigStyleTv = null;
      target.smallStyleTv = null;
      target.noPicLay = null;
      target.havaPicLay = null;
    }
  }
}
