/*
 * Form for adding or editing a cash account. If newInstance gets a CashAccount, the form opens in
 * edit mode with name and login filled and locked; a null account opens add mode. Save validates
 * the inputs and sends them through addAndEditCashAccount. Delete asks for confirmation, then
 * calls deleteAccount. Both response listeners close the progress dialog, show a toast and finish
 * the screen, whatever the result.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CashAccount;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;

/**
 * 添加和编辑账号
 * activity
 */

public class AddAndEditAccountActivity extends BaseActivity {
    @BindView(R.id.name_et)
    EditText name_et;//姓名
    @BindView(R.id.account_et)
    EditText account_et;//账号
    @BindView(R.id.password_et)
    EditText password_et;//密码
    @BindView(R.id.repeat_password_et)
    EditText repeat_password_et;//重复输入密码
    @BindView(R.id.delete_account_tv)
    TextView delete_account_tv;//删除账号
    /**
     * These four hold the last values read from the form; name is also used in the delete
     * confirmation text.
     */
    private String loginName;
    private String name;
    private String password;
    private String repeatPassword;

    private CommonListener<Boolean> deleteAccountListener;
    private CommonListener<Boolean> addOrEditListener;
    /**
     * Read only in edit mode; for example a userCount of 1 hides the delete button, so the only
     * account cannot be removed from here.
     */
    private int userCount;
    private String userId;
    /**
     * "0" for add and "1" for edit; it sets the title, the delete button's visibility and whether
     * userId is sent on save.
     */
    private String from;

    public static void newInstance(Context context, CashAccount user, int userCount) {
        Intent intent = new Intent(context, AddAndEditAccountActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("user_count", userCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    public void initView() {
        // Without a "user" extra this is null and the form opens in add mode.
        CashAccount user = getIntent().getParcelableExtra("user");
        if (user != null) {
            from = "1";
            // A missing count defaults to 0, which hides the delete button.
            userCount = getIntent().getIntExtra("user_count", 0);
            if (user != null) {
                // TextUtils.isEmpty also accepts null, so a null name or login becomes "" before
                // it reaches setText.
                name = TextUtils.isEmpty(user.getUserName()) ? "" : user.getUserName();
                loginName = TextUtils.isEmpty(user.getLoginName()) ? "" : user.getLoginName();
                userId = user.getId();
            }
            name_et.setText(name);
            // Locked in edit mode, so on save the request resends the loaded name and login.
            name_et.setEnabled(false);
            account_et.setText(loginName);
            account_et.setEnabled(false);
        } else {
            from = "0";
            name_et.setEnabled(true);
            account_et.setEnabled(true);
        }
        if ("0".equals(from)) {
            setTitle("添加账号");
            delete_account_tv.setVisibility(View.GONE);
        } else if ("1".equals(from)) {
            setTitle("编辑账号");
            // Two or more accounts are needed before delete is offered, e.g. 2 shows it and 1
            // hides it.
            if (userCount < 2) {
                delete_account_tv.setVisibility(View.GONE);
            } else {
                delete_account_tv.setVisibility(View.VISIBLE);
            }
        }
        // tv_ensure is not declared in this class; here it acts as the save button and is shown in
        // both modes.
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
    }

    public void initListener() {
        addOrEditListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean result) {
                dismissBaseDialog();
                if (result) {
                    UITools.Toast("保存成功");
                } else {
                    UITools.Toast("保存失败");
                }
                // The screen closes even on failure, so a failed save discards what was typed.
                finish();
            }
        };
        deleteAccountListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean result) {
                dismissBaseDialog();
                if (result) {
                    UITools.Toast("删除成功");
                } else {
                    UITools.Toast("删除失败");
                }
                finish();
            }
        };
    }


    @OnClick({R.id.delete_account_tv, R.id.tv_ensure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                // Values are trimmed, so input made only of spaces counts as empty and is
                // rejected.
                name = name_et.getText().toString().trim();
                loginName = account_et.getText().toString().trim();
                password = password_et.getText().toString().trim();
                repeatPassword = repeat_password_et.getText().toString().trim();
                // Checks run in this order and only the first failure shows a toast; nothing is
                // sent until all pass.
                if (TextUtils.isEmpty(name)) {
                    UITools.Toast("请输入名字");
                } else if (TextUtils.isEmpty(loginName)) {
                    UITools.Toast("请输入账号");
                } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(repeatPassword)) {
                    UITools.Toast("请输入密码");
                } else if (!password.equals(repeatPassword)) {
                    UITools.Toast("两次输入的密码不一致");
                } else {
                    HashMap<String, String> par = new HashMap<>();
                    par.put("userName", name);
                    par.put("loginName", loginName);
                    par.put("password", password);
                    // In add mode no userId key is put in the request.
                    if ("1".equals(from)) {
                        par.put("userId", userId);
                    }
                    showBaseDialog("正在保存...");
                    CashRegistersHttpRequest.addAndEditCashAccount(par, addOrEditListener);
                }
                break;
            case R.id.delete_account_tv:
                new CommonDialog(this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String flag) {
                        // Only flag "1" starts the deletion; any other flag closes the dialog with
                        // no request.
                        if ("1".equals(flag)) {
                            showBaseDialog("正在删除..");
                            // userId comes from the loaded account; the delete button is visible
                            // only in edit mode.
                            CashRegistersHttpRequest.deleteAccount(userId, deleteAccountListener);
                        }
                    }
                }, "确认删除", "确认删除" + name + "的账号？", "取消", "确认").show();
                break;
        }

    }
}
