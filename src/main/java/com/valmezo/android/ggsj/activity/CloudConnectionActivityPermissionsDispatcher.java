/*
 * Runs CloudConnectionActivity's camera-permission flow around its requestPermission method.
 * requestPermissionWithPermissionCheck either calls that method at once, or saves a pending
 * request holding the type and then shows the rationale or asks the system directly.
 * onRequestPermissionsResult, called from the activity, grants the pending request or sends a
 * denial to gotoSetting or requestAgain. The pending request is one static field shared by every
 * activity instance and is cleared after each matching result.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CloudConnectionActivityPermissionsDispatcher {
    /**
     * Request code that onRequestPermissionsResult matches; results with any other code are
     * ignored.
     */
    private static final int REQUEST_REQUESTPERMISSION = 10;

    private CloudConnectionActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(CloudConnectionActivity target, String type) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission(type);
        } else {
            // Saved before asking, so the type is still available when the result arrives.
            PENDING_REQUESTPERMISSION = new CloudConnectionActivityRequestPermissionPermissionRequest(target, type);
            // When a rationale is due, the activity's showWhy receives the pending request and
            // decides whether to go on to the system prompt.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(PENDING_REQUESTPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(CloudConnectionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REQUESTPERMISSION != null) {
                        PENDING_REQUESTPERMISSION.grant();
                    }
                } else {

                    // After a denial, the absence of a rationale means the user chose
                    // don't-ask-again, so the settings path is taken; otherwise the plain denial
                    // handler runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                        target.gotoSetting();
                    } else {
                        target.requestAgain();
                    }
                }
                // Cleared after every result for this code, so a stale request cannot be granted
                // later.
                PENDING_REQUESTPERMISSION = null;

                break;
            default:
                break;
        }
    }

    private static GrantableRequest PENDING_REQUESTPERMISSION;
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CAMERA"};

    private static final class CloudConnectionActivityRequestPermissionPermissionRequest implements GrantableRequest {
        /**
         * A weak reference keeps a pending request from holding a destroyed activity; each
         * callback returns quietly once the activity has been collected.
         */
        private final WeakReference<CloudConnectionActivity> weakTarget;
        private final String type;

        private CloudConnectionActivityRequestPermissionPermissionRequest(CloudConnectionActivity target, String type) {
            this.weakTarget = new WeakReference<>(target);
            this.type = type;
        }

        @Override
        public void proceed() {
            CloudConnectionActivity target = weakTarget.get();
            if (target == null) return;
            // Asks with the same request code, so the answer comes back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            CloudConnectionActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }

        @Override
        public void grant() {
            CloudConnectionActivity target = weakTarget.get();
            if (target == null) return;
            target.requestPermission(type);
        }

    }

}
