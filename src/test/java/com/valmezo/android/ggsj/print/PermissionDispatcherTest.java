package com.valmezo.android.ggsj.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.dialog.PermissionDialog;
import com.valmezo.android.ggsj.print.activity.BluetoothConnectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The generated permission dispatcher's branches, through the Bluetooth printer screen, whose
 * device search needs the coarse location permission: not held → asked; refused with a rationale
 * due → the denied handler (toast) asks again and the rationale dialog shows; refused for good →
 * the never-ask-again dialog; granted → the search runs (it asks to switch Bluetooth on).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDispatcherTest {
    private static final String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    @Test
    public void dispatcherRunsAsksExplainsOrSendsToSettings() {
        Application app = (Application) AppTestSupport.context();
        BluetoothConnectionActivity screen = Robolectric.buildActivity(BluetoothConnectionActivity.class,
                BluetoothConnectionActivity.newIntent("")).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(LOCATION, asked.requestedPermissions[0]);
        assertEquals(0, enableRequests(shadow));

        // Refused while the system still advises a rationale: denied handler, then the rationale.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权权限失败", ShadowToast.getTextOfLatestToast());
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale instanceof PermissionDialog && rationale.isShowing());

        // Refused with "don't ask again": the dialog that leads to the settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, false);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof PermissionDialog && settings.isShowing());
        assertNotSame(rationale, settings);
        assertEquals(0, enableRequests(shadow));

        // Granted: the guarded method runs; with Bluetooth off it asks to switch it on.
        shadowOf(app).grantPermissions(LOCATION);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, enableRequests(shadow));
    }

    /** How many requests to switch Bluetooth on the screen has made since the last call. */
    private static int enableRequests(ShadowActivity shadow) {
        int n = 0;
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(started.intent.getAction())) {
                n++;
            }
        }
        return n;
    }
}
