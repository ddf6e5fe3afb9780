/*
 * Exposes delivery scope as public fields with no accessors. deliveryScopeType is compared against
 * the two constants below, deliveryDistance holds metres, and deliveryAddress lists the allowed
 * addresses.
 */
package com.valmezo.android.ggsj.bean;

import com.valmezo.android.ggsj.utils.Lists;

import java.util.List;

public class RespDeliveryAddrAndDistanceBean extends BaseInfo {

    /**
     * 1,表示按照配送地址，
     * 2,表示按照配送距离
     */
    public static final int DELIVERY_SCOPE_TYPE_ADDRESS = 1;//地址
    public static final int DELIVERY_SCOPE_TYPE_DISTANCE = 2;//距离

    public int deliveryDistance;//配送距离。单位：米
    public int deliveryScopeType;//配送范围类型
    /**
     * This list is filled at construction, unlike the other list fields in these beans, which are
     * null until set.
     */
    public List<String> deliveryAddress = Lists.newArrayList();//配送地址
}
