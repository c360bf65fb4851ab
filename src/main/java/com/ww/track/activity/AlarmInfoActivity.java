/*
 * Hosts the alarm detail screen: it picks one of two map fragments, gives it the launching
 * intent's extras, and shows it through replace. In the domestic environment, the stored
 * map_switch flag chooses between AlarmInfoFragment and the Google-map fragment. Elsewhere the
 * Google-map fragment is used. Back presses and destruction run the parent behavior first and then
 * notify ActivityAspect.
 */
package com.ww.track.activity;

import android.app.ActivityManager;

import androidx.fragment.app.Fragment;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.R;
import com.ww.track.aop.aspectj.ActivityAspect;
import com.ww.track.base.BaseMapActivity;
import com.ww.track.fragment.AlarmInfoFragment;
import com.ww.track.fragment.AlarmInfoGoogleFragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlarmInfoActivity  extends BaseMapActivity {

    // AspectJ join points for onBackPressed and onDestroy
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AlarmInfoActivity.java", AlarmInfoActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed", "com.ww.track.activity.AlarmInfoActivity", "", "", "",
                "void"), 67);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.ww.track.activity.AlarmInfoActivity", "", "", "", "void"),
                92);
    }


    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));

        Fragment fragment;
        boolean mapSwitch = Acache.get().getBoolean("map_switch");


        if (EnvUtil.isDomestic()) {
            if (!mapSwitch) {
                fragment = new AlarmInfoFragment();
            } else {
                fragment = new AlarmInfoGoogleFragment();    //谷歌地图
            }
        } else {
            fragment = new AlarmInfoGoogleFragment();     //谷歌地图
        }

        try {
            // Any exception while attaching the extras is swallowed, so the fragment is still
            // shown.
            fragment.setArguments(getIntent().getExtras());
        } catch (Exception e) {

        }
        replace(fragment);
    }


    @Subscribe
    public void onEvent(IEvent event) {
    }

    /**
     * Starts MainActivity when this activity is the top activity of the most recent task.
     */
    public void check() {
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            String currentClassPath = runningTaskInfos.get(0).topActivity.getClassName();
            String targetClassPath = AlarmInfoActivity.class.getName();
            if (targetClassPath.equals(currentClassPath)) {
                // Only one task is requested, so this size check matches the non-empty check
                // above.
                if (runningTaskInfos.size() == 1) {
                    moveTo(MainActivity.class);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The aspect is told after super.onBackPressed even if that throws, and the throwable is
        // then rethrown as is.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                super.onBackPressed();
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                super.onDestroy();
                // Unregistering happens only if super.onDestroy returns normally. The aspect call
                // in finally runs either way.
                EventBus.getDefault().unregister(this);
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast lets any throwable, checked or not, leave without a throws clause.
        throw (T) thrown;
    }
}
