/*
 * Shows one member's points-redemption history. Name, level, points and phone come from the
 * launching Intent's extras, and the records are fetched by phone number. onCreate binds the views
 * and then calls initListener before initData, because initData hands getRecordsListener to the
 * request. The loading dialog shown in initData is dismissed in that listener. The listener
 * switches between the empty-state layout and the RecyclerView and gives non-empty results to the
 * adapter.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.PersonPointAdapter;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonRedeemRecordActivity extends BaseActivity {

    @BindView(R.id.member_name_tv)
    TextView member_name_tv;
    @BindView(R.id.member_level_tv)
    TextView member_level_tv;
    @BindView(R.id.tel_tv)
    TextView tel_tv;
    @BindView(R.id.person_redeem_rv)
    RecyclerView person_redeem_rv;
    @BindView(R.id.point_tv)
    TextView point_tv;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data_layout;
    private String memberName;
    private String levelName;
    private int point;
    private String telNo;
    private PersonPointAdapter recordAdapter;
    /**
     * Starts as an empty list given to the adapter. A non-empty response replaces it with the
     * response's own list.
     */
    private List<ExchangeRecords.ExchangeRecordsBean> recordsList;
    private CommonListener<ExchangeRecords> getRecordsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_redeem_record);
        ButterKnife.bind(this);
        initListener();
        initData();
    }

    public void initListener() {
        getRecordsListener = new CommonListener<ExchangeRecords>() {
            @Override
            public void response(ExchangeRecords records) {
                dismissBaseDialog();
                // A null response, a null list or a zero-size list all show the no-data layout and
                // hide the list. The return leaves the adapter's current list as it was.
                if (records == null || records.getRecord() == null || records.getRecord().size() == 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                    person_redeem_rv.setVisibility(View.GONE);
                    return;
                } else {
                    no_data_layout.setVisibility(View.GONE);
                    person_redeem_rv.setVisibility(View.VISIBLE);
                }
                recordsList = records.getRecord();
                recordAdapter.setExchangeRecords(recordsList);
            }
        };
    }

    public void initData() {
        setTitle("会员的兑换记录");
        recordsList = new ArrayList<>();
        recordAdapter = new PersonPointAdapter(recordsList);
        person_redeem_rv.setAdapter(recordAdapter);
        person_redeem_rv.setLayoutManager(new LinearLayoutManager(this));
        memberName = getIntent().getStringExtra("memberName");
        levelName = getIntent().getStringExtra("levelName");
        // Falls back to 0 when the "point" extra is missing.
        point = getIntent().getIntExtra("point", 0);
        telNo = getIntent().getStringExtra("tel");
        member_name_tv.setText(memberName);
        member_level_tv.setText(levelName);
        // Concatenating with "" turns the int into text. Passing the int itself to setText would
        // make it be read as a string resource id.
        point_tv.setText("" + point);

        // An 11-character number is split 3-4-4, so "12345678901" becomes "123-4567-8901". Any
        // other length is shown unchanged.
        if (telNo.length() == 11) {
            String tel = telNo.substring(0, 3) + "-" + telNo.substring(3, 7) + "-" + telNo.substring(7, 11);
            tel_tv.setText("" + tel);
        } else {
            tel_tv.setText(telNo);
        }
        // The dialog stays up until getRecordsListener.response runs.
        showBaseDialog("正在加载...");
        Map<String, Object> params = new HashMap<>();
        params.put("contactId", "");
        params.put("page", "");
        params.put("pageSize", "");
        // Only telNo is sent with this request, and the result arrives in getRecordsListener.
        IntegralHttpRequest.getExchangeRecordByTelNo(telNo, getRecordsListener);
    }
}
