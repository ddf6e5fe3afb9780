/*
 * Lets the user set a dish's daily supply either as unlimited or as a typed number capped at 9999,
 * and returns the choice to the caller. The launching intent's "dishNum" extra picks the starting
 * mode: an empty value or the unlimited string starts in unlimited mode, and anything else starts
 * in limited mode with that text in the field. choicedModel holds the current mode, and onClick
 * switches it and restyles both options. The toolbar back button and the system back key both read
 * choicedModel and put either the typed number or NO_LIMITED_STRING into the "dishnum" result
 * extra before finishing.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;

/**
 * 每日供应数量，限量或不限量
 */

public class DailySupplyQuantityActivity extends BaseActivity
{
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.limit_num_dish_no_iv)
    ImageView limitNumDishNoIv;
    @BindView(R.id.limit_num_dish_iv)
    ImageView limitNumDishIv;
    @BindView(R.id.daily_dish_num_et)
    EditText dailyDishNumEt;
    @BindView(R.id.tv_no_limit_string)
    TextView tvNoLimitString;
    @BindView(R.id.tv_limit_string)
    TextView tvLimitString;
    @BindView(R.id.text_explain)
    TextView textExplain;
    // 不限量选项的标记
    private static int NO_LIMITED = 0x01;
    // 限量选项的标记
    private static int LIMITED = 0x02;

    // 没有清除的标记
    private static final int NO_CLEAR = 0x00;

    private static final int CLEAR_HAND = 0x01;

    private static final int CLEAR_AUTO = 0x02;


    /**
     * Current mode, either NO_LIMITED or LIMITED; both back handlers read it to decide what to
     * return.
     */
    int choicedModel = NO_LIMITED;
    private int isClicked = NO_CLEAR;
    public static final String FROM_SPECIAL = "FROM_SPECIAL";
    public static final String FROM_SUIT = "FROMSUIT";

    public static final String NO_LIMITED_STRING = "不限量";

    /**
     * @param dishNum 限量之前的值
     */
    public static Intent getIntent(String dishNum)
    {
        // A non-empty "dishNum" other than NO_LIMITED_STRING preselects the limited option and
        // fills the field with it.
        Intent intent = new Intent(GlobalContext.getInstance(), DailySupplyQuantityActivity.class);
        // The intent is built on the application context from GlobalContext, so callers need no
        // activity of their own; initViewAndData reads this extra back.
        intent.putExtra("dishNum", dishNum);
        return intent;
    }

    /**
     * @param from 标记上一界面
     * @param dishNum
     */
    public static Intent getIntent(String from, String dishNum)
    {
        // Adds the "from" extra on top of the single-argument intent.
        Intent intent = getIntent(dishNum);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Value handed back to the caller. Both back handlers overwrite it just before sending, so the
     * value copied from the intent never reaches the result.
     */
    private String dishNumDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_support_quantity);
        // Must run before initViewAndData, which uses the bound views.
        ButterKnife.bind(this);
        initViewAndData();
    }

    private void initViewAndData()
    {
        setTitle("每日供应数量");
        getIntent();
        dailyDishNumEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Each edit is checked after it lands, and every delete on s fires this watcher
                // again on the shorter text.
                if (!TextUtils.isEmpty(s.toString()))
                {
                    int temp;
                    try
                    {
                        temp = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e)
                    {
                        // Non-numeric input or input outside the int range loses its last
                        // character; for example, a pasted "12a" becomes "12".
                        s.delete(s.length() - 1, s.length());
                        return;
                    }
                    // Caps the value at 9999: typing a fifth digit into "9999" gives 99999, and
                    // removing that last character restores 9999.
                    if (temp > 9999)
                    {
                        s.delete(s.length() - 1, s.length());
                    }
                }
                // A lone zero is wiped, so a limit of 0 cannot stay in the field; on an empty
                // string the equals check is simply false.
                if (s.toString().equals("0"))
                {
                    s.delete(0, s.length());
                }
            }
        });
        // Any dishNum that is neither empty nor the unlimited string preselects limited mode.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("dishNum"))
                && !NO_LIMITED_STRING.equals(getIntent().getStringExtra("dishNum")))
        {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard so the prefilled field can be typed into right away.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            // 上个界面传递过来的数据不为空,默认选择为限量
            choicedModel = LIMITED;
            dailyDishNumEt.setFocusable(true);
            dailyDishNumEt.requestFocus();
            dailyDishNumEt.setText(getIntent().getStringExtra("dishNum"));
            dishNumDescription = getIntent().getStringExtra("dishNum");
            // The selected option gets the selected icon and the bg_86 label colour, and the other
            // option gets the unselected icon and bg_56; onClick repeats the same pairing.
            limitNumDishIv.setImageDrawable(getResources().getDrawable(R.mipmap.category_selected));
            limitNumDishNoIv.setImageDrawable(getResources().getDrawable(R.mipmap.category_unselected));
            tvNoLimitString.setTextColor(getResources().getColor(R.color.bg_56));
            tvLimitString.setTextColor(getResources().getColor(R.color.bg_86));
            // Puts the cursor after the prefilled text.
            dailyDishNumEt.setSelection(dailyDishNumEt.getText().length());
        } else
        {
            // 默认为不限量
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dailyDishNumEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Focus moves to the unlimited icon and the field is made unfocusable. A tap on the
            // field then arrives as a click in onClick, which switches to limited mode and makes
            // the field focusable again.
            limitNumDishNoIv.requestFocus();
            dailyDishNumEt.setFocusableInTouchMode(true);
            dailyDishNumEt.clearFocus();
            dailyDishNumEt.setFocusable(false);

            choicedModel = NO_LIMITED;
            // In this branch dishNum may be null, empty or the unlimited string.
            dishNumDescription = getIntent().getStringExtra("dishNum");
            limitNumDishIv.setImageDrawable(getResources().getDrawable(R.mipmap.category_unselected));
            limitNumDishNoIv.setImageDrawable(getResources().getDrawable(R.mipmap.category_selected));
            tvNoLimitString.setTextColor(getResources().getColor(R.color.bg_86));
            tvLimitString.setTextColor(getResources().getColor(R.color.bg_56));
        }
        // Toolbar back behaves like onBackPressed. In limited mode an empty field keeps the user
        // on this screen with a toast; otherwise the result is set and the screen closes.
        back_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                if (choicedModel == LIMITED)       // 限量
                {
                    if (TextUtils.isEmpty(dailyDishNumEt.getText().toString()))
                    {
                        UITools.Toast("请输入每日供应数量");
                        return;
                    }
                    dishNumDescription = dailyDishNumEt.getText().toString();
                } else    //不限量
                {
                    dishNumDescription = NO_LIMITED_STRING;

                }
                // The result key is lowercase "dishnum", which differs from the "dishNum" extra
                // read on entry.
                intent.putExtra("dishnum", dishNumDescription);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent();
        // Leaving is blocked when the field is empty in limited mode, so a limited result is never
        // an empty string.
        if (choicedModel == LIMITED)       // 限量
        {
            if (TextUtils.isEmpty(dailyDishNumEt.getText().toString()))
            {
                UITools.Toast("请填写数量");
                return;
            }
            dishNumDescription = dailyDishNumEt.getText().toString();

        } else    //不限量
        {
            dishNumDescription = NO_LIMITED_STRING;

        }
        intent.putExtra("dishnum", dishNumDescription);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each option has three tap targets (icon, label and row layout) that behave the same. The
     * input field is also a tap target and selects limited mode.
     */
    @OnClick({R.id.limit_num_dish_no_iv, R.id.limit_num_dish_iv, R.id.daily_dish_num_et, R.id.tv_no_limit_string,
            R.id.tv_limit_string,R.id.no_limit_lay,R.id.limit_lay})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.limit_num_dish_no_iv:
            case R.id.tv_no_limit_string:
            case R.id.no_limit_lay:
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dailyDishNumEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                choicedModel = NO_LIMITED;
                isClicked = CLEAR_HAND;
                limitNumDishNoIv.requestFocus();
                dailyDishNumEt.setFocusableInTouchMode(true);
                dailyDishNumEt.clearFocus();
                dailyDishNumEt.setFocusable(false);
                // Clearing the text drops any typed limit when switching to unlimited.
                dailyDishNumEt.setText("");
                limitNumDishIv.setImageDrawable(getResources().getDrawable(R.mipmap.category_unselected));
                limitNumDishNoIv.setImageDrawable(getResources().getDrawable(R.mipmap.category_selected));
                tvNoLimitString.setTextColor(getResources().getColor(R.color.bg_86));
                tvLimitString.setTextColor(getResources().getColor(R.color.bg_56));
                break;
            case R.id.daily_dish_num_et:
            case R.id.limit_num_dish_iv:
            case R.id.tv_limit_string:
            case R.id.limit_lay:
                // Tapping limited again while already limited does nothing, so the keyboard toggle
                // below cannot close a keyboard that is already open.
                if (choicedModel == LIMITED)
                {
                    return;
                }
                InputMethodManager imm1 =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                choicedModel = LIMITED;
                isClicked = CLEAR_HAND;
                // Both focus flags are restored because the unlimited branch left the field
                // unfocusable.
                dailyDishNumEt.setFocusable(true);
                dailyDishNumEt.setFocusableInTouchMode(true);
                dailyDishNumEt.requestFocus();
                limitNumDishIv.setImageDrawable(getResources().getDrawable(R.mipmap.category_selected));
                limitNumDishNoIv.setImageDrawable(getResources().getDrawable(R.mipmap.category_unselected));
                tvNoLimitString.setTextColor(getResources().getColor(R.color.bg_56));
                tvLimitString.setTextColor(getResources().getColor(R.color.bg_86));
                break;
        }
    }
}
