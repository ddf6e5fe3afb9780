/*
 * Shows a fixed-width dialog where the user toggles one or more cancel reasons, laid out as chips
 * in a flow layout, and hands the chosen ones to a listener. The constructor sets the content and
 * sizes the selection array from the reason list. onCreate sizes the window and builds the chips
 * through initView. Each chip flips its own slot in isCheck, and the last reason acts as a
 * free-text entry whose field shows only while it is selected. setOnSureListener reads isCheck
 * when confirm is tapped, so it must be called after onCreate has assigned the button.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.FlowLayoutLankton;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消某个菜的dialog
 */
public class CancelDishDialog extends Dialog {
    //需要显示的所有理由
    private List<String> reasons;
    //用于显示reasons的。
    private FlowLayoutLankton flowLayout;
    private EditText otherReasonEditText;
    private TextView cancelTextView, title_tv;
    private Button sureButton;
    //判断是否被选择
    private boolean[] isCheck;
    //最终选择的理由。
    private List<String> choosedReasons;
    //能拼接起来的总理由
    private String totalReason;
    private Context context;
    private String title;
    private InputMethodManager inputManager;

    public CancelDishDialog(Context context, List<String> reasonDatas, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the window do not close it; the cancel text or a dismiss() call does.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_cancel_dish);
        this.context = context;
        this.reasons = reasonDatas;
        this.totalReason = "";
        // Sized from the list at construction; both click handlers index it by reason position, so
        // it and reasons must keep the same length.
        isCheck = new boolean[reasonDatas.size()];
        choosedReasons = new ArrayList<String>();
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
//        设置宽度
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is fixed at 300dp converted to pixels and the window is centered; the height stays
        // as the layout gives it.
        lp.width = ScreenUtils.dip2px(context, 300);
        lp.alpha = 1.0f;//透明度
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // Views are looked up only here, after the content view exists, so sureButton is null
        // until this has run.
        initView();
    }


    //初始化视图
    private void initView() {
        flowLayout = (FlowLayoutLankton) findViewById(R.id.flowlayout_show_reason);
        sureButton = (Button) findViewById(R.id.button_sure);
        otherReasonEditText = (EditText) findViewById(R.id.edittext_other_reasons);
        cancelTextView = (TextView) findViewById(R.id.tv_cancel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final int marginRight = ScreenUtils.dip2px(context, 10);
        final int marginBottom = ScreenUtils.dip2px(context, 12);
        final int padding = ScreenUtils.dip2px(context, 6);
        // One params object is shared by every chip, giving each a 10dp right and 12dp bottom
        // margin inside the flow layout.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, marginRight, marginBottom);
        for (int i = 0; i < reasons.size(); i++) {
            // Final copies of the index and view so the click listener toggles only this chip's
            // slot and look.
            final int finalI = i;
            final TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.bg_textview_reason);
            textView.setLayoutParams(params);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setText(reasons.get(i));
            // The first reason starts selected with the checked look, matching isCheck[0] = true;
            // with an empty list the loop never runs and nothing is selected.
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.bg_textview_reason_check);
                textView.setTextColor(context.getResources().getColor(R.color.green_button_up));
                isCheck[0] = true;
            }

            // 给每一个子TextView加为它们绑定相应的点击事件。
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCheck[finalI]) {
                        textView.setBackgroundResource(R.drawable.bg_textview_reason_check);
                        textView.setTextColor(context.getResources().getColor(R.color.green_button_up));
                        isCheck[finalI] = true;
                    } else {
                        textView.setBackgroundResource(R.drawable.bg_textview_reason);
                        textView.setTextColor(context.getResources().getColor(R.color.black));
                        isCheck[finalI] = false;
                    }

                    // The last reason stands for a custom reason: selecting it shows the text
                    // field, focuses it and opens the keyboard, while deselecting hides the
                    // keyboard and the field. With a single reason it is both first and last, so
                    // it starts selected with the field visible.
                    if (finalI == reasons.size() - 1) {
                        if (isCheck[finalI]) {
                            otherReasonEditText.setVisibility(View.VISIBLE);
                            otherReasonEditText.requestFocus();
                            if (inputManager != null) {
                                inputManager.showSoftInput(otherReasonEditText, 0);
                            }
                        } else {
                            otherReasonEditText.setFocusable(true);
                            if (inputManager != null) {
                                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            otherReasonEditText.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Caps the custom reason at 15 characters: on a 16th the user gets a toast, the text
            // is cut to its first 15 characters and the cursor moves to the end. The setText call
            // runs this check again, but the length is then 15, so it stops there.
            otherReasonEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.toString().length() > 15) {
                        Toast.makeText(context, "最多15个字", Toast.LENGTH_SHORT).show();
                        otherReasonEditText.setText(s.subSequence(0, 15));
                        otherReasonEditText.setSelection(15);
                    }
                }
            });
            //添加到flowlayout中
            flowLayout.addView(textView);
        }

        // With a single reason the field is shown and focused at once, and the keyboard request is
        // posted to run 100 ms later rather than immediately.
        if (reasons.size() == 1) {
            otherReasonEditText.setVisibility(View.VISIBLE);
            otherReasonEditText.requestFocus();
            otherReasonEditText.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (inputManager != null) {
                        inputManager.showSoftInput(otherReasonEditText, 0);
                    }
                }
            }, 100);
        } else {
            otherReasonEditText.setVisibility(View.GONE);
        }

        // The cancel text only dismisses; no listener is told.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //确定按钮的响应函数
    public void setOnSureListener(final CommonListener listener) {

        // Setting a new listener replaces any earlier confirm handler on the button.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //清空上次的理由。
                choosedReasons.clear();
                // Builds the result in reason order: each checked reason is added by its text,
                // except the last one, whose entry is the trimmed field text instead. Example:
                // reasons [A, B, Other] with A and Other checked and the field holding " late "
                // gives [A, late]. An empty field still adds an empty string.
                for (int i = 0; i < reasons.size(); i++) {
                    if (isCheck[i]) {
                        if (i == reasons.size() - 1) {
                            choosedReasons.add(otherReasonEditText.getText().toString().trim());
                        } else {
                            choosedReasons.add(reasons.get(i));
                        }
                    }
                }
                // 确定键点击后的响应函数
                listener.response(choosedReasons);
            }
        });
    }
}
