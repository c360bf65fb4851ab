/*
 * Calls the bridge methods of WebDeviceSettingActivity directly, as its web page would, on a page
 * opened with an IMEI and the device-setting URL. The checks cover jumps to device screens, the
 * toolbar title, clipboard copy, the event posted when the icon changes, the save notice, and
 * logging out. Started screens are read from Robolectric's record of started intents.
 */
package com.ww.track.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.IEvent;
import com.ww.track.HttpUrl;
import com.ww.track.LauncherGroupTestBase;
import com.ww.track.R;
import com.ww.track.activity.DataReportActivity;
import com.ww.track.activity.DeviceAlarmSettingActivity;
import com.ww.track.activity.InstructionsActivity;
import com.ww.track.activity.LoginActivity;
import com.ww.track.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bridge methods the settings page calls, the way the page calls them.
 */
public class WebDeviceSettingActivityTest extends LauncherGroupTestBase {

    /**
     * The IMEI used for the page's extras and passed to every bridge call.
     */
    private static final String IMEI = "861234567890121";
    /**
     * The page opened before each test. Every test calls its bridge methods.
     */
    private WebDeviceSettingActivity page;

    /**
     * Opens the page before each test with the same extras the device detail passes: the IMEI and
     * the setting URL built from it.
     */
    @Before
    public void openAsTheDetailDoes() {
        signIn("admin", "admin123");
        Intent intent = new Intent().putExtra("imei", IMEI)
                .putExtra("url", CommonUtils.getUrlData(HttpUrl.DEVICE_SETTING_WEB_URL, IMEI));
        page = start(WebDeviceSettingActivity.class, intent);
    }

    /**
     * Returns the next started intent after checking that it targets type, so a wrong jump fails
     * here.
     */
    private static Intent opened(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void jumpsToTheDevicesScreens() {
        page.jumpInstruction(IMEI);
        assertEquals(IMEI, opened(InstructionsActivity.class).getStringExtra("imei"));
        page.jumpAlarmSetting(IMEI);
        assertEquals(IMEI, opened(DeviceAlarmSettingActivity.class).getStringExtra("imei"));
        page.jumpDataReport(IMEI);
        assertEquals(IMEI, opened(DataReportActivity.class).getStringExtra("imei"));
        // A page path starting with a slash opens another settings page from the app's assets.
        page.openNewPage("Icons", "/deviceSetting/icon.html");
        assertEquals("file:///android_asset/deviceSetting/icon.html", opened(WebDeviceSettingActivity.class).getStringExtra("url"));
    }

    /**
     * Counts IEvent posts of type 8 while registered on the default EventBus.
     */
    public static class Refresh {
        int seen;

        @Subscribe
        public void onEvent(IEvent event) {
            if (event.getType() == 8) seen++;
        }
    }

    @Test
    public void titlesCopiesAndRefreshes() {
        // The settings page is loaded from file URLs, and the web view does not allow those pages
        // universal access.
        assertTrue(!((android.webkit.WebView) page.findViewById(R.id.web_view)).getSettings().getAllowUniversalAccessFromFileURLs());
        page.getWebTitle("Truck 01 settings");
        // The title is applied asynchronously, so the test waits for the toolbar to show it.
        until(() -> "Truck 01 settings".contentEquals(((Toolbar) page.findViewById(R.id.toolbar)).getTitle()));
        page.copyTxt(IMEI, true, "Copied");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(IMEI, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Refresh refresh = new Refresh();
        EventBus.getDefault().register(refresh);
        // Registering only around this call means any type 8 event counted here came from
        // switchIcon.
        page.switchIcon(IMEI, 3);
        EventBus.getDefault().unregister(refresh);
        assertEquals(1, refresh.seen);
    }

    @Test
    public void aDiscardedChangeClosesThePage() {
        page.showSaveNotice("Settings", "Save the changes?", "Save", "Discard");
        Dialog notice = ShadowDialog.getLatestDialog();
        // Button2 is the negative button, here the Discard choice.
        click(notice.findViewById(android.R.id.button2));
        assertTrue(page.isFinishing());
    }

    @Test
    public void logsOut() {
        // The value 1 makes the page log out: the login screen opens and the stored isLogin flag
        // is cleared.
        page.nativeBackTypeImmediately(1);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(!Acache.get().getBoolean("isLogin"));
    }
}
