/*
 * Connects PayeeOnlineActivity's annotated fields and its onClick method to views found in the
 * given source. bind looks up each view id in turn and casts the view into the matching field of
 * the target. For clickable ids it also attaches a debounced listener that forwards to
 * target.onClick, and it stores those views in an InnerUnbinder. That unbinder later detaches the
 * listeners and nulls every bound field, and it can be used only once.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmezo.android.ggsj.ui.MoneyEditText;

public class PayeeOnlineActivity$$ViewBinder<T extends PayeeOnlineActivity> implements ViewBinder<T> {
  /**
   * The description strings name the field and method and are used in the error thrown when a
   * required view is missing or has the wrong type. The lookups run in the same order as the
   * fields are declared in the activity.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ed_amount, "field 'edAmount' and method 'onClick'");
    target.edAmount = finder.castView(view, R.id.ed_amount, "field 'edAmount'");
    // Kept so unbind can remove this listener later. The field itself is cleared separately.
    unbinder.edAmountView = view;
    // DebouncingOnClickListener ignores further clicks on these listeners until the main thread
    // runs the re-enable step it posts, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_top gets no listener, so it is not stored in the unbinder, and unbind only nulls the
    // field.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.txt_payee_btn, "field 'txtPayeeBtn' and method 'onClick'");
    target.txtPayeeBtn = finder.castView(view, R.id.txt_payee_btn, "field 'txtPayeeBtn'");
    unbinder.txtPayeeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn1, "field 'txtBtn1' and method 'onClick'");
    target.txtBtn1 = finder.castView(view, R.id.txt_btn1, "field 'txtBtn1'");
    unbinder.txtBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn2, "field 'txtBtn2' and method 'onClick'");
    target.txtBtn2 = finder.castView(view, R.id.txt_btn2, "field 'txtBtn2'");
    unbinder.txtBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn3, "field 'txtBtn3' and method 'onClick'");
    target.txtBtn3 = finder.castView(view, R.id.txt_btn3, "field 'txtBtn3'");
    unbinder.txtBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn4, "field 'txtBtn4' and method 'onClick'");
    target.txtBtn4 = finder.castView(view, R.id.txt_btn4, "field 'txtBtn4'");
    unbinder.txtBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn5, "field 'txtBtn5' and method 'onClick'");
    target.txtBtn5 = finder.castView(view, R.id.txt_btn5, "field 'txtBtn5'");
    unbinder.txtBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn6, "field 'txtBtn6' and method 'onClick'");
    target.txtBtn6 = finder.castView(view, R.id.txt_btn6, "field 'txtBtn6'");
    unbinder.txtBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn7, "field 'txtBtn7' and method 'onClick'");
    target.txtBtn7 = finder.castView(view, R.id.txt_btn7, "field 'txtBtn7'");
    unbinder.txtBtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn8, "field 'txtBtn8' and method 'onClick'");
    target.txtBtn8 = finder.castView(view, R.id.txt_btn8, "field 'txtBtn8'");
    unbinder.txtBtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn9, "field 'txtBtn9' and method 'onClick'");
    target.txtBtn9 = finder.castView(view, R.id.txt_btn9, "field 'txtBtn9'");
    unbinder.txtBtn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_back, "field 'txtBtnBack' and method 'onClick'");
    target.txtBtnBack = finder.castView(view, R.id.txt_btn_back, "field 'txtBtnBack'");
    unbinder.txtBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn0, "field 'txtBtn0' and method 'onClick'");
    target.txtBtn0 = finder.castView(view, R.id.txt_btn0, "field 'txtBtn0'");
    unbinder.txtBtn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The txt_btn_send view goes into the field txtBtnPoint, while the unbinder keeps it as
    // txtBtnSendView. Both names refer to the same view.
    view = finder.findRequiredView(source, R.id.txt_btn_send, "field 'txtBtnPoint' and method 'onClick'");
    target.txtBtnPoint = finder.castView(view, R.id.txt_btn_send, "field 'txtBtnPoint'");
    unbinder.txtBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // keyboard_view is bound last and, like rl_top, only as a field, without a listener.
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'");
    target.keyboardView = finder.castView(view, R.id.keyboard_view, "field 'keyboardView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return an unbinder that clears extra bindings of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that got a click listener, so all bindings made in bind can be
   * undone in one call.
   */
  protected static class InnerUnbinder<T extends PayeeOnlineActivity> implements Unbinder {
    /**
     * Non-null until unbind runs. Null afterwards marks the bindings as cleared.
     */
    private T target;

    View edAmountView;

    View txtPayeeBtnView;

    View txtBtn1View;

    View txtBtn2View;

    View txtBtn3View;

    View txtBtn4View;

    View txtBtn5View;

    View txtBtn6View;

    View txtBtn7View;

    View txtBtn8View;

    View txtBtn9View;

    View txtBtn0View;

    View txtBtnBackView;

    View txtBtnSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails fast because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference arms the check above and stops the unbinder from holding on to the
      // activity.
      target = null;
    }

    /**
     * Each clickable view loses its listener before its field is nulled, so no later tap can reach
     * onClick on a cleared activity.
     */
    protected void unbind(T target) {
      edAmountView.setOnClickListener(null);
      target.edAmount = null;

      target.rlTop = null;

      txtPayeeBtnView.setOnClickListener(null);
      target.txtPayeeBtn = null;

      txtBtn1View.setOnClickListener(null);
      target.txtBtn1 = null;

      txtBtn2View.setOnClickListener(null);
      target.txtBtn2 = null;

      txtBtn3View.setOnClickListener(null);
      target.txtBtn3 = null;

      txtBtn4View.setOnClickListener(null);
      target.txtBtn4 = null;

      txtBtn5View.setOnClickListener(null);
      target.txtBtn5 = null;

      txtBtn6View.setOnClickListener(null);
      target.txtBtn6 = null;

      txtBtn7View.setOnClickListener(null);
      target.txtBtn7 = null;

      txtBtn8View.setOnClickListener(null);
      target.txtBtn8 = null;

      txtBtn9View.setOnClickListener(null);
      target.txtBtn9 = null;

      txtBtnBackView.setOnClickListener(null);
      target.txtBtnBack = null;

      txtBtn0View.setOnClickListener(null);
      target.txtBtn0 = null;

      // Matches the bind step that stored txt_btn_send as txtBtnSendView and assigned it to the
      // field txtBtnPoint.
      txtBtnSendView.setOnClickListener(null);
      target.txtBtnPoint = null;

      // After this, every field set in bind is null. Using them again needs a new bind.
      target.keyboardView = null;
    }
  }
}
