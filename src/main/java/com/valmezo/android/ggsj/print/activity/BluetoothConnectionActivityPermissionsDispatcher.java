/*
 * Gates the activity's loadData behind the coarse location permission. loadDataWithPermissionCheck
 * either runs loadData, asks the activity to explain the need through showWhy, or requests the
 * permission. The activity must pass its permission result to onRequestPermissionsResult, which
 * matches it by the shared REQUEST_LOADDATA code.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BluetoothConnectionActivityPermissionsDispatcher {

    private static final int REQUEST_LOADDATA = 4;

    private static final String[] PERMISSION_LOADDATA = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    private BluetoothConnectionActivityPermissionsDispatcher() {
    }

    /**
     * If the permission is held, loadData runs at once. A true rationale flag means the user has
     * denied it before, so the activity gets a request object and decides whether to proceed or
     * cancel; otherwise the system dialog is shown.
     */
    static void loadDataWithPermissionCheck(BluetoothConnectionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADDATA)) {
            target.loadData();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADDATA)) {
            target.showWhy(new BluetoothConnectionActivityLoadDataPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_LOADDATA, REQUEST_LOADDATA);
        }
    }

    /**
     * On denial, a false rationale flag means the system dialog will not appear again, so
     * gotoSetting sends the user to settings; otherwise requestAgain runs.
     */
    static void onRequestPermissionsResult(BluetoothConnectionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOADDATA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadData();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADDATA)) {
                    target.gotoSetting();
                } else {
                    target.requestAgain();
                }
        }
    }

    private static final class BluetoothConnectionActivityLoadDataPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending prompt does not keep a finished activity alive; both callbacks
         * return early once it has been cleared.
         */
        private final WeakReference<BluetoothConnectionActivity> weakTarget;

        private BluetoothConnectionActivityLoadDataPermissionRequest(BluetoothConnectionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BluetoothConnectionActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_LOADDATA, REQUEST_LOADDATA);
        }

        @Override
        public void cancel() {
            BluetoothConnectionActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestAgain();
        }
    }
}
