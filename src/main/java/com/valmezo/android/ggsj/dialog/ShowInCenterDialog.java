/*
 * Dialog base class that centers its window each time it is shown.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

public class ShowInCenterDialog extends Dialog{

  public ShowInCenterDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  public void show() {
    // The gravity is set before super.show so the window is already centered when it appears.
    getWindow().setGravity(Gravity.CENTER);
    super.show();
  }
}
