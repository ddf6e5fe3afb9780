/*
 * Guards SearchOrderActivity's phone-call action with the CALL_PHONE runtime permission. When the
 * permission is held, requestPermissionWithPermissionCheck calls target.requestPermission(arg)
 * directly. Otherwise it parks a request holding arg in a static slot, then shows the activity's
 * rationale through showWhy or asks the system right away. The activity forwards results to
 * onRequestPermissionsResult, which replays the parked call on grant, sends a denial to
 * gotoSetting or permissionDenied, and empties the slot. Only one request can be pending at a
 * time, and a newer one overwrites an older one.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchOrderActivityPermissionsDispatcher {
    private static final String[] PERMISSION_REQUESTPERMISSION =
            new String[]{"android.permission.CALL_PHONE"};

    /**
     * Code 33 marks this dispatcher's requests, and results carrying any other code fall through
     * to the default branch untouched.
     */
    private static final int REQUEST_REQUESTPERMISSION = 33;

    /**
     * Null unless a request is waiting for the system's answer. Being static, it survives the
     * activity instance.
     */
    private static GrantableRequest PENDING_REQUESTPERMISSION;

    private SearchOrderActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(SearchOrderActivity target, String arg) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission(arg);
        } else {
            PENDING_REQUESTPERMISSION = new SearchOrderActivityRequestPermissionPermissionRequest(target, arg);
            // True after an earlier plain denial. The activity's showWhy then receives the pending
            // request and must call proceed or cancel on it.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(PENDING_REQUESTPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(SearchOrderActivity target, int requestCode,
                                    int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                // Requires every entry in grantResults to be granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REQUESTPERMISSION != null) {
                        PENDING_REQUESTPERMISSION.grant();
                    }
                } else {
                    // With no rationale flag after a denial the system will not prompt again, so
                    // the user is sent to the settings screen. With the flag set, the denial is
                    // only reported.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                        target.gotoSetting();
                    } else {
                        target.permissionDenied();
                    }
                }
                // Reset whatever the outcome, so the same stored arg is never run twice.
                PENDING_REQUESTPERMISSION = null;
                break;
            default:
                break;
        }
    }

    /**
     * Carries arg until the outcome is known. proceed asks the system again, cancel reports a
     * denial, and grant performs the call. All three return early if the weakly held activity is
     * gone.
     */
    private static final class SearchOrderActivityRequestPermissionPermissionRequest implements GrantableRequest {
        /**
         * A weak reference lets a finished activity be collected while its request sits in the
         * static field.
         */
        private final WeakReference<SearchOrderActivity> weakTarget;

        private final String arg;

        private SearchOrderActivityRequestPermissionPermissionRequest(SearchOrderActivity target, String arg) {
            this.weakTarget = new WeakReference<>(target);
            this.arg = arg;
        }

        @Override
        public void proceed() {
            SearchOrderActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            SearchOrderActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }

        @Override
        public void grant() {
            SearchOrderActivity target = weakTarget.get();
            if (target == null) return;
            target.requestPermission(arg);
        }
    }
}
