/*
 * Holds keys for a live-data event bus carrying the booking list date, new bookings, dinner and
 * lunch counts, desk selection and delivery range changes.
 */
package com.valmezo.android.ggsj.constant;

public class LiveDataBusKey {

    /**
     * Each value equals its constant name, so each key is unique.
     */
    public static final String BOOKING_LIST_SELECTED_DATE="BOOKING_LIST_SELECTED_DATE";
    public static final String BOOKING_LIST_ADD_NEW_BOOK = "BOOKING_LIST_ADD_NEW_BOOK";
    public static final String BOOKING_LIST_DATA_COUNT_DINNER = "BOOKING_LIST_DATA_COUNT_DINNER";
    public static final String BOOKING_LIST_DATA_COUNT_LUNCH = "BOOKING_LIST_DATA_COUNT_LUNCH";

    /**
     *选择预约桌台
     */
    public static final String BOOKING_SELECT_DESK = "BOOKING_SELECT_DESK";
    /**
     * 修改配送范围回调
     */
    public static final String DELIVERY_SCOPE_TYPE_DISTANCE_VALUE = "DELIVERY_SCOPE_TYPE_DISTANCE_VALUE";
}
