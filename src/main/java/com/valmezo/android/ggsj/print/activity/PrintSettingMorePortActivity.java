/*
 * Builds the printer settings screen for a device with several connected printers, keeping
 * checkboxes, kitchen-ticket labels and the printer list in step with QNPrinterSetting and the
 * server. Each toggle or popup choice sends one PrintHttpRequest update, and only a successful
 * response writes the new value to QNPrinterSetting. On creation the screen fetches the voucher
 * config and this device's printer config, saves them, redraws through showGlobalConfig and
 * update, and then starts auto-connect on a background thread. Two broadcast receivers keep the
 * screen current: one for global setting changes, registered from onCreate to onDestroy, and one
 * for printer connection changes, registered from onStart to onStop.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.bean.VoucherConfig;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.adapter.PrinterConnectedListAdapter;
import com.valmezo.android.ggsj.print.bean.GlobalPrintConfig;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.print.bean.QueryGeneralConfigResult;
import com.valmezo.android.ggsj.print.popup.KitchenSettingPopupWindow;
import com.valmezo.android.ggsj.print.receiver.PrinterConnectReceiver;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外接多设备的打印机设置页面
 */

public class PrintSettingMorePortActivity extends BaseActivity {

    private static final String TAG="PrintSettingMorePortActivity";

    /**
     * Printer manager singleton, set in initData and used by the connection receiver to look up a
     * printer's current status by id.
     */
    private QNPrinterManager service = null; //printer service
    /**
     * A new instance is created on every onStart and unregistered on onStop, so it only receives
     * broadcasts while the screen is started.
     */
    private PrinterConnectReceiver receiver = null; //printer connection status change receiver

    @BindView(R.id.cb_auto_print_kitchen)
    CheckBox autoPrintKitchenCb;
    @BindView(R.id.cb_auto_print_voucher)
    CheckBox autoPrintVoucherCb;
    @BindView(R.id.cb_auto_print_custom)
    CheckBox autoPrintCustomCb;

    @BindView(R.id.auto_print_kitchen_tv)
    TextView auto_print_kitchen_tv;

    @BindView(R.id.kitchen_size_tv)
    TextView kitchen_size_tv;

    @BindView(R.id.rl_add_other)
    RelativeLayout addOtherRl;
    @BindView(R.id.ll_add)
    LinearLayout addLay;
    @BindView(R.id.list_printer)
    NoScrollListView printerLv;
    /**
     * Created in initView; update dereferences it, so initView must run before the first update
     * call.
     */
    private PrinterConnectedListAdapter adapter = null; //已连接设备Adapter


    /**
     * Built in initListener and passed to the adapter in initView, so initListener must run before
     * initView.
     */
    private PrinterConnectedListAdapter.OnDeviceClickedListener listener = null;

    @BindView(R.id.tv_kitchen_size)
    TextView kitchenSizeTv;
    @BindView(R.id.tv_kitchen_format)
    TextView kitchenFormatTv;
    @BindView(R.id.kitchen_sign_tv)
    TextView kitchen_sign_tv;


    @BindView(R.id.ll_merchant_all_print)
    RelativeLayout merchantAllPrintLay;

    @BindView(R.id.ll_neworder)
    LinearLayout llNeworder;


    @BindView(R.id.iv_right_arrow)
    ImageView iv_right_arrow;



    /**
     * Holds only the most recent loading dialog; showDialog replaces it on each call, and dismiss
     * closes only that one.
     */
    private Dialog dialog=null;
    /**
     * Inflated from the same layout in initView and used only as the anchor view for the kitchen
     * setting popups.
     */
    View rootView;

    /**
     * Builds an explicit intent from the application-wide context, so callers do not need a
     * Context of their own.
     */
    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(),PrintSettingMorePortActivity.class);
    }

    /**
     * 设置有新订单自动打印厨房单
     */
    @OnClick(R.id.cb_auto_print_kitchen)
    void onAutoPrintKitchenChecked(){
        // Butter Knife's click fires after the CheckBox has toggled, so isChecked is the state the
        // user asked for; a failed request flips it back.
        setAutoPrintKitchen(autoPrintKitchenCb.isChecked());
    }

    /**
     * 设置有新订单自动打印小票
     */
    @OnClick(R.id.cb_auto_print_custom)
    void onAutoPrintCustomChecked(){
        setAutoPrintCustom(autoPrintCustomCb.isChecked());
    }

    /**
     * 设置自动打印支付凭证
     */
    @OnClick(R.id.cb_auto_print_voucher)
    void onAutoPrintVoucherChecked(){
        setAutoPrintVoucher(autoPrintVoucherCb.isChecked());
    }

    /**
     * 老板看板打印
     */
    @OnClick(R.id.ll_merchant_all_print)
    void onMerchantAllPrinterClicked(){
        startActivity(MerchantAllPrintInfoActivity.newIntent());
    }



    @OnClick(R.id.ll_add)
    void onAddPrinterClicked(){
        startActivity(AddPrinterActivity.newIntent());
    }





    /**
     * Filled only when queryDevicePrinterConfig succeeds, and holds local configs followed by
     * cloud configs; until then getPrintConfig returns null.
     */
    private List<PrinterConfig> printerConfigs=null; //打印机配置

    @OnClick(R.id.tv_kitchen_format)
    void kitchenFormatClicked(){
        // Popup type 2 offers the format choices; the title is the kitchen ticket name from
        // CartingToDeliveryUtils followed by the format label.
        KitchenSettingPopupWindow kitchenSizeSettingPopupWindow = new KitchenSettingPopupWindow(PrintSettingMorePortActivity.this,CartingToDeliveryUtils.getInstance(null).kitchenOrder+"格式",2);
        kitchenSizeSettingPopupWindow.setOnSetTextFontClickListener(new KitchenSettingPopupWindow.OnSetTextFontClickListener() {
            @Override
            public void onSet(String textSize) {
                // A choice equal to the label already shown sends no request and shows no dialog.
                if(!textSize.equals(kitchenFormatTv.getText().toString())){
                    showDialog("正在设置，请稍后...");
                    // Only the one-dish-per-ticket label maps to "1"; any other choice maps to
                    // "0".
                    if(textSize.equals(CartingToDeliveryUtils.getInstance(null).printFormatOneDish)){
                        setKitchenFormat("1");
                    } else{
                        setKitchenFormat("0");

                    }
                }
            }
        });
        kitchenSizeSettingPopupWindow.showPopupWindow(rootView);
    }

    /**
     * 设置厨房单的字体
     */
    @OnClick(R.id.tv_kitchen_size)
    void kitchenTextSizeClicked(){
        // Popup type 1 offers the font size choices, titled with the kitchen ticket name.
        KitchenSettingPopupWindow kitchenSizeSettingPopupWindow = new KitchenSettingPopupWindow(PrintSettingMorePortActivity.this,CartingToDeliveryUtils.getInstance(null).kitchenOrder+"字体大小",1);
        kitchenSizeSettingPopupWindow.setOnSetTextFontClickListener(new KitchenSettingPopupWindow.OnSetTextFontClickListener() {
            @Override
            public void onSet(String textSize) {
                LogUtils.d("字体大小",textSize) ;
                if(!textSize.equals(kitchenSizeTv.getText().toString())){
                    showDialog("正在设置，请稍后...");
                    // Only the text 大 maps to "1"; every other choice maps to "0", which matches
                    // how showGlobalConfig and setKitchenSize read those codes.
                    if(textSize.equals("大")){
                        setKitchenSize("1");
                    } else{
                        setKitchenSize("0");
                    }
                }
            }
        });
        kitchenSizeSettingPopupWindow.showPopupWindow(rootView);
    }

    /**
     * 打印失败的内容
     */
    @OnClick(R.id.tv_unprint_count)
    void onPrintFailedClicked(){
        startActivity(PrintFailedContentActivity.newIntent());
    }


    @BindView(R.id.tv_unprint_count) TextView unprintCountTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting_more_port);
        // Binding must come before initView and showGlobalConfig, because both write to the bound
        // views.
        ButterKnife.bind(this);
        // This receiver is registered here and removed in onDestroy, so global config changes are
        // still handled while the screen is stopped.
        registerAllSettingReceiver(); //注册修改全部设置广播接收器
        initData();
        initListener();
        initView();
        // Runs after initView, so the update call in its success callback finds the adapter
        // already set.
        loadGeneralData(); //查询总配置
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the printer list and the failed-print count each time the screen returns to the
        // foreground, for example after closing a printer detail or add page.
        update(); //更新ui
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so connection broadcasts are only received while the screen is
        // visible.
        registerConnectReceiver(); //注册打印机连接状态监听
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegisterConnectReceiver(); //取消打印机连接监听
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterAllSettingReceiver();
    }

    private void showDialog(String message){
        // The loading dialog is created cancelable (third argument true).
        dialog= UITools.createLoadingDialog(this,message,true);
        dialog.show();
    }

    private void dismiss(){
        // Null-safe, so the checkbox callbacks can call it even though they never open a dialog.
        if(dialog!=null) dialog.dismiss();;
    }

    private void initData(){
        service = QNPrinterManager.getInstance();
    }

    private void initListener(){
        listener = new PrinterConnectedListAdapter.OnDeviceClickedListener() {
            @Override
            public void onClicked(String printerId) {
                // If the server config has not loaded yet, or has no entry for this id, the detail
                // page is opened with just the id.
                PrinterConfig printerConfig = getPrintConfig(printerId);
                Intent intent;
                if(printerConfig != null){
                    intent = PrinterDetailActivity.newIntent(printerConfig, printerId);
                } else{
                    intent = PrinterDetailActivity.newIntent(printerId);
                }
                // Marks the detail page as opened from this list rather than from a first-time
                // connection.
                intent.putExtra("from","0"); //点击进入打印机详情页面 非初次连接打印机
                startActivity(intent);
            }

            @Override
            public void onCloudClicked(String printerId, PrinterConfig printerConfig) {
                // Cloud printers carry their config from the adapter row, so no lookup in
                // printerConfigs is needed.
                startActivity(PrinterDetailActivity.newIntentForCloud(printerConfig,printerId));
            }
        };
    }

    private void initView(){
        setTitle(getString(R.string.print_setting));
        // The labels are built from the kitchen ticket name held by CartingToDeliveryUtils.
        auto_print_kitchen_tv.setText("有新订单自动打印"+CartingToDeliveryUtils.getInstance(null).kitchenOrder);
        kitchen_size_tv.setText(CartingToDeliveryUtils.getInstance(null).kitchenOrder+"字体大小");
        kitchen_sign_tv.setText(CartingToDeliveryUtils.getInstance(null).kitchenOrder+"格式");
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_print_setting_more_port,null);
        // The merchant-wide print entry is shown only when the boss account is logged in.
        if(new LoginValueUtils().isBossLogin()){
            merchantAllPrintLay.setVisibility(View.VISIBLE);
        } else{
            merchantAllPrintLay.setVisibility(View.GONE);
        }


        showGlobalConfig();




        // A null local list is replaced with an empty one so the cloud entries can still be
        // appended; local rows come first, then cloud rows.
        List<PrinterDataToShow> printerDataToShows = QNPrinterSetting.getPrinterDataToShow();
        if(printerDataToShows==null){
            printerDataToShows=new ArrayList<PrinterDataToShow>();
        }

        printerDataToShows.addAll(QNPrinterSetting.getCloudPrinterDataToShow());


        // The adapter is created before setData and gets the click listener built in initListener.
        adapter = new PrinterConnectedListAdapter(this);
        printerLv.setAdapter(adapter);
        adapter.setData(printerDataToShows);
        adapter.setOnDeviceClickedListener(listener);

        addOtherRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddPrinterClicked();
            }
        });

        // With at least one printer the compact "add another" row is shown; with none, the large
        // add panel is shown instead.
        if(printerDataToShows!=null&&printerDataToShows.size()!=0){
            addOtherRl.setVisibility(View.VISIBLE);
            addLay.setVisibility(View.GONE);
        } else{
            addOtherRl.setVisibility(View.GONE);
            addLay.setVisibility(View.VISIBLE);
        }
    }

    private void setPrintFailedView(){
        // Loads every stored print record whose PrintStatus is 2.
        List<PrintRecordInfo> list = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao()
                .queryBuilder()
                .where(PrintRecordInfoDao.Properties.PrintStatus.eq(2))
                .list();
        if(list != null && list.size() != 0){
            // Several records can share one outline id, so only distinct ids are counted; for
            // example records with ids A, A, B give a count of 2.
            List<String> outlineIds = new ArrayList<>();
            for(PrintRecordInfo info : list){
                if(!outlineIds.contains(info.getPrintOutlineId())){
                    outlineIds.add(info.getPrintOutlineId());
                }
            }
            // The count is underlined through HTML to mark the label as clickable; tapping it
            // opens PrintFailedContentActivity.
            String textMsg = outlineIds.size() + "条未打印";
            unprintCountTv.setText(Html.fromHtml("<u>" + textMsg + "</u>"));
            unprintCountTv.setVisibility(View.VISIBLE);

        } else{
            unprintCountTv.setVisibility(View.GONE);
        }
    }


    private void showGlobalConfig(){
        // Reads only the locally saved values, so it can be called both before and after the
        // server config arrives.
        boolean autoPrintKitchen = QNPrinterSetting.getAutoPrintKitchen();
        autoPrintKitchenCb.setChecked(autoPrintKitchen);
        boolean autoPrintCustom = QNPrinterSetting.getAutoPrintCustom();
        autoPrintCustomCb.setChecked(autoPrintCustom);
        boolean autoPrintVoucher = QNPrinterSetting.getAutoPrintVoucher();
        autoPrintVoucherCb.setChecked(autoPrintVoucher);

        // Text size "0" shows 标准; any other value, including null, shows 大.
        String textSize = QNPrinterSetting.getPrintTextSize();
        String format=QNPrinterSetting.getPrintKitchenFormat();
        //设置厨房单字型大小
        if("0".equals(textSize)){
            kitchenSizeTv.setText("标准");
        } else{
            kitchenSizeTv.setText("大");
        }

        // Format "0" re-enables the size row; format "1" forces the size label to 大 and makes the
        // row unclickable. Either way the format value is written back to settings, and any other
        // value leaves the format views untouched.
        if(format.equals("0")){
            kitchenFormatTv.setText("标准");
            QNPrinterSetting.setPrintKitchenFormat("0");
            kitchenSizeTv.setFocusable(true);
            kitchenSizeTv.setClickable(true);
            iv_right_arrow.setVisibility(View.VISIBLE);
        }else if(format.equals("1")){
            // In one-dish format the size row only shows 大 and cannot be changed, which matches
            // setKitchenFormat storing size "1".
            kitchenFormatTv.setText(CartingToDeliveryUtils.getInstance(null).printFormatOneDish);
            QNPrinterSetting.setPrintKitchenFormat("1");
            kitchenSizeTv.setText("大");
            kitchenSizeTv.setFocusable(false);
            kitchenSizeTv.setClickable(false);
            iv_right_arrow.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Sends two independent requests with no ordering between them; the voucher result is only
     * saved, while the device config result also redraws the screen.
     */
    private void loadGeneralData(){
        //查询支付凭证打印配置
        PrintHttpRequest.queryVoucherPrinterConfig(new GetInfoListener<VoucherConfig>() {
            @Override
            public void onSuccess(VoucherConfig info) {
                QNPrinterSetting.saveVoucherConfig(info);
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e(TAG,"queryVoucherPrinterConfig onFailure");
            }
        });
        // The device config is queried by this device's id from Constant.
        Map<String,String> each = new HashMap<String,String>();
        each.put("deviceId", Constant.getDeviceId());
        LogUtils.e(TAG,"deviceId"+Constant.getDeviceId());
        // 重新从网络请求本设备的打印配置
        PrintHttpRequest.queryDevicePrinterConfig(each,new GetInfoListener<QueryGeneralConfigResult>() {
            @Override
            public void onSuccess(QueryGeneralConfigResult info) {
                // The global config is saved before showGlobalConfig runs, because
                // showGlobalConfig reads from QNPrinterSetting.
                GlobalPrintConfig config = info.getConfig();
                QNPrinterSetting.saveGlobalConfig(config); //保存全局配置
                LogUtils.e(TAG,config.toString());
                showGlobalConfig();
                // Local and cloud printer configs are saved separately, and then the cloud list is
                // appended to printerConfigs so getPrintConfig searches both.
                printerConfigs = info.getResult();
                QNPrinterSetting.savePrinterConfig(printerConfigs);
                QNPrinterSetting.saveCloudPrinterConfig(info.getYuePrinterList());
                printerConfigs.addAll(info.getYuePrinterList());
                update(); //查询打印机配置之后进行更新ui
                // Auto-connect runs on its own thread, so the callback returns without waiting for
                // printers to connect.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        QNPrinterManager.getInstance().autoConnect();
                    }
                }).start();
            }

            @Override
            public void onFailure(String string) {
                LogUtils.e(TAG,"loadGeneralData onFailure");
            }
        });
    }

    /**
     * 设置是否自动打印厨房单
     */
    private void setAutoPrintKitchen(boolean isAutoPrint){
        // The checkbox state is only written to local settings after the server confirms the
        // change.
        PrintHttpRequest.updateAutoPrintkitchenReceipt(isAutoPrint, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isSuccess, String msg) {
                dismiss();
                LogUtils.e(TAG,"setAutoPrintKitchen.onRequest");
                if(isSuccess){ //设置成功
                    // The saved value comes from the checkbox when the response arrives, encoded
                    // as "1" for checked and "0" for unchecked.
                    if(autoPrintKitchenCb.isChecked()){
                        QNPrinterSetting.setAutoPrintKitchen("1");
                    } else{
                        QNPrinterSetting.setAutoPrintKitchen("0");
                    }
                } else{
                    // On failure the checkbox is flipped back; for example, a box toggled from off
                    // to on returns to off, matching the unchanged server value.
                    autoPrintKitchenCb.setChecked(!autoPrintKitchenCb.isChecked());
                    UITools.Toast("设置自动打"+CartingToDeliveryUtils.getInstance(null).kitchenOrder+"印厨房单失败");
                }
            }
        });
    }

    /**
     * 设置是否自动打印支付凭证
     */
    private void setAutoPrintVoucher(boolean isAutoPrint){
        PrintHttpRequest.updateAutoPrintVoucherReceipt(isAutoPrint, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isSuccess, String msg) {
                dismiss();
                LogUtils.e(TAG,"setAutoPrintVoucher.onRequest");
                if(isSuccess){ //设置成功
                    if(autoPrintVoucherCb.isChecked()){
                        QNPrinterSetting.setAutoPrintVoucher("1");
                    } else{
                        QNPrinterSetting.setAutoPrintVoucher("0");
                    }
                } else{
                    autoPrintVoucherCb.setChecked(!autoPrintVoucherCb.isChecked());
                    UITools.Toast("设置自动打印支付凭证失败");
                }
            }
        });
    }

    /**
     * 设置是否自动打印小票
     */
    private void setAutoPrintCustom(boolean isAutoPrint){
        PrintHttpRequest.updateAutoPrintCustomReceipt(isAutoPrint, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isSuccess, String msg) {
                dismiss();
                LogUtils.e(TAG,"setAutoPrintCustom.onRequest");
                if(isSuccess){ //设置成功
                    if(autoPrintCustomCb.isChecked()){
                        QNPrinterSetting.setAutoPrintCustom("1");
                    } else{
                        QNPrinterSetting.setAutoPrintCustom("0");
                    }
                } else{
                    autoPrintCustomCb.setChecked(!autoPrintCustomCb.isChecked());
                    UITools.Toast("设置自动打印小票失败");
                }
            }
        });
    }

    /**
     * 设置厨房单的字号大小
     */
    private void setKitchenSize(final String textSize){
        // The label and local text size are only changed after a successful response; on failure
        // the old label stays and a toast is shown.
        LogUtils.e(TAG,"setKitchenSize");
        PrintHttpRequest.updatePrintFontSize(textSize, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isSuccess, String msg) {
                LogUtils.e(TAG,"setKitchenSize.onRequest");
                dismiss();
                if(isSuccess){ //修改成功
                    // Only "1" and "0" update the view; any other code leaves it as it is.
                    if(textSize.equals("1")){
                        kitchenSizeTv.setText("大");
                        QNPrinterSetting.setPrintTextSize("1");
                    } else if(textSize.equals("0")){
                        kitchenSizeTv.setText("标准");
                        QNPrinterSetting.setPrintTextSize("0");
                    }
                } else{
                    UITools.Toast("设置厨房单字体大小失败");
                }
            }
        });

    }

    /**
     * allAccurate is "1" for the one-dish format and "0" for standard, as chosen in
     * kitchenFormatClicked.
     */
    private void setKitchenFormat(final String allAccurate){
        LogUtils.e(TAG,"setKitchenFormat.");
        PrintHttpRequest.updatePrintFormat(allAccurate, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isSuccess, String msg) {
                LogUtils.e(TAG,"setKitchenFormat.onRequest");
                dismiss();
                if(isSuccess){ //修改成功
                    // The standard format makes the size row clickable again and shows its arrow.
                    if(allAccurate.equals("0")){
                        kitchenFormatTv.setText("标准");
                        QNPrinterSetting.setPrintKitchenFormat("0");
                        kitchenSizeTv.setFocusable(true);
                        kitchenSizeTv.setClickable(true);
                        iv_right_arrow.setVisibility(View.VISIBLE);
                    } else if(allAccurate.equals("1")){
                        // Switching to one-dish also stores text size "1" and locks the size row,
                        // the same state showGlobalConfig shows for format "1".
                        kitchenFormatTv.setText(CartingToDeliveryUtils.getInstance(null).printFormatOneDish);
                        QNPrinterSetting.setPrintKitchenFormat("1");
                        //设置为一道一菜之后，字号大小为大
                        QNPrinterSetting.setPrintTextSize("1");
                        kitchenSizeTv.setText("大");
                        kitchenSizeTv.setFocusable(false);
                        kitchenSizeTv.setClickable(false);
                        iv_right_arrow.setVisibility(View.INVISIBLE);
                    }
                } else{
                    UITools.Toast("设置"+ CartingToDeliveryUtils.getInstance(null).kitchenOrder+"格式失败");
                }
            }
        });
    }

    /***
     * 遍历寻找PrintConig
     */
    private PrinterConfig getPrintConfig(String printerId){
        // Returns null when configs have not loaded or the list is empty.
        if(printerConfigs == null || printerConfigs.size() == 0){
            return null;
        }
        // Linear search by id that returns the first match, or null when nothing matches.
        for(PrinterConfig config : printerConfigs){
            if(config.getId().equals(printerId)){
                return config;
            }
        }
        return null;
    }

    //更新ui
    private void update(){
        // Rebuilds the list from local settings the same way initView does, so it reflects configs
        // saved by loadGeneralData or by other screens.
        List<PrinterDataToShow> printerDataToShows = QNPrinterSetting.getPrinterDataToShow();

        if(printerDataToShows==null){
            printerDataToShows=new ArrayList<PrinterDataToShow>();
        }

        printerDataToShows.addAll(QNPrinterSetting.getCloudPrinterDataToShow());


        adapter.setData(printerDataToShows);
        if(printerDataToShows!=null&&printerDataToShows.size()!=0){
            addOtherRl.setVisibility(View.VISIBLE);
            addLay.setVisibility(View.GONE);
        } else{
            addOtherRl.setVisibility(View.GONE);
            addLay.setVisibility(View.VISIBLE);
        }
        // The failed-print count is refreshed on every list update, including those triggered by
        // connection broadcasts.
        setPrintFailedView();
    }

    /**
     * Created in registerAllSettingReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver allSettingReceiver; //修改所有设置广播接收器

    /**
     * 添加修改全部设置广播接收者
     */
    private void registerAllSettingReceiver(){
        // Each broadcast re-queries only the global config, not the printer lists, and then
        // refreshes the checkboxes and kitchen labels. A failed query leaves the screen unchanged.
        allSettingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Map<String,String> each = new HashMap<String,String>();
                each.put("deviceId", Constant.getDeviceId());
                PrintHttpRequest.queryGeneralConfig(each, new GetInfoListener<QueryGeneralConfigResult>() {
                    @Override
                    public void onSuccess(QueryGeneralConfigResult info) {
                        GlobalPrintConfig config = info.getConfig();
                        QNPrinterSetting.saveGlobalConfig(config); //保存全局配置
                        LogUtils.e(TAG,config.toString());
                        showGlobalConfig();
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
            }
        };
        IntentFilter filter = new IntentFilter();
        // Listens for the font size change action named in the app package.
        filter.addAction("com.valmezo.android.ggsj.PrintFontSizeChange");
        registerReceiver(allSettingReceiver,filter);
    }

    /**
     * 取消注册全局配置修改广播接收者 在onDestroy中使用
     */
    private void unRegisterAllSettingReceiver(){
        // The null check covers an onDestroy that runs before registration.
        if(allSettingReceiver != null){
            unregisterReceiver(allSettingReceiver);
        }
    }


    //注册打印机连接状态广播接收者
    private void registerConnectReceiver(){
        // Each start creates a fresh receiver; the previous one was unregistered in onStop.
        receiver = new PrinterConnectReceiver();
        receiver.setOnPrinterStatusChangedListener(new PrinterConnectReceiver.OnPrinterStatusChangedListener() {
            @Override
            public void onStatusChanged(Intent intent) {
               String printerId = intent.getStringExtra("extra_printer_id");
               // The printer id comes from the broadcast extra and is used to read that printer's
               // current status from the manager.
               int res=service.getPrinterStatusById(printerId);
               //状态为2时不刷新列表
               if(res==2){
                   return;
               }
                update();
            }
        });

        // One receiver handles five connection actions, including default, user, reconnect, auto
        // and check.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.printer.connection.default");
        filter.addAction("action.printer.connection.user");
        filter.addAction("action.printer.connection.reconn");
        filter.addAction("action.printer.connection.auto");
        filter.addAction("action.printer.connection.check");
        registerReceiver(receiver,filter);
    }

    //取消注册打印机连接状态广播接收者
    private void unRegisterConnectReceiver(){
        // Guards against onStop running before the receiver has ever been created.
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }
}
