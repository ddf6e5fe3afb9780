package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.valmezo.android.ggsj.View.CalendarViewForCash;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar in a dialog at the bottom of the screen. It opens on the given date
 * ("yyyy-MM-dd"), allows no day before minDate (when given), marks the days that have bookings,
 * and on a tap closes and calls the callback, which reads the chosen day from itself.
 */
public class CalendarDialog extends Dialog {

    /** Told that a day was chosen; getSelectedDate / getSelectedDateStr / getSelectedWeek give it. */
    public abstract static class OnSelectCallBack {

        private Date selectedDate;

        /** selectedDate: the day chosen so far, or null. */
        public OnSelectCallBack(Date selectedDate) {
            this.selectedDate = selectedDate;
        }

        public abstract void onSelected();

        public Date getSelectedDate() {
            return selectedDate;
        }

        /** The chosen day as "yyyy-MM-dd". */
        public String getSelectedDateStr() {
            return selectedDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(selectedDate);
        }

        /** The chosen day's weekday, "周一" to "周日". */
        public String getSelectedWeek() {
            return DateUtils.getWeek(selectedDate);
        }

        void setSelectedDate(Date date) {
            this.selectedDate = date;
        }
    }

    private final CalendarViewForCash calendarView;

    /**
     * @param selectedDate the day shown first, "yyyy-MM-dd", or null for today
     * @param minDate      days before this one can not be chosen; null allows all
     * @throws ParseException when selectedDate is not "yyyy-MM-dd"
     */
    public CalendarDialog(Context context, String selectedDate, Date minDate, final OnSelectCallBack callBack)
            throws ParseException {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendarView = new CalendarViewForCash(context);
        if (!TextUtils.isEmpty(selectedDate)) {
            new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(selectedDate);
            calendarView.setSelectedDate(selectedDate);
        }
        calendarView.setMinDate(minDate);
        calendarView.setCallBack(new CalendarViewForCash.OnSelectCallBack() {
            @Override
            public void onSelectedDay(Date selectDay) {
                dismiss();
                if (callBack != null) {
                    callBack.setSelectedDate(selectDay);
                    callBack.onSelected();
                }
            }
        });
        setContentView(calendarView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Marks the days ("yyyy-MM-dd") that have bookings. */
    public void setBookDate(List<String> bookDates) {
        calendarView.setMarkedDates(bookDates);
    }

    /** Opens next time on this day. */
    public void setInitSelectedDate(Calendar calendar) {
        if (calendar != null) {
            calendarView.setSelectedDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
        }
    }
}
