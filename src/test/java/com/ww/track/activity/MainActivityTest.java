package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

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

import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends LaunchTestBase {

    private MainActivity main;

    private List<Class<?>> tabs() {
        ViewGroup bar = main.findViewById(R.id.bottomTabBar);
        Class<?>[] pages = new Class<?>[bar.getChildCount()];
        for (int i = 0; i < pages.length; i++) {
            click(bar.getChildAt(i));
            assertEquals(i, main.mViewPager.getCurrentItem());
            pages[i] = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getClass();
        }
        return Arrays.asList(pages);
    }

    @Test
    public void aDealerHasTheBusinessTabWhereTheBrandOffersIt() throws Exception {
        android.content.Intent intent = signIn("admin", "admin123");
        main = follow(intent);
        assertEquals(3, tabs().size());
        open("closeBusinessPermission");
        main = follow(intent);
        assertEquals(Arrays.asList(VehicleListFragment.class, ManagerFragment.class, AlarmMsgFragment.class, MineFragment.class), tabs());
    }

    @Test
    public void anEndUserHasNone() throws Exception {
        main = follow(signIn("fleet", "fleet123"));
        assertEquals(Arrays.asList(VehicleListFragment.class, AlarmMsgFragment.class, MineFragment.class), tabs());
    }

    @Test
    public void aChangedSettingRebuildsTheScreen() throws Exception {
        main = follow(signIn("fleet", "fleet123"));
        EventBus.getDefault().post(new IEvent(8, null));
        ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(main.isDestroyed());
        Activity top = ActivityUtils.getTopActivity();
        assertTrue(top instanceof MainActivity && top != main);
    }

    @Test
    public void aPushedAlarmOpensItsDetail() throws Exception {
        android.content.Intent intent = signIn("fleet", "fleet123").putExtra("custom", "{\"deviceAlarmId\":42}");
        follow(intent);
        android.content.Intent alarm = nextStarted();
        assertEquals(AlarmInfoActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("42", alarm.getStringExtra("deviceAlarmId"));
    }
}
