/*
 * Runs OrderDetailActivity.call only after the CALL_PHONE runtime permission is granted.
 * callWithPermissionCheck calls it at once when already granted, shows the activity's reason
 * through showWhy when the system says a reason should be shown, and otherwise asks directly. The
 * activity must forward its permission result to onRequestPermissionsResult, which then leads to
 * call, gotoSetting or permissionDenied.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderDetailActivityPermissionsDispatcher {
  /**
   * Request code 18 ties the permission request to its result in onRequestPermissionsResult.
   */
  private static final int REQUEST_CALL = 18;

  private static final String[] PERMISSION_CALL = new String[] {"android.permission.CALL_PHONE"};

  private OrderDetailActivityPermissionsDispatcher() {
  }

  static void callWithPermissionCheck(OrderDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
      target.call();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
        target.showWhy(new OrderDetailActivityCallPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
      }
    }
  }

  static void onRequestPermissionsResult(OrderDetailActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.call();
        } else {
          // After a denial, if the system would no longer show a reason, the user is sent to
          // gotoSetting; otherwise the denial goes to permissionDenied.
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

  /**
   * Given to showWhy so the user's answer can continue the flow: proceed asks for the permission,
   * and cancel reports the denial. The weak reference keeps a pending request from holding the
   * activity in memory; both methods do nothing once the activity is gone.
   */
  private static final class OrderDetailActivityCallPermissionRequest implements PermissionRequest {
    private final WeakReference<OrderDetailActivity> weakTarget;

    private OrderDetailActivityCallPermissionRequest(OrderDetailActivity target) {
      this.weakTarget = new WeakReference<OrderDetailActivity>(target);
    }

    @Override
    public void proceed() {
      OrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }

    @Override
    public void cancel() {
      OrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
