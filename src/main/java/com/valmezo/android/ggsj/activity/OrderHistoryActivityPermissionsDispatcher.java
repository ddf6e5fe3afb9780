/*
 * Runs CALL_PHONE permission checks for OrderHistoryActivity and routes the outcome back to its
 * annotated methods. requestPermissionWithPermissionCheck either runs the action at once or stores
 * a pending request holding the phone number. onRequestPermissionsResult later grants or rejects
 * that request and then clears it.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderHistoryActivityPermissionsDispatcher {
  /**
   * Request code passed to the system and matched in onRequestPermissionsResult; results with any
   * other code are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 20;

  /**
   * Holds at most one pending call, shared across instances; a new request replaces it, and each
   * result for this code clears it.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private OrderHistoryActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(OrderHistoryActivity target, String phone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(phone);
    } else {
      // Stored before either branch so that both the rationale dialog and the later system result
      // act on the same phone number.
      PENDING_REQUESTPERMISSION = new OrderHistoryActivityRequestPermissionPermissionRequest(target, phone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(OrderHistoryActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          // After a denial, the absence of a rationale means the user chose not to be asked again,
          // so the settings dialog is shown; otherwise it is a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class OrderHistoryActivityRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak, so the static pending request does not keep a finished activity alive; each callback
     * does nothing once the activity has been collected.
     */
    private final WeakReference<OrderHistoryActivity> weakTarget;

    private final String phone;

    private OrderHistoryActivityRequestPermissionPermissionRequest(OrderHistoryActivity target,
        String phone) {
      this.weakTarget = new WeakReference<OrderHistoryActivity>(target);
      this.phone = phone;
    }

    @Override
    public void proceed() {
      OrderHistoryActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      OrderHistoryActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      OrderHistoryActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(phone);
    }
  }
}
