/*
 * Screen for adding a label, or for renaming or deleting an existing one. init reads the mode, the
 * current labels and, in edit mode, the label being edited from the intent. It then sets the
 * title, the delete button and the inherited save button. Saving checks the name against the list,
 * then calls MemberHttpRequest to add or update the label and finishes on success. deleteLabel
 * asks for confirmation through CommonDialog before sending the delete request.
 */
package com.valmezo.android.ggsj.activity;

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
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.SimpleTextChangedListener;

import java.util.List;

public class AddLabelActivity extends BaseActivity {

    @BindView(R.id.et_label_name)
    EditText etLabelName;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView((R.id.tv_delete_label))
    TextView tvDeleteLabel;
    /**
     * Comes from the "type" extra in init and falls back to 0 when the extra is missing, which
     * selects the add layout.
     */
    private int type=0;//是添加还是编辑
    private LabelBean labelBean;
    /**
     * Null if the intent carries no "labels" list; isExist then treats every name as new.
     */
    private List<LabelBean> labels;//目前手机端标签
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_label);
        // Binding must follow setContentView so the annotated views exist; init then relies on
        // them being non-null.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        etLabelName.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 20: typing "VIP" shows "3/20". The listener
                // only reports the count and does not cut the text.
                tvNameLimit.setText(s.length()+"/20");
            }
        });
        type=getIntent().getIntExtra("type",0);
        labels=getIntent().getParcelableArrayListExtra("labels");
        if (type==0){
            //添加
            setTitle("添加标签");
            tvDeleteLabel.setVisibility(View.GONE);
        }else {
            //修改
            setTitle("编辑标签");
            // In edit mode the "labelBean" extra is needed: it is read here at once and used again
            // by save and delete.
            labelBean=getIntent().getParcelableExtra("labelBean");
            etLabelName.setText(labelBean.getLabelName());
            tvDeleteLabel.setVisibility(View.VISIBLE);
        }
        // tv_ensure is not declared in this class and comes from BaseActivity; here it becomes the
        // save button.
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String labelName=etLabelName.getText().toString();
                if (TextUtils.isEmpty(labelName)){
                    UITools.Toast("名称不能为空！");
                    return;
                }
                // An unchanged name closes the screen without a request. This check comes before
                // isExist because labels may contain the label being edited, which would otherwise
                // be reported as a duplicate.
                if (type==1){
                    //修改当前标签
                    if (labelName.equals(labelBean.getLabelName())){
                        finish();
                        return;
                    }
                    if (isExist(labelName)){
                        UITools.Toast("标签已存在，请修改");
                        return;
                    }
                    // The bean is renamed before the request; a failed save restores the old name.
                    final String oldLabelName=labelBean.getLabelName();
                    labelBean.setLabelName(labelName);
                    // The bean is sent with the new name already set, and the callback result
                    // alone decides whether to close or roll back.
                    MemberHttpRequest.setLabelById(labelBean, AddLabelActivity.this, new OnRequestListener() {
                        @Override
                        public void onRequest(boolean success) {
                            if (success){
                                UITools.Toast("修改成功！");
                                finish();
                            }else {
                                labelBean.setLabelName(oldLabelName);
                                UITools.Toast("修改失败!");
                            }
                        }
                    });
                }else {
                    //添加新标签
                    if (isExist(labelName)){
                        UITools.Toast("标签已存在，请修改");
                        return;
                    }
                    MemberHttpRequest.addLabels(labelName, new CommonRequestListener() {
                        @Override
                        public void response(Object data) {
                            // data must be a Boolean: any other type throws ClassCastException,
                            // and null throws NullPointerException when unboxed.
                            boolean success=(boolean)data;
                            if (success){
                                UITools.Toast("添加成功！");
                                finish();
                            }else {
                                UITools.Toast("添加失败！");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Exact, case-sensitive comparison against the intent's list: with "VIP" present, "VIP" is
     * rejected but "vip" counts as new.
     */
    private boolean isExist(String labelName) {
        if (labels==null){
            return false;
        }
        for (LabelBean bean:labels
             ) {
            if (labelName.equals(bean.getLabelName())){
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.tv_delete_label)
    public void deleteLabel(){
        //删除标签
        CommonDialog dialog = new CommonDialog(this, new CommonDialog.clickListener() {
            @Override
            public void clickSure(String type) {
                // Only the value "1" from the dialog sends the delete request; any other value
                // leaves the label untouched.
                if (type.equals("1")){
                    MemberHttpRequest.deleteLabelById(labelBean, AddLabelActivity.this, new OnRequestListener() {
                        @Override
                        public void onRequest(boolean success) {
                            // A failed delete shows no message and keeps the screen open.
                            if (success){
                                if (success){
                                    UITools.Toast("删除成功！");
                                    finish();
                                }
                            }
                        }
                    });
                }
            }
        },"删除标签","标签删除后，会员不会被删除，您确定要删除标签吗？","取消","删除", getResources().getColor(R.color.color_red_button_up));
        dialog.show();
    }
}
