/*
 * Runs the storage-read permission flow for AddOrModifyNewDishActivity.
 * requestPermissionWithPermissionCheck calls requestPermission at once when the permission is
 * held; otherwise it either lets the activity explain why through showWhy or asks the system
 * directly. onRequestPermissionsResult reads the answer for request code 0 and calls
 * requestPermission, gotoSetting or requestAgain. The activity must forward its permission results
 * here for the flow to finish.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddOrModifyNewDishActivityPermissionsDispatcher {
  /**
   * Only this request code is handled in onRequestPermissionsResult; other codes are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 0;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Private constructor; the class is used only through its static methods.
   */
  private AddOrModifyNewDishActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(AddOrModifyNewDishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      // When the platform says a rationale should be shown, the activity gets a PermissionRequest
      // and decides when to proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new AddOrModifyNewDishActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  /**
   * Grants lead to requestPermission; denials go to settings or to requestAgain depending on the
   * rationale check.
   */
  static void onRequestPermissionsResult(AddOrModifyNewDishActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        // After a denial, a false rationale check usually means the system will not show the
        // prompt again, so the user is sent to settings.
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

  /**
   * Handed to showWhy so the activity can continue or abandon the request after explaining it.
   */
  private static final class AddOrModifyNewDishActivityRequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a finished activity in memory.
     */
    private final WeakReference<AddOrModifyNewDishActivity> weakTarget;

    private AddOrModifyNewDishActivityRequestPermissionPermissionRequest(AddOrModifyNewDishActivity target) {
      this.weakTarget = new WeakReference<AddOrModifyNewDishActivity>(target);
    }

    /**
     * Does nothing if the activity is already gone; otherwise asks the system with the same code
     * used above.
     */
    @Override
    public void proceed() {
      AddOrModifyNewDishActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    /**
     * Cancelling the explanation calls requestAgain, the same path as a denial that can still be
     * asked again.
     */
    @Override
    public void cancel() {
      AddOrModifyNewDishActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}
