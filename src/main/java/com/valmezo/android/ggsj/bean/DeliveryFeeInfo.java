/*
 * Describes how a delivery fee is configured: an int type selecting the setting mode, a fixed fee,
 * and a nested distance-based fee block. The class only stores these values. Nothing here picks
 * between fixed and distance fees or computes a fee.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 配送费信息
 */
public class DeliveryFeeInfo extends BaseInfo{
    private int fixedFee;//配送费固定值
    private int feeType;//配送费设置类型
    /**
     * getDistanceFee returns null until setDistanceFee is called, so callers reading the distance
     * block must handle null.
     */
    private distanceFeeBean distanceFee;//按距离设置的配送费

    public int getFixedFee() {
        return fixedFee;
    }

    public void setFixedFee(int fixedFee) {
        this.fixedFee = fixedFee;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public distanceFeeBean getDistanceFee() {
        return distanceFee;
    }

    public void setDistanceFee(distanceFeeBean distanceFee) {
        this.distanceFee = distanceFee;
    }

    public static class distanceFeeBean{
        private int initDistance;//初始距离
        private int initFee;//初始距离配送费
        private int incrDistance;//增加距离
        private int incrFee;//递增费用

        public int getInitDistance() {
            return initDistance;
        }

        public void setInitDistance(int initDistance) {
            this.initDistance = initDistance;
        }

        public int getInitFee() {
            return initFee;
        }

        public void setInitFee(int initFee) {
            this.initFee = initFee;
        }

        public int getIncrDistance() {
            return incrDistance;
        }

        public void setIncrDistance(int incrDistance) {
            this.incrDistance = incrDistance;
        }

        public int getIncrFee() {
            return incrFee;
        }

        public void setIncrFee(int incrFee) {
            this.incrFee = incrFee;
        }

        /**
         * Builds a JSON-style object string by hand; with 3, 5, 1 and 2 it yields
         * {"initDistance":3, "initFee":5, "incrDistance":1, "incrFee":2}.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"initDistance\":" + initDistance +
                    ", \"initFee\":" + initFee +
                    ", \"incrDistance\":" + incrDistance +
                    ", \"incrFee\":" + incrFee +
                    '}';
        }
    }
}
