package com.valmezo.android.ggsj.booking.list;

import android.support.v4.util.Pair;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valmezo.android.ggsj.utils.DateUtils;

/**
 * The dinner bookings (time bucket 2) of the chosen day, today at first. A date picked on the
 * booking screen for tab 2 reloads the list for that date.
 */
public class DinnerBookingFragment extends BaseBookingFragment {

    /** The number BookingActivity sends with a picked date for this tab. */
    private static final int TAB_NUMBER = 2;

    public DinnerBookingFragment() {
        timeBucketId = TIME_BUCKET_ID_DINNER;
        eatingDate = DateUtils.getCurrentDate();
    }

    @Override
    protected void initListener() {
        super.initListener();
        LiveEventBus.get().with("BOOKING_LIST_SELECTED_DATE", Pair.class).observe(this, (pair) -> {
            if (pair != null && Integer.valueOf(TAB_NUMBER).equals(pair.first)) {
                eatingDate = (String) pair.second;
                page = 1;
                isLast = false;
                initData();
            }
        });
    }
}
