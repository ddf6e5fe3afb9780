/*
 * Wraps a list of BookingTime entries in BaseInfo's common fields; the list is null until set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 功能说明: 预点菜日期
 */

public class BookingTimeInfo extends BaseInfo {

    private List<BookingTime> data ;

    public List<BookingTime> getData() {
        return data;
    }

    public void setData(List<BookingTime> data) {
        this.data = data;
    }
}
