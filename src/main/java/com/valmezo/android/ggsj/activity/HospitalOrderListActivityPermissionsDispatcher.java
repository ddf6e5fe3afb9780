/*
 * Sends a phone call through the CALL_PHONE runtime permission for HospitalOrderListActivity.
 * requestPermissionWithPermissionCheck places the call at once when the permission is held.
 * Otherwise it stores the call as a pending request and either shows the activity's rationale or
 * asks the system. The activity must forward its permission results to onRequestPermissionsResult,
 * which resolves the pending call.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HospitalOrderListActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 15;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  /**
   * A single static slot, so a newer permission check replaces any earlier pending call. It is
   * cleared after each matching result.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private HospitalOrderListActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(HospitalOrderListActivity target,
     String userPhone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(userPhone);
    } else {
      PENDING_REQUESTPERMISSION = new RequestPermissionRequest(target, userPhone);
      // Shows the rationale first when the platform asks for it; proceed or cancel on the pending
      // request later continues the flow.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
         target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(HospitalOrderListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      // Grants only when every entry in grantResults reports success. The pending call then runs
      // with its stored phone number.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_REQUESTPERMISSION != null) {
          PENDING_REQUESTPERMISSION.grant();
        }
      } else {
        // After a denial, no rationale request is taken as "never ask again", so the user is sent
        // to the settings dialog; otherwise the plain denial handler runs.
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

  /**
   * Keeps the activity only through a WeakReference, so the static pending slot does not hold a
   * destroyed activity; each method returns silently once the activity is gone.
   */
  private static final class RequestPermissionRequest implements GrantableRequest {
    private final WeakReference<HospitalOrderListActivity> weakTarget;

    private final String userPhone;

    private RequestPermissionRequest(HospitalOrderListActivity target, String userPhone) {
      this.weakTarget = new WeakReference<HospitalOrderListActivity>(target);
      this.userPhone = userPhone;
    }

    @Override
    public void proceed() {
      HospitalOrderListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      HospitalOrderListActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      HospitalOrderListActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(userPhone);
    }
  }
}
