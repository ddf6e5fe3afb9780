/*
 * Holds string keys for intent extras about booking desk selection, the order tab position, and
 * distance, id and value payloads.
 */
package com.valmezo.android.ggsj.constant;

public class IntentKey {
    public static final String BOOKING_SELECT_DESK_ID = "BOOKING_SELECT_DESK_ID";
    public static final String BOOKING_SELECT_DESK_GROUP_ID = "BOOKING_SELECT_DESK_GROUP_ID";

    public static final String ORDER_FRAGMENT_TAB_POSTION = "ORDER_FRAGMENT_TAB_POSTION";

    public static final String INTENT_KEY_DISTANCE_VALUE = "INTENT_KEY_DISTANCE_VALUE";
    public static final String INTENT_KEY_ID = "INTENT_KEY_ID";
    public static final String INTENT_KEY_VALUE = "INTENT_KEY_VALUE";
}
