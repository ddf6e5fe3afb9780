/*
 * Lets the user create a dish category or edit an existing one's name and intro, choosing the mode
 * by whether the launching intent carries a categoryName extra. Butter Knife binds the views
 * first; the screen is then prefilled from intent extras, two text watchers keep the x/15 and x/50
 * counters current, and the save button sends a GBK-encoded form to either the rename or the add
 * endpoint. A loading dialog covers the request and is dismissed in the callback, or in onDestroy
 * if the screen closes first.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.lidroid.xutils.http.RequestParams;

public class AddNewOrRenameCategotyActivity extends BaseActivity {

    @BindView(R.id.et_category_name)
    EditText etCategoryName;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.tv_intro_limit)
    TextView tvIntroLimit;
    private Dialog dialog;
    private String oldName;
    @BindView(R.id.category_name)
    TextView categoryName;
    private String intro;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_categoty);
        // Must follow setContentView: the @BindView fields stay null until this binds them.
        ButterKnife.bind(this);
        //编辑类别
        if(getIntent().hasExtra("categoryName")){
            oldName = getIntent().getStringExtra("categoryName");
            etCategoryName.setText(oldName);
            // With type "0" the name cannot be changed, so the field looks like plain text and its
            // counter is hidden; any other or missing type leaves it editable with the cursor at
            // the end.
            if(getIntent().hasExtra("type") && "0".equals(getIntent().getStringExtra("type"))){ //未分类
                tvNameLimit.setVisibility(View.GONE);
                etCategoryName.setBackgroundResource(R.color.transparent);
                etCategoryName.setEnabled(false);
                etCategoryName.setFocusable(false);
                categoryName.setText(R.string.category_name);
            }else{//普通类别
                etCategoryName.setEnabled(true);
                etCategoryName.setFocusable(true);
                etCategoryName.setBackgroundResource(R.drawable.bg_edittext);
                tvNameLimit.setVisibility(View.VISIBLE);
                etCategoryName.setSelection(oldName.length());
                categoryName.setText("类别名");
            }
            // Shows the prefilled length over 15, e.g. a 4-character name gives "4/15".
            tvNameLimit.setText(oldName.length()+"/"+15);
            title_txt.setText("编辑类别");
        }else {
            title_txt.setText("添加类别");
        }
        // The intro counter is set only when an intro extra exists; a null or empty intro leaves
        // the field blank and shows 0/50.
        if (getIntent().hasExtra("intro")) {
            intro = getIntent().getStringExtra("intro");
            if (TextUtils.isEmpty(intro)) {
                tvIntroLimit.setText("0/50");
            } else {
                etIntro.setText(intro);
                tvIntroLimit.setText(intro.length() + "/50");
            }
        }
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setTextSize(15);
        tv_ensure.setText("保存");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存
                dialog = UITools.createLoadingDialog(AddNewOrRenameCategotyActivity.this, "正在保存", true);
                dialog.show();
                name = etCategoryName.getText().toString();
                intro = etIntro.getText().toString();
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                // Form body is GBK-encoded; entId comes from the login values and intro is sent in
                // both modes.
                RequestParams p = new RequestParams("GBK");
                p.addBodyParameter("entId", loginValueUtils.getEntId());
                p.addBodyParameter("intro", intro);
                //编辑类别
                if (getIntent().hasExtra("categoryName")) {
                    p.addBodyParameter("newName", name);
                    p.addBodyParameter("groupId", getIntent().getStringExtra("groupId"));
                    DishHttpRequest.renameDishGroup(p, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            // Dismissed before the outcome is checked so it also closes on
                            // failure; on failure the screen stays open for another try.
                            dialog.dismiss();
                            if(isRequestOk){
                                UITools.Toast("编辑成功");
                                finish();
                            }else{
                                UITools.Toast("编辑失败");
                            }
                        }
                    }, AddNewOrRenameCategotyActivity.this);
                }
                //添加类别
                else {
                    p.addBodyParameter("groupName", name);
                    DishHttpRequest.addDishGroup(p, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            dialog.dismiss();
                            if(isRequestOk){
                                UITools.Toast("添加成功");
                                finish();
                            }else{
                                UITools.Toast("添加失败");
                            }
                        }
                    }, AddNewOrRenameCategotyActivity.this);
                }

            }
        });

        etCategoryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole text on every change, so pasting or deleting keeps the
                // count right.
                tvNameLimit.setText(s.length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvIntroLimit.setText(charSequence.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing so it is not left attached to a finished activity.
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
