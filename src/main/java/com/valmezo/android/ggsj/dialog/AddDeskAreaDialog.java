/*
 * A BaseDialog whose caller supplies the title, the text, color and background of both buttons,
 * and the body view. Button taps are reported to a CommonListener as BTN_LEFT or BTN_RIGHT, and
 * the dialog is not dismissed here.
 */
package com.valmezo.android.ggsj.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.CommonListener;

public class AddDeskAreaDialog extends BaseDialog {

    private CommonListener clickListener;
    public final static String BTN_LEFT = "LEFT";
    public final static String BTN_RIGHT = "RIGHT";

    /**
     * setBackground needs a newer API level than the lint minimum, and the annotation silences
     * that warning.
     */
    @SuppressLint("NewApi")
    public AddDeskAreaDialog(Context context, String title, String left_txt, int left_color, Drawable left_bg,
                              String right_txt, int right_color, Drawable right_bg, View view) {
        super(context);
        title_tv.setText(title);
        left_tv.setText(left_txt);
        left_tv.setTextColor(left_color);
        left_tv.setBackground(left_bg);
        right_tv.setText(right_txt);
        right_tv.setTextColor(right_color);
        right_tv.setBackground(right_bg);
        // The caller's view is added to content_layout as the dialog body.
        content_layout.addView(view);

    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps on either button do nothing. Closing the dialog is left to
        // whoever handles the response.
        if (clickListener != null) {
            switch (v.getId()) {
                case R.id.left_tv:
                    clickListener.response(BTN_LEFT);
                    break;
                case R.id.right_tv:
                    clickListener.response(BTN_RIGHT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Left empty because the constructor already sets every BaseDialog field it uses.
     */
    @Override
    public void initBaseView() {

    }


    public void setClickListener(CommonListener lis) {
        clickListener = lis;
    }
}
