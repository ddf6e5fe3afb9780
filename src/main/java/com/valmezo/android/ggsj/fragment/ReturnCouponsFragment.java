/*
 * Shows the shop's return-coupon screen: an on-screen digit keypad for typing a spend amount,
 * which it sends to NewReturnCouponActivity, plus the stored return-coupon rules and whether a
 * return activity is running. onCreateView binds the views and keeps the system soft keyboard away
 * from the amount field. It then registers a refresh receiver, sets isPrepared and calls lazyLoad.
 * lazyLoad does real work only once the inherited isVisible flag and isPrepared are both true. The
 * inner receiver redraws the rules and layouts when "refresh_return_coupon_home_page" is
 * broadcast, and onDestroyView unregisters it.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.NewReturnCouponActivity;
import com.valmezo.android.ggsj.activity.SettingReturnCouponPlansActivity;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.service.DownLoadService;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.lang.reflect.Method;
import java.util.List;

public class ReturnCouponsFragment extends LazyFragment implements View.OnClickListener {

    private Button startActivityButton;
    private LinearLayout layout_keyboard;
    private ImageView txtBack;
    private ImageView clearButton;
    private TextView txtBtn0;
    private TextView txtBtn1;
    private TextView txtBtn2;
    private TextView txtBtn3;
    private TextView txtBtn4;
    private TextView txtBtn5;
    private TextView txtBtn6;
    private TextView txtBtn7;
    private TextView txtBtn8;
    private TextView txtBtn9;
    private TextView txtBtnSend;
    private EditText inputEditText;
    private StringBuilder cost = new StringBuilder();
    private TextView allReturnRulesTv;
    /**
     * Digit views indexed by digit; built while the txtBtnN fields are still null, so its slots
     * are filled by findViewById in onCreateView, in step with RtxtBtn.
     */
    private TextView[] txtBtn = {txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8,
            txtBtn9};
    private int[] RtxtBtn =
            {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6,
                    R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9};
    /**
     * Android key codes for digits, where KEYCODE_0 is 7 and KEYCODE_9 is 16, so index i yields
     * digit i; for example, the button for 5 maps to 12.
     */
    private int[] keyNum = {7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    private String couponRules;
    private LoginValueUtils loginValueUtils;
    /**
     * Set to true only once onCreateView has bound every view; lazyLoad's guard relies on it so it
     * never touches unbound views.
     */
    public boolean isPrepared;
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    private RelativeLayout hasActivityLay;
    private LinearLayout noActivityLay;

    private DBHelper helper;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public ReturnCouponsFragment() {
    }

    /**
     * Stores both strings in the arguments bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static ReturnCouponsFragment newInstance(String param1, String param2) {
        ReturnCouponsFragment fragment = new ReturnCouponsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created here, before onCreateView, because lazyLoad and the refresh receiver both read
        // the database and login state through these.
        helper = new DBHelper();
        loginValueUtils = new LoginValueUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_return_coupons, container, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bg_res);
        // A boss login ("1") gets the boss background; any other value gets the employee one.
        if (new LoginValueUtils().getBossLogin().equals("1")) {
            linearLayout.setBackgroundResource(R.mipmap.home_above_bg);
        } else {
            linearLayout.setBackgroundResource(R.mipmap.yg_home_above_bg);
        }
        hasActivityLay = (RelativeLayout) view.findViewById(R.id.has_activity_lay);
        noActivityLay = (LinearLayout) view.findViewById(R.id.no_activity_lay);
        startActivityButton = (Button) view.findViewById(R.id.start_return_coupon_btn);
        startActivityButton.setOnClickListener(this);

        layout_keyboard = (LinearLayout) view.findViewById(R.id.keyboard_view);
        // Keypad height is 40% of the screen left after the status bar and a 48dp bar, in integer
        // math; for example, 1920px screen, 72px status bar, 48dp = 144px gives (1920-72-144)*4/10
        // = 681px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight(getActivity())
                - ScreenUtils.getStatusHeight(getActivity()) - ScreenUtils.dip2px(getActivity(), 48.0F)) * 4 / 10);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout_keyboard.setLayoutParams(layoutParams);

        inputEditText = (EditText) view.findViewById(R.id.input_cost);
        // Up to API 10, TYPE_NULL stops the IME from opening. Later versions hide the soft input
        // window and call setShowSoftInputOnFocus(false) by reflection, a method public only from
        // API 21; if the lookup fails, the trace is printed and the field keeps its default focus
        // behaviour.
        if (Build.VERSION.SDK_INT <= 10) {
            inputEditText.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(inputEditText, false);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        clearButton = (ImageView) view.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        allReturnRulesTv = (TextView) view.findViewById(R.id.all_return_rules);
        // Lets a long rule list scroll inside the text view instead of being cut off.
        allReturnRulesTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        txtBtnSend = (TextView) view.findViewById(R.id.txt_btn_send);
        txtBtnSend.setOnClickListener(this);

        txtBack = (ImageView) view.findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);
        for (int i = 0; i < txtBtn.length; i++) {
            txtBtn[i] = (TextView) view.findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }
        // A new receiver is registered on the host activity each time the view is created; it must
        // be unregistered in onDestroyView or the activity keeps a stale receiver.
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_return_coupon_home_page");
        getActivity().registerReceiver(refreshBroadcastReceiver, filter);
        // isPrepared must be set before lazyLoad, or this first call would return at once even
        // when the fragment is already visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }


    @Override
    public void onClick(View v) {
        // Feeds a synthetic key-down with the digit's key code to the EditText, so the digit is
        // inserted at the cursor like a real key press; for example, tapping txt_btn3 sends code
        // 10 and inserts "3". Digit ids then match no case below.
        for (int i = 0; i <= 9; i++) {
            if (v.getId() == RtxtBtn[i]) {
                int keyCode = keyNum[i];
                KeyEvent eventDownNum = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                inputEditText.onKeyDown(keyNum[i], eventDownNum);
            }
        }
        switch (v.getId()) {
            case R.id.clear_button:
                inputEditText.setText("");
                break;
            case R.id.txt_btn_back:
                // KEYCODE_DEL deletes one character before the cursor.
                KeyEvent deleteKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                // Going through onKeyDown rather than editing the text keeps the cursor position
                // handling of the EditText itself.
                inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, deleteKey);
                break;
            case R.id.txt_btn_send:
                // Only a non-empty amount is sent, as a String extra "cost"; the field is cleared
                // after launch. Empty input shows a toast asking for the spend amount.
                if (inputEditText.getText().length() > 0) {
                    Intent intent = new Intent(getActivity(), NewReturnCouponActivity.class);
                    intent.putExtra("cost", inputEditText.getText().toString());
                    startActivity(intent);
                    inputEditText.setText("");
                } else {
                    Toast.makeText(getActivity(), "请输入消费金额", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.start_return_coupon_btn:
                Intent intent = new Intent(getActivity(), SettingReturnCouponPlansActivity.class);
                // Launched with request code 0 so the result comes back to this fragment.
                startActivityForResult(intent, 0);
                break;
        }
    }


    /**
     * Forwards the uri to the host only while one is attached; between onDetach and the next
     * onAttach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; otherwise attach fails with
     * a ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to an activity it has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }

        // Starts DownLoadService every time the guard passes, not just the first time.
        getActivity().startService(new Intent(getActivity(), DownLoadService.class));

        // Status "1" or "3" shows the running-activity layout; any other value shows the
        // no-activity layout. The null checks spare the views if they are not yet bound.
        if (loginValueUtils.getReturnActivityStatus().equals("1") || loginValueUtils.getReturnActivityStatus()
                .equals("3")) {
            if (hasActivityLay != null) {
                hasActivityLay.setVisibility(View.VISIBLE);
            }
            if (noActivityLay != null) {
                noActivityLay.setVisibility(View.GONE);
            }
        } else {
            if (hasActivityLay != null) {
                hasActivityLay.setVisibility(View.GONE);
            }
            if (noActivityLay != null) {
                noActivityLay.setVisibility(View.VISIBLE);
            }
        }

        // Non-boss logins lose the start button; nothing here makes it visible again.
        if (!loginValueUtils.isBossLogin()) {
            startActivityButton.setVisibility(View.GONE);
        }
        List<CouponRulesInfo> allReturnRulesFromDb = helper.getAllReturnRules();
        StringBuffer stringBuffer = new StringBuffer();
        // Each rule becomes one line "消费满{amount}元返{coupon}元", joined by newlines with no trailing
        // one; for example, amount 100 and content 10 give "消费满100元返10元". A null or empty list
        // leaves the text view and couponRules unchanged.
        if (allReturnRulesFromDb != null && allReturnRulesFromDb.size() > 0) {
            for (int j = 0; j < allReturnRulesFromDb.size(); j++) {
                stringBuffer.append("消费满");
                stringBuffer.append(allReturnRulesFromDb.get(j).getAmount());
                stringBuffer.append("元返");
                stringBuffer.append(allReturnRulesFromDb.get(j).getCoupon_content());
                stringBuffer.append("元");
                if (j != allReturnRulesFromDb.size() - 1) {
                    stringBuffer.append("\n");
                }
            }
            // Only 4 to 6 rules switch the text to 17sp (setTextSize(float) uses sp); other counts
            // keep the size already set.
            if (allReturnRulesFromDb.size() > 3 && allReturnRulesFromDb.size() <= 6) {
                allReturnRulesTv.setTextSize(17);
            }
            couponRules = stringBuffer.toString();
            allReturnRulesTv.setText(couponRules);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshBroadcastReceiver != null) {
            // Balances the registerReceiver in onCreateView; the activity must still be attached
            // here for getActivity() to work.
            getActivity().unregisterReceiver(refreshBroadcastReceiver);
        }
    }

    /**
     * Repeats lazyLoad's rule formatting and layout switch on each refresh broadcast. It does not
     * start the service, hide the start button or update couponRules.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("refresh_return_coupon_home_page")) {
                List<CouponRulesInfo> allReturnRulesFromDb = helper.getAllReturnRules();
                StringBuffer stringBuffer = new StringBuffer();
                if (allReturnRulesFromDb != null && allReturnRulesFromDb.size() > 0) {
                    for (int j = 0; j < allReturnRulesFromDb.size(); j++) {
                        stringBuffer.append("消费满");
                        stringBuffer.append(allReturnRulesFromDb.get(j).getAmount());
                        stringBuffer.append("元返");
                        stringBuffer.append(allReturnRulesFromDb.get(j).getCoupon_content());
                        stringBuffer.append("元");
                        if (j != allReturnRulesFromDb.size() - 1) {
                            stringBuffer.append("\n");
                        }
                    }
                    if (allReturnRulesFromDb.size() > 3 && allReturnRulesFromDb.size() <= 6) {
                        allReturnRulesTv.setTextSize(17);
                    }
                    allReturnRulesTv.setText(stringBuffer.toString());
                }

                if (loginValueUtils.getReturnActivityStatus().equals("1") || loginValueUtils.getReturnActivityStatus()
                        .equals("3")) {
                    if (hasActivityLay != null) {
                        hasActivityLay.setVisibility(View.VISIBLE);
                    }
                    if (noActivityLay != null) {
                        noActivityLay.setVisibility(View.GONE);
                    }
                } else {
                    if (hasActivityLay != null) {
                        hasActivityLay.setVisibility(View.GONE);
                    }
                    if (noActivityLay != null) {
                        noActivityLay.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
