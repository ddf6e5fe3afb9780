/*
 * Drives the READ_PHONE_STATE request for SplashActivity and routes each outcome to one of its
 * methods. requestPermissionWithPermissionCheck either reports the permission as held, shows the
 * rationale with a deferred request, or asks the system directly; onRequestPermissionsResult must
 * be fed the activity's result callback and maps grant, denial and permanent denial to
 * requestPermission, requestAgain and gotoSetting.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.READ_PHONE_STATE"};

  /**
   * Tags the system request so onRequestPermissionsResult handles only its own result.
   */
  private static final int REQUEST_REQUESTPERMISSION = 37;

  private SplashActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(SplashActivity target) {
    // Already granted goes straight to requestPermission; otherwise the rationale is shown first
    // when the system says so, else the system dialog opens at once.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new SplashActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        // On denial, no rationale means the user chose never ask again, so gotoSetting runs; with
        // a rationale available requestAgain retries, which then shows the rationale.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermission();
        } else {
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
   * Deferred request passed to showWhy; it holds the activity weakly so a pending dialog does not
   * keep it alive, and does nothing if the activity is gone.
   */
  private static final class SplashActivityRequestPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<SplashActivity> weakTarget;

    private SplashActivityRequestPermissionPermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<SplashActivity>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      // Cancelling the rationale does not end the flow: requestAgain asks again.
      target.requestAgain();
    }
  }
}
