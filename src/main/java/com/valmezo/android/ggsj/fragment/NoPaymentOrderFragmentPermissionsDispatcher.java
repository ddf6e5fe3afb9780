/*
 * Runs the CALL_PHONE permission flow for NoPaymentOrderFragment.
 * requestPermissionWithPermissionCheck either calls requestPermission at once, shows the
 * rationale, or asks the system for the permission. onRequestPermissionsResult then routes the
 * system's answer to requestPermission, gotoSetting or permissionDenied.
 */
package com.valmezo.android.ggsj.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NoPaymentOrderFragmentPermissionsDispatcher {
	/**
	 * Request code that ties system results to this flow.
	 */
	private static final int REQUEST_REQUESTPERMISSION = 17;


	private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};


	private NoPaymentOrderFragmentPermissionsDispatcher() {
	}
	

	static void requestPermissionWithPermissionCheck(NoPaymentOrderFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
			target.requestPermission();
		} else {
			// A rationale is offered only when the system says one should be shown; the request
			// object lets the dialog resume the request or cancel it.
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
				target.showWhy(new NoPaymentOrderFragmentRequestPermissionPermissionRequest(target));
			} else {
				target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
			}
		}
	}

	static void onRequestPermissionsResult(NoPaymentOrderFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_REQUESTPERMISSION:
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.requestPermission();
			} else {
				// A denial with no rationale available is treated as never-ask-again and leads to
				// the settings dialog; otherwise it is a plain denial.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
					target.gotoSetting();
				} else {
					target.permissionDenied();
				}
			}
			break;
		default:
			break;
		}
	}

	private static final class NoPaymentOrderFragmentRequestPermissionPermissionRequest implements PermissionRequest {
		/**
		 * Held weakly, so proceed and cancel do nothing once the fragment has been collected.
		 */
		private final WeakReference<NoPaymentOrderFragment> weakTarget;

		private NoPaymentOrderFragmentRequestPermissionPermissionRequest(NoPaymentOrderFragment target) {
			this.weakTarget = new WeakReference<NoPaymentOrderFragment>(target);
		}

		@Override
		public void proceed() {
			NoPaymentOrderFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
		}

		@Override
		public void cancel() {
			NoPaymentOrderFragment target = weakTarget.get();
			if (target == null) return;
			target.permissionDenied();
		}
	}
}
