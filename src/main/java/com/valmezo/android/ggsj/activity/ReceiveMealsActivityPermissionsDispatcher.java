/*
 * Gates the activity's requestPermission call behind the CALL_PHONE runtime permission using the
 * PermissionsDispatcher helpers. requestPermissionWithPermissionCheck does one of three things:
 * calls it at once, asks the activity to explain via showWhy, or asks the system directly. The
 * activity must forward its permission results to onRequestPermissionsResult, which matches the
 * request code and calls requestPermission, gotoSetting or permissionDenied.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReceiveMealsActivityPermissionsDispatcher {
    /**
     * Request code shared by both request paths and matched in onRequestPermissionsResult; results
     * with any other code are ignored.
     */
    private static final int REQUEST_REQUESTPERMISSION = 29;

    private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

    private ReceiveMealsActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(ReceiveMealsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else {
            // When a rationale is due, the activity gets a PermissionRequest whose proceed or
            // cancel decides whether the system dialog is shown.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(new ReceiveMealsActivityRequestPermissionPermissionRequest(target));
            } else {
              ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(ReceiveMealsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermission();
                } else {
                  // After a denial, a false rationale flag usually means the user chose not to be
                  // asked again, so the settings screen is opened; otherwise the denial is
                  // reported.
                  if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                  target.gotoSetting();
                  }
                  else 
                  {
                    target.permissionDenied();
                  }
                }
                break;
            default:
                break;
        }
    }

    private static final class ReceiveMealsActivityRequestPermissionPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while the rationale is pending; proceed
         * and cancel then do nothing.
         */
        private final WeakReference<ReceiveMealsActivity> weakTarget;

        private ReceiveMealsActivityRequestPermissionPermissionRequest(ReceiveMealsActivity target) {
            this.weakTarget = new WeakReference<ReceiveMealsActivity>(target);
        }

        @Override
        public void proceed() {
            ReceiveMealsActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            ReceiveMealsActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
