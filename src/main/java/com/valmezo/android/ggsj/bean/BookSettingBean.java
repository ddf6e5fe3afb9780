/*
 * Holds two int settings from the pre-order query, bookDay and bookStatus, and each is 0 until
 * set.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 功能说明:预点菜查询接口返回的预点餐设置bean
 */

public class BookSettingBean {

    private int bookDay ;
    private int bookStatus ;


    public int getBookDay() {
        return bookDay;
    }

    public void setBookDay(int bookDay) {
        this.bookDay = bookDay;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }
}
