/*
 * Collects an invoice request for a merchant order (phone number, tax-inclusive amount, and a
 * company or personal header), checks it and sends it through InvoiceHttpRequest.generateQrCode.
 * The listener for that call then shows the in-progress, success, failure or retry panel. Header
 * fields can be filled in three ways: a company search screen whose answer returns through
 * onActivityResult, a camera scan started only after a CAMERA check in
 * InvoicedFragmentPermissionsDispatcher, and setScanResultByHeadCode, which asks the server about
 * a header code. The company/person mode is kept in the selected state of two image buttons, and
 * that mode decides which title field and which checks apply.
 */
package com.valmezo.android.ggsj.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CaptureActivity;
import com.valmezo.android.ggsj.activity.InvoiceDetailActivity;
import com.valmezo.android.ggsj.activity.SearchCompanyActivity;
import com.valmezo.android.ggsj.bean.FuzzyHeadInfo;
import com.valmezo.android.ggsj.bean.GenerateQrCode;
import com.valmezo.android.ggsj.bean.InvoiceHeadInfo;
import com.valmezo.android.ggsj.bean.ScanInvoiceHeadInfo;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 开发票
 */
@RuntimePermissions
public class InvoicedFragment extends LazyFragment {

    /**
     * Record id taken from the last generate response in either the "00" or the "30" case;
     * invoiceSuccessSee passes it to the detail screen.
     */
    private String invoiceRecordId;
    private Dialog loading;
    /**
     * Result handler for generateQrCode, built in initListener; it hides the in-progress panel
     * before choosing which result panel to show.
     */
    private CommonListener<GenerateQrCode> getQrCodeListener;
    /**
     * Handler that fills the header fields from an InvoiceHeadInfo response, built in
     * initListener.
     */
    private CommonListener<InvoiceHeadInfo> getInfoListener;

    @BindView(R.id.input_phone_et)
    EditText input_phone_et;
    @BindView(R.id.input_remark_et)
    EditText input_remark_et;
    @BindView(R.id.money_count_tv)
    MoneyEditText money_count_tv;

    @BindView(R.id.title)
    EditText title_et;
    @BindView(R.id.tax_num)
    EditText tax_num_et;

    @BindView(R.id.company_phone)
    EditText company_phone_et;
    @BindView(R.id.company_address)
    EditText company_address_et;
    @BindView(R.id.bank_name)
    EditText bank_name_et;
    @BindView(R.id.bank_account)
    EditText bank_account_et;
    @BindView(R.id.company_input_item)
    LinearLayout company_input_item;
    @BindView(R.id.company_choose)
    ImageButton company_choose;
    @BindView(R.id.person_choose)
    ImageButton person_choose;

    @BindView(R.id.title_person)
    EditText title_person_et;

    @BindView(R.id.invoice_success)
    RelativeLayout invoiceSuccess;
    @BindView(R.id.invoice_retry)
    RelativeLayout invoiceRetry;
    @BindView(R.id.invoiceing)
    RelativeLayout invoiceing;
    @BindView(R.id.invoice_success_close)
    TextView invoiceSuccessClose;

    @BindView(R.id.invoice_success_see)
    TextView invoiceSuccessSee;

    @BindView(R.id.invoice_success_tv1)
    TextView invoiceSuccessTv1;
    @BindView(R.id.invoice_success_tv2)
    TextView invoiceSuccessTv2;
    @BindView(R.id.invoice_success_image)
    ImageView invoiceSuccessImage;

    @BindView(R.id.companyStr)
    TextView companyStr;
    @BindView(R.id.personStr)
    TextView personStr;
    @BindView(R.id.scan_title)
    RelativeLayout rl_scan_title;
    @BindView(R.id.order_no_tv)
    TextView order_no_tv;
    private String orderId;


    /**
     * Sent as the "from" extra so SearchCompanyActivity can tell whether the title field or the
     * tax-number field was tapped.
     */
    private static final int FROM_NAME = 1;
    private static final int FROM_TAX_CODE = 2;

    /**
     * Result codes that onActivityResult maps to a full header, a name only, or a tax number only.
     */
    private static final int RESULT_ALLDATA = 1;
    private static final int RESULT_NAME = 2;
    private static final int RESULT_TXTNO = 3;


    private LoginValueUtils mLoginValueUtils;

    /**
     * Snapshot of the form taken by onClick. money also holds the raw cents value passed to
     * setMoney until onClick overwrites it with the field text.
     */
    private String phone, remark, money, title, tax_num, company_phone, company_address, bank_name, bank_account;
    private String orderNo;
    private boolean isPrepared = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // a container.
        View view = inflater.inflate(R.layout.fragment_invoicing, null);
        ButterKnife.bind(this, view);

        mLoginValueUtils = new LoginValueUtils();
        // Logins that are not boss logins mark the fragment prepared and load at once; boss logins
        // instead call initData on every onResume.
        if (!mLoginValueUtils.isBossLogin()) {
            isPrepared = true;
            lazyLoad();
        }

        //设置输入筛选器
        title_et.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        for (int i = start; i < end; i++) {
                            if (!CommonUtils.isChinese(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-") && !Character.toString(source.charAt(i)).equals("、")&&!Character.isDigit(source.charAt(i))&&!Character.isLetter(source.charAt(i))) {
                                return "";//若是特殊字符则过滤
                            }
                        }
                        return null;
                    }
                }
        });
        // Uses the same character rule for the personal-name title field.
        title_person_et.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        for (int i = start; i < end; i++) {
                            if (!CommonUtils.isChinese(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-") && !Character.toString(source.charAt(i)).equals("、")&&!Character.isDigit(source.charAt(i))&&!Character.isLetter(source.charAt(i))) {
                                return "";//若是特殊字符则过滤
                            }
                        }
                        return null;
                    }
                }
        });
        // Starts in company mode; the person label colour and the visibility of the company fields
        // come from the layout until one of the choose methods runs.
        company_choose.setSelected(true);
        title_person_et.setVisibility(View.GONE);
        title_et.setVisibility(View.VISIBLE);
        companyStr.setTextColor(getResources().getColor(R.color.bg_connected));
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLoginValueUtils.isBossLogin()) {
            initData();
        }
    }

    public void initListener() {

        // The loading dialog is created once here, so setScanResultByHeadCode and the header
        // listeners only work with it after initListener has run.
        loading = UITools.createLoadingDialog(getActivity(), "正在处理,请稍候...", true);
        getQrCodeListener = new CommonListener<GenerateQrCode>() {
            @Override
            public void response(GenerateQrCode bean) {
                invoiceing.setVisibility(View.GONE);
                // "00" means issued, and the record id is saved for the detail view. "30" reuses
                // the success panel with failure text, a red colour and a failure icon, because
                // the invoice was already issued by the customer. A null bean or any other code
                // shows the retry panel.
                if (bean != null && "00".equals(bean.getReturnCode())) {
                    getActivity().setTitle("开票成功");
                    invoiceSuccess.setVisibility(View.VISIBLE);
                    invoiceRecordId = bean.getInvoiceRecord().getInvoiceRecordId();
                } else if (bean != null && "30".equals(bean.getReturnCode())) {
                    invoiceSuccess.setVisibility(View.VISIBLE);
                    invoiceRecordId = bean.getInvoiceRecord().getInvoiceRecordId();
                    getActivity().setTitle("开票失败");

                    invoiceSuccessTv1.setText("开票失败");
                    invoiceSuccessTv1.setTextColor(Color.parseColor("#F25555"));
                    invoiceSuccessTv2.setText("发票已被顾客开具");
                    invoiceSuccessImage.setImageResource(R.mipmap.invoice_fail);

                } else {
                    getActivity().setTitle("开票出错");
                    invoiceRetry.setVisibility(View.VISIBLE);
                }
            }
        };
        getInfoListener = new CommonListener<InvoiceHeadInfo>() {
            @Override
            public void response(InvoiceHeadInfo bean) {
                // The dialog is dismissed before any result check, so it closes whether or not the
                // call succeeds.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                if (bean != null) {
                    if (bean.getReturnCode().equals("00")) {
                        title_et.setText(bean.getHeader().getName());
                        title_person_et.setText(bean.getHeader().getName());

                        // Header type "1" is a company: every company field is filled, then the UI
                        // switches to company mode. Any other type switches to person mode.
                        // onClick sends the same "1"/"2" codes.
                        if (bean.getHeader().getType().equals("1")) {
                            tax_num_et.setText(bean.getHeader().getTaxNo());
                            company_phone_et.setText(bean.getHeader().getTelNo());
                            company_address_et.setText(bean.getHeader().getAddress());
                            bank_name_et.setText(bean.getHeader().getBankName());
                            bank_account_et.setText(bean.getHeader().getBankAccount());
                            companyChooseClick();
                        } else {
                            personChooseClick();
                        }
                    } else if (bean.getReturnCode().equals("30")) {
                        // "30" means the header QR code has expired. Any other code shows no
                        // message.
                        UITools.Toast("此抬头二维码已失效");
                    }
                } else {
                    UITools.Toast("获取发票抬头信息失败");
                }
            }
        };

        // Does the same work as getInfoListener but reads the scan response's getData().
        // setScanResultByHeadCode sends its results here.
        getScanInfoListener = new CommonListener<ScanInvoiceHeadInfo>() {
            @Override
            public void response(ScanInvoiceHeadInfo bean) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                if (bean != null) {
                    if (bean.getReturnCode().equals("00")) {
                        title_et.setText(bean.getData().getName());
                        title_person_et.setText(bean.getData().getName());
                        if (bean.getData().getType().equals("1")) {
                            tax_num_et.setText(bean.getData().getTaxNo());
                            company_phone_et.setText(bean.getData().getTelNo());
                            company_address_et.setText(bean.getData().getAddress());
                            bank_name_et.setText(bean.getData().getBankName());
                            bank_account_et.setText(bean.getData().getBankAccount());
                            companyChooseClick();
                        } else {
                            personChooseClick();
                        }
                    } else if (bean.getReturnCode().equals("30")) {
                        UITools.Toast("此抬头二维码已失效");
                    }
                } else {
                    UITools.Toast("获取发票抬头信息失败");
                }
            }
        };

    }


    @OnClick({R.id.title, R.id.tax_num})
    public void chooseNameOrId(View view) {
        // Opens the search screen with request code 0. The choice comes back through
        // onActivityResult, which branches on the result code.
        Intent intent = new Intent();
        intent.setClass(getContext(), SearchCompanyActivity.class);
        switch (view.getId()) {
            case R.id.title:
                intent.putExtra("from", FROM_NAME);
                break;
            case R.id.tax_num:
                intent.putExtra("from", FROM_TAX_CODE);
                break;
        }
        startActivityForResult(intent, 0);

    }

    @OnClick(R.id.invoice_retry)
    public void invoiceRetry() {
        // Swaps the retry panel for the progress panel and submits again through onClick, which
        // reads the fields as they are now.
        invoiceRetry.setVisibility(View.GONE);
        invoiceing.setVisibility(View.VISIBLE);
        onClick();
    }

    @OnClick(R.id.invoice_success_close)
    public void invoiceSuccessClose() {
        getActivity().finish();
    }

    @OnClick(R.id.invoice_success_see)
    public void invoiceSuccessSee() {

        // Opens the detail screen for the saved record, then closes the host activity.
        InvoiceDetailActivity.newInstance(invoiceRecordId, getContext());
        getActivity().finish();
    }

    @OnClick({R.id.companyStr, R.id.company_choose, R.id.company_item})
    public void companyChooseClick() {
        // Company mode shows the extra company fields and the company title field and hides the
        // personal-name field.
        company_choose.setSelected(true);
        companyStr.setTextColor(getResources().getColor(R.color.bg_connected));
        person_choose.setSelected(false);
        personStr.setTextColor(getResources().getColor(R.color.bg_56));
        company_input_item.setVisibility(View.VISIBLE);
        title_et.setVisibility(View.VISIBLE);
        title_et.setHint("请输入公司名称");
        title_person_et.setVisibility(View.GONE);

    }

    @OnClick({R.id.personStr, R.id.person_choose, R.id.person_item})
    public void personChooseClick() {
        // Person mode hides the company fields and the company title field. Their text is kept,
        // but onClick does not send it while person is selected.
        person_choose.setSelected(true);
        personStr.setTextColor(getResources().getColor(R.color.bg_connected));
        company_choose.setSelected(false);
        companyStr.setTextColor(getResources().getColor(R.color.bg_56));
        company_input_item.setVisibility(View.GONE);
        title_et.setVisibility(View.GONE);
        title_et.setHint("请输入姓名");
        title_person_et.setHint("请输入姓名");
        title_person_et.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.invoice_tv})
    public void onClick() {

        // Every field is read first, then checked in this order: phone present, phone format,
        // amount, title, tax number. The first failure shows a toast and returns without sending a
        // request.
        phone = input_phone_et.getText().toString().trim();
        remark = input_remark_et.getText().toString().trim();
        money = money_count_tv.getText().toString().trim();
        if (person_choose.isSelected()){
            title = title_person_et.getText().toString().trim();
        }else {
            title = title_et.getText().toString().trim();
        }
        tax_num = tax_num_et.getText().toString().trim();
        company_phone = company_phone_et.getText().toString().trim();
        company_address = company_address_et.getText().toString().trim();
        bank_name = bank_name_et.getText().toString().trim();
        bank_account = bank_account_et.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UITools.Toast("请输入手机号码");
            return;
        }
        if (!CommonUtils.phonenumberCheck(phone)) {
            UITools.Toast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(money)) {
            UITools.Toast("请输入含税金额");
            return;
        }
        // Converts the amount to cents by multiplying by 100 and truncating with intValue:
        // "12.345" becomes 1234. The check accepts 1 to 9,999,999 cents, so "0.001" (0) and
        // "100000" (10000000) are both rejected.
        BigDecimal money_decimanl = new BigDecimal(money);
        int tempMoney = money_decimanl.multiply(new BigDecimal(100)).intValue();
        if (tempMoney <= 0 || tempMoney >= 10000000) {
            UITools.Toast("请输入正确的含税金额");
            return;
        }

        if (TextUtils.isEmpty(title)) {
            UITools.Toast("请输入抬头名称");
            return;
        }

        // The tax number is checked only in company mode, where it must have at least 15
        // characters.
        if (company_choose.isSelected() && TextUtils.isEmpty(tax_num)) {
            UITools.Toast("请输入公司税号");
            return;
        }
        if (company_choose.isSelected() && tax_num.length() < 15) {
            UITools.Toast("请输入正确的公司税号");
            return;
        }
        // The type defaults to personal "2". In company mode it becomes "1" and the company fields
        // are added.
        InvoiceHeadInfo.HeaderBean header = new InvoiceHeadInfo.HeaderBean();
        header.setName(title);
        header.setType("2");
        if (company_choose.isSelected()) {
            header.setType("1");
            header.setTaxNo(tax_num);
            header.setTelNo(company_phone);
            header.setAddress(company_address);
            header.setBankName(bank_name);
            header.setBankAccount(bank_account);
        }
        // remark and orderId are left out when empty. phoneNo, the amount in cents (same
        // truncation as above) and the header JSON are always sent.
        Map<String, String> invoiceMap = new HashMap<>();
        if (!TextUtils.isEmpty(remark)) {
            invoiceMap.put("remark", remark);
        }
        if (!TextUtils.isEmpty(orderId)) {
            invoiceMap.put("orderId", orderId);
        }
        invoiceMap.put("phoneNo", phone);
        invoiceMap.put("amount", money_decimanl.multiply(new BigDecimal(100)).intValue() + "");
        invoiceMap.put("header", new Gson().toJson(header));
        getActivity().setTitle("开票中");
        invoiceing.setVisibility(View.VISIBLE);
        // The whole invoice map is serialized again and sent as one JSON string under the key
        // "invoice".
        Map<String, String> MapNew = new HashMap<>();
        MapNew.put("invoice", new Gson().toJson(invoiceMap));
        InvoiceHttpRequest.generateQrCode(MapNew, getQrCodeListener);

        // Hides the soft keyboard after submitting. peekDecorView returns null if the window's
        // decor view has not been created yet.
        View view1 = getActivity().getWindow().peekDecorView();
        if (view1 != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
    }

    /**
     * Assigned in initListener and used by setScanResultByHeadCode.
     */
    private CommonListener<ScanInvoiceHeadInfo> getScanInfoListener;

    @OnClick(R.id.rl_getTitle)
    public void getTitleByScan() {
        // Goes through the dispatcher so the camera screen opens only once CAMERA is granted. The
        // "0" is passed through as the type argument.
        InvoicedFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(this, "0");
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The argument is in cents and is shown in yuan: "1234" becomes "12.34". The exact divide by
     * 100 always ends, so it does not throw for non-terminating decimals.
     */
    public void setMoney(String money) {
        this.money = money;
        if (!TextUtils.isEmpty(money)) {
            BigDecimal money_decimanl = new BigDecimal(money);
            money_count_tv.setText(money_decimanl.divide(new BigDecimal(100)).toString());
        }
    }

    public void setPhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            input_phone_et.setText(phoneNum.trim());
        }
    }

    /**
     * Clears the label when the order number is null or empty.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        if (!TextUtils.isEmpty(orderNo)) {
            order_no_tv.setText("订单号:" + orderNo);
        } else {
            order_no_tv.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. data is read without a null check for codes 1
        // to 3.
        switch (resultCode) {
            case RESULT_ALLDATA:
                // A full header comes as a Parcelable under "data" and fills every company field.
                Bundle bundle = data.getExtras();
                FuzzyHeadInfo.InvoiceHeadersBean head = bundle.getParcelable("data");
                title_et.setText(head.getName());
                tax_num_et.setText(head.getTaxNo());
                company_phone_et.setText(head.getTelNo());
                company_address_et.setText(head.getAddress());
                bank_name_et.setText(head.getBankName());
                bank_account_et.setText(head.getBankAccount());
                break;
            case RESULT_NAME:
                // Name-only and tax-number-only results both use the "nameorno" extra.
                String nameStr = data.getStringExtra("nameorno");
                title_et.setText(nameStr);
                break;
            case RESULT_TXTNO:
                String taxNostr = data.getStringExtra("nameorno");
                tax_num_et.setText(taxNostr);
                break;
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA})
    void requestPermission(String type) {
        //跳转到扫描之类的页面
        Intent intent = new Intent();
        intent.setClass(getContext(), CaptureActivity.class);
        intent.putExtra("from", CaptureActivity.FROM_INVOICE_HEADER);
        // Opens the capture screen marked with FROM_INVOICE_HEADER, using request code 729.
        startActivityForResult(intent, 729);
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale({Manifest.permission.CAMERA})
    void showWhy(PermissionRequest request) {
        String pre_Camera_permission_warm = "请打开咕咕商家相机相关权限";
        String[] content = new String[3];
        content[0] = getString(R.string.camera_permission_warn);
        content[1] = "取消";
        content[2] = "知道了";
        UITools.showPermissionDialog(getContext(), request, false, null, content, pre_Camera_permission_warm);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void requestAgain() {
        UITools.makeToast("授权权限失败", getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results on to the dispatcher; without this the pending scan request is never
        // granted or cleared.
        InvoicedFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void gotoSetting() {
        String pre_Camera_permission_warm = "请打开咕咕商家相机相关权限";
        String[] content = new String[3];
        content[0] = getString(R.string.camera_permission_warn_again);
        content[1] = "取消";
        content[2] = "去设置";
        UITools.showPermissionDialog(getContext(), null, true, null, content, pre_Camera_permission_warm);
    }

    /**
     * Shows the loading dialog if it is not already showing and asks the server about the header
     * code. getScanInfoListener dismisses the dialog when the answer arrives.
     */
    public void setScanResultByHeadCode(String headCode) {
        if (loading != null && (!loading.isShowing()))
            loading.show();
        Map<String, String> head = new HashMap<String, String>();
        head.put("headerCode", headCode);
        InvoiceHttpRequest.getInfoByHeadCode(head, getScanInfoListener);
    }

    @Override
    protected void lazyLoad() {

    }

    public void initData() {

    }


}
