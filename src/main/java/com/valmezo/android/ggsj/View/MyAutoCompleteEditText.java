package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.valmezo.android.ggsj.adapter.MyAutoCompleteAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit field with a drop-down of suggestions (a table or room name, for instance). The list
 * comes from setData; while the field has focus, the entries that contain the typed text are
 * shown under it, and tapping one puts it into the field.
 */
public class MyAutoCompleteEditText extends AppCompatEditText {

    /** Told which text was chosen from a list. */
    public interface PopupChoseListener {
        void onSelect(String choseText);
    }

    private String[] mData;
    private ListPopupWindow mPopup;
    private MyAutoCompleteAdapter mAdapter;
    private boolean mSelecting;

    public MyAutoCompleteEditText(Context context) {
        super(context);
        init();
    }

    public MyAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyAutoCompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAdapter = new MyAutoCompleteAdapter(getContext(), new PopupChoseListener() {
            @Override
            public void onSelect(String choseText) {
                mSelecting = true;
                setText(choseText);
                setSelection(choseText.length());
                mSelecting = false;
                disMissPopup();
            }
        });
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAdapter(mAdapter);
        mPopup.setAnchorView(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mSelecting && hasFocus()) {
                    showPopup();
                }
            }
        });
    }

    /** The suggestions offered under the field. */
    public void setData(String[] data) {
        mData = data;
    }

    /** Hides the suggestion list. */
    public void disMissPopup() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    private void showPopup() {
        String typed = getText() == null ? "" : getText().toString().trim();
        List<String> matches = new ArrayList<>();
        if (mData != null) {
            for (String item : mData) {
                if (item != null && item.length() > 0 && item.contains(typed)) {
                    matches.add(item);
                }
            }
        }
        mAdapter.setDatas(matches.toArray(new String[matches.size()]));
        mAdapter.notifyDataSetChanged();
        if (matches.isEmpty() || getWindowToken() == null) {
            disMissPopup();
            return;
        }
        if (!mPopup.isShowing()) {
            mPopup.show();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            showPopup();
        } else {
            disMissPopup();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        disMissPopup();
        super.onDetachedFromWindow();
    }
}
