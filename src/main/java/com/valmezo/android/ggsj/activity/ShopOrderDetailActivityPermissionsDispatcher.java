/*
 * Runs the CALL_PHONE permission flow for ShopOrderDetailActivity. callWithPermissionCheck calls
 * target.call() at once when the permission is already held; otherwise it shows the activity's
 * rationale through showWhy or asks the system directly with REQUEST_CALL. The activity must pass
 * its permission results to onRequestPermissionsResult, which calls call() on a grant, and on a
 * denial either opens settings or reports permissionDenied. The nested request object lets the
 * rationale UI resume or abandon the request later.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ShopOrderDetailActivityPermissionsDispatcher {

    private static final String[] PERMISSION_CALL = {"android.permission.CALL_PHONE"};

    /**
     * Must match the code that reaches onRequestPermissionsResult; any other code falls to default
     * and is ignored.
     */
    private static final int REQUEST_CALL = 35;

    private ShopOrderDetailActivityPermissionsDispatcher() {
    }

    static void callWithPermissionCheck(ShopOrderDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
            target.call();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
                target.showWhy(new ShopOrderDetailActivityCallPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
            }
        }
    }

    static void onRequestPermissionsResult(ShopOrderDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.call();
                } else {
                    // After a denial, a false rationale flag means the system will not ask again,
                    // so the settings screen is the only way left to grant the permission.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
                        target.gotoSetting();
                    } else {
                        target.permissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class ShopOrderDetailActivityCallPermissionRequest implements PermissionRequest {

        /**
         * Weak so a pending rationale does not keep a finished activity alive; proceed and cancel
         * do nothing once it has been collected.
         */
        private final WeakReference<ShopOrderDetailActivity> weakTarget;

        private ShopOrderDetailActivityCallPermissionRequest(ShopOrderDetailActivity target) {
            this.weakTarget = new WeakReference<ShopOrderDetailActivity>(target);
        }

        @Override
        public void proceed() {
            ShopOrderDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }

        @Override
        public void cancel() {
            ShopOrderDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
