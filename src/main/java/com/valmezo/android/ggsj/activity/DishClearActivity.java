/*
 * Shows the daily dish-clear list, with recovery for a single item or for all items, plus a switch
 * for automatic recovery. onCreate binds the views, builds the network callbacks in initListener,
 * then builds the adapter and checkbox listener in initUI, which needs itemClickListener. Each
 * onResume, and each tap on the retry text, shows the loading dialog and requests both the
 * auto-recovery status and the list. The list callback picks a layout through setupUi, which also
 * dismisses the dialog. The shared flag isGetAutoState stops checkbox changes reaching the server
 * until the server's value is applied.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishClearAdapter;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日清台Activity
 */

public class DishClearActivity extends BaseActivity{

    private static final String TAG = "DishClearActivity";

    /**
     * States passed to setupUi to choose which layouts are visible.
     */
    private static final int UI_TYPE_HAS_DATE = 0;
    private static final int UI_TYPE_NO_DATE = 1;
    private static final int UI_TYPE_NO_WIFI = 2;

    @BindView(R.id.dish_clear_btn)
    Button dishClearBtn;//开台台按钮
    @BindView(R.id.dish_clear_no_data_lay)
    LinearLayout dishClearNoDataLay;//无每日清台Lay
    @BindView(R.id.dish_clear_list)
    ListView dishClearList;//每日清台列表
    @BindView(R.id.dish_clear_has_data_lay)
    LinearLayout dishClearHasDataLay;//有每日清台Lay
    @BindView(R.id.auto_recovery_cbx)
    CheckBox autoRecoveryCbx;//自动恢复开关
    @BindView(R.id.dish_clear_all_recovery_txt)
    TextView dishClearAllRecoveryTxt;//一键恢复按钮
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;//点击重试
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;//Wifi未连接Lay
    @BindView(R.id.wifi_connect_lay)
    RelativeLayout wifiConnectLay;//Wifi连接Lay
    @BindView(R.id.dish_clear_description_tv) TextView dishClearDescriptionTv;
    @BindView(R.id.dish_clear_top_lay) RelativeLayout dishClearTopLay;
    @BindView(R.id.tv_noDishClear) TextView tvNoDishClear;
    @BindView(R.id.tv_recover) TextView tvRecover;
    @BindView(R.id.tv_clear) TextView tvClear;
    private DishClearAdapter mDishClearAdapter;//每日清台适配器
    private DishClearAdapter.OnItemClickListener itemClickListener;//每日清台列表点击监听器

    private OnGetRefundListener setAutoStatuListener;//设置自动恢复状态监听器
    private OnGetRefundListener getAutoStatuListener;//获取自动恢复状态监听器
    private GetListInfoListener<DishClearListInfo.AllDishJaBean> getListInfoListener;//获取每日清台列表监听器

    private Dialog loadingDialog;

    private Context mContext;

    /**
     * False until getAutoStatuListener has applied the server value; while it is false, checkbox
     * changes are not sent.
     */
    private boolean isGetAutoState = false;
    private boolean isGetDateClearList = false;


    /**
     * Handed to the adapter in initUI and only changed in place (cleared, refilled, items
     * removed), never reassigned, each time followed by notifyDataSetChanged.
     */
    private List<DishClearListInfo.AllDishJaBean> mDishClearInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = DishClearActivity.this;
        setContentView(R.layout.activity_dish_clear);
        ButterKnife.bind(this);

        // Must run first, because initUI passes itemClickListener to the adapter.
        initListener();

        initUI();

    }

    private void initListener() {

        itemClickListener = new DishClearAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(final int pos, String code) {

                //加载中
                controlLoadingDialog(true);

                DishHttpRequest.recoveryDishClear("1", code, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {
                        if(isRequestOk){
                            mDishClearInfoList.remove(pos);
                            // Removing the last item switches to the no-data layout; otherwise
                            // only the adapter is refreshed.
                            if(mDishClearInfoList.size() == 0){
                                setupUi(UI_TYPE_NO_DATE);
                            }else{
                                mDishClearAdapter.notifyDataSetChanged();
                            }
                        }else {
                            Toast.makeText(mContext, R.string.dish_clear_recovery_failure, Toast.LENGTH_SHORT).show();
                        }

                        //加载结束
                        controlLoadingDialog(false);
                    }
                });

            }
        };

        setAutoStatuListener = new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                if(!isRequestOk){
                    // The checkbox already shows the requested state, so a checked box means
                    // enabling failed and an unchecked one means disabling failed. The box is left
                    // as it is.
                    Toast.makeText(mContext, autoRecoveryCbx.isChecked()?"开启失败":"关闭失败", Toast.LENGTH_SHORT).show();
                }
                //加载结束
                controlLoadingDialog(false);
            }
        };

        getAutoStatuListener = new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                // "1" means on and "0" means off. Any other result falls back to on, and
                // isRequestOk is not consulted.
                if("1".equals(result)){
                    autoRecoveryCbx.setChecked(true);
                }else if("0".equals(result)){
                    autoRecoveryCbx.setChecked(false);
                }else{
                    autoRecoveryCbx.setChecked(true);//默认是开启的
                }

                // Set only after setChecked, so the checkbox listener ignores this programmatic
                // change and sends only later user toggles.
                isGetAutoState = true;
            }
        };

        getListInfoListener = new GetListInfoListener<DishClearListInfo.AllDishJaBean>() {
            @Override
            public void onSuccess(List<DishClearListInfo.AllDishJaBean> list) {

                isGetDateClearList = true;

                // A null list and an empty list both show the no-data layout; a non-empty list
                // replaces the local copy entirely.
                if(null == list){
                    LogUtils.d("getDishClearList", "null == list");
                    setupUi(UI_TYPE_NO_DATE);
                }else  if(0 == list.size()){
                    LogUtils.d("getDishClearList", "0 == list.size()");
                    setupUi(UI_TYPE_NO_DATE);
                }else{
                    LogUtils.d("getDishClearList", "list is ok size:" + list.size());

                    for(DishClearListInfo.AllDishJaBean temp:list){
                        LogUtils.d("getDishClearList", "DishName:" + temp.getDishName());
                    }

                    // Every branch ends in setupUi, which dismisses the loading dialog opened in
                    // onResume or by the retry text.
                    setupUi(UI_TYPE_HAS_DATE);
                    mDishClearInfoList.clear();
                    mDishClearInfoList.addAll(list);
                    mDishClearAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.d("getDishClearList", "OnFailure：" + errorMsg);
                // Any failure shows the disconnected layout, whose retry text repeats both
                // requests.
                setupUi(UI_TYPE_NO_WIFI);
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");

        //加载中
        controlLoadingDialog(true);

        // Cleared before re-requesting, so the status reply's setChecked is again treated as
        // programmatic.
        isGetAutoState = false;
        isGetDateClearList = false;

        DishHttpRequest.getDishClearAutoStatu(getAutoStatuListener);

        DishHttpRequest.getDishClearList(getListInfoListener);

    }

    private void initUI() {
        title_txt.setText(R.string.dish_clear_title);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "onClick-->back_img");
                DishClearActivity.this.finish();
            }
        });

        //制作加载中动画
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);

        //初始化每日清台适配器
        mDishClearAdapter = new DishClearAdapter(mContext, mDishClearInfoList, itemClickListener, null);
        dishClearList.setAdapter(mDishClearAdapter);

        //添加自动恢复开关监听器
        autoRecoveryCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d(TAG, "onCheckedChanged-->isChecked:" + isChecked + "--isGetAutoState:" + isGetAutoState);

                // Only changes made after the status reply are sent. Each send shows the dialog,
                // and setAutoStatuListener dismisses it.
                if(isGetAutoState){
                    //加载中
                    controlLoadingDialog(true);

                    DishHttpRequest.setDishClearAutoStatu(isChecked, setAutoStatuListener);
                }
            }
        });
    }

    /**
     * The isShowing checks make repeated show or dismiss calls from overlapping requests harmless.
     */
    private void controlLoadingDialog(boolean isShow){
        if(null != loadingDialog){
            if(isShow){
                if(!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
            }else{
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * 设置控件UI
     * @param uiType 0:有清台 1:无清台 2:无网络
     */
    private void setupUi(int uiType){
        // UI_TYPE_NO_WIFI only swaps the two connection layouts and leaves the data layouts as
        // they were. An unknown value changes no visibility but still dismisses the dialog.
        switch (uiType){
            case UI_TYPE_HAS_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                dishClearHasDataLay.setVisibility(View.VISIBLE);
                dishClearNoDataLay.setVisibility(View.GONE);
                break;
            case UI_TYPE_NO_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                dishClearHasDataLay.setVisibility(View.GONE);
                dishClearNoDataLay.setVisibility(View.VISIBLE);
                break;
            case UI_TYPE_NO_WIFI:
                wifiDisconnectLay.setVisibility(View.VISIBLE);
                wifiConnectLay.setVisibility(View.GONE);
                break;
        }

        //加载结束
        controlLoadingDialog(false);
    }

    @OnClick({R.id.dish_clear_btn, R.id.generate_failed_txt, R.id.dish_clear_all_recovery_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dish_clear_btn:
                LogUtils.d(TAG, "onClick-->dish_clear_btn");

                //跳转到批量点菜界面，参数标识从清台界面跳转
                Intent intent = new Intent(mContext, BatchChoiceDishActivity.class);
                intent.putExtra("from", "03");
                startActivity(intent);
                break;
            case R.id.dish_clear_all_recovery_txt:
                LogUtils.d(TAG, "onClick-->dish_clear_all_recovery_txt");

                // Ignored unless the data layout is visible, so nothing is sent in the no-data or
                // disconnected states.
                if(dishClearHasDataLay.getVisibility() != View.VISIBLE){
                    break;
                }

                //加载中
                controlLoadingDialog(true);
                // Mode "0" with no code recovers every dish. On success setupUi dismisses the
                // dialog; on failure it is dismissed here before the toast.
                DishHttpRequest.recoveryDishClear("0", null, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {
                        if(isRequestOk){
                            mDishClearInfoList.clear();
                            mDishClearAdapter.notifyDataSetChanged();
                            setupUi(UI_TYPE_NO_DATE);
                        }else {
                            //加载结束
                            controlLoadingDialog(false);
                            Toast.makeText(mContext, R.string.dish_clear_recovery_failure, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.generate_failed_txt:

                //加载中
                controlLoadingDialog(true);

                // Repeats the onResume sequence, resetting the flag first, so the retry text
                // reloads both the status and the list.
                isGetAutoState = false;
                isGetDateClearList = false;

                DishHttpRequest.getDishClearAutoStatu(getAutoStatuListener);
                DishHttpRequest.getDishClearList(getListInfoListener);

                break;
            default:
                LogUtils.d(TAG, "onClick-->default");
                break;
        }
    }
}
