/*
 * Screen for choosing how delivery is limited: by a list of preset addresses, or by a maximum
 * distance. Each onResume fetches the current type, distance and addresses from the server and
 * redraws through setTypeUI. Picking a new type or distance in a popup sends it with setScopeType,
 * and on success fetches again, so the screen always shows what the server holds. Deleting an
 * address through the adapter callback removes the row only after the server confirms. Adding an
 * address opens another activity, and the re-fetch on return shows the result.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DeliveryRangeAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.RespDeliveryAddrAndDistanceBean;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.popup.AutoPrintSettingPopupWindow;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryRangeActivity extends BaseActivity implements DeliveryRangeAdapter.CallBack{

    @BindView(R.id.layoutDeliveryType)
    RelativeLayout layoutDeliveryType;
    @BindView(R.id.tvDeliveryType)
    TextView tvDeliveryType;

    @BindView(R.id.layoutDistance)
    RelativeLayout layoutDistance;
    @BindView(R.id.tvDistance)
    TextView tvDistance;

    @BindView(R.id.lv_delivery_address)
    ListView lvDeliveryAddress;
    /**
     * Renders list_range and reports delete taps back through click(v, position).
     */
    private DeliveryRangeAdapter adapter;
    /**
     * The adapter's backing list. It is changed in place with clear, addAll and remove, never
     * reassigned, because the adapter holds this same instance.
     */
    private List<String> list_range;
    @BindView(R.id.add_delivery_address)
    TextView addDeliveryAddress;
    @BindView(R.id.no_data_lay)
    RelativeLayout noDataLay;

    private List<String> mDeliveryAddress;
    private int mDeliveryScopeType;//1：按预设地址；2：按距离
    /**
     * Used directly as the index into mDistanceArr and as the preselected row of the distance
     * popup.
     */
    private int mDeliveryDistance;//距离 0-10，0 为无限制
    private LoginValueUtils mLoginValueUtils;

    /**
     * Reassigned each time a popup is opened.
     */
    private AutoPrintSettingPopupWindow selfDatePopup;

    /**
     * Index i means i kilometres, and index 0 means no limit. The 11 entries cover the distance
     * values 0 to 10.
     */
    private String [] mDistanceArr = new String[]{"无限制", "1公里", "2公里", "3公里", "4公里", "5公里", "6公里", "7公里", "8公里", "9公里", "10公里"};
    /**
     * Index is the scope type minus one: row 0 is preset addresses (type 1), row 1 is distance
     * (type 2).
     */
    private String [] mDeliveryTypeArr = new String[]{"按预设地址", "按距离"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_range);
        // Binding must happen before initView, which uses lvDeliveryAddress.
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        initView();
    }

    private void initView(){
        setTitle("配送范围");
        list_range = new ArrayList<>();
        // The activity is passed twice: once as the context and once as the delete callback.
        adapter = new DeliveryRangeAdapter(this, list_range, this);
        lvDeliveryAddress.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, not in onCreate, reloads the list when returning from the add-address
        // screen.
        queryDeliveryAddressesAndDistance();
    }

    private void queryDeliveryAddressesAndDistance(){
        // When offline, nothing is requested and the screen keeps its previous values.
        if(!CommonUtils.netIsConnect(this)){
            UITools.Toast("网络不可用");
            return;
        }
        this.baseWaittingDialog= UITools.createLoadingDialog(this, "正在获取信息，请稍候...",
                true);
        if (this.baseWaittingDialog != null&&!baseWaittingDialog.isShowing())
            this.baseWaittingDialog.show();

        GGSJHttpRequest.getDeliveryAddressesAndDistance(new CommonRequestListener<RespDeliveryAddrAndDistanceBean>() {
            @Override
            public void response(RespDeliveryAddrAndDistanceBean bean) {
                // The dialog is dismissed before the result is checked, so a failed response also
                // closes it.
                if (baseWaittingDialog != null&&baseWaittingDialog.isShowing())
                    baseWaittingDialog.dismiss();

                if(bean != null && bean.isOk()){
                    mDeliveryScopeType = bean.deliveryScopeType;
                    mDeliveryDistance = bean.deliveryDistance;
                    mDeliveryAddress = bean.deliveryAddress;

                    // clear followed by addAll keeps the adapter's list instance, then
                    // notifyDataSetChanged redraws the rows.
                    list_range.clear();
                    list_range.addAll(bean.deliveryAddress);
                    adapter.notifyDataSetChanged();
                    // Called after list_range is refilled, because the preset branch decides
                    // between the list and the placeholder by list size.
                    setTypeUI(mDeliveryScopeType);
                } else{
                    UITools.Toast("获取数据失败");
                }
            }
        });
    }

    /**
     * The distance branch hides all address UI and shows the distance row. The preset branch shows
     * the add button, plus either the list or the empty placeholder.
     */
    private void setTypeUI(int deliveryScopeType){
        mDeliveryScopeType = deliveryScopeType;
        if(mDeliveryScopeType == RespDeliveryAddrAndDistanceBean.DELIVERY_SCOPE_TYPE_DISTANCE){//按距离
            addDeliveryAddress.setVisibility(View.GONE);
            lvDeliveryAddress.setVisibility(View.GONE);
            noDataLay.setVisibility(View.GONE);
            layoutDistance.setVisibility(View.VISIBLE);
            // Example: a distance of 3 picks mDistanceArr[3], "3公里".
            tvDistance.setText(mDistanceArr[mDeliveryDistance]);
            tvDeliveryType.setText("按距离");
        }else{//按预设地址
            if(list_range.size() == 0){
                lvDeliveryAddress.setVisibility(View.GONE);
                noDataLay.setVisibility(View.VISIBLE);
            } else {
                lvDeliveryAddress.setVisibility(View.VISIBLE);
                noDataLay.setVisibility(View.GONE);
            }
            // The add button stays visible in preset mode even when the list is empty.
            addDeliveryAddress.setVisibility(View.VISIBLE);
            layoutDistance.setVisibility(View.GONE);
            tvDeliveryType.setText("按预设地址");
        }
    }

    @Override
    public void click(View v, int position) {
        if(!CommonUtils.netIsConnect(this)){
            UITools.Toast("网络不可用");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deliveryAddress", list_range.get(position));
        GGSJHttpRequest.deleteDeliveryAddress(params, new CommonRequestListener() {
            @Override
            public void response(Object baseInfoObj) {
                // This listener is used untyped, and its result is cast to a Boolean that is
                // unboxed.
                boolean isSuccess = (boolean)baseInfoObj;
                if(isSuccess){
                    // The row is removed locally only after the server reports success. position
                    // is the one captured when the tap happened.
                    list_range.remove(position);
                    adapter.notifyDataSetChanged();
                    // Only the switch to empty is handled here. While rows remain, the list is
                    // already visible.
                    if(list_range.size()==0){
                        noDataLay.setVisibility(View.VISIBLE);
                        lvDeliveryAddress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.add_delivery_address, R.id.layoutDeliveryType, R.id.layoutDistance})
    public void onViewClicked(View view) {
        Intent i = null;
        switch (view.getId()) {
            case R.id.layoutDeliveryType:
                // The preselected row is the type minus one. For example, type 2 (distance)
                // highlights row 1.
                selfDatePopup = AutoPrintSettingPopupWindow.getInstance(this , "外送限制方式",
                        mDeliveryScopeType -1, mDeliveryTypeArr, new AutoPrintSettingPopupWindow.OnPrintNumSelect() {
                    @Override
                    public void onSelect(int selectIndex) {//0 按预设地址 ； 1 按距离
                        // selectIndex + 1 turns the row back into a type. Choosing the current
                        // type sends nothing, and the -1 keeps the current distance.
                        if(mDeliveryScopeType != (selectIndex+1)){
                            setDeliveryAddressesAndDistance(selectIndex + 1, -1);
                        }
                    }
                });
                selfDatePopup.showPopupWindow(getWindow()
                        .getDecorView().findViewById(android.R.id.content));
                break;
            case R.id.layoutDistance:
                selfDatePopup = AutoPrintSettingPopupWindow.getInstance(this , "最大外送距离",
                        mDeliveryDistance, mDistanceArr, new AutoPrintSettingPopupWindow.OnPrintNumSelect() {
                    @Override
                    public void onSelect(int position) {
                        if(mDeliveryDistance != position){
                            // Changing the distance keeps the current scope type.
                            setDeliveryAddressesAndDistance(mDeliveryScopeType, position);
                        }
                    }
                });
                selfDatePopup.showPopupWindow(getWindow()
                        .getDecorView().findViewById(android.R.id.content));
                break;
            case R.id.add_delivery_address:
                // No result is read back. The new address appears through the re-fetch in
                // onResume.
                i = new Intent(GlobalContext.getInstance(), AddDeliveryAddressActivity.class);
                i.putExtra("from", "2");
                startActivity(i);
                break;
        }
    }

    /**
     * Sends the scope type, plus a distance when the type is distance. A deliveryDistance of -1
     * means keep the current one. Example: switching to distance with -1 while mDeliveryDistance
     * is 5 sends deliveryDistance=5.
     */
    private void setDeliveryAddressesAndDistance(int deliveryScopeType, int deliveryDistance){
        if(!CommonUtils.netIsConnect(this)){
            UITools.Toast("网络不可用");
            return;
        }
        this.baseWaittingDialog= UITools.createLoadingDialog(this, "正在设置，请稍候...",
                true);
        if (this.baseWaittingDialog != null&&!baseWaittingDialog.isShowing())
            this.baseWaittingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("deliveryScopeType",deliveryScopeType+"");
        // In preset mode only deliveryScopeType is sent.
        if(deliveryScopeType == RespDeliveryAddrAndDistanceBean.DELIVERY_SCOPE_TYPE_DISTANCE){//按距离
            if(deliveryDistance != -1){
                params.put("deliveryDistance",deliveryDistance+"");
            } else {
                params.put("deliveryDistance",mDeliveryDistance +"");
            }
        }
        GGSJHttpRequest.setScopeType(params, new CommonRequestListener<BaseInfo>() {
            @Override
            public void response(BaseInfo baseInfo) {
                if (baseWaittingDialog != null&&baseWaittingDialog.isShowing())
                    baseWaittingDialog.dismiss();

                if(baseInfo != null && baseInfo.isOk()){
                    UITools.Toast("设置成功");
                    // The stored distance changes only when a new one was chosen. The following
                    // fetch replaces it with the server's value anyway.
                    if(deliveryDistance != -1){
                        mDeliveryDistance = deliveryDistance;
                    }
                    // Re-fetching reloads the type, distance and addresses, and redraws the
                    // screen.
                    queryDeliveryAddressesAndDistance();
                } else{
                    UITools.Toast("设置失败");
                }
            }
        });
    }
}
