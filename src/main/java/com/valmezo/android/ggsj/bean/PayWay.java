/*
 * Pairs two strings, an index and a way label, with getters and setters; both fields are
 * package-private, so code in the same package can bypass the setters.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 支付方式
 */

    public class PayWay {

        String index;
        String payWay;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }
    }
