/*
 * Collects the fields of a new booking on a form and posts them through
 * BookingHttpRequest.addNewBook. On creation the screen requests the bookable time slots. The
 * date, time, desk and remark fields are filled from dialogs, from a desk-selection screen that
 * reports back over LiveEventBus, and from listener callbacks that write into shared fields such
 * as bookDate, bookTime, deskId and deskGroupId. Submitting first runs isDataValid, which copies
 * the view text into the request fields, checks them and shows a loading dialog that the add
 * response closes. A success code posts a list event and closes the screen.
 */
package com.valmezo.android.ggsj.booking.add;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.bean.TableInfo;
import com.valmezo.android.ggsj.bean.booking.BookTime;
import com.valmezo.android.ggsj.dialog.BookRemarkDialog;
import com.valmezo.android.ggsj.dialog.CalendarDialog;
import com.valmezo.android.ggsj.dialog.CancleBookDialog;
import com.valmezo.android.ggsj.dialog.DialogUtils;
import com.valmezo.android.ggsj.dialog.NewSelectTimeDialogInAddBooking;
import com.valmezo.android.ggsj.http.BookingHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.BookingUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditBookingActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.edtName)
    AppCompatEditText edtName;
    @BindView(R.id.radioGroupSex)
    RadioGroup radioGroupSex;
    @BindView(R.id.rbMale)
    AppCompatRadioButton rbMale;
    @BindView(R.id.rbFemale)
    AppCompatRadioButton rbFemale;
    @BindView(R.id.edtTel)
    AppCompatEditText edtTel;
    @BindView(R.id.ivReduce)
    ImageView ivReduce;
    @BindView(R.id.tvPeopleNum)
    TextView tvPeopleNum;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDeskMsg)
    TextView tvDeskMsg;
    @BindView(R.id.tvRemarkMsg)
    TextView tvRemarkMsg;
    @BindView(R.id.checkBox)
    AppCompatCheckBox checkBox;
    @BindView(R.id.tvSeeMsg)
    TextView tvSeeMsg;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSure)
    TextView tvSure;
    private final String SEX_MALE = "1";
    private final String SEX_FEMALE = "0";
    /**
     * Starts as "1", matching the rbMale mapping in the radio listener, and is sent as "gender"
     * unchanged until the user picks the other button.
     */
    private String sex = "1";

    private String customerName;
    private String telPhone;
    private String peopleNum;

    private String bookDate;
    /**
     * Set by the time dialog callback, but isDataValid overwrites it from tvTime's text before
     * every submit.
     */
    private String bookTime;
    private String deskMsg;
    private String remarkMsg;

    private BookRemarkDialog remarkDialog;
    /**
     * Stays empty until a desk-selection event arrives, so a booking with no chosen desk sends an
     * empty "resourceId".
     */
    private String deskId = "";

    private String deskGroupId = "";
    /**
     * Null until the time-bucket request returns a non-empty list; the time picker refuses to open
     * while it is null or empty.
     */
    private List<BookTime> bookTimes;

    /**
     * Created once in initView, shown only after isDataValid passes, and dismissed in
     * addAndEditListener whatever the response.
     */
    private Dialog submitDialog;

    private CommonListener<String> addAndEditListener;
    private CommonListener<String> getSmsCareListener;
    private CommonListener<List<BookTime>> getBookTimeListener;
    private CommonListener<String> chooseTimeListener;

    /**
     * onCreate reads nothing from the intent, so the form always opens empty.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, EditBookingActivity.class);
        intent.putExtra("", "");
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_edit);
        ButterKnife.bind(this);
        this.setTitle("新增预订");
        // initListener must run before the request below, because getBookTimeListener is only
        // assigned there; reversing the order would pass null as the callback.
        initListener();
        initView();
        BookingHttpRequest.getAllTimeBucket(getBookTimeListener, getTagCanCancelRequest());

    }

    private void initListener() {
        // Maps the checked button to the gender code: rbMale gives "1", rbFemale gives "0", and
        // any other id leaves sex unchanged.
        radioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbMale) {
                    sex = "1";
                } else if (checkedId == R.id.rbFemale) {
                    sex = "0";
                }
            }
        });

        addAndEditListener = new CommonListener<String>() {
            @Override
            public void response(String code) {
                // Dismissed before the code is checked, so a failed add does not leave the loading
                // dialog on screen.
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }

                // Only "00" counts as success; any other string is shown to the user as the toast
                // text.
                if ("00".equals(code)) {
                    UITools.Toast("添加成功");
                    LiveEventBus.get().with("BOOKING_LIST_ADD_NEW_BOOK").post(true);
                    finish();
                } else {
                    UITools.Toast(code);
                }
            }
        };

        getSmsCareListener = new CommonListener<String>() {
            @Override
            public void response(String s) {
                // Each placeholder is replaced only when its value is non-empty; otherwise the
                // token stays in the text shown.
                if (!TextUtils.isEmpty(tvDate.getText().toString()))
                    s = s.replace("$就餐日期$", tvDate.getText().toString());

                if (!TextUtils.isEmpty(bookTime))
                    s = s.replace("$就餐时间$", bookTime);

                if (!TextUtils.isEmpty(tvDeskMsg.getText().toString()))
                    s = s.replace("$桌位$", tvDeskMsg.getText().toString());

                String left = s;
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                // The desk placeholder can still be present here only when the desk text was
                // empty. If isNotNoticeChangeDesk returns false it becomes fixed text; otherwise
                // the token is kept.
                if (!loginValueUtils.isNotNoticeChangeDesk()) {
                    left = s.replace("$桌位$", "桌位");
                }

                String right = " ";
                SpannableStringBuilder spannable = BookingUtils.replaceCompanyInfoForShow(EditBookingActivity.this, left);
                SpannableStringBuilder builder = BookingUtils.formatImageText(EditBookingActivity.this, spannable, left, right, getResources().getColor(R.color.bt_company_info), getResources().getColor(R.color.white), 22);
                DialogUtils.showSMSDialog(EditBookingActivity.this, builder.toString(), null);
            }
        };

        getBookTimeListener = new CommonListener<List<BookTime>>() {
            @Override
            public void response(List<BookTime> bookTimes) {
                // A null or empty result is ignored, leaving bookTimes as it was, which is null if
                // no earlier fetch succeeded.
                if (bookTimes != null && bookTimes.size() > 0) {
                    EditBookingActivity.this.bookTimes = bookTimes;
                }
            }
        };

        chooseTimeListener = new CommonListener<String>() {
            @Override
            public void response(String s) {
                // Stored and shown together; isDataValid later re-reads the value from tvTime.
                bookTime = s;
                tvTime.setText(s);
            }
        };

        // Observed with this activity as lifecycle owner, so events are delivered only while the
        // screen is active. The pair holds the desk group id first and a TableInfo second; the
        // label is built from the desk type and number.
        LiveEventBus.get().with("BOOKING_SELECT_DESK", Pair.class).observe(this, (pair) -> {
            if (pair != null) {
                tvDeskMsg.setText(OrderHelpUtils.getDesk(((TableInfo) pair.second).getDeskType(), ((TableInfo) pair.second).getDeskNo()));
                this.deskGroupId = (String) pair.first;
                this.deskId = ((TableInfo) pair.second).getDeskId();
            }
        });
    }

    private void initView() {
        submitDialog = UITools.createLoadingDialog(this, "正在提交...", false);
    }


    /**
     * One handler serves all nine clickable views, dispatching on the id of the view that was
     * clicked.
     */
    @OnClick({R.id.tvCancel, R.id.tvSure, R.id.ivReduce, R.id.ivAdd, R.id.tvSeeMsg, R.id.tvRemarkMsg, R.id.tvDate, R.id.tvTime, R.id.tvDeskMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAdd:
                // Adding always leaves the count at one or more, so the reduce button is
                // re-enabled.
                ivReduce.setEnabled(true);
                // Expects tvPeopleNum to hold an integer, as both count buttons assume.
                int result = Integer.parseInt(tvPeopleNum.getText().toString()) + 1;
                tvPeopleNum.setText(result + "");
                break;
            case R.id.ivReduce:
                int result2 = 0;
                // Keeps the count at or above zero: 1 becomes 0 and then the reduce button is
                // disabled; at 0 nothing changes.
                if (Integer.parseInt(tvPeopleNum.getText().toString()) > 0) {
                    result2 = Integer.parseInt(tvPeopleNum.getText().toString()) - 1;
                    tvPeopleNum.setText(result2 + "");
                }

                if (Integer.parseInt(tvPeopleNum.getText().toString()) == 0) {
                    ivReduce.setEnabled(false);
                }

                break;
            case R.id.tvCancel:
                // The left button closes the screen without saving; the right button does nothing,
                // so the user stays on the form.
                new CancleBookDialog(this, new CancleBookDialog.CancleBookListener() {
                    @Override
                    public void clickLeft() {
                        EditBookingActivity.this.finish();
                    }

                    @Override
                    public void clickRight() {

                    }
                }, 2).show();
                break;
            case R.id.tvDate:
                // Defaults to today in yyyy-MM-dd so the calendar has a starting date; after a
                // pick, reopening starts from the last chosen date.
                if (TextUtils.isEmpty(bookDate)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    bookDate = sdf.format(System.currentTimeMillis());
                }
                try {
                    new CalendarDialog(this, this.bookDate, new Date(), new CalendarDialog.OnSelectCallBack(null) {
                        @Override
                        public void onSelected() {
                            // The label shows the date plus the weekday, while bookDate keeps only
                            // the date string used in validation and the request.
                            tvDate.setText(getSelectedDateStr() + " " + getSelectedWeek());
                            bookDate = getSelectedDateStr();
                        }
                    }).show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvTime:
                // Guards against opening the picker before the time slots have loaded or when the
                // fetch failed.
                if (bookTimes == null || bookTimes.size() == 0) {
                    UITools.Toast("获取预订时间失败");
                    return;
                }

                new NewSelectTimeDialogInAddBooking(this, bookTimes).setListener(chooseTimeListener).show();
                break;
            case R.id.tvDeskMsg:
                SelectTableActivity.start(this, deskGroupId, deskId);
                break;
            case R.id.tvRemarkMsg: {
                // A new dialog is built on every click; an empty response leaves the current
                // remark text in place.
                remarkDialog = new BookRemarkDialog(this);
                remarkDialog.setListener(new CommonListener<String>() {
                    @Override
                    public void response(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            tvRemarkMsg.setText(s);
                        }
                    }
                });

                if (remarkDialog != null && !remarkDialog.isShowing()) {
                    remarkDialog.show();
                }
            }
            break;
            case R.id.tvSeeMsg:
                // The returned template is filled and displayed by getSmsCareListener.
                BookingHttpRequest.getCareMsg(getSmsCareListener, "601");
                break;
            case R.id.tvSure:
                submit();
                break;
        }
    }


    /**
     * isDataValid must run first: it fills customerName, telPhone, peopleNum, bookTime and
     * remarkMsg and shows the loading dialog. When it returns false, nothing is sent.
     */
    private void submit() {
        if (!isDataValid()) {
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        // Builds the arrival time by appending seconds, e.g. a yyyy-MM-dd bookDate and bookTime
        // "18:30" give "<date> 18:30:00"; the key is left out if either part is empty.
        if(!TextUtils.isEmpty(bookDate) && !TextUtils.isEmpty(bookTime))
        paramMap.put("expectedArriveTime", bookDate + " " + bookTime + ":00");
        paramMap.put("linkmanName", customerName);
        paramMap.put("linkmanTel", telPhone);
        paramMap.put("resourceId", deskId);
        paramMap.put("remark", remarkMsg);
        paramMap.put("gender", sex);
        paramMap.put("count", peopleNum);
        // The checkbox state is sent as "1" when checked and "0" otherwise.
        paramMap.put("isSendMsg", checkBox.isChecked() ? "1" : "0");
        BookingHttpRequest.addNewBook(paramMap, addAndEditListener, getTagCanCancelRequest());
    }

    private boolean isDataValid() {
        // Snapshots the current view text into fields so that submit sends exactly what was
        // validated.
        customerName = edtName.getText().toString();
        telPhone = edtTel.getText().toString();
        peopleNum = tvPeopleNum.getText().toString();
        bookTime = tvTime.getText().toString();
        deskMsg = tvDeskMsg.getText().toString();
        remarkMsg = tvRemarkMsg.getText().toString();
        // An empty time becomes "00", but the check further down still rejects that case because
        // it reads tvTime rather than bookTime.
        bookTime = TextUtils.isEmpty(bookTime) ? "00" : bookTime;
        if (TextUtils.isEmpty(customerName)) {
            UITools.Toast("请输入姓名");
            edtName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(telPhone)) {
            UITools.Toast("请输入手机号码");
            edtTel.requestFocus();
            return false;
        }
        // Format rules come from CommonUtils.phonenumberCheck; a failure moves focus back to the
        // phone field.
        if (!CommonUtils.phonenumberCheck(telPhone)) {
            UITools.Toast("手机号码格式错误");
            edtTel.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(bookDate)) {
            UITools.Toast("请选择预订日期");
            return false;
        }
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            UITools.Toast("请选择预订时间");
            return false;
        }
        // Parses date plus time and rejects anything not strictly later than now, so a time equal
        // to the current millisecond also fails.
        if (DateUtils.stringToLong(bookDate + " " + bookTime + ":00") <= System.currentTimeMillis()) {
            UITools.Toast("不能选择过去时间");
            return false;
        }
        // Shown only after every check has passed, so a validation failure never leaves the
        // loading dialog open.
        if (submitDialog != null && !submitDialog.isShowing()) {
            submitDialog.show();
        }
        return true;
    }



}
