/*
 * Shows a dialog for adding a delivery rider or editing one, with name and phone fields. If a
 * rider bean is given, either in the constructor or through setRiderBean, the fields are
 * pre-filled and the bean's id goes into the commit params. The sure button checks that both
 * trimmed fields are filled, then passes the params map to CommitRiderListener. The cancel button
 * only dismisses.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetRidersResult;

import java.util.HashMap;

/**
 * 添加帮送配送
 */
public class AddModifyRiderDialog extends Dialog {

    private TextView title_txt;

    private EditText etHorsemanName;
    private EditText etHorsemanMobile;
    private TextView preName;

    private TextView tv_sure;
    private TextView tv_cancel;
    /**
     * Called on every valid confirm. The dialog does not close itself on commit, so the listener
     * decides when to dismiss it.
     */
    final CommitRiderListener listener;
    GetRidersResult.DataBean riderBean;//用于正在编辑，否则新加



    public interface CommitRiderListener{
        /**
         *@Params  hasTwo true 编辑，否则新加
         *
         * */
        void onCommit(HashMap<String, String> params, boolean hasTwo);

    }


    /**
     * When riderBean is given, its name and phone must be non-null, because their lengths set the
     * cursor position.
     */
    public AddModifyRiderDialog(Context context, GetRidersResult.DataBean riderBean, CommitRiderListener listener) {
        super(context);
        this.listener = listener;
        this.riderBean = riderBean;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_modify_rider);
        this.setCanceledOnTouchOutside(false);

        title_txt = (TextView)findViewById(R.id.title_txt);

        etHorsemanName = (EditText)findViewById(R.id.et_horseman_name);
        etHorsemanMobile = (EditText)findViewById(R.id.et_horseman_mobile);

        tv_sure = (TextView)findViewById(R.id.tv_sure);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        preName = (TextView)findViewById(R.id.pre_name);
        title_txt.setGravity(Gravity.CENTER);


        if (this.riderBean != null){
            etHorsemanName.setText(this.riderBean.getName());
            etHorsemanMobile.setText(this.riderBean.getPhone());
            // setSelection puts the cursor after the pre-filled text.
            etHorsemanName.setSelection(this.riderBean.getName().length());
            etHorsemanMobile.setSelection(this.riderBean.getPhone().length());
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = etHorsemanName.getText().toString().trim();
                String phone = etHorsemanMobile.getText().toString().trim();

                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                    HashMap<String, String> params = new HashMap<>();
                    // The id key is added only for an existing rider, and it is added even if
                    // getId() returns null.
                    if (AddModifyRiderDialog.this.riderBean != null) {
                        params.put("id", AddModifyRiderDialog.this.riderBean.getId());
                    }
                    params.put("name", name);
                    params.put("phone", phone);
                    // hasTwo is true only when "id" was put in. Then the map holds 3 entries, id,
                    // name and phone, against 2 for a new rider.
                    listener.onCommit(params, params.size() > 2);

                } else {
                    // Leaves the dialog open so the user can fill in the missing field.
                    UITools.Toast("信息不能为空!");
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Lets one dialog instance switch between editing a given rider and adding a new one. A null
     * bean clears both fields, so the next commit carries no id.
     */
    public void setRiderBean(GetRidersResult.DataBean riderBean) {
        this.riderBean = riderBean;
        if (riderBean != null){
            etHorsemanName.setText(riderBean.getName());
            etHorsemanMobile.setText(riderBean.getPhone());
            etHorsemanName.setSelection(riderBean.getName().length());
            etHorsemanMobile.setSelection(riderBean.getPhone().length());
        }else {
            etHorsemanName.setText("");
            etHorsemanMobile.setText("");
        }
    }
}
