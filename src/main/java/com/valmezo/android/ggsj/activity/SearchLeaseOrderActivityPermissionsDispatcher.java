/*
 * Runs the CALL_PHONE runtime permission check for SearchLeaseOrderActivity before its
 * requestPermission(phone) method runs. If the permission is already held,
 * requestPermissionWithPermissionCheck calls that method directly. Otherwise it stores a pending
 * request carrying the phone number, then either has the activity show a rationale or asks the
 * system with request code 31. The activity must forward onRequestPermissionsResult here. That
 * method grants the pending request or routes a denial to gotoSetting or permissionDenied, and
 * then drops the pending request.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchLeaseOrderActivityPermissionsDispatcher {
  private static final int REQUEST_CODE_CALL_PHONE = 31;
  private static final String[] PERMISSIONS_CALL_PHONE = new String[]{"android.permission.CALL_PHONE"};
  /**
   * This field is static, so only one request is pending at a time. A new check replaces any
   * earlier one and its phone number.
   */
  private static GrantableRequest pendingRequest;

  private SearchLeaseOrderActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(SearchLeaseOrderActivity target, String phone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CALL_PHONE)) {
      target.requestPermission(phone);
    } else {
      pendingRequest = new CallPhonePermissionRequest(target, phone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CALL_PHONE)) {
        target.showWhy(pendingRequest);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS_CALL_PHONE, REQUEST_CODE_CALL_PHONE);
      }
    }
  }

  static void onRequestPermissionsResult(SearchLeaseOrderActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_CALL_PHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingRequest != null) {
            pendingRequest.grant();
          }
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // the activity is sent to its settings prompt instead.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CALL_PHONE)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        // The pending request is cleared for both granted and denied results. Results with other
        // request codes leave it untouched.
        pendingRequest = null;
        break;
      default:
        break;
    }
  }

  private static final class CallPhonePermissionRequest implements GrantableRequest {
    /**
     * The request holds the activity weakly so a pending request does not keep a finished activity
     * alive. Each callback does nothing once the activity has been collected.
     */
    private final WeakReference<SearchLeaseOrderActivity> weakTarget;

    private final String phone;

    private CallPhonePermissionRequest(SearchLeaseOrderActivity target, String phone) {
      this.weakTarget = new WeakReference<>(target);
      this.phone = phone;
    }

    /**
     * proceed is called from the rationale dialog. It reissues the system prompt with the same
     * request code, so the answer returns through onRequestPermissionsResult above.
     */
    @Override
    public void proceed() {
      SearchLeaseOrderActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS_CALL_PHONE, REQUEST_CODE_CALL_PHONE);
    }

    @Override
    public void cancel() {
      SearchLeaseOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      SearchLeaseOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(phone);
    }
  }
}
