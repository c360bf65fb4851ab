/*
 * Signs in through LaunchTestBase, follows to MainActivity and picks out its MineFragment, then
 * drives the settings rows by their MineItem ids. A row may sit in either of two ListViews, so
 * tap() searches both in order and fails the test if no row matches. One test walks seven rows and
 * checks the screen each one starts. The others cover the language choice, the map refresh switch
 * kept across a new MainActivity, and logging out, which must clear the cached login and the
 * server's sessions.
 */
package com.ww.track.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.MineItem;
import com.ww.track.LaunchTestBase;
import com.ww.track.R;
import com.ww.track.activity.AboutActivity;
import com.ww.track.activity.AccountSecurityActivity;
import com.ww.track.activity.AlarmSettingActivity;
import com.ww.track.activity.FeedbackActivity;
import com.ww.track.activity.InformationSettingActivity;
import com.ww.track.activity.LoginActivity;
import com.ww.track.activity.MainActivity;
import com.ww.track.activity.ManagerActivity;
import com.ww.track.activity.SelectLanguageActivity;
import com.ww.track.activity.SwitchMapActivity;
import com.ww.track.widget.SwitchButton;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class MineFragmentTest extends LaunchTestBase {

    /**
     * Set by mine() and read by tap() and the tests, so mine() must run before either.
     */
    private MainActivity main;

    private MineFragment mine(String account, String password) throws Exception {
        main = follow(signIn(account, password));
        // Only fragments attached to MainActivity's own manager are searched, and the first
        // MineFragment found is returned.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    /** Taps the row of that id in either list. */
    private void tap(String id) {
        for (int list : new int[]{R.id.list_group1, R.id.list_group2}) {
            ListView view = main.findViewById(list);
            for (int i = 0; i < view.getCount(); i++) {
                // Rows are matched on the MineItem id, not on their shown text, so the lookup does
                // not depend on the language.
                if (id.equals(((MineItem) view.getItemAtPosition(i)).getId())) {
                    // The shadow's performItemClick fires the list's item click listener for
                    // position i, as a tap would.
                    shadowOf(view).performItemClick(i);
                    return;
                }
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        open("closeMap");
        open("closeBusinessPermission");
        mine("admin", "admin123");
        // LinkedHashMap keeps insertion order, so rows are tapped in the order listed, and the
        // assertion message names the failing row by its key.
        Map<String, Class<? extends Activity>> rows = new LinkedHashMap<>();
        rows.put("account_security", AccountSecurityActivity.class);
        rows.put("map_switch", SwitchMapActivity.class);
        rows.put("business_permission", ManagerActivity.class);
        rows.put("information_setting", InformationSettingActivity.class);
        rows.put("alarm_push_setting", AlarmSettingActivity.class);
        rows.put("feedback", FeedbackActivity.class);
        rows.put("about", AboutActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> row : rows.entrySet()) {
            tap(row.getKey());
            Intent next = nextStarted();
            assertEquals(row.getKey(), row.getValue().getName(), next.getComponent().getClassName());
            follow(next);
        }
    }

    @Test
    public void theLanguageRowChangesTheAppsLanguage() throws Exception {
        open("closeLanguage");
        mine("admin", "admin123");
        tap("language_choice");
        SelectLanguageActivity select = follow(nextStarted());
        // Opening the language screen finishes MainActivity, and a fresh MainActivity is started
        // after the pick below.
        assertTrue(main.isFinishing());
        androidx.recyclerview.widget.RecyclerView list = select.findViewById(R.id.recyclerView);
        // The third child of the list is tapped, and it must set "es" both in the cache and on the
        // server's account.
        click(list.getChildAt(2));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("es", Acache.get().getString("language"));
        assertEquals("es", server.store().accountByName("admin").lang);
    }

    @Test
    public void theMapRefreshSwitchIsKept() throws Exception {
        mine("fleet", "fleet123");
        SwitchButton button = main.findViewById(R.id.switchBtn);
        // A cached -1 is taken as the switch being on: from -1 the click must store 0 and a new
        // MainActivity must show it off, otherwise it must store -1 and show it on.
        boolean was = Acache.get().getInt("map_refresh") == -1;
        click(button);
        assertEquals(was ? 0 : -1, Acache.get().getInt("map_refresh"));
        // A new MainActivity is built so the switch state is read from the cache rather than from
        // the old view.
        MainActivity again = follow(new Intent(main, MainActivity.class));
        assertEquals(!was, ((SwitchButton) again.findViewById(R.id.switchBtn)).isChecked());
    }

    @Test
    public void logOutReturnsToLoginWithTheLoginCleared() throws Exception {
        mine("fleet", "fleet123");
        click(main, R.id.user_quit);
        // android.R.id.button1 is the positive button of the confirm dialog.
        click(dialogView(android.R.id.button1));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(Acache.get().getBoolean("isLogin"));
        assertEquals("", Acache.get().getString("loginCookie"));
        // Logging out must also end the session on the test server, leaving its sessions empty.
        assertTrue(server.store().sessions.isEmpty());
    }
}
