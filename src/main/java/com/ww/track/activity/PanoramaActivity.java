/*
 * Shows a street-level panorama for a coordinate passed in the intent. initView creates a
 * PanoramaUtil over the bound PanoramaView and asks it to show the latitude/longitude extras,
 * titling the toolbar from the "title" extra or from a default string. onResume and onDestroy
 * forward to PanoramaUtil. Each is wrapped so ActivityAspect receives a join point, built from the
 * static parts prepared in the class initialiser.
 */
package com.ww.track.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.mapapi.model.LatLng;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.track.R;
import com.ww.track.aop.aspectj.ActivityAspect;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.PanoramaUtil;
import com.ww.track.utils.ToolBarManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PanoramaActivity extends BaseActivity {
    /**
     * Both parts are set once by initJoinPoints when the class loads, before any instance can run
     * onResume or onDestroy.
     */
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    @BindView(R.id.panorama)
    PanoramaView mPanoView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private PanoramaUtil panoramaUtil;

    static {
        initJoinPoints();
    }

    // Join point descriptions handed to ActivityAspect on resume and destroy
    private static void initJoinPoints() {
        Factory factory = new Factory("PanoramaActivity.java", PanoramaActivity.class);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.ww.track.activity.PanoramaActivity", "", "", "", "void"),
                66);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.ww.track.activity.PanoramaActivity", "", "", "", "void"),
                75);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        panoramaUtil = new PanoramaUtil(this, mPanoView);
        Intent intent = getIntent();
        // When there is no intent, the toolbar gets no title and no panorama is requested.
        if (intent != null) {
            // Missing extras default to 0, so an intent without coordinates shows the panorama at
            // (0, 0).
            double lat = intent.getDoubleExtra("latitude", 0);
            double lon = intent.getDoubleExtra("longitude", 0);
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                toolBarManager.setTitle(title);
            } else {
                toolBarManager.setTitle(getStringRes(R.string.rs10070));
            }
            panoramaUtil.show(PanoramaUtil.TYPE_LAT_LNG, new LatLng(lat, lon));
        }
    }

    @Override
    protected void onResume() {
        try {
            // The aspect call sits in finally, so it runs even when super.onResume or the panorama
            // throws. The original exception still propagates through sneakyThrow.
            JoinPoint point = Factory.makeJP(onResumePart, this, this);
            try {
                super.onResume();
                // The null check keeps this from failing if panoramaUtil has not been created yet.
                if (panoramaUtil != null) panoramaUtil.onResume();
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
            try {
                // The panorama is released before the activity's own teardown in super.onDestroy.
                if (panoramaUtil != null) panoramaUtil.destroy();
                super.onDestroy();
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_panorama;
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the type variable T erases to Throwable, so checked exceptions escape without
        // being declared. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

}
