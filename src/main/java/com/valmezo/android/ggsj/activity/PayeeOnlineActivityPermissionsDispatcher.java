/*
 * Guards two PayeeOnlineActivity actions with runtime permissions: payBankCard needs fine location
 * and payBScanC needs the camera. Each WithPermissionCheck method runs the action at once if the
 * permission is held. Otherwise it either hands the activity a PermissionRequest for an
 * explanation or asks the system directly. The activity must pass its permission results to
 * onRequestPermissionsResult. That method matches the request code, runs the action when the
 * permission is granted, and on denial sends the user to settings or back to the ask-again path.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PayeeOnlineActivityPermissionsDispatcher {
    /**
     * Request codes 24 and 23 tell the two flows apart when results come back, so they must differ
     * from each other.
     */
    private static final int REQUEST_PAYBANKCARD = 24;

    private static final String[] PERMISSION_PAYBANKCARD = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

    private PayeeOnlineActivityPermissionsDispatcher() {
    }

    static void payBankCardWithPermissionCheck(PayeeOnlineActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBANKCARD)) {
            target.payBankCard();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
                // The activity shows its explanation and later calls proceed to ask for the
                // permission, or cancel to take the ask-again path.
                target.showWhy(new PayeeOnlineActivityPayBankCardPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
            }
        }
    }

    private static final class PayeeOnlineActivityPayBankCardPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while an explanation holds this request;
         * proceed and cancel then do nothing.
         */
        private final WeakReference<PayeeOnlineActivity> weakTarget;

        private PayeeOnlineActivityPayBankCardPermissionRequest(PayeeOnlineActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            PayeeOnlineActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }
                ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
        }

        public void cancel() {
            PayeeOnlineActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }
            target.requestAgain();
        }
    }


    static void onRequestPermissionsResult(PayeeOnlineActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PAYBSCANC:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.payBScanC();
                } else {
                    // When no rationale is wanted after a denial, the system treats the denial as
                    // final, so the user is sent to the camera settings instead of being asked
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC)) {
                        target.gotoSettingCamera();
                    } else {
                        target.requestAgainCamera();
                    }
                }
                break;
            case REQUEST_PAYBANKCARD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.payBankCard();
                } else {
                    // Same rule as the camera case, but for location: a final denial leads to
                    // gotoSetting and any other denial leads to requestAgain.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
                        target.gotoSetting();
                    } else {
                        target.requestAgain();
                    }
                }
                break;
            // Unknown request codes are ignored.
            default:
                break;
        }
    }

    static void payBScanCWithPermissionCheck(PayeeOnlineActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBSCANC)) {
            target.payBScanC();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC)) {
                target.showWhyCamera(new PayeeOnlineActivityPayBScanCPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
            }
        }
    }

    /**
     * Declared below their first use. They are still compile-time constants, so they can serve as
     * case labels above.
     */
    private static final String[] PERMISSION_PAYBSCANC = new String[]{"android.permission.CAMERA"};
    private static final int REQUEST_PAYBSCANC = 23;

    private static final class PayeeOnlineActivityPayBScanCPermissionRequest implements PermissionRequest {
        private final WeakReference<PayeeOnlineActivity> weakTarget;

        private PayeeOnlineActivityPayBScanCPermissionRequest(PayeeOnlineActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            PayeeOnlineActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
        }

        public void cancel() {
            PayeeOnlineActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }
            // Cancelling the camera explanation takes the same path as a camera denial that still
            // allows a rationale.
            target.requestAgainCamera();
        }
    }
}
