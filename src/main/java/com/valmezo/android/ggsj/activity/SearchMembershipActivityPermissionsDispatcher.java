/*
 * Gates a phone-call action in SearchMembershipActivity behind the CALL_PHONE runtime permission.
 * requestPermissionWithPermissionCheck calls target.requestPermission(uri) at once when the
 * permission is already held. Otherwise it stores a pending request carrying the uri, then either
 * lets the activity explain itself through showWhy or asks the system directly. The activity must
 * pass its permission results to onRequestPermissionsResult, which replays the stored call on
 * grant and routes a denial to gotoSetting or permissionDenied. A single static pending slot is
 * shared by all calls, so a second request made before the result replaces the first.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchMembershipActivityPermissionsDispatcher {
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

    /**
     * Request code 32 ties the system's answer back to this dispatcher; onRequestPermissionsResult
     * ignores results with any other code.
     */
    private static final int REQUEST_REQUESTPERMISSION = 32;

    /**
     * Holds the uri-carrying request between asking and the result, and is null when nothing is
     * pending. Because it is static it can outlive the activity, which is why the request keeps
     * the activity only weakly.
     */
    private static GrantableRequest PENDING_REQUESTPERMISSION;

    private SearchMembershipActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(SearchMembershipActivity target, String uri) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission(uri);
        } else {
            PENDING_REQUESTPERMISSION = new SearchMembershipActivityRequestPermissionPermissionRequest(target, uri);
            // The rationale flag is set when the user denied once before without blocking future
            // prompts. The activity then decides through showWhy, and the request's proceed or
            // cancel continues the flow.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(PENDING_REQUESTPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(SearchMembershipActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                // Counts as granted only when every entry in grantResults reports granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REQUESTPERMISSION != null) {
                        PENDING_REQUESTPERMISSION.grant();
                    }
                } else {
                    // A denial with no rationale flag means the user blocked further prompts, so
                    // only the settings screen can grant the permission now. Otherwise it is an
                    // ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                        target.gotoSetting();
                    } else {
                        target.permissionDenied();
                    }
                }
                // Cleared for every result with this code, so a repeated result cannot replay the
                // call.
                PENDING_REQUESTPERMISSION = null;
                break;
            default:
                break;
        }
    }

    /**
     * proceed asks the system again with the same request code, cancel reports a denial, and grant
     * runs the call with the stored uri. Each does nothing if the activity has already been
     * collected.
     */
    private static final class SearchMembershipActivityRequestPermissionPermissionRequest implements GrantableRequest {
        /**
         * A weak reference keeps the static pending slot from holding a destroyed activity alive.
         */
        private final WeakReference<SearchMembershipActivity> weakTarget;

        private final String uri;

        private SearchMembershipActivityRequestPermissionPermissionRequest(SearchMembershipActivity target, String uri) {
            this.weakTarget = new WeakReference<>(target);
            this.uri = uri;
        }

        @Override
        public void proceed() {
            SearchMembershipActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            SearchMembershipActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }

        @Override
        public void grant() {
            SearchMembershipActivity target = weakTarget.get();
            if (target == null) return;
            target.requestPermission(uri);
        }
    }
}
