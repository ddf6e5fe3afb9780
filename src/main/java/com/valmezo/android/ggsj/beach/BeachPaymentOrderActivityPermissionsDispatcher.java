/*
 * Gates the two payment actions of BeachPaymentOrderActivity behind runtime permissions: bank-card
 * payment needs fine location and the scan payment needs the camera. Each WithPermissionCheck call
 * runs the action at once when the permission is already held. Otherwise it either hands the
 * activity a rationale request object or asks the system directly. The activity must forward its
 * permission results to onRequestPermissionsResult, which matches the request code to run the
 * action, send the user to settings, or ask again. The two inner request classes let the rationale
 * UI resume or abandon the request later.
 */
package com.valmezo.android.ggsj.beach;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BeachPaymentOrderActivityPermissionsDispatcher {
  private static final String[] PERMISSION_PAYBSCANC = new String[] {"android.permission.CAMERA"};

  /**
   * Request code for the camera prompt; it must differ from REQUEST_PAYBANKCARD because
   * onRequestPermissionsResult tells the two flows apart only by this number.
   */
  private static final int REQUEST_PAYBSCANC = 2;

  private static final String[] PERMISSION_PAYBANKCARD = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_PAYBANKCARD = 3;

  private BeachPaymentOrderActivityPermissionsDispatcher() {
  }

  /**
   * The order of checks matters: a granted permission skips every prompt, and the rationale branch
   * is taken only when the system reports the user has refused before.
   */
  static void payBankCardWithPermissionCheck(BeachPaymentOrderActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBANKCARD)) {
      target.payBankCard();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
        target.showWhy(new BeachPaymentOrderActivityPayBankCardPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
      }
    }
  }

  static void payBScanCWithPermissionCheck(BeachPaymentOrderActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBSCANC)) {
      target.payBScanC();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC)) {
        // The activity decides when to call proceed or cancel on the request object, typically
        // after showing its explanation.
        target.showWhyCamera(new BeachPaymentOrderActivityPayBScanCPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
      }
    }
  }

  /**
   * Only grantResults are inspected, not the permission names, so the request code alone selects
   * the branch; unknown codes fall through to default and do nothing.
   */
  static void onRequestPermissionsResult(BeachPaymentOrderActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PAYBSCANC:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.payBScanC();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // only the settings screen can grant it; a true flag means a fresh request is still
          // possible.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC)) {
            target.gotoSettingCamera();
          } else {
            target.requestAgainCamera();
          }
        }
        break;
      case REQUEST_PAYBANKCARD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.payBankCard();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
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

  private static final class BeachPaymentOrderActivityPayBScanCPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a finished activity alive; once it
     * has been collected, proceed and cancel silently do nothing.
     */
    private final WeakReference<BeachPaymentOrderActivity> weakTarget;

    private BeachPaymentOrderActivityPayBScanCPermissionRequest(BeachPaymentOrderActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      BeachPaymentOrderActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
    }

    @Override
    public void cancel() {
      BeachPaymentOrderActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale is handled the same way as a plain camera denial that may still be
      // retried.
      target.requestAgainCamera();
    }
  }

  private static final class BeachPaymentOrderActivityPayBankCardPermissionRequest implements PermissionRequest {
    private final WeakReference<BeachPaymentOrderActivity> weakTarget;

    private BeachPaymentOrderActivityPayBankCardPermissionRequest(BeachPaymentOrderActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      BeachPaymentOrderActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
    }

    @Override
    public void cancel() {
      BeachPaymentOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}
