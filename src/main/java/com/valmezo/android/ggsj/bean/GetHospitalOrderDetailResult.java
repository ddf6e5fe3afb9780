/*
 * Extends BaseInfo with a single HospitalOrderDetail from the book package, exposed through
 * getOrderDetail and null until set.
 */
package com.valmezo.android.ggsj.bean;

import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;

public class GetHospitalOrderDetailResult extends BaseInfo{

    public HospitalOrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(HospitalOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    private HospitalOrderDetail orderDetail;

}
