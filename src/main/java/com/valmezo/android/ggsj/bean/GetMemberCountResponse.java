/*
 * Extends BaseInfo with two int counts, a total and one for the current month; both read 0 until
 * set.
 */
package com.valmezo.android.ggsj.bean;

public class GetMemberCountResponse extends BaseInfo {

    private int count;

    private int countOfThisMonth;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountOfThisMonth() {
        return countOfThisMonth;
    }

    public void setCountOfThisMonth(int countOfThisMonth) {
        this.countOfThisMonth = countOfThisMonth;
    }
}
