/*
 * Routes the CALL_PHONE permission flow for HospitalOrderDetailActivity. callWithPermissionCheck
 * dials at once if the permission is granted. Otherwise it shows the activity's rationale or asks
 * the system directly. onRequestPermissionsResult then maps the user's answer to call, gotoSetting
 * or permissionDenied. The inner request object lets the rationale dialog continue or abandon the
 * request later without holding the activity strongly.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HospitalOrderDetailActivityPermissionsDispatcher {
  /**
   * onRequestPermissionsResult acts only on this request code and ignores any other.
   */
  private static final int REQUEST_CALL = 13;

  private static final String[] PERMISSION_CALL = new String[]{"android.permission.CALL_PHONE"};

  private HospitalOrderDetailActivityPermissionsDispatcher() {
  }

  /**
   * Entry point for dialing; call is never invoked directly without this check.
   */
  static void callWithPermissionCheck(HospitalOrderDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
      target.call();
    } else {
      // A rationale is requested when the user has denied the permission before without choosing
      // "don't ask again".
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
        target.showWhy(new HospitalOrderDetailActivityCallPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
      }
    }
  }

  static void onRequestPermissionsResult(HospitalOrderDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.call();
        } else {
          // A denial with no rationale available is treated as "don't ask again", so the user is
          // sent to the settings dialog.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class HospitalOrderDetailActivityCallPermissionRequest implements PermissionRequest {
    /**
     * If the activity has been collected by the time the user answers, proceed and cancel do
     * nothing.
     */
    private final WeakReference<HospitalOrderDetailActivity> weakTarget;

    private HospitalOrderDetailActivityCallPermissionRequest(HospitalOrderDetailActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      HospitalOrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      // Uses the same request code, so the answer lands in the REQUEST_CALL branch.
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }

    @Override
    public void cancel() {
      HospitalOrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
