/*
 * Pairs the inherited return code and message with a list of BookTime entries, which stays null
 * until set.
 */
package com.valmezo.android.ggsj.bean.booking;

import java.util.List;

public class BookTimeInfo extends BaseInfo{
    private List<BookTime> data;

    public List<BookTime> getData() {
        return data;
    }

    public void setData(List<BookTime> data) {
        this.data = data;
    }
}
