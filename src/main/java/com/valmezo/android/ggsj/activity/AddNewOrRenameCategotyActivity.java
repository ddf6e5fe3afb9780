/*
 * Lets the user add a new dish category or edit an existing one, and picks the mode by whether the
 * launching intent carries a "categoryName" extra. onCreate fills the form from intent extras,
 * keeps the length counters beside the name and intro fields updated through text watchers, and
 * wires the save button. Saving sends a parameter map through DishHttpRequest to either add or
 * rename the group. The loading dialog it opens is closed in the request callback, or in onDestroy
 * if the activity goes first.
 */
package com.valmezo.android.ggsj.activity;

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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.Map;

public class AddNewOrRenameCategotyActivity extends BaseActivity {

    @BindView(R.id.et_category_name)
    EditText etCategoryName;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.tv_intro_limit)
    TextView tvIntroLimit;

    @BindView(R.id.category_name)
    TextView categoryName;
    /**
     * Form values are read when save is pressed; name is sent untrimmed even though the duplicate
     * check trims it.
     */
    private String name;
    private String intro;
    /**
     * The loading dialog is a field so both request callbacks and onDestroy can dismiss it.
     */
    private Dialog dialog;
    /**
     * Set only in edit mode, from the "categoryName" extra; it seeds the field, the cursor
     * position and the counter.
     */
    private String oldName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_categoty);
        ButterKnife.bind(this);
        // The presence of this extra, not its value, also decides later whether the duplicate
        // check runs and which request save sends.
        if(getIntent().hasExtra("categoryName")){
            oldName = getIntent().getStringExtra("categoryName");
            etCategoryName.setText(oldName);
            // type "0": the category name is shown read-only
            if(getIntent().hasExtra("type") && "0".equals(getIntent().getStringExtra("type"))){
                tvNameLimit.setVisibility(View.GONE);
                etCategoryName.setBackgroundResource(R.color.transparent);
                etCategoryName.setEnabled(false);
                etCategoryName.setFocusable(false);
                categoryName.setText(R.string.category_name);
            }else {
                etCategoryName.setEnabled(true);
                etCategoryName.setFocusable(true);
                etCategoryName.setBackgroundResource(R.drawable.bg_edittext);
                tvNameLimit.setVisibility(View.VISIBLE);
                // Puts the cursor after the existing text, so for "Soup" it sits at index 4.
                etCategoryName.setSelection(oldName.length());
                categoryName.setText("类别名");
            }

            // The counter is set even when hidden; a six-character name reads 6/15.
            tvNameLimit.setText(oldName.length() + "/15");
            title_txt.setText("编辑类别");
        }else{
            title_txt.setText("添加类别");
        }
        if(getIntent().hasExtra("intro")){
            intro = getIntent().getStringExtra("intro");
            // An empty intro only resets the counter and leaves the field untouched.
            if(TextUtils.isEmpty(intro)){
                tvIntroLimit.setText("0/50");
            }else{
                etIntro.setText(intro);
                tvIntroLimit.setText(intro.length() + "/50");
            }
        }
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setTextSize(15.0F);
        tv_ensure.setText("保存");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duplicate names are refused only when adding; a rename is never checked against
                // existing groups.
                if(!getIntent().hasExtra("categoryName") && getIsHadName()){
                    UITools.Toast("不能添加同名的类别");
                }else{
                    dialog = UITools.createLoadingDialog(AddNewOrRenameCategotyActivity.this,"正在保存",true);
                    dialog.show();
                    // Values are read at tap time, not from the extras, so whatever the form holds
                    // is what gets sent.
                    name = etCategoryName.getText().toString();
                    intro = etIntro.getText().toString();
                    LoginValueUtils loginValueUtils = new LoginValueUtils();
                    Map<String,String> param = new HashMap<>();
                    // Both requests carry the enterprise id from LoginValueUtils and the intro,
                    // which may be an empty string.
                    param.put("entId",loginValueUtils.getEntId());
                    param.put("intro",intro);

                    if(getIntent().hasExtra("categoryName")){
                        // A rename identifies the group by the "groupId" extra and sends the text
                        // under "newName".
                        param.put("newName",name);
                        param.put("groupId",getIntent().getStringExtra("groupId"));
                        DishHttpRequest.renameDishGroup(param, new OnGetRefundListener() {
                            @Override
                            public void onRequest(boolean isSuccess, String msg) {
                                // The dialog closes on both outcomes; success finishes the
                                // activity, and failure keeps the form open for another try.
                                dialog.dismiss();
                                if(isSuccess){
                                    UITools.Toast("编辑成功");
                                    finish();
                                }else {
                                    UITools.Toast("编辑失败");
                                }
                            }
                        });
                    }else{
                        // An add sends the text under "groupName" and no group id.
                        param.put("groupName",name);
                        DishHttpRequest.addDishGroup(param, new OnGetRefundListener() {
                            @Override
                            public void onRequest(boolean isSuccess, String msg) {
                                dialog.dismiss();
                                if(isSuccess){
                                    UITools.Toast("添加成功");
                                    finish();
                                }else {
                                    UITools.Toast("添加失败");
                                }
                            }
                        });
                    }
                }
            }
        });

        etCategoryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live length after each change, so typing a third character gives 3/15;
                // it only displays the count.
                tvNameLimit.setText(s.length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvIntroLimit.setText(s.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the activity is destroyed before a callback arrives,
        // so it does not outlive its window.
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Returns true when the trimmed field text equals the name of any group in
     * GlobalContext.getGroupBeens(), comparing case-sensitively. For input " Tea " and an existing
     * group "Tea" it returns true; for "tea" it returns false. An empty list gives false.
     */
    public boolean getIsHadName(){
        for (MenuGroupBean menugroupBean : GlobalContext.getGroupBeens()) {
            if (etCategoryName.getText().toString().trim().equals(menugroupBean.getName())){
                return true;
            }
        }
        return false;
    }

}
