/*
 * Routes the READ_EXTERNAL_STORAGE permission check for EditMicroWebReturnCouponTemplateActivity.
 * If the permission is already granted, requestPermission runs at once. If the system says a
 * rationale is due, showWhy receives a PermissionRequest that can proceed or cancel. Otherwise the
 * system dialog is requested. The activity has to forward its permission results to
 * onRequestPermissionsResult, which matches them by request code 12.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditMicroWebReturnCouponTemplateActivityPermissionsDispatcher {
  /**
   * Only results carrying this code are handled; all others fall to the default branch and are
   * ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 12;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private EditMicroWebReturnCouponTemplateActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(EditMicroWebReturnCouponTemplateActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new EditMicroWebReturnCouponTemplateActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(EditMicroWebReturnCouponTemplateActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      // Every entry in grantResults must be granted for requestPermission to run.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        // When a denial leaves no rationale to show, the user cannot be asked again in-app, so
        // gotoSetting is called. Otherwise requestAgain runs.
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

  private static final class EditMicroWebReturnCouponTemplateActivityRequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale prompt does not keep the activity alive. Both callbacks
     * do nothing once the activity is gone.
     */
    private final WeakReference<EditMicroWebReturnCouponTemplateActivity> weakTarget;

    private EditMicroWebReturnCouponTemplateActivityRequestPermissionPermissionRequest(EditMicroWebReturnCouponTemplateActivity target) {
      this.weakTarget = new WeakReference<EditMicroWebReturnCouponTemplateActivity>(target);
    }

    @Override
    public void proceed() {
      EditMicroWebReturnCouponTemplateActivity target = weakTarget.get();
      if (target == null) return;
      // Uses the same request code, so the answer returns through onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      EditMicroWebReturnCouponTemplateActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale goes to the same requestAgain path as a denial that can still be
      // asked again.
      target.requestAgain();
    }
  }
}
