/*
 * Screen that looks up point-exchange records by phone number. onCreate picks a theme by API
 * level, registers the activity with ActivityHelper, binds views, then runs initListener followed
 * by initData. Pressing the keyboard's search action reads the number, shows the loading dialog
 * and calls IntegralHttpRequest.getExchangeRecordByTelNo. The result arrives in
 * getRecordsListener, which dismisses the dialog and shows either the record list or the no-data
 * layout. Emptying the text field clears the displayed list.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.PointRecordAdapter;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * "查询积分兑换记录"页面
 */
public class SearchPointRecordActivity extends AppCompatActivity {

    @BindView(R.id.back_img)
    ImageView back_mg;                      //返回
    @BindView(R.id.et_search)
    EditText search_et;                     //电话号码
    @BindView(R.id.record_lv)
    ListView record_lv;                     //记录列表
    @BindView(R.id.ll_no_data)
    LinearLayout no_data_layout;            //无数据布局
    private List<ExchangeRecords.ExchangeRecordsBean> recordsList;          //兑换记录列表
    private PointRecordAdapter recordAdapter;           //积分记录列表适配器
    private CommonListener<ExchangeRecords> getRecordsListener;
    private String telNo;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView to take effect. API 21 and
        // above gets AppTheme2, and older versions get AppThemeGGSJ.
        if (Build.VERSION.SDK_INT >= 21) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppThemeGGSJ);
        }

        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_point_record);
        ButterKnife.bind(this);
        // initListener runs before initData creates recordsList, recordAdapter and dialog. The
        // listeners only touch those fields when they fire, and by then the fields are set.
        initListener();
        initData();
    }

    @OnClick({R.id.back_img, R.id.et_search, R.id.iv_search_cancel})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_img:     //返回
                finish();
                break;
            case R.id.et_search:

                break;
            case R.id.iv_search_cancel:     //清除电话号码
                // Setting empty text also triggers afterTextChanged, which clears the list.
                search_et.setText("");
                break;
        }
    }

    /**
     * 控件绑定监听
     */
    public void initListener(){
        //获取兑换记录监听
        getRecordsListener = new CommonListener<ExchangeRecords>() {
            // The dialog is dismissed first so it closes whether or not records came back.
            @Override
            public void response(ExchangeRecords records) {
                //关闭加载提示对话框
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                // A null response, a null record list and an empty list all lead to the no-data
                // layout. The adapter is not updated in that case; the list is only hidden.
                if (records == null || records.getRecord() == null || records.getRecord().size() == 0){
                    //显示无数据布局
                    no_data_layout.setVisibility(View.VISIBLE);
                    record_lv.setVisibility(View.GONE);
                    return;
                }
                no_data_layout.setVisibility(View.GONE);
                record_lv.setVisibility(View.VISIBLE);
                //显示积分兑换记录
                recordsList = records.getRecord();
                recordAdapter.setExchangeRecords(recordsList);
            }
        };

        //软键盘输入监听
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Other actions fall through to return false,
                // so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    telNo = search_et.getText().toString();
                    //显示加载对话框
                    if (dialog != null && !dialog.isShowing()){
                        dialog.show();
                    }
                    if (TextUtils.isEmpty(telNo)){
                        UITools.makeToast("请输入电话号码",SearchPointRecordActivity.this);
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        return true;
                    }
                    //根据电话号码获取积分兑换记录
                    IntegralHttpRequest.getExchangeRecordByTelNo(telNo, getRecordsListener);

                }
                return false;
            }
        });

        //动态获取输入框文本变化
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully emptied field clears the records. Changing to a different non-empty
                // number keeps the old records until the next search.
                if (TextUtils.isEmpty(s.toString())){
                    //清空面板
                    recordsList.clear();
                    recordAdapter.setExchangeRecords(recordsList);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData(){
        // The same list instance is handed to the adapter, so both start out sharing it.
        recordsList = new ArrayList<ExchangeRecords.ExchangeRecordsBean>();
        recordAdapter = new PointRecordAdapter(this,recordsList);
        record_lv.setAdapter(recordAdapter);

        //实例化一个对话框
        dialog = UITools.createLoadingDialog(this,"正在收索...",false);
        search_et.requestFocus();   //获取焦点
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered with ActivityHelper.
        ActivityHelper.getInstance().removeActivity(this);
    }
}
