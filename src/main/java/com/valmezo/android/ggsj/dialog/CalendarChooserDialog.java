package com.valmezo.android.ggsj.dialog;

import android.content.Context;

import java.text.ParseException;
import java.util.Date;

/**
 * A date chooser: the same month calendar dialog as CalendarDialog, used where a form field takes
 * a date.
 */
public class CalendarChooserDialog extends CalendarDialog {

    /** Told that a day was chosen; getSelectedDateStr gives it as "yyyy-MM-dd". */
    public abstract static class OnSelectCallBack extends CalendarDialog.OnSelectCallBack {
        public OnSelectCallBack(Date selectedDate) {
            super(selectedDate);
        }
    }

    /**
     * @param selectedDate the day shown first, "yyyy-MM-dd", or null for today
     * @param minDate      days before this one can not be chosen; null allows all
     */
    public CalendarChooserDialog(Context context, String selectedDate, Date minDate, OnSelectCallBack callBack)
            throws ParseException {
        super(context, selectedDate, minDate, callBack);
    }
}
