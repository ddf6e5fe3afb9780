/*
 * Models a named app and its list of business entries, each holding only a name; it has plain
 * getters and setters and no parceling, so bizlist stays null until set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * pos支付渠道
 */
public class PosPayChannel {

    private String appname;
    private List<BizlistBean> bizlist;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public List<BizlistBean> getBizlist() {
        return bizlist;
    }

    public void setBizlist(List<BizlistBean> bizlist) {
        this.bizlist = bizlist;
    }

    /**
     * Static nested, so entries can be built without a PosPayChannel instance.
     */
    public static class BizlistBean {
        private String bizname;

        public String getBizname() {
            return bizname;
        }

        public void setBizname(String bizname) {
            this.bizname = bizname;
        }
    }
}
