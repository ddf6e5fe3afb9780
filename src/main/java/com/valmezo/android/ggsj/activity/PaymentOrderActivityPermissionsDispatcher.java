/*
 * Guards two payment actions behind runtime permissions: the camera for payBScanC and fine
 * location for payBankCard. Each check method runs the action at once if granted, shows a
 * rationale through the activity when Android asks for one, or otherwise requests the permission
 * under its own request code. onRequestPermissionsResult, which the activity must forward, maps
 * that code back and either runs the action, sends the user to settings when no rationale would be
 * shown any more, or calls the ask-again hook. The two nested PermissionRequest classes let the
 * rationale UI resume or abandon the request later.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 授权管理
 */
final class PaymentOrderActivityPermissionsDispatcher {
    /**
     * Request codes that route results back: 26 for location, 25 for the camera.
     */
    private static final int REQUEST_PAYBANKCARD = 26;
    private static final int REQUEST_PAYBSCANC = 25;
    private static final String[] PERMISSION_PAYBSCANC = new String[] {"android.permission.CAMERA"};
    private static final String[] PERMISSION_PAYBANKCARD = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Only static helpers; no instances are made.
     */
    private PaymentOrderActivityPermissionsDispatcher() {
    }

    static void payBankCardWithPermissionCheck(PaymentOrderActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBANKCARD)) {
            target.payBankCard();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
            // The rationale UI later calls proceed or cancel on the passed request.
            target.showWhy(new PaymentOrderActivityPayBankCardPermissionRequest(target));
        } else {
            // The result arrives later in onRequestPermissionsResult with REQUEST_PAYBANKCARD.
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
        }
    }

    static void payBScanCWithPermissionCheck(PaymentOrderActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBSCANC)) {
            target.payBScanC();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC)) {
            target.showWhyCamera(new PaymentOrderActivityPayBScanCPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
        }
    }

    static void onRequestPermissionsResult(PaymentOrderActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PAYBSCANC:
                // verifyPermissions is true only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.payBScanC();
                } else {
                    // No rationale after a denial means Android will not show the dialog again, so
                    // the user is sent to the camera settings instead.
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
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
                        target.gotoSetting();
                    } else {
                        target.requestAgain();
                    }
                }
                break;
            // Codes from any other request are ignored here.
            default:
                break;
        }
    }

    private static final class PaymentOrderActivityPayBScanCPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
         * cancel then do nothing.
         */
        private final WeakReference<PaymentOrderActivity> weakTarget;

        private PaymentOrderActivityPayBScanCPermissionRequest(PaymentOrderActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PaymentOrderActivity target = weakTarget.get();
            if (target == null) return;
            // Proceeding repeats the system request with the same code, so the result reaches the
            // REQUEST_PAYBSCANC branch.
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
        }

        @Override
        public void cancel() {
            PaymentOrderActivity target = weakTarget.get();
            if (target == null) return;
            // Declining the rationale leads to the same ask-again hook as a denial that still
            // allows a rationale.
            target.requestAgainCamera();
        }
    }

    private static final class PaymentOrderActivityPayBankCardPermissionRequest implements PermissionRequest {
        private final WeakReference<PaymentOrderActivity> weakTarget;

        private PaymentOrderActivityPayBankCardPermissionRequest(PaymentOrderActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PaymentOrderActivity target = weakTarget.get();
            if (target == null) return;
            // Same flow as the camera request, for the location permission and
            // REQUEST_PAYBANKCARD.
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
        }

        @Override
        public void cancel() {
            PaymentOrderActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }
    }
}
