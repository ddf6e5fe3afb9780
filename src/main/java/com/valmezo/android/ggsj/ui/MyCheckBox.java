/*
 * Compound check box made of an ImageView whose selected state is the checked state, plus an
 * optional label. The XML constructor reads the styleable attributes, inflates the layout into
 * this view and wires the container click; the one-argument constructor inflates nothing. A click
 * flips the image's selection and notifies a weakly held listener. isChecked and setChecked read
 * and write the image's selection directly, so mChecked only mirrors it.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

import java.lang.ref.WeakReference;

public class MyCheckBox extends LinearLayout implements View.OnClickListener{

    /**
     * Held weakly so the widget does not keep the listener reachable; once it is collected, clicks
     * stop notifying.
     */
    private WeakReference<OnMyCheckBoxClickListener> mListener;

    private ImageView mCheckBox;
    private TextView mTextView;

    private boolean mChecked;
    private int mTextColor;
    private int mTextSize;
    private String mText;
    private int mSpacing;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is in sp and the label's left margin in px.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.mycheckbox);
        // Defaults when an attribute is absent: checked, size 16, colour 0xFF999999, spacing 18;
        // getInt reads size and spacing as plain integers, not dimensions.
        mChecked = a.getBoolean(R.styleable.mycheckbox_mcChecked,true);
        mTextSize = a.getInt(R.styleable.mycheckbox_mcLabelSize,16);
        mTextColor = a.getColor(R.styleable.mycheckbox_mcLabelColor,0xFF999999);
        mText = a.getString(R.styleable.mycheckbox_mcLabel);
        mSpacing = a.getInt(R.styleable.mycheckbox_mcLabelSpacing,18);
        // recycle comes after the last read because the TypedArray goes back to a shared pool.
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_my_checkbox, this, true);
        mCheckBox = (ImageView)findViewById(R.id.my_checkbox);
        mCheckBox.setSelected(mChecked);

        mTextView = (TextView)findViewById(R.id.my_checkbox_text);
        // Without a label attribute the text view keeps whatever the layout gives it.
        if(mText != null) {
            mTextView.setText(mText);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(mSpacing, 0, 0, 0);
            mTextView.setLayoutParams(layoutParams);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            mTextView.setTextColor(mTextColor);
            mTextView.setVisibility(VISIBLE);

        }

        findViewById(R.id.my_checkbox_linearLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
            // The new state comes from the image rather than mChecked, so the toggle stays right
            // after a setChecked that left mChecked stale.
            mChecked = !mCheckBox.isSelected();
            mCheckBox.setSelected(mChecked);
            // The listener receives this widget, not the inner container that was clicked.
            if (mListener != null && mListener.get() != null)
                mListener.get().onMyCheckBoxClick(this);
    }

    /**
     * 设置CheckBox点击监听器
     */
    public void setOnMyCheckBoxClickListener(OnMyCheckBoxClickListener listener) {
        mListener = new WeakReference<>(listener);
    }

    public boolean isChecked() {
        // mChecked is refreshed from the image before it is returned.
        mChecked = mCheckBox.isSelected();
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Only the image changes: mChecked catches up on the next isChecked or click, and no
        // listener is called.
        mCheckBox.setSelected(checked);
    }

    public String getmText() {
        return mText;
    }

    public interface OnMyCheckBoxClickListener {
        void onMyCheckBoxClick(View view);
    }

}
