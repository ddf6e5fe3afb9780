/*
 * Shows a bottom-anchored popup with an on-screen digit pad that fills a read-only input field and
 * hands the entered text to a PopupChoseListener. The private constructor, reached through
 * getInstance, sizes the window and calls setPopupContentView, which inflates the layout and
 * routes every button click to onClick. Digit and back buttons become synthetic key events sent to
 * the EditText. The clear button empties the field, and the send button delivers the text or shows
 * a toast when the field is empty. showPopupWindow and dismissPopup act only when the showing
 * state differs, and dismissal resets the host window alpha to fully opaque.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;

public class AddDeskMatePopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity mContext;
    private View contentView;
    private EditText inputEditText;
    private TextView txtBtnSend;
    private ImageView txtBack;
    private ImageView clearButton;
    private TextView txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8, txtBtn9;
    /**
     * This array is built from the fields while they are still null, so its ten slots start empty
     * and are filled by index in setPopupContentView.
     */
    private TextView[] txtBtn = {txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8, txtBtn9};
    /**
     * Parallel to keyNum: entry i is the view id of the button for digit i, so both arrays must
     * stay in digit order.
     */
    private int[] RtxtBtn = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9};
    private int[] keyNum = {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9};
    private StringBuilder cost = new StringBuilder();
    /**
     * Used as the y offset for showAtLocation and never reassigned here, so the popup sits flush
     * against the bottom edge.
     */
    private int navHeight = 0;
    private MyAutoCompleteEditText.PopupChoseListener mListener;

    private AddDeskMatePopupWindow(Activity context, MyAutoCompleteEditText.PopupChoseListener listener) {
        mContext = context;
        mListener = listener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setPopupContentView();
    }

    public static AddDeskMatePopupWindow getInstance(Activity context, MyAutoCompleteEditText.PopupChoseListener listener) {
        return new AddDeskMatePopupWindow(context, listener);
    }

    private void setPopupContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_add_deskmate, null);
        inputEditText = (EditText) contentView.findViewById(R.id.input_cost);
        // TYPE_NULL keeps the soft keyboard from opening, so text arrives only through the
        // synthetic key events from the pad.
        inputEditText.setInputType(InputType.TYPE_NULL);
        clearButton = (ImageView) contentView.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        // Binds each digit button through the RtxtBtn id at the same index and registers this
        // class as its click handler.
        for (int i = 0; i < txtBtn.length; i++) {
            txtBtn[i] = (TextView) contentView.findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }
        txtBtnSend = (TextView) contentView.findViewById(R.id.txt_btn_send);
        txtBtnSend.setOnClickListener(this);
        txtBack = (ImageView) contentView.findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setContentView(contentView);

    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, navHeight);
        }
    }

    public void dismissPopup() {
        if (this.isShowing()) {
            backgroundAlpha(1.0f);
            this.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Matches the clicked id against all ten digit ids. For example, tapping txt_btn7 matches
        // i = 7 and sends a KEYCODE_7 down event, so the EditText inserts "7" at the cursor; the
        // switch below then does nothing for that id.
        for (int i = 0; i <= 9; i++) {
            if (v.getId() == RtxtBtn[i]) {
                int keyCode = keyNum[i];
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                inputEditText.onKeyDown(keyNum[i], keyEvent);
            }
        }
        switch (v.getId()) {
            case R.id.clear_button:
                inputEditText.setText("");
                break;
            case R.id.txt_btn_back:
                // A KEYCODE_DEL down event makes the EditText delete the character before the
                // cursor, like a hardware backspace.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                break;
            case R.id.txt_btn_send:
                // An empty field is not sent; the toast asks for a voucher code or phone number
                // instead.
                if (inputEditText.getText().length() > 0) {
                    mListener.onSelect(inputEditText.getText().toString());
                } else {
                    Toast.makeText(mContext, "请输入券码或手机号", Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Reads the host Activity's window attributes, changes only alpha and writes them back;
        // 1.0 is opaque and smaller values make the whole window translucent.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

}
