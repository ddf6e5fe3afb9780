/*
 * Lists the member labels in a RecyclerView and lets the user add one. Labels are fetched through
 * MemberHttpRequest.getAllLabels on every onResume, so the list refreshes when the screen returns
 * from AddLabelActivity. A null or empty result shows the no-data view instead of the list. The
 * last fetched list is kept in labels and passed to AddLabelActivity when it has entries. initView
 * runs in onCreate so the adapter exists before any response handler writes to it.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.LabelManageAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签管理界面
 */
public class LabelManageActivity extends BaseActivity {

    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.tv_add_lable)
    TextView tvAddLable;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private LabelManageAdapter adapter;

    /**
     * Last list from the server; null until the first non-null response, and replaced rather than
     * merged by each later one.
     */
    private List<LabelBean> labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_manage);
        ButterKnife.bind(this);
        setTitle("标签管理");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first one after onCreate.
        MemberHttpRequest.getAllLabels(LabelManageActivity.this, new CommonRequestListener() {
            @Override
            public void response(Object object) {
                if (object != null){
                    // The listener hands back an untyped object, which is cast here to a list of
                    // LabelBean.
                    labels = (List<LabelBean>) object;
                    if (labels.size()>0){
                        haveData();
                        adapter.setData(labels);
                        adapter.notifyDataSetChanged();
                    }else{
                        noData();
                    }
                }else{
                    noData();
                }
            }
        });
    }

    private void initView() {
        adapter = new LabelManageAdapter(LabelManageActivity.this);
        rvLabel.setLayoutManager(new LinearLayoutManager(LabelManageActivity.this));
        rvLabel.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1-pixel gap below every row; nothing is drawn in it, so the
                // RecyclerView's background shows through as a divider line.
                outRect.set(0,0,0,1);
            }
        });
        rvLabel.setAdapter(adapter);
    }

    @OnClick(R.id.tv_add_lable)
    public void addLable(){
        Intent intent = new Intent(GlobalContext.getInstance(),AddLabelActivity.class);
        // The type extra is fixed at 0 for this entry point.
        intent.putExtra("type",0);
        // The current labels are attached only when there is at least one; the cast requires the
        // fetched list to be an ArrayList.
        if (labels != null && labels.size()>0){
            intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) labels);
        }
        startActivity(intent);
    }

    /**
     * noData and haveData set the two views to opposite visibility, so exactly one of them shows.
     */
    private void noData() {
        llNoData.setVisibility(View.VISIBLE);
        rvLabel.setVisibility(View.GONE);
    }

    private void haveData() {
        llNoData.setVisibility(View.GONE);
        rvLabel.setVisibility(View.VISIBLE);
    }
}
