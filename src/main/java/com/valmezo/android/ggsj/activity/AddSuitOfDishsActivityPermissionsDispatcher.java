/*
 * Decides whether the add-set-dish screen may read external storage before it calls the screen's
 * requestPermission(). requestPermissionWithPermissionCheck either runs it at once, shows a
 * rationale through showWhy, or asks the system. The system's answer comes back through
 * onRequestPermissionsResult, matched by request code 1. The inner request object lets the
 * rationale UI later proceed or cancel without keeping the activity alive.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddSuitOfDishsActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTPERMISSION = 1;
    
    private static final String[] PERMISSION_REQUESTPERMISSION = {"android.permission.READ_EXTERNAL_STORAGE"};
    
    private AddSuitOfDishsActivityPermissionsDispatcher() {}
    
    /**
     * If the permission is already held, the action runs directly. Otherwise a rationale is shown
     * only when Android reports the user denied it before. In all other cases the system dialog is
     * requested.
     */
    static void requestPermissionWithPermissionCheck(AddSuitOfDishsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                    target.showWhy(new AddSuitOfDishsActivityRequestPermissionPermissionRequest(target));
                } else {
                    ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
                }
        }
    }
    
    /**
     * The activity must forward its own onRequestPermissionsResult here, or none of these
     * callbacks will fire; other request codes are ignored.
     */
    static void onRequestPermissionsResult(AddSuitOfDishsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
                case REQUEST_REQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermission();
                } else {
                // After a denial, a false rationale flag means the system will no longer show its
                // dialog, so gotoSetting is called instead of requestPermissionDenied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                    target.gotoSetting();
                } else {
                    target.requestPermissionDenied();
                }
                }
                break;
                default:
                break;
        }
    }
    
    /**
     * Holds the activity weakly, so a rationale dialog outliving the activity does not leak it.
     */
    private static final class AddSuitOfDishsActivityRequestPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<AddSuitOfDishsActivity> weakTarget;
        
        private AddSuitOfDishsActivityRequestPermissionPermissionRequest(AddSuitOfDishsActivity target) {
            this.weakTarget = new WeakReference<AddSuitOfDishsActivity>(target);
        }
        
        @Override
        public void proceed() {
            // If the activity has already been collected, proceed and cancel do nothing.
            AddSuitOfDishsActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }
        
        @Override
        public void cancel() {
            AddSuitOfDishsActivity target = weakTarget.get();
            if (target == null) return;
            target.requestPermissionDenied();
        }
    }
}
