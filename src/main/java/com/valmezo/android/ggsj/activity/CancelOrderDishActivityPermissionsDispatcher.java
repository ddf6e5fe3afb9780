/*
 * Gates CancelOrderDishActivity.showMenuPop behind the fine-location permission.
 * showMenuPopWithPermissionCheck calls it at once when granted, shows the activity's rationale
 * when Android asks for one, or otherwise requests the permission with code 9.
 * onRequestPermissionsResult then shows the popup, or routes a denial to gotoSetting or
 * requestAgain.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CancelOrderDishActivityPermissionsDispatcher {
    /**
     * Request code that onRequestPermissionsResult matches; any other code is ignored.
     */
    private static final int REQUEST_SHOWMENUPOP = 9;
    private static final String[] PERMISSION_SHOWMENUPOP = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

    private CancelOrderDishActivityPermissionsDispatcher() {
    }

    static void showMenuPopWithPermissionCheck(CancelOrderDishActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWMENUPOP)) {
            target.showMenuPop();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWMENUPOP)) {
                target.showWhy(new CancelOrderDishActivityShowMenuPopPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWMENUPOP, REQUEST_SHOWMENUPOP);
            }
        }
    }

    static void onRequestPermissionsResult(CancelOrderDishActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_SHOWMENUPOP:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showMenuPop();
            } else {
                // After a denial, no rationale means the user chose not to be asked again, so
                // gotoSetting runs; otherwise requestAgain shows the failure toast.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWMENUPOP)) {
                    target.gotoSetting();
                } else {
                    target.requestAgain();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale dialog does not keep it alive; proceed and
     * cancel do nothing once it is gone.
     */
    private static final class CancelOrderDishActivityShowMenuPopPermissionRequest implements PermissionRequest {
        private final WeakReference<CancelOrderDishActivity> weakTarget;

        private CancelOrderDishActivityShowMenuPopPermissionRequest(CancelOrderDishActivity target) {
            this.weakTarget = new WeakReference<CancelOrderDishActivity>(target);
        }

        @Override
        public void proceed() {
            CancelOrderDishActivity target = weakTarget.get();
            if (target == null) return;
            // Reissues the prompt with the same code, so the answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWMENUPOP, REQUEST_SHOWMENUPOP);
        }

        @Override
        public void cancel() {
            CancelOrderDishActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }
    }
}
