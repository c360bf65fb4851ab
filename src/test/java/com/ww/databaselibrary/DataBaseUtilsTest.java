/*
 * Checks that DataBaseUtils saves logins, crash, push and API logs and reads them back, both
 * through its queries and through the app's content provider. Before each test, setup binds the
 * utility library to the current Robolectric application and clears the DataBase singleton. Each
 * test saves through the Kotlin companion and then polls the queries until the saved rows appear.
 * Only after that does it read and assert values. Every query runs on a worker thread, because
 * Room rejects the main thread.
 */
package com.ww.databaselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;
import com.ww.databaselibrary.database.DataBase;
import com.ww.databaselibrary.entity.JourBean;
import com.ww.databaselibrary.entity.PushBean;
import com.ww.databaselibrary.utils.DataBaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DataBaseUtilsTest {

    /**
     * The Kotlin companion object, through which the static-style save and query methods are
     * called.
     */
    private static final DataBaseUtils.Companion DB = DataBaseUtils.Companion;

    /** Each test has a new application: the database singleton follows it. */
    @Before
    public void newDatabase() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing the private static field means the next DataBase call builds a fresh database
        // for this test's application, instead of reusing one tied to an earlier test's
        // application.
        Field instance = DataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Room refuses the main thread, as the app's callers do: run as a worker or a binder thread would. */
    private static <T> T off(java.util.function.Supplier<T> work) throws Exception {
        // The work runs on the common fork-join pool. A hang fails after 20 s with a
        // TimeoutException, and an exception thrown inside the work comes out wrapped in an
        // ExecutionException.
        return CompletableFuture.supplyAsync(work).get(20, TimeUnit.SECONDS);
    }

    /**
     * Closes the cursor after counting, so polling many times leaves no cursors open.
     */
    private static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /**
     * Each check runs off the main thread and is retried every 50 ms. After 20 s the assertion
     * fails with "timed out".
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!off(done::getAsBoolean)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void logsAreSavedAndReadBackAsOneJournal() throws Exception {
        long start = System.currentTimeMillis();
        DB.saveUserLogin("demo", start, 0, "token-1");
        DB.saveCrashLog("NullPointerException", "at MainActivity");
        DB.savePushLog("title", "alarm", "{\"deviceAlarmId\":7}");
        DB.saveApiJour("GET /api/device");
        // The saves are not assumed to be done when they return, so the test waits until the crash
        // row and the user row can be read.
        waitFor(() -> count(DB.queryAllCrashLog()) == 1 && count(DB.queryUserListCursor()) == 1);
        // The push and API rows are not polled for; this pause gives their saves time to land
        // before the journal is read.
        Thread.sleep(300);

        AtomicReference<JourBean> result = new AtomicReference<>();
        // The time window starts one minute before the login. The last argument is a supplier that
        // returns the setter, so the journal reaches result whenever the query delivers it.
        DB.queryCrashLog("demo", start - 60000, () -> result::set);
        waitFor(() -> result.get() != null);

        JourBean jour = result.get();
        assertEquals("demo", jour.getUserBean().getLoginName());
        assertEquals("token-1", jour.getUserBean().getToken());
        assertEquals(1, jour.getCrashList().size());
        assertEquals("at MainActivity", jour.getCrashList().get(0).getCrashContent());
        assertNotNull(jour.getCrashList().get(0).getCrashTimeStr());
        assertEquals("alarm", jour.getPushList().get(0).getPushName());
        assertEquals("GET /api/device", jour.getApiList().get(0).getApiContent());
    }

    @Test
    public void aLaterLogoutKeepsTheLoginTimeOfTheSameUser() throws Exception {
        // The first save has only a login time and the second has only a logout time. Both are in
        // milliseconds.
        DB.saveUserLogin("demo", 1700000000000L, 0, "t");
        waitFor(() -> count(DB.queryUserListCursor()) == 1);
        DB.saveUserLogin("demo", 0, 1700000500000L, "t");
        waitFor(() -> {
            Cursor c = DB.queryUserListCursor();
            c.moveToFirst();
            long logout = c.getLong(c.getColumnIndexOrThrow("logOutTime"));
            long login = c.getLong(c.getColumnIndexOrThrow("loginTime"));
            // Exactly one row must remain, with both times stored in seconds: 1700000500000 ms
            // becomes 1700000500 and 1700000000000 ms becomes 1700000000. The second save
            // therefore updates the existing row and keeps its login time.
            boolean done = c.getCount() == 1 && logout == 1700000500L && login == 1700000000L;
            c.close();
            return done;
        });
    }

    @Test
    public void readingPushesKeepsTheRecentOnes() throws Exception {
        DB.savePushLog("t", "n", "c");
        waitFor(() -> {
            // The result is null-checked because it may be null before the save is visible.
            List<PushBean> list = DB.queryPushLog();
            return list != null && list.size() == 1;
        });
        // A second read still returns the one push, so reading does not drop it.
        List<PushBean> again = off(DB::queryPushLog);
        assertEquals(1, again.size());
    }

    @Test
    public void providerAnswersCrashLogsAndUsers() throws Exception {
        DB.saveCrashLog("type", "content");
        // A null token is accepted for the login row.
        DB.saveUserLogin("demo", System.currentTimeMillis(), 0, null);
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The course and commonLog paths of the provider each return the one saved row.
        waitFor(() -> count(resolver.query(Uri.parse("content://com.ww.track.provider/course"), null, null, null, null)) == 1
                && count(resolver.query(Uri.parse("content://com.ww.track.provider/commonLog"), null, null, null, null)) == 1);
        // For a path the provider does not serve, the query returns a null cursor.
        assertNull(off(() -> resolver.query(Uri.parse("content://com.ww.track.provider/other"), null, null, null, null)));
    }
}
