/*
 * Guards the phone call in OrderFragment behind the CALL_PHONE runtime permission. If the
 * permission is held, requestPermissionWithPermissionCheck dials at once. Otherwise it stores a
 * pending request holding the number and then shows the rationale or asks the system.
 * onRequestPermissionsResult later grants that request or calls a denial handler. The pending
 * request is static and shared, so a second request made before the result replaces the first.
 */
package com.valmezo.android.ggsj.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderFragmentPermissionsDispatcher {
  /**
   * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 19;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private OrderFragmentPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(OrderFragment target, String userPhone) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(userPhone);
    } else {
      PENDING_REQUESTPERMISSION = new OrderFragmentRequestPermissionPermissionRequest(target, userPhone);
      // When a rationale is due, the system is asked only after the user proceeds from showWhy.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(OrderFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          // No rationale after a denial means the system will no longer prompt, so the user is
          // pointed to the settings.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        // Cleared whichever way the result goes, so a later result cannot replay this call.
        PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class OrderFragmentRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so that a pending request does not keep the fragment alive; each method does
     * nothing once the fragment is gone.
     */
    private final WeakReference<OrderFragment> weakTarget;

    private final String userPhone;

    private OrderFragmentRequestPermissionPermissionRequest(OrderFragment target, String userPhone) {
      this.weakTarget = new WeakReference<OrderFragment>(target);
      this.userPhone = userPhone;
    }

    @Override
    public void proceed() {
      OrderFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      OrderFragment target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      OrderFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(this.userPhone);
    }
  }
}
