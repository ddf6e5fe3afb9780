/*
 * Shows and edits one printer's settings: its name, kitchen, receipt and payment voucher copy
 * counts, paper width and kitchen dish types. A "from" extra of "1" selects cloud mode, which
 * edits the PrinterConfig passed in the intent and sends it with setPrinterDeviceConfig. Otherwise
 * the edits are built into a PrinterConfigData, compared with the stored config, uploaded as JSON
 * and saved locally only after the server accepts them. onCreate registers a connection-status
 * receiver, reads the extras, loads the stored data and fills the views before asking the server
 * for all dish types. Copy counts live both in int fields and in their labels ("N联" or "不打印"), and
 * the click handlers parse the labels back.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.bean.PrinterDeviceJsonBean;
import com.valmezo.android.ggsj.bean.SaveCloudPrinterBean;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.AutoPrintSettingPopupWindow;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfigResult;
import com.valmezo.android.ggsj.print.bean.PrintControlDevice;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.print.bean.SaveUpdatePrintConfig;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.dialog.PrinterBaseHintDialog;
import com.valmezo.android.ggsj.print.popup.KitchenSettingPopupWindow;
import com.valmezo.android.ggsj.print.popup.PrinterSettingPopup;
import com.valmezo.android.ggsj.print.receiver.PrinterConnectReceiver;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：打印机详情
 */

public class PrinterDetailActivity extends BaseActivity {
    private static final String TAG = "PrinterDetailActivity";
    @BindView(R.id.tv_printer_status)
    TextView printerStatusTv;
    @BindView(R.id.tv_device_name)
    TextView deviceNameTv;
    @BindView(R.id.tv_edit_name)
    EditText editNameET;
    @BindView(R.id.tv_kitchen_count)
    TextView kitchenCountTv;
    @BindView(R.id.tv_custom_count)
    TextView customCountTv;
    @BindView(R.id.tv_paper)
    TextView paperTv;
    @BindView(R.id.bt_print_test)
    TextView printTestBT;
    @BindView(R.id.im_printer)
    ImageView printerImv;
    @BindView(R.id.tv_kitchen_type)
    TextView kitchenTypeTv;
    @BindView(R.id.tv_voucher_count)
    TextView tv_voucher_count;
    @BindView(R.id.tv_delete)
    TextView deleteTv;
    @BindView(R.id.kitchen_type_tv)
    TextView kitchen_type_tv;
    @BindView(R.id.kitchen_label_tv)
    TextView kitchen_label_tv;
    /**
     * Anchor view passed to every popup's showPopupWindow; initView inflates it as a separate copy
     * of the layout rather than using the content view.
     */
    View rootView;
    /**
     * Request code that onActivityResult matches to accept the dish type selection result.
     */
    private static final int GET_DISH_TYPE_REQUEST_CODE = 1;
    /**
     * Stored printer data. It is loaded by id in initData, or rebuilt from serverPrinterConfig in
     * cloud mode, and reloaded in onResume after a device change. It supplies the baseline config
     * for change checks and the connect data used to connect and upload.
     */
    private PrinterDataToShow printerDataToShow;
    private static final String DATA_PRINTER_ID = "data_printerId";
    private QNPrinterManager printerService;
    /**
     * Starts as the intent extra, but showPrintInfo and onResume overwrite it with the connect
     * data's printer id.
     */
    private String mPrinterId;
    /**
     * Every dish type from the server, each carrying a selected flag; onActivityResult replaces it
     * with the list returned by the type picker.
     */
    private ArrayList<DishTypePrintConfig> mDishTypePrintConfigs;
    private PrinterConnectReceiver connectReceiver = null;
    private AutoPrintSettingPopupWindow customerPopup = null;
    private AutoPrintSettingPopupWindow voucherPopup = null;
    private PrinterSettingPopup settingPopup = null;
    /**
     * Set by onSaveClick just before uploadPrinterData; getUploadData reads it and the success
     * callback stores it locally.
     */
    private PrinterConfigData mCurrentConfig = null;
    /**
     * Supplies the kitchenOrder and dish words used in labels and toast messages.
     */
    private CartingToDeliveryUtils deliveryUtils = CartingToDeliveryUtils.getInstance(null);
    /**
     * Ids of the selected kitchen dish types, taken from the stored config and later recomputed by
     * getIds after the picker returns.
     */
    private ArrayList<String> mDishType = null;
    /**
     * A copy count of 0 means that ticket is not printed. paperType uses 1 for 58mm and 2 for
     * 80mm, as set by onSelectPaper.
     */
    private int kCount = 0, cCount = 0, vCount = 0, paperType;
    private Dialog dialog;
    /**
     * Set by changePrinter so that onResume reloads the connect data once after the change screen
     * returns.
     */
    private boolean isChangeDevice;
    @BindView(R.id.rl_printer)
    RelativeLayout rl_printer;
    @BindView(R.id.rl_cloud_broadcast)
    RelativeLayout rl_cloud_broadcast;
    @BindView(R.id.rl_sn_code)
    RelativeLayout rl_sn_code;
    @BindView(R.id.tv_sn_code)
    TextView tv_sn_code;
    @BindView(R.id.cb_cloud_broadcast)
    CheckBox cb_cloud_broadcast;
    private static final String DATA_PRINTER_CONFIG = "data_printer_config";
    //云打印配置
    private PrinterConfig serverPrinterConfig = null;
    @BindView(R.id.ll_kCount)
    LinearLayout llKCount;
    @BindView(R.id.ll_cCount)
    LinearLayout llCCount;
    /**
     * Mode flag from the "from" extra: "1" means cloud mode, and "0" shows the delete link; an
     * empty value does neither.
     */
    private String from = "";

    /**
     * Carries only the printer id, so the screen opens in local mode with the delete link hidden.
     */
    public static Intent newIntent(String printerId) {
        Intent intent = new Intent(GlobalContext.getInstance(), PrinterDetailActivity.class);
        intent.putExtra(DATA_PRINTER_ID, printerId);
        return intent;
    }

    /**
     * Adds the parcelable server config, which getIntentData reads into serverPrinterConfig.
     */
    public static Intent newIntent(PrinterConfig printerConfig, String printerId) {
        Intent intent = newIntent(printerId);
        intent.putExtra(DATA_PRINTER_CONFIG, printerConfig);
        return intent;
    }

    /**
     * Same extras plus "from" = "1", which makes isCloudPrinter return true.
     */
    public static Intent newIntentForCloud(PrinterConfig printerConfig, String printerId) {
        Intent intent = newIntent(printerConfig, printerId);
        intent.putExtra("from", "1");
        return intent;
    }

    /**
     * Checks run in order and stop at the first failure: a non-empty trimmed name, a name that no
     * other printer uses, at least one positive copy count, and at least one dish type when the
     * kitchen count is above zero.
     */
    @OnClick(R.id.tv_ensure)
    void onSaveClick() {
        String printerName = editNameET.getText().toString().trim();
        if (TextUtils.isEmpty(printerName)) {
            UITools.Toast("请输入打印机名称");
            return;
        }
        if (QNPrinterSetting.hasPrinterName(mPrinterId, printerName)) {
            UITools.Toast("打印机名称重复");
            return;
        }
        if (kCount == 0 && cCount == 0 && vCount == 0) {
            UITools.Toast(deliveryUtils.kitchenOrder + "、小票、支付凭证，至少设置一项打印联数");
            return;
        }
        if (kCount > 0) {
            if (mDishType == null || mDishType.size() == 0) {
                UITools.Toast("请设置" + deliveryUtils.kitchenOrder + deliveryUtils.dish + "类型");
                return;
            }
        }
        //云
        if (isCloudPrinter()) {
            // The cloud branch writes the fields into the intent's config and sends it at once,
            // with no unchanged check; the broadcast flag was already set by setCouldBroadcast.
            serverPrinterConfig.setPrinterPaper(paperType);
            serverPrinterConfig.setName(printerName);
            serverPrinterConfig.setKitchenCouplet(kCount);
            serverPrinterConfig.setReceiptCouplet(cCount);
            serverPrinterConfig.setPayVoucherCouplet(vCount);
            saveCloudPrinter(serverPrinterConfig, mDishType);
        } else {
            // The local branch builds a fresh config from the fields. If a stored config exists
            // and isDifferent reports no change, nothing is sent. With no stored config, the
            // upload always runs.
            PrinterConfigData config = new PrinterConfigData();
            config.setPrinterId(mPrinterId);
            config.setPrinterName(printerName);
            config.setKitchenCount(kCount);
            config.setCustomCount(cCount);
            config.setVoucherCount(vCount);
            config.setPaper(paperType);
            config.setKitchenType(mDishType);
            PrinterConfigData pData = printerDataToShow.getConfig();
            if (pData != null && !pData.isDifferent(config)) {
                UITools.Toast("没有做出修改，不需要保存");
            } else {
                mCurrentConfig = config;
                uploadPrinterData();
            }
        }


    }

    @OnClick({R.id.rl_edit, R.id.tv_setting})
    void onSettingClick() {
        // The popup gets the id and the cloud flag. Its connect action calls connectPrinter only
        // when the status is neither connected nor connecting, so repeated taps don't restart an
        // attempt that is already under way.
        settingPopup = PrinterSettingPopup.getInstance(this, mPrinterId, new PrinterSettingPopup.OnSettingActionListener() {
            @Override
            public void onConnectClicked() {
                int status = printerService.getPrinterStatusById(mPrinterId);
                // 3: connected, 2: connecting
                if (status != 3) {
                    if (status != 2) {
                        connectPrinter();
                    }
                }
            }

            @Override
            public void onChangeClicked() {
                changePrinter();
            }
        }, isCloudPrinter());
        settingPopup.showPopupWindow(rootView);

    }

    @OnClick(R.id.rl_kitchen_count)
    void onSelectKitchenCountClick() {

        // The picker's start value is parsed from the label: "2联" minus its last character gives
        // 2, and "不打印" gives 0. This depends on labels keeping the "N联" form that showPrintInfo
        // and onSelect write.
        String str = kitchenCountTv.getText().toString();

        int countxz = 0;
        if (!"不打印".equals(str)) {
            countxz = Integer.valueOf(str.substring(0, str.length() - 1));
        }
        // The callback updates kCount and the label together so they stay in step; a pick of 0
        // shows "不打印".
        customerPopup = AutoPrintSettingPopupWindow.getInstance(this, deliveryUtils.kitchenOrder + "打印联数", countxz, new AutoPrintSettingPopupWindow.OnPrintNumSelect() {
            @Override
            public void onSelect(int num) {
                if (num == 0) {
                    kCount = 0;
                    kitchenCountTv.setText("不打印");
                } else {
                    kCount = num;
                    kitchenCountTv.setText(num + "联");
                }
            }
        });
        customerPopup.showPopupWindow(rootView);
    }

    @OnClick(R.id.rl_kitchen_type)
    void onSelectKitchenTypeClick() {
        // Passes the current list with its selected flags; the chosen list comes back through
        // onActivityResult.
        startActivityForResult(KitchenPrintTypeSelectActivity.newIntent(mDishTypePrintConfigs), GET_DISH_TYPE_REQUEST_CODE);
    }

    @OnClick(R.id.rl_paper)
    void onSelectPaper() {
        // setCurStr preselects the label's current text. In the callback "58mm" maps to 1 and
        // "80mm" to 2; any other string updates only the label and leaves paperType as it was.
        KitchenSettingPopupWindow settingPopupWindow = new KitchenSettingPopupWindow(this, "纸张宽度", 3);
        settingPopupWindow.setCurStr(paperTv.getText().toString());
        settingPopupWindow.setOnSetTextFontClickListener(new KitchenSettingPopupWindow.OnSetTextFontClickListener() {
            @Override
            public void onSet(String moren) {
                if (moren.equals("58mm")) {
                    paperType = 1;
                } else if (moren.equals("80mm")) {
                    paperType = 2;
                }
                paperTv.setText(moren);
            }
        });
        settingPopupWindow.showPopupWindow(rootView);
    }

    @OnClick(R.id.rl_custom_count)
    void onSelectCustomCountClick() {
        // Uses the same label parsing and count update as the kitchen picker, here for the receipt
        // count.
        String str = customCountTv.getText().toString();
        int countxz = 0;

        if (!"不打印".equals(str)) {
            countxz = Integer.valueOf(str.substring(0, str.length() - 1));
        }
        customerPopup = AutoPrintSettingPopupWindow.getInstance(this, "小票打印联数", countxz, new AutoPrintSettingPopupWindow.OnPrintNumSelect() {
            @Override
            public void onSelect(int num) {
                if (num == 0) {
                    cCount = 0;
                    customCountTv.setText("不打印");
                } else {
                    cCount = num;
                    customCountTv.setText(num + "联");
                }
            }
        });
        customerPopup.showPopupWindow(rootView);

    }
    //选择支付凭证打印联数

    @OnClick(R.id.rl_voucher_count)
    void onSelectVoucherCountClick() {
        // Same parsing as the other pickers; the result goes to vCount and its label through the
        // separate voucherPopup field.
        String str = tv_voucher_count.getText().toString();
        int countxz = 0;
        if (!"不打印".equals(str)) {
            countxz = Integer.valueOf(str.substring(0, str.length() - 1));
        }
        voucherPopup = AutoPrintSettingPopupWindow.getInstance(this, "支付凭证打印联数", countxz, new AutoPrintSettingPopupWindow.OnPrintNumSelect() {
            @Override
            public void onSelect(int num) {
                if (num == 0) {
                    vCount = 0;
                    tv_voucher_count.setText("不打印");
                } else {
                    vCount = num;
                    tv_voucher_count.setText(num + "联");
                }
            }
        });
        voucherPopup.showPopupWindow(rootView);
    }


    @OnClick(R.id.bt_print_test)
    void onPrintTestClick() {
        // Prints with the paperType currently chosen on screen, even if it is unsaved. The
        // connection views disable this button unless the printer is connected.
        QNPrintManager.printTest(mPrinterId, paperType);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters. from is read first because initData and initView call isCloudPrinter.
        // initData needs the id from getIntentData, and initView reads the printerDataToShow that
        // initData loads. The dish type request is asynchronous, so its labels may update after
        // the user has started editing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_detail);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        registerBroadcast();
        getIntentData();
        initData();
        initView();
        loadAllDishPrintData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after changePrinter and only in local mode. It refreshes the device name and
        // connection view, possibly under a new mPrinterId, but leaves the edited fields alone.
        // The flag is cleared even when no data is found.
        if (isChangeDevice && !isCloudPrinter()) {
            printerDataToShow = QNPrinterSetting.getPrinterDataToShowById(mPrinterId);
            if (printerDataToShow != null) {
                PrinterConnectData res_connect = printerDataToShow.getConnectData();
                if (res_connect == null) {
                    deviceNameTv.setVisibility(View.GONE);
                } else {
                    deviceNameTv.setVisibility(View.VISIBLE);
                    String deviceName = res_connect.getPrinterConnectInfo();
                    deviceNameTv.setText(deviceName);
                    mPrinterId = res_connect.getPrinterId();
                    int status = printerService.getPrinterStatusById(mPrinterId);
                    showConnectingView(status);
                }
            }
            isChangeDevice = false;
        }

    }

    private void getIntentData() {
        // If an extra is missing, its field stays null.
        if (getIntent().hasExtra(DATA_PRINTER_ID)) {
            mPrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
        }
        if (getIntent().hasExtra(DATA_PRINTER_CONFIG)) {
            serverPrinterConfig = getIntent().getParcelableExtra(DATA_PRINTER_CONFIG);
        }
        LogUtils.e(TAG, "mPrinterId : " + mPrinterId);
    }

    private void uploadPrinterData() {
        // Sends the JSON under the key "data". On success the config is saved locally and the
        // screen closes; on failure the screen stays open so the user can save again.
        showConnectProgress();
        Map<String, String> data = new HashMap<>();
        data.put("data", getUploadData());
        PrintHttpRequest.saveUpdatePrinterConfig(data, new OnRequestListener() {
            @Override
            public void onRequest(boolean success) {
                cancelConnectProgress();
                if (success) {
                    UITools.Toast("保存成功！");
                    QNPrinterSetting.savePrinterConfigData(mCurrentConfig);
                    finish();
                } else {
                    UITools.Toast("保存信息失败！");
                }
            }
        });
    }


    private String getUploadData() {
        // Example: connected (3) with state 5 uploads 2, connected with state 0 uploads 0, and
        // connecting (2) uploads 1.
        int mStatus = printerService.getPrinterStatusById(mPrinterId);
        int state = printerService.getPrinterStateById(mPrinterId);
        // 1 when not connected; once connected, 0 for a normal state, otherwise 2
        int uploadStatus = 1;
        if (mStatus == 3) {
            uploadStatus = 0;
            if (state != 0) {
                uploadStatus = 2;
            }
        }
        SaveUpdatePrintConfig printConfig = new SaveUpdatePrintConfig();
        PrinterConfig config = new PrinterConfig();
        // The connect data is dereferenced without a check, so this path needs the local printer
        // to have connect data.
        PrinterConnectData connectData = printerDataToShow.getConnectData();
        config.setId(mPrinterId);
        config.setConnectParam(connectData.getConnectParam());
        config.setStatus(uploadStatus);
        config.setConnectType(connectData.getPrinterType());
        config.setName(mCurrentConfig.getPrinterName());
        config.setCreateTime(mCurrentConfig.getCreateTime());
        config.setPrinterPaper(mCurrentConfig.getPaper());
        config.setDeviceId(Constant.getDeviceId());
        // With a kitchen count of 0, the kitchen copy count and dish type string are left unset on
        // the uploaded config.
        if (mCurrentConfig.getKitchenCount() > 0) {
            config.setKitchenCouplet(mCurrentConfig.getKitchenCount());
            String printDisType = mCurrentConfig.getStringKitchenType();
            config.setPrintKitchenDishType(printDisType);
        }
        config.setReceiptCouplet(mCurrentConfig.getCustomCount());
        config.setPayVoucherCouplet(mCurrentConfig.getVoucherCount());
        // An empty PrintControlDevice is attached next to the config, and Gson serializes the
        // whole wrapper.
        PrintControlDevice controlDevice = new PrintControlDevice();
        printConfig.setPrinterConfig(config);
        printConfig.setPrintControlDevice(controlDevice);
        Gson gson = new Gson();
        return gson.toJson(printConfig);
    }

    private void showConnectProgress() {
        // Creates the dialog lazily and shows it once. cancelConnectProgress nulls the field, so
        // the next call builds a new dialog.
        if (dialog == null) {
            dialog = UITools.createLoadingDialog(this, "正在连接，请稍候...", true);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void cancelConnectProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @OnClick(R.id.tv_delete)
    void deletePrinter() {
        // After confirmation, cloud printers go through deleteCloudPinter. Local printers are
        // deleted on the server first, and the local printer and its print records are removed
        // only after the server succeeds.
        PrinterBaseHintDialog dialog = new PrinterBaseHintDialog(this, "确定删除？", new PrinterBaseHintDialog.OnClickListener() {
            @Override
            public void onClick(boolean isConfirmed) {
                if (isConfirmed) {
                    if (isCloudPrinter()) {
                        deleteCloudPinter(serverPrinterConfig.getId(), serverPrinterConfig.getDeviceId());
                    } else {
                        showBaseDialog("正在删除打印机，请稍后...");
                        Map<String, String> data = new HashMap<>();
                        data.put("printerConfigId", mPrinterId);
                        PrintHttpRequest.deleteSpecificPrinterConfig(data, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean success) {
                                dismissBaseDialog();
                                if (success) {
                                    printerService.deletePrinterById(mPrinterId);
                                    PrintRecordInfoDao infoDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
                                    // Queries the greenDAO print records whose PrinterId equals
                                    // this printer and deletes them one at a time.
                                    List<PrintRecordInfo> list = infoDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrinterId.eq(mPrinterId)).list();
                                    for (PrintRecordInfo info : list) {
                                        infoDao.delete(info);
                                    }
                                    finish();
                                } else {
                                    UITools.Toast("删除打印机失败");
                                }
                            }
                        });

                    }

                }
            }
        });
        dialog.show();
    }

    private void connectPrinter() {
        // Connects using the connect data held in printerDataToShow.
        printerService.connectPrinter(printerDataToShow.getConnectData());
    }

    private void changePrinter() {
        // Sets the flag before starting so that onResume knows to reload.
        isChangeDevice = true;
        startActivity(AddPrinterActivity.newIntent(mPrinterId));
    }

    /**
     * The three status views differ in image, text and color; only setConnectedView makes the test
     * print button clickable.
     */
    private void setConnectingView() {
        printerImv.setImageResource(R.mipmap.printer_detail_disconnect);
        printerStatusTv.setText(getString(R.string.printer_connecting));
        printerStatusTv.setTextColor(getResources().getColor(R.color.color_unprint_red));
        printTestBT.setBackground(getResources().getDrawable(R.drawable.bg_green_frame_weak));
        printTestBT.setTextColor(getResources().getColor(R.color.common_green_weak));
        printTestBT.setClickable(false);
    }

    private void setConnectedView() {
        printerImv.setImageResource(R.mipmap.printer_detail_connect);
        printerStatusTv.setText(Html.fromHtml("<u>" + getString(R.string.printer_connected) + "</u>"));
        printerStatusTv.setTextColor(getResources().getColor(R.color.actionbar_bg));
        printTestBT.setBackground(getResources().getDrawable(R.drawable.bg_green_frame));
        printTestBT.setTextColor(getResources().getColor(R.color.common_green));
        printTestBT.setClickable(true);
    }

    private void setDisconnectedView() {
        printerImv.setImageResource(R.mipmap.printer_detail_disconnect);
        printerStatusTv.setText(Html.fromHtml("<u>" + getString(R.string.printer_disconnected) + "</u>"));
        printerStatusTv.setTextColor(getResources().getColor(R.color.color_unprint_red));
        printTestBT.setBackground(getResources().getDrawable(R.drawable.bg_green_frame_weak));
        printTestBT.setTextColor(getResources().getColor(R.color.common_green_weak));
        printTestBT.setClickable(false);
    }


    private void initData() {
        // Local lookup by id runs first. In cloud mode its result is replaced by data built from
        // serverPrinterConfig.
        printerService = QNPrinterManager.getInstance();
        printerDataToShow = QNPrinterSetting.getPrinterDataToShowById(mPrinterId);
        if (isCloudPrinter()) {
            printerDataToShow = QNPrinterSetting.cloudPrinterToShowData(serverPrinterConfig);
        }
    }

    private void initView() {
        setTitle(getString(R.string.setting_printer));
        tv_ensure.setText(getString(R.string.save));
        tv_ensure.setVisibility(View.VISIBLE);
        kitchen_label_tv.setText(deliveryUtils.kitchenOrder + "打印联数");
        kitchen_type_tv.setText(deliveryUtils.kitchenOrder + "打印" + deliveryUtils.dish + "类型");
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_printer_detail, null);
        if (printerDataToShow != null) {
            showPrintInfo();
        }

        deleteTv.setText(Html.fromHtml("<u>删除打印机</u>"));
        // The delete link shows only when from is "0", or later in cloud mode when the server
        // config has a non-empty id.
        if ("0".equals(from)) {
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
        }

        if (isCloudPrinter()) {
            // In cloud mode the test button becomes INVISIBLE, so it keeps its layout space. The
            // broadcast and SN rows appear and the local printer row is hidden.
            printTestBT.setVisibility(View.INVISIBLE);
            rl_cloud_broadcast.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(serverPrinterConfig.getId())) {
                deleteTv.setVisibility(View.VISIBLE);
            }
            rl_printer.setVisibility(View.GONE);
            rl_sn_code.setVisibility(View.VISIBLE);
        }

    }

    private void loadAllDishPrintData() {
        Map<String, String> data = new HashMap<>();
        // Dish types are queried by this device's id.
        data.put("deviceId", Constant.getDeviceId());
        PrintHttpRequest.queryAllDishTypePrintConfig(data, new GetInfoListener<DishTypePrintConfigResult>() {
            @Override
            public void onSuccess(DishTypePrintConfigResult result) {
                // Each dish type whose id is in the saved kitchen type list is marked selected,
                // and saved ids with no match are skipped. Without printerDataToShow or its
                // config, nothing is marked. The label is refreshed only when both lists are non-empty;
                // otherwise it keeps its previous text.
                mDishTypePrintConfigs = result.getDishTypePrintConfig();
                //已选中
                List<String> selectDishs = null;
                if (printerDataToShow != null && printerDataToShow.getConfig() != null) {
                    selectDishs = printerDataToShow.getConfig().getKitchenType();
                }
                if (selectDishs != null && selectDishs.size() > 0 && mDishTypePrintConfigs != null && mDishTypePrintConfigs.size() > 0) {
                    for (String dishId : selectDishs) {
                        for (DishTypePrintConfig config : mDishTypePrintConfigs) {
                            if (config.getDishTypeId().equals(dishId)) {
                                config.setSelected(true);
                                break;
                            }
                        }
                    }
                    showPrintDishType();
                }
            }

            @Override
            public void onFailure(String message) {
                UITools.Toast("获取菜品类型异常");
            }
        });
    }

    private void showPrintDishType() {
        String names = getNames();
        kitchenTypeTv.setText(names);
    }

    /**
     * 3 shows connected, 2 shows connecting, and anything else, including the receiver's default
     * of -1, shows disconnected.
     */
    private void showConnectingView(int status) {
        if (status == 3) {
            setConnectedView();
        } else {
            if (status == 2) {
                setConnectingView();
            } else {
                setDisconnectedView();
            }
        }
    }

    private void showPrintInfo() {
        // Copies the stored counts, paper and dish types into the fields so that save and back
        // compare against them. A null connect data hides the device name and leaves the
        // connection view untouched.
        PrinterConnectData res_connect = printerDataToShow.getConnectData();
        PrinterConfigData config = printerDataToShow.getConfig();
        if (res_connect == null) {
            deviceNameTv.setVisibility(View.GONE);
        } else {
            deviceNameTv.setVisibility(View.VISIBLE);
            String deviceName = res_connect.getPrinterConnectInfo();
            deviceNameTv.setText(deviceName);
            mPrinterId = res_connect.getPrinterId();
            int status = printerService.getPrinterStatusById(mPrinterId);
            // type 4 is shown as always connected, with its connect info as SN code
            if (res_connect.getPrinterType() == 4) {
                status = 3;
                tv_sn_code.setText(deviceName);
            }
            showConnectingView(status);
        }
        if (config != null) {
            mDishType = config.getKitchenType();
            kCount = config.getKitchenCount();
            cCount = config.getCustomCount();
            vCount = config.getVoucherCount();
            paperType = config.getPaper();
            String name = config.getPrinterName();
            editNameET.setText(name);
            int kc = config.getKitchenCount();
            int cc = config.getCustomCount();
            int vc = config.getVoucherCount();

            if (kc == 0) {
                kitchenCountTv.setText("不打印");
            } else {
                kitchenCountTv.setText(kc + "联");
            }
            if (cc == 0) {
                customCountTv.setText("不打印");
            } else {
                customCountTv.setText(cc + "联");
            }
            if (vc == 0) {
                tv_voucher_count.setText("不打印");
            } else {
                tv_voucher_count.setText(vc + "联");
            }
            // Any paper value other than 2 displays "58mm". A stored 0, for example, shows "58mm"
            // while paperType stays 0.
            paperTv.setText(paperType == 2 ? "80mm" : "58mm");
            if (isCloudPrinter()) {
                cb_cloud_broadcast.setChecked(config.getNeedBroadcast() == 1);
            }
        }
    }

    /**
     * Joins the selected names with "、" and drops the final separator. A result of 11 or more
     * characters is cut to 10 plus "...": "热菜、凉菜、主食、饮品" (11) becomes "热菜、凉菜、主食、饮...". No selection
     * gives "请选择".
     */
    public String getNames() {
        if (mDishTypePrintConfigs != null && mDishTypePrintConfigs.size() > 0) {
            String names = "";
            for (DishTypePrintConfig config : mDishTypePrintConfigs) {
                if (config.isSelected()) {
                    names += (config.getDishTypeName() + "、");
                }
            }
            if (!TextUtils.isEmpty(names))
                names = names.substring(0, names.length() - 1);
            if (names.equals("")) {
                names = "请选择";
            } else if (names.length() >= 11) {
                names = names.substring(0, 10) + "...";

            } else {
                // Strips one more trailing separator, which can remain when a dish type name
                // itself ends with "、".
                if (names.endsWith("、")) {
                    names = names.substring(0, names.length() - 1);
                }
            }

            return names;
        } else {
            return "请选择";
        }
    }

    /**
     * Returns null when there is no list, and a possibly empty list otherwise; onSaveClick treats
     * both as "no dish types" when the kitchen count is positive.
     */
    public ArrayList<String> getIds() {
        if (mDishTypePrintConfigs != null && mDishTypePrintConfigs.size() > 0) {
            ArrayList<String> selectList = new ArrayList<>();
            for (DishTypePrintConfig config : mDishTypePrintConfigs) {
                if (config.isSelected()) {
                    selectList.add(config.getDishTypeId());
                }
            }
            return selectList;
        }
        return null;
    }

    /**
     * Registers at most once. The listener acts only on broadcasts for this printer, ignores
     * status 0 and applies connected immediately; other statuses follow the type 1 rule below. Any
     * exception while handling is logged and not rethrown.
     */
    private void registerBroadcast() {
        if (connectReceiver == null) {
            connectReceiver = new PrinterConnectReceiver();
            connectReceiver.setOnPrinterStatusChangedListener(new PrinterConnectReceiver.OnPrinterStatusChangedListener() {
                @Override
                public void onStatusChanged(Intent intent) {
                    if (intent != null) {
                        try {
                            String action = intent.getAction();
                            LogUtils.e(TAG, "action " + action);
                            String printerId = intent.getStringExtra("extra_printer_id");
                            // A missing status extra becomes -1, which falls through to the
                            // disconnected view.
                            int status = intent.getIntExtra("extra_printer_status", -1);
                            if (printerId != null && printerId.equals(mPrinterId)) {
                                if (status != 0) {
                                    if (status == 3) {
                                        showConnectingView(status);
                                    } else {
                                        PrinterDataToShow data = QNPrinterSetting.getPrinterDataToShowById(printerId);
                                        // printers of type 1 only show a non-connected status after more than 30 connecting attempts
                                        if (data != null && data.getConnectData() != null && 1 == data.getConnectData().getPrinterType()) {
                                            if (GlobalContext.getInstance().count_connecting > 30) {
                                                showConnectingView(status);
                                            }
                                        } else {
                                            showConnectingView(status);
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "Exception=" + e.getMessage());
                        }


                    }
                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.printer.connection.default");
            filter.addAction("action.printer.connection.user");
            filter.addAction("action.printer.connection.auto");
            filter.addAction("action.printer.connection.reconn");
            registerReceiver(connectReceiver, filter);
        }
    }


    /**
     * Undoes the registration made in onCreate; onDestroy calls it.
     */
    private void unRegisterBroadcast() {
        if (connectReceiver != null) {
            unregisterReceiver(connectReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker keeps the previous selection. The
        // returned list replaces the stored one, and the ids and label are recomputed from its
        // flags.
        if (requestCode == GET_DISH_TYPE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mDishTypePrintConfigs = data.getParcelableArrayListExtra("data");
            mDishType = getIds();
            showPrintDishType();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadcast();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @OnClick(R.id.back_img)
    void onBackClick() {
        // Builds a config from the current fields to compare with the stored one; paper width is
        // not set on it, so it is not part of this comparison.
        String printerName = editNameET.getText().toString().trim();
        PrinterConfigData config = new PrinterConfigData();
        config.setPrinterId(mPrinterId);
        config.setPrinterName(printerName);
        config.setKitchenCount(kCount);
        config.setCustomCount(cCount);
        config.setVoucherCount(vCount);
        config.setKitchenType(mDishType);
        PrinterConfigData pData = null;
        if (printerDataToShow != null) {
            pData = printerDataToShow.getConfig();
        }
        //没有修改数据
        if (pData != null && !pData.isDifferent(config)) {
            finish();
        } else {
            //有修改数据
            PrinterBaseHintDialog dialog = new PrinterBaseHintDialog(this, "是否继续编辑？", new PrinterBaseHintDialog.OnClickListener() {
                @Override
                public void onClick(boolean isConfirmed) {
                    if (!isConfirmed) {
                        PrinterConfigData data = QNPrinterSetting.getPrinterConfigById(mPrinterId);
                        //若为未保存的新打印机则丢弃其信息
                        if (data != null && !data.isSaved()) {
                            printerService.closePrinter(mPrinterId);
                            QNPrinterSetting.deletePrinterConnectDataById(mPrinterId);
                            QNPrinterSetting.deletePrinterConfigById(mPrinterId);
                        }
                        finish();
                    }
                }
            });
            dialog.show();
        }
    }

    private void saveCloudPrinter(final PrinterConfig config, ArrayList<String> ids) {
        // Joins the ids with '|' and removes the last pipe, so ["a","b"] becomes "a|b"; null or
        // empty input gives "".
        String dishId = "";
        if (ids != null && ids.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String id : ids) {
                sb.append(id).append('|');
            }
            sb.deleteCharAt(sb.length() - 1);
            dishId = sb.toString();
        }
        config.setPrintKitchenDishType(dishId);
        // The request body is built from the config by PrinterDeviceJsonBean.getDefault.
        PrinterDeviceJsonBean deviceJsonBean = PrinterDeviceJsonBean.getDefault(config);
        PrintHttpRequest.setPrinterDeviceConfig(deviceJsonBean, new CommonCallBack<SaveCloudPrinterBean>() {
            @Override
            public void onSuccess(SaveCloudPrinterBean saveYuePrinterBean) {
                if (saveYuePrinterBean.isOk()) {
                    UITools.Toast("保存成功");
                    if (TextUtils.isEmpty(config.getId())) {
                        QNPrinterSetting.deleteCloudPrinterData(config.getId());
                    }
                    // The print id and device id returned by the server overwrite the config's own
                    // before it is converted and stored locally. A not-ok reply shows the server's
                    // message and keeps the screen open.
                    config.setId(saveYuePrinterBean.getPrintId());
                    config.setDeviceId(saveYuePrinterBean.getDeviceId());
                    PrinterDataToShow data = QNPrinterSetting.cloudPrinterToShowData(config);
                    QNPrinterSetting.saveCloudPrinterConnectData(data.getConnectData());
                    QNPrinterSetting.savePrinterConfigData(data.getConfig());
                    finish();
                } else {
                    LogUtils.e(TAG, "saveYuePrinter" + saveYuePrinterBean.getReturnCode() + saveYuePrinterBean.getReturnMsg());
                    UITools.Toast(saveYuePrinterBean.getReturnMsg());
                }

            }

            @Override
            public void onError(Exception e) {
                LogUtils.e(TAG, "saveYuePrinter" + e.toString());
                UITools.Toast("保存失败");
            }
        });
    }

    /**
     * Reads the checkbox's current state into the in-memory config only; it reaches the server at
     * the next save.
     */
    @OnClick(R.id.rl_cloud_broadcast)
    void setCouldBroadcast() {
        if (serverPrinterConfig != null) {
            serverPrinterConfig.setNeedBroadcast(cb_cloud_broadcast.isChecked() ? 1 : 0);
        }
    }

    /**
     * Cloud mode depends only on the "from" extra, not on whether a server config was passed.
     */
    private boolean isCloudPrinter() {
        return "1".equals(from);
    }

    /**
     * The server delete is keyed by deviceId, but the local removal uses the printer id. The
     * progress dialog is dismissed in both callbacks, and the screen closes only on an ok reply.
     */
    private void deleteCloudPinter(final String id, String deviceId) {
        showBaseDialog("正在删除打印机，请稍后...");
        PrintHttpRequest.deletePrinterDeviceConfig(deviceId, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo yueInfoBean) {
                dismissBaseDialog();
                if (yueInfoBean.isOk()) {
                    UITools.Toast("删除成功");
                    QNPrinterSetting.deleteCloudPrinterData(id);
                    finish();
                } else {
                    LogUtils.e(TAG, "deleteCloudPinter" + yueInfoBean.getReturnCode() + yueInfoBean.getReturnMsg());
                    UITools.Toast(yueInfoBean.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                dismissBaseDialog();
                UITools.Toast("删除失败");
                LogUtils.e(TAG, "deleteCloudPinter" + e.toString());
            }
        });
    }
}
