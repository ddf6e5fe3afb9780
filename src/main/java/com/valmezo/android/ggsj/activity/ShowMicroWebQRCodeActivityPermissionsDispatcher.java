/*
 * Gates the activity's bitmap save behind the external-storage write permission.
 * saveBitmapWithPermissionCheck saves at once when the permission is held. Otherwise it either
 * hands the activity a rationale request through showWhy or asks the system directly with request
 * code 36. The activity must forward its permission result to onRequestPermissionsResult, which
 * saves, opens settings or reports denial. The nested request object holds the activity weakly, so
 * proceed and cancel do nothing once it is gone.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ShowMicroWebQRCodeActivityPermissionsDispatcher {
	/**
	 * Ties the system's permission callback back to this dispatcher; onRequestPermissionsResult
	 * ignores any other code.
	 */
	private static final int REQUEST_SAVEBITMAP = 36;

	private static final String[] PERMISSION_SAVEBITMAP = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

	private ShowMicroWebQRCodeActivityPermissionsDispatcher() {
	}

	static void saveBitmapWithPermissionCheck(ShowMicroWebQRCodeActivity target) {
		if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEBITMAP)) {
			target.saveBitmap();
		} else {
			if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEBITMAP)) {
				target.showWhy(new ShowMicroWebQRCodeActivitySaveBitmapPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
			}
		}
	}

	static void onRequestPermissionsResult(ShowMicroWebQRCodeActivity target, int requestCode, int[] grantResults) {
		switch(requestCode) {
		case REQUEST_SAVEBITMAP:
			if(PermissionUtils.verifyPermissions(grantResults)) {
				target.saveBitmap();
			} else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEBITMAP)) {
				// The permission was denied and the platform no longer offers a rationale, as
				// after the user chose not to be asked again, so only the settings screen can
				// grant it now.
				target.gotoSetting();
			} else {
				target.requestPermissionDenied();
			}
		default:
			break;
		}

	}

	private static final class ShowMicroWebQRCodeActivitySaveBitmapPermissionRequest implements PermissionRequest {
		private final WeakReference<ShowMicroWebQRCodeActivity> weakTarget;

		private ShowMicroWebQRCodeActivitySaveBitmapPermissionRequest(ShowMicroWebQRCodeActivity target) {
			this.weakTarget = new WeakReference<ShowMicroWebQRCodeActivity>(target);
		}

		public void proceed() {
			ShowMicroWebQRCodeActivity target = this.weakTarget.get();
			if(target == null) {
				return;
			}

			ActivityCompat.requestPermissions(target, ShowMicroWebQRCodeActivityPermissionsDispatcher.PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
		}

		public void cancel() {
			ShowMicroWebQRCodeActivity target = this.weakTarget.get();
			if(target == null) {
				return;
			}

			target.requestPermissionDenied();
		}
	}
}
