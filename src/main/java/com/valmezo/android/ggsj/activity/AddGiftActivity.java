/*
 * Shows a form for creating or editing a points-exchange gift with a name, the points needed and a
 * quantity limit, where a limit of "0" means unlimited. initView reads the "from" extra: "0"
 * selects add mode, and any other value selects edit mode, which prefills the form from extras. In
 * edit mode a limited gift locks its limit picker and offers a top-up link instead. The limit
 * changes through AddGiftNumActivity, whose result arrives in onActivityResult, or through
 * InputNumDialog, which adds to the current value. Saving validates the input, sends the values
 * through IntegralHttpRequest and, on a "00" reply, opens SettingGiftsActivity and finishes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.dialog.InputNumDialog;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;

/**
 * 互动礼品添加界面
 */

public class AddGiftActivity extends BaseActivity {
    @BindView(R.id.add_gift_layout)
    RelativeLayout add_gift_layout;
    @BindView(R.id.gift_name_et)
    EditText gift_name_et;
    @BindView(R.id.need_integral_et)
    EditText need_integral_et;
    @BindView(R.id.limit_num_tv)
    TextView limit_num_tv;
    @BindView(R.id.integral_way_layout)
    RelativeLayout integral_way_layout;
    @BindView(R.id.add_limit_num_tv)
    TextView add_limit_num_tv;
    @BindView(R.id.remaining_gifts_tv)
    TextView remaining_gifts_tv;
    @BindView(R.id.add_limit_num_layout)
    RelativeLayout add_limit_num_layout;
    @BindView(R.id.warn_layout)
    LinearLayout warn_layout;


    /**
     * Request code matched in onActivityResult to pick up the limit chosen in AddGiftNumActivity.
     */
    private static final int REQUEST_CODE_LIMIT_NUM = 2;

    private String from = "0";
    /**
     * Held as a decimal string because it travels as an extra and as the giftCount request param.
     * It is parsed with Integer.parseInt or valueOf when a number is needed.
     */
    private String limitNum = "0";//礼品数量
    private String giftName;//礼品名称
    private String giftId; // 礼品ID
    private String needIntegral;//所需积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gift);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        setTitle("添加礼品");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);

        // Replaces the default "0". If the extra is absent, from becomes null, and
        // "0".equals(null) is false, so the screen opens in edit mode.
        from = getIntent().getStringExtra("from");

        if ("0".equals(from)) {
            add_gift_layout.setVisibility(View.VISIBLE);
            add_limit_num_layout.setVisibility(View.GONE);
            warn_layout.setVisibility(View.VISIBLE);
        } else {
            setTitle("编辑礼品");
            warn_layout.setVisibility(View.GONE);

            add_limit_num_tv.setText(Html.fromHtml("<u>追加份数</u>"));

            giftId = getIntent().getStringExtra("giftId");
            giftName = getIntent().getStringExtra("giftName");
            // Int extras become strings by appending "". A missing extra therefore gives "0",
            // which the branch below shows as unlimited.
            needIntegral = getIntent().getIntExtra("needIntegral", 0) + "";
            limitNum = getIntent().getIntExtra("limitNum", 0) + "";

            gift_name_et.setText(giftName);
            need_integral_et.setText(needIntegral);
            // Remaining count is limitNum minus exchangeNum. For example, a limit of 10 with 3
            // exchanged shows 剩余7份, and both extras default to 0.
            remaining_gifts_tv.setText("剩余" +
                    (getIntent().getIntExtra("limitNum", 0) - getIntent().getIntExtra("exchangeNum", 0))
                    + "份");

            if ("0".equals(limitNum)) {
                limit_num_tv.setText("不限量");
                add_limit_num_layout.setVisibility(View.GONE);
                integral_way_layout.setEnabled(true);
                limit_num_tv.setEnabled(true);
            } else {
                limit_num_tv.setText("限量" + limitNum + "份");
                add_limit_num_layout.setVisibility(View.VISIBLE);
                // Disabling these views stops them from firing onClick, so a limited gift's limit
                // can't be reopened in AddGiftNumActivity and only the top-up link changes it.
                integral_way_layout.setEnabled(false);
                limit_num_tv.setEnabled(false);
            }
        }

    }

    @OnClick({R.id.integral_way_layout, R.id.add_limit_num_tv, R.id.tv_ensure, R.id.limit_num_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.integral_way_layout:
            case R.id.limit_num_tv:
                Intent intent = new Intent(this, AddGiftNumActivity.class);
                // Passes the current limit so AddGiftNumActivity opens with it preselected, where
                // "0" selects the unlimited option.
                if (Integer.parseInt(limitNum) >= 0) {
                    intent.putExtra("limitNum", limitNum);
                }
                startActivityForResult(intent, REQUEST_CODE_LIMIT_NUM);
                break;

            case R.id.add_limit_num_tv: // 增加份数

                new InputNumDialog(this, new CommonListener<Integer>() {
                    @Override
                    public void response(Integer addLimitNum) {
                        // The dialog's value is added to the current limit. For example, "10" plus
                        // 5 gives "15", which is kept in limitNum and sent on save.
                        Integer integer = Integer.valueOf(limitNum) + addLimitNum;    // 追加份数
                        limitNum = "" + integer;

                        if ("0".equals(limitNum)) {
                            limit_num_tv.setText("不限量");
                        } else {
                            limit_num_tv.setText("限量" + limitNum + "份");
                        }
                    }
                }, limitNum).show();

                break;

            case R.id.tv_ensure:    // 保存
                // 礼品名称
                giftName = gift_name_et.getText().toString();
                // A name is required only when adding; in edit mode the field's text is sent even
                // if empty.
                if ("0".equals(from)) {
                    if (TextUtils.isEmpty(giftName)) {
                        UITools.makeToast("请输入礼物名称", this);
                        return;
                    }
                }
                // 所需积分
                needIntegral = need_integral_et.getText().toString();
                if (TextUtils.isEmpty(needIntegral)) {
                    UITools.makeToast("请输入所需积分", this);
                    return;
                }
                // Rejects zero and negative values, so "0" stops here while "1" passes.
                if (Integer.parseInt(needIntegral) < 1) {
                    UITools.makeToast("所需积分必须大于0", this);
                    return;
                }

                // The progress dialog is dismissed first thing in each response callback, whatever
                // the reply.
                showBaseDialog("正在保存...");
                HashMap<String, String> params = new HashMap<>();
                params.put("giftName", giftName);
                params.put("consumePoint", needIntegral);
                params.put("giftCount", limitNum);
                if ("0".equals(from)) { // 增加
                    IntegralHttpRequest.addPointGift(params, new CommonListener<String>() {
                        @Override
                        public void response(String resp) {
                            dismissBaseDialog();
                            // "00" is handled as success and "-1" as a server error; any other
                            // reply is shown to the user as the message text.
                            if ("00".equals(resp)) {
                                Intent intent = new Intent(AddGiftActivity.this, SettingGiftsActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if ("-1".equals(resp)) {
                                    UITools.makeToast("服务器错误", AddGiftActivity.this);
                                } else {
                                    UITools.makeToast(resp, AddGiftActivity.this);
                                }
                            }
                        }
                    });
                } else {    // 编辑
                    // giftId was read from the extras only in edit mode, and only the update
                    // request carries it.
                    params.put("giftId", giftId);
                    IntegralHttpRequest.updatePointGift(params, new CommonListener<String>() {
                        @Override
                        public void response(String resp) {
                            dismissBaseDialog();
                            if ("00".equals(resp)) {
                                Intent intent = new Intent(AddGiftActivity.this, SettingGiftsActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if ("-1".equals(resp)) {
                                    UITools.makeToast("服务器错误", AddGiftActivity.this);
                                } else {
                                    UITools.makeToast(resp, AddGiftActivity.this);
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled AddGiftNumActivity leaves limitNum and its label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LIMIT_NUM:
                    limitNum = data.getStringExtra("limitNum");
                    if ("0".equals(limitNum)) {
                        limit_num_tv.setText("不限量");
                    } else {
                        limit_num_tv.setText("限量" + limitNum + "份");
                    }
                    break;
            }
        }
    }
}
