/*
 * Checks CALL_PHONE for OrderLeaseFragment and routes the outcome into its annotated methods.
 * requestPermissionWithPermissionCheck either dials at once or stores a pending request, shown
 * first through showWhy when a rationale is due. onRequestPermissionsResult later grants that
 * request or reports denial, then clears it. The pending request lives in one static field, so a
 * second request before the result replaces the first phone number.
 */
package com.valmezo.android.ggsj.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderLeaseFragmentPermissionsDispatcher {
  /**
   * Only results carrying this code are handled; other request codes fall through untouched.
   */
  private static final int REQUEST_REQUESTPERMISSION = 21;

  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {
          "android.permission.CALL_PHONE"};

  private OrderLeaseFragmentPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(OrderLeaseFragment target, String phoneNum) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(phoneNum);
    } else {
      PENDING_REQUESTPERMISSION = new OrderLeaseFragmentRequestPermissionPermissionRequest(target, phoneNum);
      // With a rationale due, the fragment's dialog decides through proceed or cancel; otherwise
      // the system prompt opens directly.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(OrderLeaseFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          // Denied with no rationale due means the system will not ask again, so the settings
          // dialog is shown; otherwise a plain denial toast.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        // Cleared after either outcome so a later result cannot dial a stale number.
        PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class OrderLeaseFragmentRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so a pending request does not keep the fragment alive; each method returns
     * silently once it is gone.
     */
    private final WeakReference<OrderLeaseFragment> weakTarget;

    private final String userPhone;

    private OrderLeaseFragmentRequestPermissionPermissionRequest(OrderLeaseFragment target, String userPhone) {
      this.weakTarget = new WeakReference<OrderLeaseFragment>(target);
      this.userPhone = userPhone;
    }

    @Override
    public void proceed() {
      OrderLeaseFragment target = weakTarget.get();
      if (target == null) {
        return;
      }
      // The system prompt's answer comes back through the fragment into onRequestPermissionsResult
      // above.
      target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      OrderLeaseFragment target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.permissionDenied();
    }

    @Override
    public void grant() {
      OrderLeaseFragment target = weakTarget.get();
      if (target == null) {
        return;
      }
      // Dials the number captured when the request was created.
      target.requestPermission(userPhone);
    }
  }
}
