/*
 * Gates BossIndexActivity.requestPermission behind the camera permission. If the permission is
 * already held, the call runs at once; otherwise a pending request holding the type is stored, and
 * either showWhy presents a rationale or the system dialog opens. onRequestPermissionsResult then
 * grants the pending request, or routes a denial to gotoSetting or requestAgain. A single static
 * field tracks the pending request, and it is cleared after every result for this request code.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Helper class for handling runtime permissions
 */
final class BossIndexActivityPermissionsDispatcher {

  /**
   * Request code matched in onRequestPermissionsResult; results with other codes are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 6;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{Manifest.permission.CAMERA};

  /**
   * Holds the request while the rationale or system dialog is open; a second call before the
   * result replaces it.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private BossIndexActivityPermissionsDispatcher() { }

  /**
   * Requests the camera permission, showing a rationale if needed, and calls back once it has been granted.
   */
  static void requestPermissionWithPermissionCheck(BossIndexActivity target, String type) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(type);
    } else {
      // The stored request keeps the type so that grant can pass it on to requestPermission.
      PENDING_REQUESTPERMISSION = new BossIndexActivityRequestPermissionPermissionRequest(target, type);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  /**
   * Handles the result of the permission request.
   */
  static void onRequestPermissionsResult(BossIndexActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          // Permission denied and never ask again is checked
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
              target.gotoSetting();
          } else {
              target.requestAgain();
          }
        }
        // Cleared on every outcome so that a later result cannot grant a stale request.
        PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  /**
   * The weak reference lets the activity be collected while a request is pending; each callback
   * does nothing once the activity is gone.
   */
  private static final class BossIndexActivityRequestPermissionPermissionRequest implements GrantableRequest {

    private final WeakReference<BossIndexActivity> weakTarget;

    private final String type;

    private BossIndexActivityRequestPermissionPermissionRequest(BossIndexActivity target, String type) {
      this.weakTarget = new WeakReference<BossIndexActivity>(target);
      this.type = type;
    }

    @Override
    public void proceed() {
      BossIndexActivity target = weakTarget.get();
      if (target == null) return;
      // Called when the user accepts the rationale; it opens the system dialog with the same
      // request code.
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      BossIndexActivity target = weakTarget.get();
      if (target == null) return;
        target.requestAgain();
    }

    @Override
    public void grant() {
      BossIndexActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(type);
    }
  }
}
