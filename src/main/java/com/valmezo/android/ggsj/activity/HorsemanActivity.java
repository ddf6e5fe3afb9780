/*
 * Lists the current enterprise's riders from the server, lets the user add, edit or delete them
 * through one reusable dialog, and, unless opened from the delivery settings page, returns a
 * tapped rider to the calling screen. onCreate binds views, then initView builds the footer,
 * divider and helper, and initData wires the adapter callbacks and starts the first getRiders
 * load. After a successful add or modify, the whole list is fetched again. A successful delete
 * only removes the row locally. Each server callback closes the inherited waiting dialog through
 * baseWaitingDialogDismiss.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.HorsemanListAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetRidersResult;
import com.valmezo.android.ggsj.dialog.AddModifyRiderDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.ui.recyclerview.DividerItemDecoration;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 骑手列表
 */
public class HorsemanActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so it stays null until that call.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The item-click handler reads this list by adapter position, and each successful fetch points
     * it at the server's list.
     */
    private List<GetRidersResult.DataBean> riderList = new ArrayList<>();
    private HorsemanListAdapter horsemanListAdapter;
    /**
     * Created in initView, which onCreate runs before initData, so getRiders can read the entId
     * from it.
     */
    LoginValueUtils mLoginValueUtils;

    /**
     * Created on the first add or edit and reused afterwards; later openings only swap the rider
     * bean.
     */
    private AddModifyRiderDialog addModifyRiderDialog;
    /**
     * Footer row appended below the riders; its inner layoutAdd opens the dialog in add mode.
     */
    private View addHorsemanView;
    private LinearLayout layoutAdd;
    private boolean isFromDelivery = false;//是否是从送货设置页面跳转过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_horseman);
        // Must run before initView, which uses mRecyclerView.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle("骑手");

        addHorsemanView = LayoutInflater.from(this).inflate(R.layout.layout_horseman_list_foot, null, false);
        layoutAdd = (LinearLayout) addHorsemanView.findViewById(R.id.linear_layout);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL_LINE, 1, mRecyclerView.getResources().getColor(R.color.popup_line)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLoginValueUtils = new LoginValueUtils();
    }

    private void initData() {
        // Defaults to false, so any caller that does not pass the extra gets picker behaviour.
        isFromDelivery = getIntent().getBooleanExtra("deliveryActivity", false);
        // The adapter calls the first callback with a row's bean to delete it and the second to
        // edit it.
        horsemanListAdapter = new HorsemanListAdapter(riderList, dataBean -> deleteHorseman(dataBean), dataBean -> showAddModifyRiderDialog(dataBean));
        horsemanListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // In picker mode a tap returns the rider; when opened from delivery settings a tap
               // does nothing.
               if(!isFromDelivery){
                   GetRidersResult.DataBean dataBean = riderList.get(position);


                   Intent intent = new Intent();
                   intent.putExtra("riderId",dataBean.getId());
                   intent.putExtra("riderName",dataBean.getName());
                   intent.putExtra("riderPhone",dataBean.getPhone());
                   // Callers must check for result code 1001 and read the riderId, riderName and
                   // riderPhone extras.
                   setResult(1001,intent);
                   finish();
               }

            }
        });
        // The footer is added before setAdapter, so the add row shows even while the list is
        // empty.
        horsemanListAdapter.addFooterView(addHorsemanView);
        mRecyclerView.setAdapter(horsemanListAdapter);

        //添加骑手
        layoutAdd.setOnClickListener(view -> showAddModifyRiderDialog(null));
        getRiders();

    }

    /**
     * 查询骑手
     */
    private void getRiders() {
        // Only the enterprise id is sent.
        Map<String,String> param = new HashMap<>();
        param.put("entId", mLoginValueUtils.getEntId());
        QNHttp.postBySessionId("delivery/getRiders.action", param, new CommonCallBack<GetRidersResult>() {
            @Override
            public void onSuccess(GetRidersResult getRidersResult) {
                riderList = getRidersResult.getData();
                horsemanListAdapter.replaceData(riderList);
                // On failure no toast is shown, and the list keeps whatever it showed before.
                baseWaitingDialogDismiss();
            }

            @Override
            public void onError(Exception e) {
                baseWaitingDialogDismiss();
            }
        });
    }

    /**
     * A null bean opens the dialog to add a rider; the dialog reports isModify back, and that flag
     * picks the request.
     */
    private void showAddModifyRiderDialog(GetRidersResult.DataBean riderBean){
        if(addModifyRiderDialog ==null){
            // The commit listener is attached only here, once; later calls reuse it with the new
            // bean.
            addModifyRiderDialog = new AddModifyRiderDialog(this,riderBean,new AddModifyRiderDialog.CommitRiderListener() {
                @Override
                public void onCommit(HashMap<String, String> param, boolean isModify) {
                    if(isModify){
                        modifyRider(param);
                    }else{
                        addHorseman(param);
                    }
                }
                });
        }else{
            addModifyRiderDialog.setRiderBean(riderBean);
        }
        addModifyRiderDialog.show();

    }

    /**
     * The dialog builds the parameter map.
     */
    private void addHorseman(HashMap<String, String> param){
        QNHttp.postBySessionId("delivery/addRider.action", param, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                UITools.Toast(baseInfo.getReturnMsg());
                // The dialog is dismissed only on an ok reply, so on a rejected add the server
                // message is shown and the dialog is not closed here.
                if(baseInfo.isOk()){
                    getRiders();
                    addModifyRiderDialog.dismiss();
                }
                baseWaitingDialogDismiss();
            }

            @Override
            public void onError(Exception e) {
                baseWaitingDialogDismiss();
                UITools.Toast("添加骑手失败:" + "网络异常");
            }
        });
    }

    /**
     * 删除骑手
     */
    private void deleteHorseman(final GetRidersResult.DataBean dataBean){
        Map<String,String> param = new HashMap<>();
        // Only the rider id is sent to the server.
        param.put("id", dataBean.getId());

        QNHttp.postBySessionId("delivery/deleteRider.action", param, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                UITools.Toast(baseInfo.getReturnMsg());
                if(baseInfo.isOk()){
                    // The row is removed from the adapter's data without a refetch.
                    horsemanListAdapter.getData().remove(dataBean);
                    horsemanListAdapter.notifyDataSetChanged();
                }
                baseWaitingDialogDismiss();
            }

            @Override
            public void onError(Exception e) {
                baseWaitingDialogDismiss();
                UITools.Toast("删除骑手失败:" + "网络异常");
            }
        });
    }

    /**
     * Follows the same pattern as addHorseman: toast the reply, and on ok refetch and close the
     * dialog.
     */
    private void modifyRider(Map<String,String> param){
        QNHttp.postBySessionId("delivery/modifyRider.action", param, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                UITools.Toast(baseInfo.getReturnMsg());
                if(baseInfo.isOk()){
                    getRiders();
                    addModifyRiderDialog.dismiss();
                }
                baseWaitingDialogDismiss();
            }

            @Override
            public void onError(Exception e) {
                baseWaitingDialogDismiss();
                UITools.Toast("修改骑手信息失败:" + "网络异常");
            }
        });
    }

    /**
     * baseWaittingDialog comes from BaseActivity; the check lets every callback call this whether
     * or not a dialog is showing.
     */
    private void baseWaitingDialogDismiss(){
        if(baseWaittingDialog!=null && baseWaittingDialog.isShowing()){
            baseWaittingDialog.dismiss();
        }
    }
}
