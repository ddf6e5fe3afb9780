/*
 * Asks for the weight of an item sold by weight. It shows the item's name, unit price and unit,
 * and keeps a live total updated as the user types. The constructor inflates the layout, binds the
 * fields with ButterKnife and widens the window. onCreate then fills the texts and adds a watcher
 * that trims extra decimals and recomputes the total. The right button checks that the input is
 * non-empty and non-zero and passes it as a Double to the CommonListener; the left button only
 * dismisses.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.text.DecimalFormat;

/**
 * Package:      com.valmezo.android.ggsj.dialog
 * ClassName:    FillWeightDialog
 */

public class FillWeightDialog extends Dialog {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_unitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.unit_label_tv)
    TextView unitLabelTv;

    private Context context;
    private CommonListener<Double> listener;
    private String name;
    private int unitPrice;
    private String dishUnit;

    private DecimalFormat decimalFormat = new DecimalFormat("######0.00");
    private static final int INTEGER_COUNT = 6;
    private static final int DECIMAL_COUNT = 3;

    public FillWeightDialog(Context context, CommonListener<Double> listener, String name, int unitPrice, String dishUnit) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fill_weight);
        // bind must follow setContentView, because FillWeightDialog_ViewBinding looks the views up
        // in the window's decor view.
        ButterKnife.bind(this);
        this.context = context;
        this.listener = listener;
        this.name = name;
        this.unitPrice = unitPrice;
        this.dishUnit = dishUnit;

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The width is 80% of the display width in pixels; for example, 1080 px gives 864. The
        // other layout params are kept as read from the window.
        lp.width = (int) (metrics.widthPixels * 0.8);
        window.setAttributes(lp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The texts are filled here rather than in the constructor. A dialog's onCreate runs when
        // it is first shown.
        tvName.setText(name);
        // unitPrice goes through formatTotal before the unit is appended.
        tvUnitPrice.setText(OrderHelpUtils.formatTotal(unitPrice) + "/" + dishUnit);
        unitLabelTv.setText(dishUnit);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A field holding only "." is cleared, whether the dot was typed first or left
                // behind by a deletion.
                if (charSequence.toString().equals(".")) {
                    inputEt.setText("");
                } else {
                    if (charSequence.toString().contains(".")) {
                        // If there are more than DECIMAL_COUNT digits after the dot, the last
                        // character is removed; for example, "1.2345" becomes "1.234". setText
                        // re-enters this watcher, which then finds three decimals and stops.
                        String[] strings = charSequence.toString().split("\\.");
                        if (strings.length >= 2) {
                            if (strings[1].length() > DECIMAL_COUNT) {
                                inputEt.setText(charSequence.subSequence(0, charSequence.toString().length() - 1));
                                inputEt.setSelection(charSequence.toString().length() - 1);
                            }
                        }
                    }
                }
                // The total is computed from the field after any trimming, so it uses the value
                // that was kept. For example, unitPrice 1500 and weight 2.5 give 3750, shown
                // through formatTotal after the currency sign.
                String edtStr = inputEt.getText().toString();
                if (!TextUtils.isEmpty(edtStr)){
                    double total = unitPrice * Double.parseDouble(edtStr);
                    tvPrice.setText("￥"+OrderHelpUtils.formatTotal(total));
                } else {
                    tvPrice.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.left_tv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                dismiss();
                break;
            case R.id.right_tv:
                if (TextUtils.isEmpty(inputEt.getText().toString())) {
                    UITools.makeToast("请输入重量", context);
                    return;
                }
                // Zero in any form, such as "0" or "0.000", parses to 0 and is rejected, and the
                // dialog stays open.
                if (Double.parseDouble(inputEt.getText().toString()) == 0) {
                    UITools.makeToast("重量不能为0", context);
                    return;
                }
                if (listener != null) {
                    // The listener gets the parsed weight, not the total. The dialog dismisses
                    // even when no listener was given.
                    listener.response(Double.parseDouble(inputEt.getText().toString()));
                }
                dismiss();
                break;
        }
    }
}
