/*
 * Routes a phone call for the order history screen through the CALL_PHONE runtime permission.
 * requestPermissionWithPermissionCheck calls the target at once when the permission is held.
 * Otherwise it stores a pending request that carries the number, then either shows the rationale
 * or asks the system with request code 14. onRequestPermissionsResult, forwarded from the
 * activity, grants that pending request or picks between the settings prompt and the denial toast,
 * and then clears the shared static slot.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HospitalOrderHistoryActivityPermissionsDispatcher {
    /**
     * The request code passed to requestPermissions and checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_REQUESTPERMISSION = 14;
    /**
     * Holds one pending request at a time. A new request overwrites it, and any result with this
     * request code clears it.
     */
    private static GrantableRequest PENDING_REQUESTPERMISSION;
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CALL_PHONE"};

    private HospitalOrderHistoryActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(HospitalOrderHistoryActivity target, String phone) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission(phone);
        } else {
            PENDING_REQUESTPERMISSION = new HospitalOrderHistoryActivityRequestPermissionPermissionRequest(target, phone);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(PENDING_REQUESTPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    /**
     * Results with any other request code are ignored.
     */
    static void onRequestPermissionsResult(HospitalOrderHistoryActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_REQUESTPERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_REQUESTPERMISSION != null) {
                    PENDING_REQUESTPERMISSION.grant();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.gotoSetting();
            } else {
                target.permissionDenied();
            }
            PENDING_REQUESTPERMISSION = null;
        }
    }

    private static final class HospitalOrderHistoryActivityRequestPermissionPermissionRequest implements GrantableRequest {
        /**
         * A weak reference keeps the static pending request from holding a destroyed activity.
         * Each callback returns quietly once the activity has been collected.
         */
        private final WeakReference<HospitalOrderHistoryActivity> weakTarget;
        private final String phone;

        private HospitalOrderHistoryActivityRequestPermissionPermissionRequest(HospitalOrderHistoryActivity target, String phone) {
            this.weakTarget = new WeakReference<>(target);
            this.phone = phone;
        }

        @Override
        public void proceed() {
            HospitalOrderHistoryActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, HospitalOrderHistoryActivityPermissionsDispatcher.PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            HospitalOrderHistoryActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.permissionDenied();
        }

        @Override
        public void grant() {
            HospitalOrderHistoryActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.requestPermission(this.phone);
        }
    }
}
