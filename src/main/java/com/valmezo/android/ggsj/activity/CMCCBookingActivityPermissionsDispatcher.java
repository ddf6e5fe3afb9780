/*
 * Runs the camera permission flow for CMCCBookingActivity: if already granted it opens the scanner
 * at once, otherwise it shows the rationale or asks the system, and on the result it opens the
 * scanner, points to settings, or reports the denial.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CMCCBookingActivityPermissionsDispatcher {
  /**
   * Request code matched in onRequestPermissionsResult; other codes are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 7;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CAMERA"};

  private CMCCBookingActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(CMCCBookingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new CMCCBookingActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(CMCCBookingActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        // After a denial, no rationale means the system will no longer ask, so gotoSetting runs;
        // otherwise only requestAgain.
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

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep it alive; proceed and
   * cancel do nothing once it is gone.
   */
  private static final class CMCCBookingActivityRequestPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<CMCCBookingActivity> weakTarget;

    private CMCCBookingActivityRequestPermissionPermissionRequest(CMCCBookingActivity target) {
      this.weakTarget = new WeakReference<CMCCBookingActivity>(target);
    }

    @Override
    public void proceed() {
      CMCCBookingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      CMCCBookingActivity target = weakTarget.get();
      if (target == null) return;
        target.requestAgain();
    }
  }
}
