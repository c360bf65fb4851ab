/*
 * Covers the login screen's ways in: password, scanned device code, third-party binding, and the
 * country chooser that sets the server address. It also covers uploading the log. Each test shows
 * the screen with show(), acts on it, and checks the next started activity and the values written
 * to Acache. The log test reads the app's content provider to wait until log rows exist before
 * uploading.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.wanway.utils.common.Acache;
import com.ww.databaselibrary.database.DataBase;
import com.ww.track.LaunchTestBase;
import com.ww.track.R;
import com.ww.track.utils.AuthManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;

import trackserver.Store;

public class LoginActivityTest extends LaunchTestBase {

    /**
     * The screen most recently opened by show(). logIn and the assertions act on it, so show()
     * must run first.
     */
    private LoginActivity login;

    private LoginActivity show() {
        return login = start(LoginActivity.class, new Intent());
    }

    private void logIn(String account, String password) {
        // Types into the account and password fields, then presses login, as a user would.
        type(login, R.id.user_acc_et, account);
        type(login, R.id.user_pwd_et, password);
        click(login, R.id.login_btn);
    }

    @Test
    public void aGoodPasswordOpensTheMainScreenAndStoresTheLogin() {
        show();
        logIn("admin", "admin123");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(Acache.get().getBoolean("isLogin"));
        // Login stores the account id, name and bound account type that the server returned for
        // admin.
        assertEquals(1, Acache.get().getInt("accountId"));
        assertEquals("admin", Acache.get().getString("accountName"));
        assertEquals(2, Acache.get().getInt("band_account_type"));
    }

    @Test
    public void anEmptyPasswordIsAskedFor() {
        show();
        // A password of one space is treated as empty, so the hint toast shows and no screen is
        // started.
        logIn("admin", " ");
        assertEquals(login.getString(R.string.hint_user_pwd), toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        show();
        logIn("admin", "wrong1");
        // The toast text comes from the server's reply, which arrives asynchronously, so the test
        // waits for it.
        waitFor(() -> "wrong account or password".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login leaves the stored isLogin flag false.
        assertFalse(Acache.get().getBoolean("isLogin"));
    }

    @Test
    public void aScannedDeviceCodeLogsTheDeviceIn() {
        show();
        click(login, R.id.qrcode);
        Intent scan = nextStarted();
        assertEquals(ScanCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Any device in the server store will do. Its IMEI is what the scanner would have read.
        String imei = server.store().devices.keySet().iterator().next();
        // The scanned text ends in a newline. The stored device_imei below equals the bare IMEI,
        // so the newline has to be dropped before login.
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", imei + "\n"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(Acache.get().getBoolean("is_device_login"));
        assertEquals(imei, Acache.get().getString("device_imei"));
    }

    @Test
    public void aCountryChoosesItsServer() throws Exception {
        open("closeLanguage");
        show();
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.country_choose).getVisibility());
        click(login, R.id.country_choose);
        Intent choose = nextStarted();
        SelectLanguageActivity select = follow(choose);
        androidx.recyclerview.widget.RecyclerView list = select.findViewById(R.id.recyclerView);
        click(list.getChildAt(0));
        // Picking the first country reports RESULT_IP_CHANGED and stores zh as the language. It
        // also copies the language's server address into BASE_URL.
        assertEquals(SelectLanguageActivity.RESULT_IP_CHANGED, shadowOf(select).getResultCode());
        assertEquals("zh", Acache.get().getString("language"));
        assertEquals(Acache.get().getString("language_ip"), Acache.get().getString("BASE_URL"));
        // Hands the chooser's result back to the login screen. A newly opened login screen then
        // shows the chosen country's name in Chinese.
        shadowOf(login).receiveResult(choose, SelectLanguageActivity.RESULT_IP_CHANGED, null);
        LoginActivity again = start(LoginActivity.class, new Intent());
        assertEquals(java.util.Locale.CHINA.getDisplayCountry(java.util.Locale.CHINA),
                ((TextView) again.findViewById(R.id.country_choose)).getText().toString());
    }

    @Test
    public void aThirdPartyIdIsBoundToAnAccount() throws Exception {
        show();
        click(login, R.id.wx_icon);
        // Tapping the WeChat icon starts nothing here, so the test calls AuthManager.thirdCheck
        // itself with the id wx-1.
        assertNull(shadowOf(login).getNextStartedActivity());
        AuthManager.thirdCheck(login, 0, "wx-1");
        Intent bind = nextStarted();
        assertEquals(JointBindingActivity.class.getName(), bind.getComponent().getClassName());
        JointBindingActivity joint = follow(bind);
        type(joint, R.id.user_acc_et, "fleet");
        type(joint, R.id.user_pwd_et, "fleet123");
        click(joint, R.id.confirm_btn);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After binding, the server keeps the third-party id on the fleet account, and the app
        // stores is_band_wx as 1.
        assertEquals("wx-1", server.store().accountByName("fleet").wxOpenId);
        assertEquals(1, Acache.get().getInt("is_band_wx"));
    }

    @Test
    public void theLogIsUploadedWithTheUserItsRequestsAndACrash() throws Exception {
        // Clears DataBase's static instance by reflection, so the database is opened afresh for
        // this test.
        Field instance = DataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        signIn("admin", "admin123");
        // An exception thrown on a separate thread is uncaught. The journal checked below must
        // contain its message.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        worker.join();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Waits until the provider shows exactly one commonLog row and at least one course row, so
        // the upload below has them to send.
        waitFor(() -> rows(resolver, "commonLog") == 1 && rows(resolver, "course") > 0);

        show();
        click(login, R.id.bottom);
        // The upload happens asynchronously after the click, so the test waits for the server
        // store to receive a file.
        waitFor(() -> !server.store().uploads.isEmpty());
        String journal = new String(server.store().uploads.get("log/test/crashJournal.txt").content);
        assertTrue(journal, journal.contains("\"loginName\":\"admin\""));
        assertTrue(journal, journal.contains("POST " + server.baseUrl() + "login 200"));
        assertTrue(journal, journal.contains("java.lang.IllegalStateException: worker failed"));
        // After uploading, the file's download URL under the server's upload path is copied to the
        // clipboard.
        waitFor(() -> (server.baseUrl() + "upload/log/test/crashJournal.txt").equals(ClipboardUtils.getText().toString()));
    }

    /** Rows of a path of the app's content provider, read off the main thread as Room requires. */
    private static int rows(ContentResolver resolver, String path) {
        // Runs the query on a pool thread and joins it, so the test thread blocks until the row
        // count is known.
        return CompletableFuture.supplyAsync(() -> {
            Cursor cursor = resolver.query(Uri.parse("content://com.ww.track.provider/" + path), null, null, null, null);
            int n = cursor.getCount();
            cursor.close();
            return n;
        }).join();
    }
}
