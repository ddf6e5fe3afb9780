/*
 * Runs InvoicedFragment.requestPermission only with the CAMERA permission. If it is already
 * granted the call runs at once; otherwise the call is kept as a static pending request and either
 * the fragment's rationale dialog or the system prompt is shown. onRequestPermissionsResult, which
 * the fragment forwards, runs or rejects that pending call and then clears it.
 */
package com.valmezo.android.ggsj.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class InvoicedFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_REQUESTPERMISSION = {"android.permission.CAMERA"};

  /**
   * Request code used to match the system's answer in onRequestPermissionsResult.
   */
  private static final int REQUEST_REQUESTPERMISSION = 16;

  /**
   * Static, so only one call waits at a time; a new check replaces any earlier one.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private InvoicedFragmentPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(InvoicedFragment target, String type) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(type);
    } else {
      PENDING_REQUESTPERMISSION = new InvoicedFragmentRequestPermissionPermissionRequest(target, type);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(InvoicedFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_REQUESTPERMISSION != null) {
          PENDING_REQUESTPERMISSION.grant();
        }
      } else {
        // A denial that no longer offers a rationale counts as never-ask-again and leads to the
        // settings dialog; otherwise only a toast is shown.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
          target.gotoSetting();
        } else {
          target.requestAgain();
        }
      }
      PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class InvoicedFragmentRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak, so a waiting request does not keep the fragment alive; each callback does nothing once
     * the fragment has been collected.
     */
    private final WeakReference<InvoicedFragment> weakTarget;

    private final String type;

    private InvoicedFragmentRequestPermissionPermissionRequest(InvoicedFragment target, String type) {
      this.weakTarget = new WeakReference<>(target);
      this.type = type;
    }

    @Override
    public void proceed() {
      InvoicedFragment target = weakTarget.get();
      if (target == null) return;
      // Called after the user accepts the rationale dialog; it now shows the system prompt.
      target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      InvoicedFragment target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }

    @Override
    public void grant() {
      InvoicedFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(type);
    }
  }
}
