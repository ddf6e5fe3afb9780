/*
 * Runs the camera-permission flow for DishCart_HospitalActivity under request code 11.
 * requestPermissionWithPermissionCheck calls the activity's requestPermission at once when camera
 * access is already held. Otherwise it shows the rationale through showWhy or asks the system
 * directly. The system's answer is handled only when the activity forwards it to
 * onRequestPermissionsResult: a grant leads to requestPermission, and a denial leads to
 * gotoSetting or requestAgain.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DishCart_HospitalActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTPERMISSION = 11;

    private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CAMERA"};

    private DishCart_HospitalActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(DishCart_HospitalActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.showWhy(new DishCart_HospitalActivityRequestPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }
    }

    static void onRequestPermissionsResult(DishCart_HospitalActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_REQUESTPERMISSION:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.requestPermission();
            } else {
                // After a denial, a false answer here means the system will not show the prompt
                // again, so the user is sent to settings; otherwise the activity may ask again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                    target.gotoSetting();
                } else {
                    target.requestAgain();
                }
            }
            break;
        // Codes other than 11 belong to other requests and are ignored.
        default:
            break;
        }
    }

    private static final class DishCart_HospitalActivityRequestPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
         * cancel do nothing once it has been collected.
         */
        private final WeakReference<DishCart_HospitalActivity> weakTarget;

        private DishCart_HospitalActivityRequestPermissionPermissionRequest(DishCart_HospitalActivity target) {
            this.weakTarget = new WeakReference<DishCart_HospitalActivity>(target);
        }

        @Override
        public void proceed() {
            DishCart_HospitalActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            DishCart_HospitalActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }
    }
}
