/*
 * Shows a reminder dialog with no title that touching outside cannot dismiss. A clickable text
 * view toggles a "don't show again" flag and swaps its left icon between two drawables. The
 * confirm button saves that choice to preferences when set, reports true to the listener and
 * dismisses. The constructor loads and sizes both drawables before initUI wires the two click
 * handlers.
 */
package com.valmezo.android.ggsj.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

public class AuditDialog extends Dialog {

    private Context context;
    private CommonRequestListener requestListener;
    private Button btn_sure;
    private TextView check_is_no_show;
    private Drawable drawableYes;
    private Drawable drawableNo;
    private boolean isNoShow = false;

    public AuditDialog(Context context, CommonRequestListener requestListener) {
        super(context);
        this.context = context;
        this.requestListener = requestListener;
        // requestWindowFeature has to come before setContentView, because the window rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_audit);
        setCanceledOnTouchOutside(false);

        // Bounds are set to the minimum size because setCompoundDrawables, unlike its
        // intrinsic-bounds variant, draws nothing for a drawable with empty bounds.
        drawableYes = context.getResources().getDrawable(R.mipmap.icon_yes);
        drawableYes.setBounds(0, 0, drawableYes.getMinimumWidth(), drawableYes.getMinimumHeight());
        drawableNo = context.getResources().getDrawable(R.mipmap.icon_no);
        drawableNo.setBounds(0, 0, drawableNo.getMinimumWidth(), drawableNo.getMinimumHeight());

        initUI();
    }

    private void initUI() {
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a checked box writes "0" under IS_SHOW_AUDIT_REMIND_AGAIN; an unchecked box
                // leaves any stored value as it was.
                if (isNoShow) {
                    PreferenceUtils preferenceUtils = new PreferenceUtils(context);
                    preferenceUtils.save("IS_SHOW_AUDIT_REMIND_AGAIN", "0");
                }
                // The listener gets true whether or not the box was checked.
                if (requestListener != null)
                    requestListener.response(true);
                dismiss();
            }
        });
        check_is_no_show = findViewById(R.id.check_is_no_show);
        check_is_no_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is picked from the old value before the flag flips, so false shows
                // drawableYes and then becomes true.
                if (isNoShow) {
                    check_is_no_show.setCompoundDrawables(drawableNo, null, null, null);
                } else {
                    check_is_no_show.setCompoundDrawables(drawableYes, null, null, null);
                }
                isNoShow = !isNoShow;
            }
        });
    }
}
