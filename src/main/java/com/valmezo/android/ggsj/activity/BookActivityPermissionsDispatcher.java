/*
 * Calls BookActivity.requestPermission only once the camera permission is held. Otherwise it asks
 * the system for the permission, or first calls showWhy when the platform says a rationale should
 * be shown. The activity must pass its permission results to onRequestPermissionsResult, which
 * handles only request code 5. On a grant it proceeds; on a denial it calls requestAgain if the
 * user can still be asked, or gotoSetting if not. The rationale object lets showWhy later continue
 * the request or abandon it.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BookActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTPERMISSION = 5;

    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CAMERA"};

    private BookActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(BookActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(new BookActivityRequestPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(BookActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermission();
                } else {
                    // After a denial, a false rationale flag means the system will not show the
                    // prompt again, so the user is sent to settings instead.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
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

    private static final class BookActivityRequestPermissionPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale prompt does not keep a finished activity alive.
         * Both callbacks do nothing once the activity has been collected.
         */
        private final WeakReference<BookActivity> weakTarget;

        private BookActivityRequestPermissionPermissionRequest(BookActivity target) {
            this.weakTarget = new WeakReference<BookActivity>(target);
        }

        @Override
        public void proceed() {
            BookActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            BookActivity target = this.weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }
    }
}
