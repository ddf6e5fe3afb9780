/*
 * Turns the fragment into an on-screen numeric keypad for entering a coupon code or phone number,
 * with the system soft keyboard suppressed so only these buttons type into the field. Each digit
 * button sends a simulated key press to the EditText, the back button sends a delete key, and the
 * clear button empties the field. Send opens CheckCouponsActivityNew with the raw text and then
 * clears the field.
 */
package com.valmezo.android.ggsj.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.CheckCouponsActivityNew;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.lang.reflect.Method;

/**
 * 券码/手机号输入键盘
 *
 */
public class CheckCouponsFragment extends Fragment implements View.OnClickListener{

    private LinearLayout layout_keyboard;
    private EditText inputEditText;
    private TextView txtBtnSend;
    private ImageView clearButton,txtBack;
    private StringBuilder cost = new StringBuilder();
    private TextView txtBtn0,txtBtn1,txtBtn2,txtBtn3,txtBtn4,txtBtn5,txtBtn6,txtBtn7,txtBtn8,txtBtn9;
    /**
     * Built while the named TextView fields are still null; onCreateView fills the array slots by
     * index and never the named fields, so buttons are reached only through this array.
     */
    private TextView[] txtBtn = {txtBtn0,txtBtn1,txtBtn2,txtBtn3,txtBtn4,txtBtn5,txtBtn6,txtBtn7,txtBtn8,txtBtn9};
    /**
     * Index i is the button for digit i, so the same index selects the view here and the key code
     * in keyNum.
     */
    private int[] RtxtBtn = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3,
            R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9};

    //0-9数字对应keycode,KeyEvent.KEYCODE_0=7
    private int[] keyNum = {7,8,9,10,11,12,13,14,15,16};

    public CheckCouponsFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_check_coupons,container,false);
        layout_keyboard= (LinearLayout) view.findViewById(R.id.keyboard_view);
        // Keypad height is 40% of the screen below the status bar and a 48dp bar, e.g. (1920 - 72
        // - 144) * 4 / 10 = 681 px with integer division.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                (ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusHeight(getActivity()) - ScreenUtils.dip2px(getActivity(), 48)) * 4 / 10);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout_keyboard.setLayoutParams(lp);
        inputEditText = (EditText)view.findViewById(R.id.input_cost);
        // On API 10 and below, TYPE_NULL stops the soft keyboard. Newer versions hide it through
        // the window mode, and reflection switches off showing it on focus while the cursor still
        // works.
        if(Build.VERSION.SDK_INT<=10){
            inputEditText.setInputType(InputType.TYPE_NULL);
        }else{
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(inputEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clearButton = (ImageView)view.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        for(int i=0;i<txtBtn.length;i++){
            txtBtn[i] = (TextView)view.findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }
        txtBtnSend = (TextView)view.findViewById(R.id.txt_btn_send);
        txtBtnSend.setOnClickListener(this);
        txtBack = (ImageView)view.findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A digit press becomes an ACTION_DOWN key event, so the digit goes in at the cursor as a
        // typed key would, e.g. txt_btn3 sends keyNum[3] = 10, the key code for 3.
        for(int i=0;i<=9;i++){
            if(v.getId()==RtxtBtn[i]){
                int keyCode =   keyNum[i];
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                inputEditText.onKeyDown(keyNum[i], event);
            }
        }
        // Digit ids match no case here and fall through to default.
        switch (v.getId()){
            case R.id.clear_button:
                inputEditText.setText("");
                break;
            case R.id.txt_btn_back:
                // A delete key event removes the character before the cursor, or the selection,
                // and does nothing on an empty field.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                break;
            case R.id.txt_btn_send:
                // Dashes are stripped only for the emptiness check, so "-" alone shows the toast
                // while "138-1234" is sent with its dash.
                String cont = inputEditText.getText().toString();
                if(inputEditText.getText().toString().contains("-")){
                    cont = cont.replace("-","");
                }
                if(cont.length()>0){
                    Intent intent = new Intent(getActivity(),CheckCouponsActivityNew.class);
                    intent.putExtra("from",inputEditText.getText().toString());
                    startActivity(intent);
                    inputEditText.setText("");
                }else{
                    Toast.makeText(getActivity(),"请输入券码或手机号",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
