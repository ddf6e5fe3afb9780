/*
 * Shows a mode-switch dialog with no title and a single sure button. The dialog closes when that
 * button is pressed or when the user touches outside it.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;

public class SwitchModelDialog extends Dialog {
    public interface SwitchListener{
        void sure();
    }

    public SwitchModelDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mode_switch);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Only tv_sure is bound, and pressing it just dismisses the dialog without any callback.
     */
    @OnClick({R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                dismiss();
                break;
        }
    }
}
