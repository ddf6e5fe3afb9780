/*
 * Puts the fragment's camera work behind the CAMERA runtime permission and routes the outcome back
 * to the fragment. requestPermissionWithPermissionCheck calls requestPermission at once when the
 * permission is already granted; otherwise it shows the fragment's rationale or asks the system.
 * The fragment must forward onRequestPermissionsResult here to finish the flow. Both paths use
 * request code 27 and the one-element permission array, so a result is handled only when its code
 * matches.
 */
package me.iwf.photopicker.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhotoPickerFragmentPermissionsDispatcher {

    private static final int REQUEST_REQUESTPERMISSION = 27;
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CAMERA"};

    private PhotoPickerFragmentPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(PhotoPickerFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else {
            // In the rationale case, showWhy gets a request object. Its proceed asks the system,
            // and its cancel calls requestAgain.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(new PhotoPickerFragmentRequestPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(PhotoPickerFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                // verifyPermissions checks the returned grant codes. Any other request code falls
                // to default and is ignored.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermission();
                } else {
                    // After the user chooses not to be asked again, Android reports no rationale
                    // on a denial, so the fragment is sent to the settings screen. Otherwise it
                    // gets another chance through requestAgain.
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

    private static final class PhotoPickerFragmentRequestPermissionPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so that a pending rationale does not keep a destroyed fragment alive. If the
         * fragment has been collected, proceed and cancel do nothing.
         */
        private final WeakReference<PhotoPickerFragment> weakTarget;

        private PhotoPickerFragmentRequestPermissionPermissionRequest(PhotoPickerFragment target) {
            this.weakTarget = new WeakReference(target);
        }

        @Override
        public void proceed() {
            PhotoPickerFragment target = weakTarget.get();
            if (target == null) return;

            target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            PhotoPickerFragment target = weakTarget.get();
            if (target == null) return;

            target.requestAgain();
        }
    }
}
