package com.valmezo.android.ggsj.bean.booking;

import java.util.List;

/**
 * returnCode	string	返回编码	00表示成功,其他表示失败
 * returnMsg	string	返回信息	对编码的描述
 * data	BookOrderInfo集合	详见BookOrderInfo
 */
public class BookingListReturnInfo extends BaseInfo {

    /**
     * Holds one entry per booking order. It stays null until set, even when returnCode is "00".
     */
    private List<BookOrderInfo> data;

    public List<BookOrderInfo> getData() {
        return data;
    }

    public void setData(List<BookOrderInfo> data) {
        this.data = data;
    }
}
