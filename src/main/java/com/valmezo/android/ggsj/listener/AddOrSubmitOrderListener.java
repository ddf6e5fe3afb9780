package com.valmezo.android.ggsj.listener;

/**
 * Callback for adding or submitting an order; success gives the order id.
 */
public interface AddOrSubmitOrderListener {
    
        /**
         * 新增或提交订单成功回调
         *
         * @param orderId 订单ID
         **/
        void onSucceed(String orderId);

        /**
         * 新增或提交订单错误
         *
         * @param errorCode 错误码
         * @param errorInfo 错误信息
         */
        void onFailure(String errorCode, String errorInfo);

}
