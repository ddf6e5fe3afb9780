/*
 * Carries an integer event type over an Otto bus. The @Produce factory returns a fresh event whose
 * type defaults to 0, which equals EVENT_COUPON_RULE_UPDATE.
 */
package com.valmezo.android.ggsj.bean;

import com.squareup.otto.Produce;

/**
 * 事件类
 */
public class MsgEvent {

    //事件类型--优惠券规则更新
    public static final int EVENT_COUPON_RULE_UPDATE = 0;

    private int eventType;

    @Produce
    public static MsgEvent getMsgEvent(){
         return new MsgEvent();
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
