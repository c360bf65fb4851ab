/*
 * Dealer tests for moving devices to another account. open builds the screen with a "data" bundle
 * holding the admin's id and waits until the source field reads admin. One test moves a typed IMEI
 * and a scanned one to City Fleet after granting the camera permission the scan asks for. The
 * other saves with no devices and expects the rs100470 toast.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ww.track.DealerTestBase;
import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class DeviceTransferActivityTest extends DealerTestBase {

    /** Opened as the business tab opens it, with its "data" bundle. */
    private DeviceTransferActivity open() {
        // accountId is nested in a Bundle under "data" rather than placed on the intent directly.
        Bundle data = new Bundle();
        data.putInt("accountId", adminId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceTransferActivity.class).putExtra("data", data);
        DeviceTransferActivity activity = Robolectric.buildActivity(DeviceTransferActivity.class, intent).setup().get();
        // The admin name appearing shows the bundle was read and the account was loaded.
        waitFor(() -> "admin".equals(((TextView) activity.findViewById(R.id.tv_company_value)).getText().toString()));
        return activity;
    }

    @Test
    public void movesTypedAndScannedDevicesToThePickedAccount() {
        DeviceTransferActivity activity = open();
        tap(activity.findViewById(R.id.tv_company_value));
        pickAccount("City Fleet");
        ((TextView) activity.findViewById(R.id.et_dev_number)).setText("861234567890147");

        // the scan asks for the camera first and goes on once it is granted
        tap(activity.findViewById(R.id.tv_scan));
        // The first tap on scan only requests CAMERA, and the request's code is kept for the
        // reply.
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted, then onRequestPermissionsResult is called with the request's
        // own code. This lets the activity go on to start the scanner.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's answer is simulated with a "codedContent" extra, without running the
        // scanner.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "861234567890154"));

        tap(activity.findViewById(R.id.tv_save));
        waitFor(() -> activity.getString(R.string.rs10212).equals(ShadowToast.getTextOfLatestToast()));
        // Both the typed and the scanned device end up under account 4.
        assertEquals(4, server.store().devices.get("861234567890147").accountId);
        assertEquals(4, server.store().devices.get("861234567890154").accountId);
    }

    @Test
    public void refusesWhenNoDeviceIsGiven() {
        DeviceTransferActivity activity = open();
        tap(activity.findViewById(R.id.tv_save));
        // The toast is checked at once with no wait, so it comes directly from the tap.
        assertEquals(activity.getString(R.string.rs100470), ShadowToast.getTextOfLatestToast());
    }
}
