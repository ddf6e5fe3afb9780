/*
 * Reports two payment switches on top of BaseInfo: payment on delivery and payment in store. Both
 * are ints that read 0 until set, and this class does not define which values mean the feature is
 * on.
 */
package com.valmezo.android.ggsj.bean;

public class SupportPayOnDeliveryBean extends BaseInfo {
    private int switchSupportPayOnDelivery ; // 是否支持货到付款
    private int switchSupportPayOnStore ;// 是否支持门店支付

    public int getSwitchSupportPayOnDelivery() {
        return switchSupportPayOnDelivery;
    }

    public void setSwitchSupportPayOnDelivery(int switchSupportPayOnDelivery) {
        this.switchSupportPayOnDelivery = switchSupportPayOnDelivery;
    }

    public int getSwitchSupportPayOnStore() {
        return switchSupportPayOnStore;
    }

    public void setSwitchSupportPayOnStore(int switchSupportPayOnStore) {
        this.switchSupportPayOnStore = switchSupportPayOnStore;
    }
}
