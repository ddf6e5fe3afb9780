/*
 * Runs the phone-call permission flow for OrderShopFragment. requestPermissionWithPermissionCheck
 * dials at once when CALL_PHONE is held; otherwise it stores a pending request and either shows
 * the rationale or asks the system. onRequestPermissionsResult then grants that pending request,
 * which dials the stored number, or sends a denial to gotoSetting or permissionDenied.
 */
package com.valmezo.android.ggsj.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderShopFragmentPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 22;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  /**
   * Static single pending request, shared across fragment instances, set before asking and cleared
   * after each result with code 22.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private OrderShopFragmentPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(OrderShopFragment target, String userPhone) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(userPhone);
    } else {
      PENDING_REQUESTPERMISSION = new OrderShopFragmentRequestPermissionPermissionRequest(target, userPhone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(OrderShopFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          // A denial with no rationale to show is treated as never ask again, so the settings
          // dialog is used.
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

  private static final class OrderShopFragmentRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak reference, so a pending request does not keep the fragment alive; each method does
     * nothing once it is gone.
     */
    private final WeakReference<OrderShopFragment> weakTarget;

    private final String userPhone;

    private OrderShopFragmentRequestPermissionPermissionRequest(OrderShopFragment target, String userPhone) {
      this.weakTarget = new WeakReference<OrderShopFragment>(target);
      this.userPhone = userPhone;
    }

    @Override
    public void proceed() {
      OrderShopFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      OrderShopFragment target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      OrderShopFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(userPhone);
    }
  }
}
