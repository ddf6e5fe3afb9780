/*
 * Edits a single DiscountLimit passed in through the fragment arguments, showing only the controls
 * that apply to its type: group-buy dishes, order dishes, coupons or delivery. Checkbox clicks and
 * the max-sales box write straight into that shared limit object. Time is edited in one of two
 * ways. Non-delivery types use a period popup that sets the time type. Delivery uses a start/end
 * popup whose range is checked for overlap with the other privilege entries and held in a separate
 * working copy. The host can check canSave and then read the result through getDiscountLimit,
 * which merges the delivery working copy back in.
 */
package com.valmezo.android.ggsj.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeInfo;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.popup.BussinessTimeSettingPopupWindow;
import com.valmezo.android.ggsj.popup.ChoiceDiscountPeroidWin;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;

/**
 * 优惠限制fragment，团购、下单点菜、代金券、外送优惠皆可用
 *
 */

public class DiscountLimitFragment extends Fragment {
    private static final String TAG = "DiscountLimitFragment";

    public static final String SET_DISCOUNT_TIME_ARG = "set_discount_time_arg";
    public static final int SET_DISCOUNT_TIME_REQUEST = 0;

    public static final int TYPE_DISCOUNT_DISH = 1; // 团购管理
    public static final int TYPE_ORDER_DISH = 2; // 下单点菜
    public static final int TYPE_COUPON = 3; // 代金券
    public static final int TYPE_ORDER_DELIVERY = 4; // 外送优惠


    @BindView(R.id.top_lay)
    LinearLayout topLay;
    @BindView(R.id.max_sale_lay)
    LinearLayout maxSaleLay;
    @BindView(R.id.max_sale_divider)
    View maxSaleDivider;
    @BindView(R.id.max_sale_cbx)
    ImageView maxSaleCbx;
    @BindView(R.id.max_sale_edit)
    EditText maxSaleEdit;
    @BindView(R.id.share_cbx)
    ImageView shareCbx;
    @BindView(R.id.share_lay)
    LinearLayout shareLay;
    @BindView(R.id.holiday_cbx)
    ImageView holidayCbx;
    @BindView(R.id.weekend_cbx)
    ImageView weekendCbx;
    @BindView(R.id.discount_time_txt)
    TextView discountTimeTxt;
    @BindView(R.id.imageview_right)
    ImageView imageviewRight;

    /**
     * Stays 0 unless a delivery limit opens with time type 3 or 0; the overlap check then skips
     * the entry whose range equals this limit's own.
     */
    private int from = 0;   //1：外送优惠且原时段为全天或自选，修改时跳过与自身相同的时间段

    private Context mCtx;
    private DiscountLimit
            mDiscountLimit;
    private ArrayList<DiscountPrivilegeInfo> allDiscountInfos;
    private int mType;
    // 从弹出窗口中选择时间
    private CommonListener<Integer> mPeriodSelectListener;
    // 从外送设置中设置的当前时间
    private DiscountLimit.UseTime mCurrentLimitTime;
    /**
     * Snapshot of the use time as it was when the view was built; the period popup and
     * hasSelectSimpleUseTimeType compare against it.
     */
    private DiscountLimit.UseTime beforeUesTime;
    @BindView(R.id.ll_max)
    LinearLayout llMax;

    public static DiscountLimitFragment newInstance(int type) {
        return newInstance(type, null);
    }

    public static DiscountLimitFragment newInstance(int type, DiscountLimit discountLimit) {
        DiscountLimitFragment fragment = new DiscountLimitFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // A null limit is replaced by the default, so every instance has a limit in its arguments.
        bundle.putParcelable("limit", discountLimit == null ? DiscountLimitFragment.defaultDiscountLimit() : discountLimit);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Only this overload stores the privilege list, which showDeliveryEditTime reads to build its
     * summary and to check for overlaps.
     */
    public static DiscountLimitFragment newInstance(int type, DiscountLimit discountLimit, ArrayList<DiscountPrivilegeInfo> allDiscountInfos) {
        DiscountLimitFragment fragment = new DiscountLimitFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("limit", discountLimit == null ? DiscountLimitFragment.defaultDiscountLimit() : discountLimit);
        bundle.putParcelableArrayList("allPrivilegeInfo",allDiscountInfos);
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Returns the parsed count only when it is positive, and 0 otherwise: "" → 0, "abc" → 0, "-3"
     * → 0, "12" → 12, and an out-of-range "99999999999" fails parsing → 0.
     */
    public static int isLegalMaxSaleNum(String maxSaleNum) {
        int max = 0;
        if (TextUtils.isEmpty(maxSaleNum))
            return max;

        try {
            max = Integer.parseInt(maxSaleNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return max;
        }

        return (max > 0) ? max : 0;
    }

    /**
     * Types 1 and 2 show fixed hours for shop logins and a meal label for others, type 3 shows
     * "start-end", and 0 or any other type keeps the all-day label.
     */
    private static String convertToDiscountTimeStr(DiscountLimit.UseTime useTime) {
        String ret = "全天";
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        switch (useTime.getTimeType()) {
            case 0:
                ret = "全天";
                break;
            case 1:
                if (loginValueUtils.isShop()) {
                    ret = "10:00-15:00";
                } else {
                    ret = "仅午餐";
                }
                break;
            case 2:
                if (loginValueUtils.isShop()) {
                    ret = "15:15-22:00";
                } else {
                    ret = "仅晚餐";
                }
                break;
            case 3:
                ret = useTime.getStartTime() + "-" + useTime.getEndTime();
                break;
        }

        return ret;
    }

    private static DiscountLimit defaultDiscountLimit() {
        return new DiscountLimit(0, 0, 1, 1,
                new DiscountLimit.UseTime(0, null, null,
                        null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCtx = getActivity();
        mDiscountLimit = getArguments().getParcelable("limit");
        allDiscountInfos = getArguments().getParcelableArrayList("allPrivilegeInfo");
        // The working copy gets empty start/end filled with 00:00/23:59 so the delivery popup
        // opens on a full-day range.
        if (mDiscountLimit != null && mDiscountLimit.getUseTime() != null) {
            beforeUesTime=mDiscountLimit.getUseTime().copyBean();
            mCurrentLimitTime=mDiscountLimit.getUseTime().copyBean();
            if (TextUtils.isEmpty(mCurrentLimitTime.getStartTime()))
                mCurrentLimitTime.setStartTime("00:00");
            if (TextUtils.isEmpty(mCurrentLimitTime.getEndTime()))
                mCurrentLimitTime.setEndTime("23:59");
        } else {
            beforeUesTime=new DiscountLimit.UseTime(0, null,
                    null, null);
            mCurrentLimitTime = new DiscountLimit.UseTime(0, "23:59",
                    "00:00", null);
        }
        // The working copy is always a custom range (type 3), so its label reads as "start-end".
        mCurrentLimitTime.setTimeType(3);
        mType = getArguments().getInt("type");
        if (mType == TYPE_ORDER_DELIVERY && (mDiscountLimit.getUseTime().getTimeType() == 3 || mDiscountLimit.getUseTime().getTimeType() == 0)) {
            from = 1;
        }

        // Binding comes before initUI, because initUI sets the bound views.
        View view = inflater.inflate(R.layout.fragment_discount_limit, container, false);
        ButterKnife.bind(this, view);

        initUI();

        // Used only by the non-delivery period popup; it writes the chosen type into the shared
        // use time and relabels it.
        mPeriodSelectListener = new CommonListener<Integer>() {
            @Override
            public void response(Integer timeType) {
                mDiscountLimit.getUseTime().setTimeType(timeType);
                discountTimeTxt.setText(convertToDiscountTimeStr(mDiscountLimit.getUseTime()));
            }
        };

        return view;
    }


    private void initUI() {
        // Order-dish and delivery hide the top block and keep only the time period row.
        if (mType == TYPE_ORDER_DISH || mType == TYPE_ORDER_DELIVERY) {
            // 下单点菜仅有设置优惠时段
            topLay.setVisibility(View.GONE);
        } else if (mType == TYPE_DISCOUNT_DISH) {
            // 团购管理
            if (mDiscountLimit.getMaxSalesNum() > 0) {
                maxSaleCbx.setImageResource(R.mipmap.check_ok);
                llMax.setVisibility(View.VISIBLE);
                maxSaleEdit.setText("" + mDiscountLimit.getMaxSalesNum());

            } else {
                maxSaleCbx.setImageResource(R.mipmap.check_no);
                // The default "1" is set before the watcher is added, so an unchecked limit keeps
                // a max-sales value of 0.
                maxSaleEdit.setText("1");
                llMax.setVisibility(View.INVISIBLE);
            }
            maxSaleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing "0" clears the box, which re-enters this watcher and stores 0, then
                    // appends "1", which stores 1. Other input such as "01" → 1 and "00" → 0 goes
                    // through isLegalMaxSaleNum.
                    if (s.toString().equals("0")) {
                        s.delete(0, s.length());
                        s.append("1");
                        UITools.Toast("限点份数不能为0！");
                        return;
                    }
                    int maxSalesNum = isLegalMaxSaleNum(s.toString());
                    mDiscountLimit.setMaxSalesNum(maxSalesNum);
                }
            });
            // Leaving the box empty refills it with "1", which the watcher then stores as 1.
            maxSaleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus == false) {
                        //失去焦点，判断当前输入框的值是否为空，若为空将之前设置默认值为1
                        if (TextUtils.isEmpty(maxSaleEdit.getText().toString())) {
                            maxSaleEdit.setText("1");
                        }
                    }
                }
            });
            // Share value 0 shows unchecked and any other value shows checked.
            if (mDiscountLimit.getIsShare() == 0)
                shareCbx.setImageResource(R.mipmap.check_no);
            else
                shareCbx.setImageResource(R.mipmap.check_ok);

        } else if (mType == TYPE_COUPON) {
            // 代金券
            maxSaleLay.setVisibility(View.GONE);
            // Coupons hide the max-sales row but keep the share option.
            maxSaleDivider.setVisibility(View.GONE);

            if (mDiscountLimit.getIsShare() == 0)
                shareCbx.setImageResource(R.mipmap.check_no);
            else
                shareCbx.setImageResource(R.mipmap.check_ok);
        }

        discountTimeTxt.setText(convertToDiscountTimeStr(mDiscountLimit.getUseTime()));

        // Delivery always uses a custom range; a missing start or end becomes 00:00-23:59 and the
        // label is redrawn with it.
        if (mType == TYPE_ORDER_DELIVERY) {//外送
            //start 和 end null  默认 设置 00:00 -23:59 时段优惠无
            if (TextUtils.isEmpty(mDiscountLimit.getUseTime().getStartTime()) || TextUtils.isEmpty(mDiscountLimit.getUseTime().getEndTime())) {
                mDiscountLimit.getUseTime().setTimeType(3);
                mDiscountLimit.getUseTime().setStartTime("00:00");
                mDiscountLimit.getUseTime().setEndTime("23:59");
                discountTimeTxt.setText(convertToDiscountTimeStr(mDiscountLimit.getUseTime()));
            }
            //外送优惠固定为自选时段
            mDiscountLimit.getUseTime().setTimeType(3);
        }

        // For holiday and weekend, the value 0 is shown as checked, the reverse of share; other
        // values leave the layout's icon.
        if (mDiscountLimit.getIsHolidayUse() == 0)
            holidayCbx.setImageResource(R.mipmap.check_ok);

        if (mDiscountLimit.getIsWeekendUse() == 0)
            weekendCbx.setImageResource(R.mipmap.check_ok);
    }


    @OnClick({R.id.holiday_cbx, R.id.weekend_cbx, R.id.max_sale_cbx, R.id.discount_time_txt,
            R.id.lay_special_time, R.id.imageview_right,
            R.id.share_cbx, R.id.share_lay, R.id.rl_holiday_cbx, R.id.rl_weekend_cbx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_holiday_cbx:
            case R.id.holiday_cbx:
                // The icon is chosen from the old value before the toggle, e.g. holiday 0
                // (checked) shows check_no and becomes 1.
                holidayCbx.setImageResource(1 != mDiscountLimit.getIsHolidayUse() ? R.mipmap.check_no : R.mipmap.check_ok);
                mDiscountLimit.setIsHolidayUse(1 == mDiscountLimit.getIsHolidayUse() ? 0 : 1);
                break;
            case R.id.rl_weekend_cbx:
            case R.id.weekend_cbx:
                weekendCbx.setImageResource(1 != mDiscountLimit.getIsWeekendUse() ? R.mipmap.check_no : R.mipmap.check_ok);
                mDiscountLimit.setIsWeekendUse(1 == mDiscountLimit.getIsWeekendUse() ? 0 : 1);
                break;
            case R.id.max_sale_cbx:
                // Whether the max-sales row is visible is the on/off state; the limit stores no
                // separate flag for it.
                boolean isTurnOn = llMax.getVisibility() == View.VISIBLE;    //当前是否是打开状态
                maxSaleCbx.setImageResource(isTurnOn ? R.mipmap.check_no : R.mipmap.check_ok);
                if (isTurnOn) {//当前限点打开再次点击，变成关闭状态
                    llMax.setVisibility(View.INVISIBLE);
                    mDiscountLimit.setMaxSalesNum(0);
                } else {//当前限点关闭再次点击，变成打开状态
                    // Turning the limit on again stores whatever number is still in the box, e.g.
                    // "5" → 5.
                    mDiscountLimit.setMaxSalesNum(Integer.valueOf(maxSaleEdit.getText().toString()));
                    llMax.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.discount_time_txt:
            case R.id.lay_special_time:
            case R.id.imageview_right:
                // Delivery edits a start/end range checked against other entries; other types pick
                // a time type from the period popup.
                if (mType == TYPE_ORDER_DELIVERY) {//外送优惠
                    showDeliveryEditTime(view);
                } else {
                    new ChoiceDiscountPeroidWin(mCtx,
                            mPeriodSelectListener, mDiscountLimit.getUseTime(), beforeUesTime).showPopupWindow(imageviewRight);
                }
                break;
            case R.id.share_lay:
            case R.id.share_cbx:
                // Checked means 1: the icon follows the new value, so 1 turns to unchecked and 0.
                shareCbx.setImageResource(1 == mDiscountLimit.getIsShare() ? R.mipmap.check_no : R.mipmap.check_ok);
                mDiscountLimit.setIsShare(1 == mDiscountLimit.getIsShare() ? 0 : 1);
                break;
        }
    }

    /**
     * The returned object is the same instance that the checkboxes and the watcher change.
     */
    public DiscountLimit getDiscountLimit() {
        // Only delivery edits get the popup's range. Otherwise mCurrentLimitTime is
        // never copied back.
        if (mType == TYPE_ORDER_DELIVERY) {//在外送优惠修改的，重置一下传当前选择的时间
            mDiscountLimit.setUseTime(mCurrentLimitTime.copyBean());
        }
        return mDiscountLimit;
    }

    /**
     * Only the reference is replaced; views, the snapshot and the delivery working copy are not
     * refreshed.
     */
    public void setDiscountLimit(DiscountLimit discountLimit) {
        mDiscountLimit = discountLimit;
    }

    public boolean canSave() {
        // Only an empty box with the max-sales row shown blocks saving; any other state returns
        // true.
        if (llMax.getVisibility() == View.VISIBLE && TextUtils.isEmpty(maxSaleEdit.getText().toString())) {
            UITools.Toast("请输入限点份数！");
            return false;
        }
        return true;
    }

    public boolean hasSelectSimpleUseTimeType() {
        boolean ret = false;

        // True when the time type differs from the snapshot and the exit discounts hold an entry
        // for the new type, e.g. before 0, now 1, with an entry at 1.
        if (mDiscountLimit.getUseTime().getTimeType() != beforeUesTime.getTimeType() &&
                mDiscountLimit.getUseTime().getExitDiscount() != null &&
                mDiscountLimit.getUseTime().getExitDiscount().get(mDiscountLimit.getUseTime().getTimeType()) != null) {
            ret = true;
        }

        return ret;
    }

    private void showDeliveryEditTime(View anchor) {
        StringBuilder explain = new StringBuilder();
        // Lists every existing privilege as "start-end info", one per line, as the popup's
        // explanation text.
        for (DiscountPrivilegeInfo privilegeInfo : allDiscountInfos) {
            explain.append(privilegeInfo.getAvailableStartTime())
                    .append('-').append(privilegeInfo.getAvailableEndTime()).append(' ')
                    .append(privilegeInfo.getDiscountInfoStr()).append('\n');
        }
        // The trailing newline is dropped; an empty list leaves an empty string with nothing to
        // delete.
        if (!allDiscountInfos.isEmpty())
            explain.deleteCharAt(explain.length() - 1);
        final BussinessTimeSettingPopupWindow popupWindow = BussinessTimeSettingPopupWindow.getInstance(getActivity(), new BussinessTimeSettingPopupWindow.BussinessTimeListener() {

            // Rejects the range when DateUtils.checkInvalidTime flags it, with a toast saying
            // start is after end.
            @Override
            public void time(String startTime, String endTime) {
                //判断起始时间是否已经大于结束时间
                if (DateUtils.checkInvalidTime(startTime, endTime)) {
                    UITools.Toast("起始时间不能大于结束时间");
                    return;
                }
                //判断是否已经存在相同的时间段
                    if(from!=1){
                        // When not editing its own range, the type is set to custom and every
                        // existing entry counts in the overlap check.
                        mDiscountLimit.getUseTime().setTimeType(3);                  //修改为自选
                        for (DiscountPrivilegeInfo privilegeInfo : allDiscountInfos) {
                            if (DateUtils.checkInvalidTimeSegment(privilegeInfo.getAvailableStartTime(), privilegeInfo.getAvailableEndTime(), startTime, endTime)) {
                                UITools.Toast("已存在相同时间段优惠，请修改");
                                return;
                            }

                        }
                    }else{
                        for (DiscountPrivilegeInfo privilegeInfo : allDiscountInfos) {
                            // Skips the entry matching this limit's stored range so it does not
                            // clash with itself; the comparison uses mDiscountLimit, which keeps
                            // the loaded range until getDiscountLimit copies the working range
                            // into it.
                            if (mDiscountLimit.getUseTime().getStartTime().equals(privilegeInfo.getAvailableStartTime()) &&
                                    mDiscountLimit.getUseTime().getEndTime().equals(privilegeInfo.getAvailableEndTime()))   //与当前自选时间一样跳过
                                continue;
                            if (DateUtils.checkInvalidTimeSegment(privilegeInfo.getAvailableStartTime(), privilegeInfo.getAvailableEndTime(), startTime, endTime)) {
                                UITools.Toast("已存在相同时间段优惠，请修改");
                                return;
                            }
                        }
                    }


                // Only a range that passed every check reaches the working copy, and the label
                // shows it as "start-end".
                mCurrentLimitTime.setStartTime(startTime);
                mCurrentLimitTime.setEndTime(endTime);
                discountTimeTxt.setText(convertToDiscountTimeStr(mCurrentLimitTime));
            }
        }, TextUtils.isEmpty(mCurrentLimitTime.getStartTime()) ? "00:00" : mCurrentLimitTime.getStartTime(),
                TextUtils.isEmpty(mCurrentLimitTime.getEndTime()) ? "23:59" : mCurrentLimitTime.getEndTime(), explain.toString());
        popupWindow.showPopupWindow(anchor);
        // The background is dimmed to 0.6 while the popup shows and set back to 1 on dismiss.
        popupWindow.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.backgroundAlpha(1f);
            }
        });
    }
}
