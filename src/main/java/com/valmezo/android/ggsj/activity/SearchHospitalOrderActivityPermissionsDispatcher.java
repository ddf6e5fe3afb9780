/*
 * Gates phone calls from SearchHospitalOrderActivity behind the CALL_PHONE runtime permission.
 * requestPermissionWithPermissionCheck dials straight away when the permission is held. Otherwise
 * it stores the number in a pending request and either shows the rationale or asks the system. The
 * activity forwards the system's answer to onRequestPermissionsResult, which grants the pending
 * request or routes the refusal, then clears the pending slot.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchHospitalOrderActivityPermissionsDispatcher {
  /**
   * Request code 30 is what onRequestPermissionsResult matches; other codes are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 30;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{Manifest.permission.CALL_PHONE};

  /**
   * Static and single: a second check before the answer arrives replaces the first pending number.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private SearchHospitalOrderActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(SearchHospitalOrderActivity target, String phone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(phone);
    } else {
      PENDING_REQUESTPERMISSION = new SearchHospitalOrderActivityRequestPermissionPermissionRequest(target, phone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(SearchHospitalOrderActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          // A refusal with no rationale left means the user chose not to be asked again, so the
          // settings dialog is shown instead of the plain refusal toast.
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

  private static final class SearchHospitalOrderActivityRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so the static pending request doesn't keep a closed activity alive; proceed,
     * cancel and grant do nothing once it has been collected.
     */
    private final WeakReference<SearchHospitalOrderActivity> weakTarget;

    private final String userPhone;

    private SearchHospitalOrderActivityRequestPermissionPermissionRequest(SearchHospitalOrderActivity target,
        String phone) {
      this.weakTarget = new WeakReference<SearchHospitalOrderActivity>(target);
      this.userPhone = phone;
    }

    @Override
    public void proceed() {
      SearchHospitalOrderActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      SearchHospitalOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      SearchHospitalOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(userPhone);
    }
  }
}
