/*
 * Loads the sell-off (沽清) records over HTTP and shows them in a list, filtered by a date the user
 * picks from a drop-down date picker. onCreate binds the views, sets up the title bar, builds the
 * backing list and adapter, wires the listeners and then makes the first request. Each request
 * shows the loading dialog first. The shared listener then picks one of three panels (records,
 * empty or network failure) through setupUi and dismisses the dialog. The retry text and a date
 * selection both call getListData again, with choiceData carrying the date last picked.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SellOffRecordAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.popup.DatePop;

import java.util.ArrayList;
import java.util.List;

public class SellOffRecordActivity extends BaseActivity implements View.OnClickListener, DatePop.SelectedListener{
    /**
     * These three values are the only cases setupUi acts on; any other int changes no visibility
     * and only dismisses the dialog.
     */
    private static final int UI_TYPE_HAS_DATE = 0;
    private static final int UI_TYPE_NO_DATE = 1;
    private static final int UI_TYPE_NO_WIFI = 2;
    DatePop datePop;
    @BindView(R.id.rv_sell_of_record)
    ListView rvSellOfRecord;
    /**
     * Date sent with the request; it stays null for the first load, until onSelected sets it.
     */
    String choiceData;
    /**
     * The same list instance backs the adapter, so results are cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old rows.
     */
    private List<DishClearListInfo.AllDishJaBean> mDishClearRecordList;
    @BindView(R.id.request_fail_img)
    ImageView requestFailImg;
    @BindView(R.id.request_fail_reason_txt)
    TextView requestFailReasonTxt;
    @BindView(R.id.request_fail_recommend_txt)
    TextView requestFailRecommendTxt;
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.tv_noDishClear)
    TextView tvNoDishClear;
    @BindView(R.id.dish_clear_no_data_lay)
    LinearLayout dishClearNoDataLay;

    SellOffRecordAdapter sellOffRecordAdapter;
    Dialog loadingDialog;

    @BindView(R.id.sell_off_record_top_lay)
    LinearLayout sellOffRecordTopLay;
    @BindView(R.id.sell_off_record_data_lay)
    LinearLayout sellOffRecordDataLay;

    private GetListInfoListener<DishClearListInfo.AllDishJaBean> getListInfoListener;

    /**
     * Uses the application-wide context, so a caller needs no Activity at hand to build the
     * intent.
     */
    public static Intent getJumpIntent() {
        return new Intent(GlobalContext.getInstance(), SellOffRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_off_record);
        ButterKnife.bind(this);

        // Order matters: initVariable must run before getListData because the request path uses
        // loadingDialog, and initListener must run before it so getListInfoListener is not null
        // when passed to the request.
        initView();
        initVariable();
        initListener();

        getListData();
    }

    //初始化变量
    private void initVariable() {

        mDishClearRecordList = new ArrayList<>();
        sellOffRecordAdapter = new SellOffRecordAdapter(this, mDishClearRecordList);
        loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);


        rvSellOfRecord.setAdapter(sellOffRecordAdapter);

    }

    //设置顶部view
    private void initView() {
        setTitle("沽清记录");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("选择日期");
    }

    //添加监听器
    private void initListener() {
        generateFailedTxt.setOnClickListener(this);
        // The date picker is created on the first tap and reused after that; the isShowing check
        // keeps a second tap from showing it again while it is open.
        tv_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (datePop == null) {
                    datePop = new DatePop(SellOffRecordActivity.this);
                    datePop.setOnSelectedListener(SellOffRecordActivity.this);
                }
                if (!datePop.isShowing()) {
                    datePop.showAsDropDown(more_img);
                }
            }
        });

        //设置数据监听回调
        getListInfoListener = new GetListInfoListener<DishClearListInfo.AllDishJaBean>() {
            @Override
            public void onSuccess(List<DishClearListInfo.AllDishJaBean> data) {
                // A null and an empty result both show the empty panel; earlier rows stay in
                // mDishClearRecordList but their panel is hidden.
                if (data == null) {
                    setupUi(UI_TYPE_NO_DATE);
                } else {
                    if (data.size() == 0) {
                        setupUi(UI_TYPE_NO_DATE);
                    } else {
                        setupUi(UI_TYPE_HAS_DATE);

                        // Clear, then add, then notify: the adapter must hear of the change after
                        // the list holds the new rows.
                        mDishClearRecordList.clear();
                        mDishClearRecordList.addAll(data);
                        sellOffRecordAdapter.notifyDataSetChanged();
                    }
                }
                controlLoadingDialog(DIALOG_DISMISS);
            }

            @Override
            public void onFailure(String msg) {
                // Every failure shows the network-failure panel whatever the cause; msg is not
                // displayed.
                setupUi(UI_TYPE_NO_WIFI);
                controlLoadingDialog(DIALOG_DISMISS);
            }
        };
    }

    //发起请求获取沽清记录
    private void getListData() {
        // The dialog is shown before the request starts so that both callbacks can dismiss it.
        controlLoadingDialog(DIALOG_SHOW);
        DishHttpRequest.getDishClearRecord(choiceData, getListInfoListener);
    }

    //控制loadingDialog的显示隐藏
    private static final boolean DIALOG_SHOW = true;
    private static final boolean DIALOG_DISMISS = false;

    /**
     * Shows only when hidden and dismisses only when showing, so repeated calls are no-ops, such
     * as the dismiss in setupUi followed by another in the callbacks; the null check covers calls
     * made before initVariable.
     */
    private void controlLoadingDialog(boolean variable) {
        if (loadingDialog != null) {
            if (variable && !loadingDialog.isShowing()) {
                loadingDialog.show();
            } else if (!variable && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Makes exactly one of the records, empty and network-failure panels visible.
     */
    private void setupUi(int type) {
        switch (type) {
            case UI_TYPE_HAS_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                sellOffRecordDataLay.setVisibility(View.VISIBLE);
                dishClearNoDataLay.setVisibility(View.GONE);
                break;

            case UI_TYPE_NO_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                sellOffRecordDataLay.setVisibility(View.GONE);
                dishClearNoDataLay.setVisibility(View.VISIBLE);
                break;

            case UI_TYPE_NO_WIFI:
                wifiDisconnectLay.setVisibility(View.VISIBLE);
                dishClearNoDataLay.setVisibility(View.GONE);
                sellOffRecordDataLay.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        controlLoadingDialog(DIALOG_DISMISS);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // The retry text repeats the request with the same choiceData.
            case R.id.generate_failed_txt:
                getListData();
                break;
            default:
                break;
        }
    }

    /**
     * Only the newly picked date is used; lastdata is ignored, and the list reloads at once.
     */
    @Override public void onSelected(String curdata, String lastdata) {
        choiceData = curdata;
        getListData();
    }
}
