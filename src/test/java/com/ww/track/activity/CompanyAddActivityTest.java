/*
 * Dealer test of the recharge screen. A sticky event of type 255 supplies the account id. The test
 * picks a store, a monthly card for two years and a device type, types one IMEI and adds a second
 * by running the real scanner on a generated QR frame. Switching to a store with no card types
 * forces a re-pick before the save succeeds. The server is then checked for each device's account
 * and type and for the month-card balance. scanQrCode drives ScanCaptureActivity end to end and
 * returns its result intent.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ww.appcore.bean.IEvent;
import com.ww.track.DealerTestBase;
import com.ww.track.R;
import com.ww.track.viewmodel.CardInfoViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class CompanyAddActivityTest extends DealerTestBase {

    @Test
    public void rechargesTypedAndScannedImeisIntoThePickedStore() throws Exception {
        Map<String, Object> event = new HashMap<>();
        event.put("accountId", adminId);
        // The event is posted sticky before the activity is built, so setup can receive it; its
        // map carries accountId.
        EventBus.getDefault().postSticky(new IEvent(255, event));
        CompanyAddActivity activity = Robolectric.buildActivity(CompanyAddActivity.class).setup().get();
        CardInfoViewModel model = ViewModelProviders.of(activity).get(CardInfoViewModel.class);
        // Both the device types and the sender's name must be loaded before any field is tapped.
        waitFor(() -> model.devTypeLiveData.getValue() != null
                && "Example Logistics".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));

        tap(activity.findViewById(R.id.tv_company_value));
        pickAccount("North Store");
        // Picking a store loads that store's card types, which the card picker needs.
        waitFor(() -> model.cardTypeLiveData.getValue() != null);
        tap(activity.findViewById(R.id.tv_card_value));
        pickInDialog("Monthly card");
        ((TextView) activity.findViewById(R.id.et_year)).setText("2");
        tap(activity.findViewById(R.id.tv_dev_value));
        pickInDialog("GT06");
        ((TextView) activity.findViewById(R.id.et_dev_number)).setText("861234567890901");

        tap(activity.findViewById(R.id.tv_scan));
        // The scan button starts ScanCaptureActivity for a result. Its intent is reused to build
        // the scanner in scanQrCode.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent scanned = scanQrCode(scan.intent, "861234567890902");
        // Feeding the scanner's result back appends the scanned IMEI to the typed one with a
        // comma.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, scanned);
        assertEquals("861234567890901,861234567890902", ((TextView) activity.findViewById(R.id.et_dev_number)).getText().toString());

        // Another store offers other card types, so the card is picked again.
        tap(activity.findViewById(R.id.tv_company_value));
        pickAccount("City Fleet");
        tap(activity.findViewById(R.id.tv_save));
        // Saving right after switching to City Fleet shows the rs100463 toast instead of
        // recharging. City Fleet's card list then arrives empty.
        assertEquals(activity.getString(R.string.rs100463), ShadowToast.getTextOfLatestToast());
        waitFor(() -> model.cardTypeLiveData.getValue().getData().isEmpty());
        tap(activity.findViewById(R.id.tv_company_value));
        pickAccount("North Store");
        // Returning to North Store reloads a non-empty card list, and the monthly card has to be
        // chosen again.
        waitFor(() -> !model.cardTypeLiveData.getValue().getData().isEmpty());
        tap(activity.findViewById(R.id.tv_card_value));
        pickInDialog("Monthly card");

        tap(activity.findViewById(R.id.tv_save));
        waitFor(() -> activity.getString(R.string.rs100468).equals(ShadowToast.getTextOfLatestToast()));
        // Both devices now belong to account 2. The scanned one got device type id 4 after GT06
        // was picked.
        assertEquals(2, server.store().devices.get("861234567890901").accountId);
        assertEquals(4, server.store().devices.get("861234567890902").deviceTypeId);
        // Two devices times the 2 entered in et_year leaves 20 - 4 = 16 month cards.
        assertEquals(20 - 2 * 2, server.store().accounts.get(adminId).oneMonthBalance);
    }

    /** Runs the scanner on a camera frame showing the text as a QR code; its result. */
    private static Intent scanQrCode(Intent intent, String text) throws Exception {
        // The camera permission is granted before the scanner is built, so its setup can open the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanCaptureActivity scanner = Robolectric.buildActivity(ScanCaptureActivity.class, intent).setup().get();
        // The code is drawn at the preview size, so one code pixel maps to one frame pixel.
        Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // The frame uses a YUV 4:2:0 layout: width × height luminance bytes followed by half as
        // many chroma bytes. For example, 640×480 gives 307,200 + 153,600 = 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark code modules become luminance 0 and light ones 255, so the scanner sees
                // black on white.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Chroma bytes are set to 128, the neutral value, so the frame carries no colour.
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // The frame goes through the camera's preview callback into the scanner's decode path. A
        // successful read finishes the scanner with RESULT_OK, which the asserts check.
        shadowOf(scanner.camera).invokePreviewCallback(frame);
        assertEquals(true, scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        return shadowOf(scanner).getResultIntent();
    }
}
