/*
 * Gates refundGoods behind the location permission. If the permission is held, refundGoods runs at
 * once. Otherwise the call and its response are kept in a static pending request, and either the
 * rationale dialog or the system prompt is shown. A result with request code 8 replays the pending
 * call when granted. A refusal goes to gotoSetting or requestAgain, and the pending request is
 * cleared in both cases.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import com.valmezo.android.ggsj.bean.GetRefundResultResponse;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CancelOrderCashActivityPermissionsDispatcher {
    /**
     * Request code that ties the system prompt to the case handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_REFUNDGOODS = 8;

    private static final String[] PERMISSION_REFUNDGOODS = {"android.permission.ACCESS_FINE_LOCATION"};

    private CancelOrderCashActivityPermissionsDispatcher() {
    }

    static void refundGoodsWithPermissionCheck(CancelOrderCashActivity target, GetRefundResultResponse getRefundResultResponse) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REFUNDGOODS)) {
            target.refundGoods(getRefundResultResponse);
        } else {

            // Stored before asking, so a later grant can replay the call with the same response.
            PENDING_REFUNDGOODS = new CancelOrderCashActivityRefundGoodsPermissionRequest(target, getRefundResultResponse);

            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REFUNDGOODS)) {
                target.showWhy(PENDING_REFUNDGOODS);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REFUNDGOODS, REQUEST_REFUNDGOODS);
            }
        }
    }

    /**
     * Static, so it holds one pending call; a new request replaces the previous one.
     */
    private static GrantableRequest PENDING_REFUNDGOODS;

    static void onRequestPermissionsResult(CancelOrderCashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REFUNDGOODS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REFUNDGOODS != null) {
                        PENDING_REFUNDGOODS.grant();
                    }
                } else {

                    // Once the rationale is no longer offered after a denial, the user has refused
                    // permanently, so the settings dialog is shown.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REFUNDGOODS)) {
                        target.gotoSetting();
                    } else {

                        target.requestAgain();
                    }
                }
                // Cleared after either outcome, so a later result cannot replay this call.
                PENDING_REFUNDGOODS = null;
                break;
            default:
                break;
        }
    }

    private static final class CancelOrderCashActivityRefundGoodsPermissionRequest implements GrantableRequest {
        /**
         * The activity is held weakly so a pending request does not keep it alive; every callback
         * does nothing if it was collected.
         */
        private final WeakReference<CancelOrderCashActivity> weakTarget;

        private final GetRefundResultResponse getRefundResultResponse;

        private CancelOrderCashActivityRefundGoodsPermissionRequest(CancelOrderCashActivity target, GetRefundResultResponse getRefundResultResponse) {
            this.weakTarget = new WeakReference<>(target);
            this.getRefundResultResponse = getRefundResultResponse;
        }

        @Override
        public void proceed() {
            CancelOrderCashActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_REFUNDGOODS, REQUEST_REFUNDGOODS);
        }

        @Override
        public void cancel() {
            CancelOrderCashActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestAgain();
        }

        @Override
        public void grant() {
            CancelOrderCashActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.refundGoods(getRefundResultResponse);
        }
    }
}
