/*
 * Routes READ_PHONE_STATE for QrCodeLoginActivity. It calls requestPermission when the permission
 * is held, shows the rationale dialog when the system advises it, and otherwise shows the system
 * prompt. The prompt's result comes back through onRequestPermissionsResult with request code 28.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class QrCodeLoginActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTPERMISSION = 28;
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};

    private QrCodeLoginActivityPermissionsDispatcher() {

    }

    /**
     * Checks in order: already held, then rationale advised, then prompt the user.
     */
    static void requestPermissionWithPermissionCheck(QrCodeLoginActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.showWhy(new QrCodeLoginActivityRequestPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

    }

    static void onRequestPermissionsResult(QrCodeLoginActivity target, int requestCode, int[] grantResults) {
        if(requestCode == REQUEST_REQUESTPERMISSION) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.requestPermission();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.gotoSetting();
            } else {
                target.requestAgain();
            }

        }
    }

    /**
     * Holds the activity weakly, so a pending dialog does not keep a destroyed activity alive;
     * both methods do nothing if it has been collected.
     */
    private static final class QrCodeLoginActivityRequestPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<QrCodeLoginActivity> weakTarget;

        private QrCodeLoginActivityRequestPermissionPermissionRequest(QrCodeLoginActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            QrCodeLoginActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, QrCodeLoginActivityPermissionsDispatcher.PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        public void cancel() {
            QrCodeLoginActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            target.requestAgain();
        }
    }
}
