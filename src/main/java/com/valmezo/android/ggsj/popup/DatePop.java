/*
 * Shows a full-screen popup for choosing a day, a week, a year or a month, and reports the choice
 * to a SelectedListener as a pair of start and end strings. The value of mType decides which part
 * of the inflated layout is filled. For day and week, a CalendarViewForCash is added under llDay.
 * For year and month, a grid RecyclerView backed by DatePopAdapter is used. setSelecType drops the
 * current calendar and adapter and runs initView and initListener again, so the layout is inflated
 * and bound anew. Confirming goes through onViewClicked, which reads the calendar or the adapter's
 * selected index and then dismisses; day mode also reports as soon as a day is tapped.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CalendarViewForCash;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DatePopAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePop extends PopupWindow {
    /**
     * Selection modes stored in mType. For TYPE_DAY and TYPE_WEEK the same int is passed to
     * CalendarViewForCash.setCurrentSelectDataType.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_YEAR = 2;
    public static final int TYPE_MONTH = 3;
    /**
     * Assigned by ButterKnife.bind in initView from the layout most recently inflated, so after
     * setSelecType they point at the new views.
     */
    @BindView(R.id.ll_day)
    LinearLayout llDay;
    @BindView(R.id.ll_yearormonth)
    LinearLayout llYearormonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imgbtn_pre)
    ImageButton imgbtnPre;
    @BindView(R.id.imgbtn_next)
    ImageButton imgbtnNext;
    @BindView(R.id.btn_layout)
    LinearLayout btn_layout;

    /**
     * Defaults to day mode, so the constructor builds the day calendar unless setSelecType is
     * called.
     */
    private int mType = TYPE_DAY;
    private Context mContext;
    /**
     * Day and week create only the calendar, and year and month create only the adapter, so the
     * other one stays null.
     */
    private CalendarViewForCash mCalendarViewForCash;
    private SelectedListener mSelectedListener;
    private DatePopAdapter mDatePopAdapter;

    /**
     * mStartYear is the first year offered, mNowYear is the device's current year, and
     * mSelectedYear is the year used for a month result. The arrow buttons move mSelectedYear and
     * hide themselves when it reaches either bound.
     */
    private int mStartYear, mNowYear, mSelectedYear;


    /**
     * Forwards only when a calendar exists, so in year or month mode this call has no effect.
     */
    public void setSelectedDate(String date) {
        if (mCalendarViewForCash != null)
            mCalendarViewForCash.setSelectedDate(date);

    }

    public void setOnSelectedListener(SelectedListener onSelectedListener) {
        mSelectedListener = onSelectedListener;
    }

    /**
     * Rebuilds the whole content for the new type. mSelectedYear is kept across calls.
     */
    public void setSelecType(int type) {
        mType = type;
        mCalendarViewForCash = null;
        mDatePopAdapter = null;
        initView();
        initListener();
    }

    /**
     * Fills the screen over a transparent background; being focusable and outside-touchable lets
     * Back or an outside tap close it. The year grid will hold mNowYear - 2000 + 1 entries.
     */
    public DatePop(Context context) {
        this.mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mStartYear = 2000;
        mNowYear = Calendar.getInstance().get(Calendar.YEAR);
        mSelectedYear = mNowYear;

        initView();
        initListener();

    }

    /**
     * Inflates pop_date again on every call and rebinds the fields to it, so views from an earlier
     * call are no longer referenced by the bound fields.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_date, null);
        // Alpha 200 of 255 makes the backdrop partly see-through; the layout root needs a
        // background drawable for this call.
        view.getBackground().setAlpha(200);
        ButterKnife.bind(this, view);
        setContentView(view);

        switch (mType) {
            case TYPE_DAY:
            case TYPE_WEEK:
                llDay.setVisibility(View.VISIBLE);

                // A new calendar is made per initView, full width and content height, inside
                // llDay.
                mCalendarViewForCash = new CalendarViewForCash(mContext);
                mCalendarViewForCash.setCurrentSelectDataType(mType);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llDay.addView(mCalendarViewForCash, params);

                // Day mode hides the confirm buttons: tapping a day formats the calendar's
                // selected day as yyyy-MM-dd, with month and day zero-padded, reports it as both
                // start and end, and closes.
                if (mType == TYPE_DAY) {
                    btn_layout.setVisibility(View.GONE);
                    mCalendarViewForCash.setCallBack(new CalendarViewForCash.OnSelectCallBack() {
                        @Override
                        public void onSelectedDay(Date selectDay) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String startDate = format.format(mCalendarViewForCash.getSelectDay().getTimeInMillis());

                            mSelectedListener.onSelected(startDate, startDate);
                            dismiss();
                        }
                    });
                }
                break;
            case TYPE_YEAR:
            case TYPE_MONTH:
                llYearormonth.setVisibility(View.VISIBLE);

                // Years are listed oldest first in two columns. Months are the twelve labels from
                // 1月 to 12月 in three columns, with tvYear starting at the current year.
                if (mType == TYPE_YEAR) {
                    mDatePopAdapter = new DatePopAdapter(R.layout.item_datepop, getYears());
                    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else if (mType == TYPE_MONTH) {
                    tvYear.setText(String.valueOf(mNowYear));
                    mDatePopAdapter = new DatePopAdapter(R.layout.item_datepop, getMonths());
                    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }

                mRecyclerView.setAdapter(mDatePopAdapter);
                break;
        }


    }

    /**
     * Only year and month have an adapter. A tap marks that position and redraws the grid to show
     * the mark; nothing is reported until the confirm button is pressed.
     */
    private void initListener() {
        if (mDatePopAdapter != null)
            mDatePopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mDatePopAdapter.setSelectedIndex(position);
                    mDatePopAdapter.notifyDataSetChanged();
                }
            });
    }

    /**
     * tv_outside and btn_cancel only close the popup. btn_sure reports according to mType, but
     * only when a listener is set, and it closes the popup in every case, including after a prompt
     * toast.
     */
    @OnClick({R.id.tv_outside, R.id.btn_cancel, R.id.btn_sure, R.id.imgbtn_next, R.id.imgbtn_pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_outside:
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();

                break;
            case R.id.btn_sure:
                if (mSelectedListener != null)
                    switch (mType) {
                        case TYPE_DAY:
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String startDate = format.format(mCalendarViewForCash.getSelectDay().getTimeInMillis());

                            mSelectedListener.onSelected(startDate, startDate);
                            break;
                        case TYPE_WEEK:
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                            // Week mode reports the calendar's week start and week last day as the
                            // two ends of the range.
                            String startDate1 = format1.format(mCalendarViewForCash.getSelectWeekStart().getTimeInMillis());
                            String endDate1 = format1.format(mCalendarViewForCash.getSelectWeekLast().getTimeInMillis());
                            mSelectedListener.onSelected(startDate1, endDate1);
                            break;
                        case TYPE_YEAR:
                            // A negative index means nothing has been tapped yet, and a toast asks
                            // the user to choose a year.
                            int select = mDatePopAdapter.getSelectedIndex();
                            if (select >= 0 && select <= mDatePopAdapter.getItemCount()) {
                                String date2 = mDatePopAdapter.getItem(select);
                                mSelectedListener.onSelected(date2, date2);
                            } else {
                                UITools.Toast("请选择年份！");

                            }
                            break;
                        case TYPE_MONTH:
                            int select2 = mDatePopAdapter.getSelectedIndex();
                            if (select2 >= 0 && select2 <= mDatePopAdapter.getItemCount()) {
                                // Uses mSelectedYear from the arrows. Example: with 2015 and the
                                // item "7月", removing 月 leaves "7", so the result is "2015年7月".
                                String date3 = mSelectedYear + "年" + mDatePopAdapter.getItem(select2).replace("月", "") + "月";
                                mSelectedListener.onSelected(date3, date3);
                            } else {
                                UITools.Toast("请选择月份！");

                            }

                            break;
                    }
                dismiss();
                break;
            case R.id.imgbtn_pre:
                // Each arrow changes mSelectedYear by one and shows the opposite arrow again.
                // Going back from 2001 to 2000 hides pre; reaching mNowYear hides next. The month
                // grid itself is not rebuilt.
                mSelectedYear--;
                imgbtnNext.setVisibility(View.VISIBLE);
                if (mSelectedYear == mStartYear) imgbtnPre.setVisibility(View.GONE);
                tvYear.setText(String.valueOf(mSelectedYear));
                break;
            case R.id.imgbtn_next:
                mSelectedYear++;
                imgbtnPre.setVisibility(View.VISIBLE);
                if (mSelectedYear == mNowYear) imgbtnNext.setVisibility(View.GONE);
                tvYear.setText(String.valueOf(mSelectedYear));
                break;
        }
    }

    /**
     * Inclusive range from mStartYear to mNowYear, as decimal strings.
     */
    private List<String> getYears() {
        List<String> strings = new ArrayList<>();
        for (int i = mStartYear; i <= mNowYear; i++) {
            strings.add(String.valueOf(i));
        }
        return strings;
    }

    /**
     * Labels are the month number followed by 月, from "1月" to "12月".
     */
    private List<String> getMonths() {
        List<String> strings = new ArrayList();
        for (int i = 1; i <= 12; i++) {
            strings.add(String.valueOf(i) + "月");
        }
        return strings;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only on API level 24, the height becomes the distance from the anchor's visible bottom
        // edge to the bottom of the display. For example, a 1920-pixel display with the anchor
        // ending at 300 gives 1620. On other levels the MATCH_PARENT height stays.
        if (Build.VERSION.SDK_INT == 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }

        super.showAsDropDown(anchor);
    }

    /**
     * Day, year and month pass the same string twice; week passes distinct start and end dates.
     */
    public interface SelectedListener {
        void onSelected(String startDate, String endDate);
    }
}
