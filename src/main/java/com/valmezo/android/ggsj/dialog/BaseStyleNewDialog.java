/*
 * A themed dialog that wraps a caller-supplied content view under a title, sized to 90% of the
 * screen width and a fraction of its height. The constructors only store settings. The layout is
 * built, sized and filled in onCreate, so the title view exists only once the dialog has been
 * created. An optional mode makes both the back key and outside taps leave the dialog open.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

/**
 * @Description: 弹窗自定义基类
 **/
public class BaseStyleNewDialog extends Dialog {

    private Context context;
    /**
     * 窗口高度
     */
    private float heightF = 0;
    private LinearLayout item_lay;
    private LinearLayout view_stub_lay;
    private TextView title_txt;
    private String title;
    /**
     * A value of 1 aligns the title left and vertically centered; any other value centers it.
     */
    private int gravity;
    private LayoutInflater flater;
    private View view;
    /**
     * When true, onCreate makes the back key and outside taps leave the dialog open.
     */
    private boolean backtovisible = false;

    /**
     * @param view        弹窗内容具体显示部分View，由外层传入
     * @param heightRatio 高度比例，不小于1时取0.5
     */
    public BaseStyleNewDialog(Context context, String title, int theme, View view, int gravity,
                              float heightRatio) {
        super(context, theme);
        // Ratios of 1 or more fall back to half the screen, so 1.2 gives 0.5; smaller values,
        // including 0, are used as given.
        heightF = (heightRatio >= 1) ? 0.5f : heightRatio;
        this.context = context;
        this.title = title;
        this.gravity = gravity;
        flater = LayoutInflater.from(context);
        this.view = view;
    }

    /**
     * 弹出框。是否期望点击返回键，弹出框不消失
     *
     * @param gravity       文字的对齐方式
     * @param heightRatio   框的高度
     * @param backtovisible 是否在点击返回键时，不消失
     */
    public BaseStyleNewDialog(Context context, String title, int theme, View view, int gravity,
                              float heightRatio, boolean backtovisible) {
        super(context, theme);
        heightF = (heightRatio >= 1) ? 0.5f : heightRatio;
        this.context = context;
        this.title = title;
        this.gravity = gravity;
        flater = LayoutInflater.from(context);
        this.view = view;
        this.backtovisible = backtovisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_layout);
        //Dialog基础信息设置
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Example: on a 1080×2160 screen with heightF 0.6, the window becomes 972 by 1296 pixels;
        // the int casts truncate any fraction.
        params.width = (int) (metrics.widthPixels * 0.9);
        //高度按屏幕高度比例设定
        params.height = (int) (metrics.heightPixels * heightF);
        params.alpha = 1f;
        window.setAttributes(params);
        item_lay = (LinearLayout) findViewById(R.id.item_lay);
        view_stub_lay = (LinearLayout) findViewById(R.id.view_stub_lay);
        //标题设置
        title_txt = (TextView) findViewById(R.id.title_txt);
        if (gravity == 1) {
            title_txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            title_txt.setGravity(Gravity.CENTER);
        }
        title_txt.setText(title);
        // The supplied view is attached here, so it must not already have a parent, or addView
        // throws.
        view_stub_lay.addView(view);
        if (backtovisible) {
            this.setCanceledOnTouchOutside(false);
            this.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialogInterface, int i,
                                     KeyEvent keyEvent) {
                    // Returning true consumes both the down and up back events, so the default
                    // cancel never runs; other keys fall through to normal handling.
                    if (i == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * title_txt is assigned only in onCreate, so this works only after the dialog has first been
     * shown.
     */
    public void changeTitle(String title) {
        title_txt.setText(title);
    }
}
