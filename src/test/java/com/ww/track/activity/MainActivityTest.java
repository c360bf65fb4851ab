/*
 * Checks which bottom tabs MainActivity builds for a dealer and for an end user, with and without
 * closeBusinessPermission opened. Each tab's page is found through the pager's fragment tag. The
 * text the page loads from the server is awaited in that page's views. It also checks that a
 * settings event rebuilds the activity, and that a pushed alarm in the "custom" extra opens its
 * detail.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.blankj.utilcode.util.ActivityUtils;
import com.ww.appcore.bean.IEvent;
import com.ww.track.LaunchTestBase;
import com.ww.track.R;
import com.ww.track.fragment.AlarmMsgFragment;
import com.ww.track.fragment.ManagerFragment;
import com.ww.track.fragment.MineFragment;
import com.ww.track.fragment.VehicleListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends LaunchTestBase {

    /**
     * The activity under test. tabs() reads its tab bar, pager and fragment manager, so it must be
     * set before tabs() is called.
     */
    private MainActivity main;

    /** Each tab, chosen in turn: its page and whether it shows the text given for it. */
    private List<Class<?>> tabs(String... shows) {
        ViewGroup bar = main.findViewById(R.id.bottomTabBar);
        // One entry per child of the tab bar, so the list's size is the number of tabs shown.
        Class<?>[] pages = new Class<?>[bar.getChildCount()];
        for (int i = 0; i < pages.length; i++) {
            click(bar.getChildAt(i));
            assertEquals(i, main.mViewPager.getCurrentItem());
            // Uses the tag that FragmentPagerAdapter gives its pages, android:switcher:<pager
            // id>:<position>, to get the page shown for tab i.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            pages[i] = page.getClass();
            // With no texts given, only the page classes are collected. Otherwise shows must have
            // one entry per tab.
            if (shows.length > 0) {
                String text = shows[i];
                until(() -> texts(page.getView()).stream().anyMatch(t -> t.contains(text)));
            }
        }
        return Arrays.asList(pages);
    }

    /**
     * Collects the text of every TextView under view, depth first, including view itself.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void aDealerHasTheBusinessTabWhereTheBrandOffersIt() throws Exception {
        Intent intent = signIn("admin", "admin123");
        main = follow(intent);
        // The same sign-in intent is followed again after open, so the two tab counts differ only
        // by that switch.
        assertEquals(3, tabs().size());
        open("closeBusinessPermission");
        main = follow(intent);
        assertEquals(Arrays.asList(VehicleListFragment.class, ManagerFragment.class, AlarmMsgFragment.class, MineFragment.class),
                tabs("All(7)", "Example Logistics", "Van 02", "Zhang Wei"));
    }

    @Test
    public void anEndUserHasNone() throws Exception {
        open("closeBusinessPermission");
        main = follow(signIn("driver", "driver123"));
        assertEquals(Arrays.asList(VehicleListFragment.class, AlarmMsgFragment.class, MineFragment.class),
                tabs("All(1)", "Tractor 05", "Chen Jun"));
        // Without the business tab, the message tab sits at pager position 1.
        main.switchBottomTab(MainActivity.TAB_MSG);
        assertEquals(1, main.mViewPager.getCurrentItem());
    }

    @Test
    public void aChangedSettingRebuildsTheScreen() throws Exception {
        main = follow(signIn("fleet", "fleet123"));
        EventBus.getDefault().post(new IEvent(8, null));
        // Runs the main looper 800 ms ahead, so delayed work posted after the event has run before
        // the checks.
        ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(main.isDestroyed());
        Activity top = ActivityUtils.getTopActivity();
        // The old activity is destroyed, and a different MainActivity instance is now on top.
        assertTrue(top instanceof MainActivity && top != main);
    }

    @Test
    public void aPushedAlarmOpensItsDetail() throws Exception {
        // The pushed alarm id arrives as JSON in the "custom" extra and is passed on to
        // AlarmInfoActivity as the string "42".
        Intent intent = signIn("fleet", "fleet123").putExtra("custom", "{\"deviceAlarmId\":42}");
        follow(intent);
        Intent alarm = nextStarted();
        assertEquals(AlarmInfoActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("42", alarm.getStringExtra("deviceAlarmId"));
    }
}
