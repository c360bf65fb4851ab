/*
 * Base of the app's screens. onCreate applies getLayoutId(), and every setContentView call then
 * sets up the status bar, binds the ButterKnife fields and calls initView(), so a subclass's
 * initView runs inside onCreate after super.onCreate. attachBaseContext wraps the context in the
 * stored language before any resource is read. onCreate, onStart, onStop, onDestroy and
 * onConfigurationChanged each build a join point from a static part made at class load and hand it
 * to ActivityAspect in a finally block, so the aspect runs even when the body throws; throwables
 * leave through sneakyThrow unwrapped.
 */
package com.ww.track.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.wanway.utils.common.ToastUtils;
import com.wanway.utils.view.ProgressDialog;
import com.ww.track.aop.aspectj.ActivityAspect;
import com.ww.track.utils.LanguageUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Base of the app's screens. onCreate sets getLayoutId(); every layout passed to setContentView
 * gets status bar handling, a ButterKnife binding and an initView() call. Resources resolve in
 * the language stored under "language" in Acache.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    // 生命周期方法执行后交给 ActivityAspect 处理的切点
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onStartJoinPoint = null;
    private static JoinPoint.StaticPart onStopJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onConfigurationChangedJoinPoint = null;

    /**
     * Set at the start of onCreate and null before that.
     */
    protected Context mContext;
    /**
     * Holds the binding of the latest setContentView; onDestroy unbinds it.
     */
    private Unbinder binder;
    /**
     * Created on the first showProgress and reused after that.
     */
    private ProgressDialog progressDialog;

    static {
        // Runs once when the class loads, before any instance's onCreate needs the static parts.
        initJoinPoints();
    }

    /**
     * The modifier strings are java.lang.reflect.Modifier flags ("4" is protected, "1" is public)
     * and match the declared methods.
     */
    private static void initJoinPoints() {
        // The factory records the file name and the class that the signatures below belong to.
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.ww.track.base.BaseActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 68);
        onStartJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStart", "com.ww.track.base.BaseActivity", "", "", "", "void"), 190);
        onStopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "com.ww.track.base.BaseActivity", "", "", "", "void"), 204);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.ww.track.base.BaseActivity", "", "", "", "void"), 218);
        onConfigurationChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onConfigurationChanged", "com.ww.track.base.BaseActivity",
                        "android.content.res.Configuration", "newConfig", "", "void"), 234);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point carries this activity as both this and target, with the bundle as its
            // argument.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            try {
                // Set first, so initView, which setContentView triggers, already sees it.
                mContext = this;
                super.onCreate(savedInstanceState);
                // This call passes through the override below, which ends in initView().
                setContentView(getLayoutId());
            } finally {
                // Runs whether or not the body threw, so every lifecycle call is logged.
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only lets the method end here.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs once as the activity is created, so a language stored later shows only in
        // screens created afterwards.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, Acache.get().getLanguage("language")));
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // A subclass can turn off fitting system windows through isFitSystemWindows().
        StatusBarUtil.setRootViewFitsSystemWindows(this, isFitSystemWindows());
        StatusBarUtil.setTranslucentStatus(this);
        setStatusBarDark(isDarkStatusBar());
        // Binding after the layout is set lets ButterKnife find the views, and binding before
        // initView means the fields are ready there.
        binder = ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected boolean isFitSystemWindows() {
        return true;
    }

    protected boolean isDarkStatusBar() {
        // True in night mode, false otherwise.
        return getDarkModeStatus(this);
    }

    protected void setStatusBarDark(boolean isDark) {
        // If the dark-theme call reports false, a black status bar at alpha 0x55 (85 of 255, about
        // a third) is used instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, isDark)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    /**
     * Whether the context is in night mode.
     */
    public static boolean getDarkModeStatus(Context context) {
        // The mask keeps only the night bits of uiMode: UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
        // gives UI_MODE_NIGHT_YES, so the method returns true.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A modal progress dialog over this screen until hidDialog().
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    public void hidDialog() {
        if (progressDialog != null) {
            // A dialog that was never shown is left alone.
            progressDialog.hide();
        }
    }

    protected void Toasting(String msg) {
        ToastUtils.show(this, msg);
    }

    protected String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    protected int getColorRes(int colorId) {
        return getResources().getColor(colorId);
    }

    protected Drawable getDrawableRes(int resId) {
        return getResources().getDrawable(resId);
    }

    public void moveTo(Class<?> clazz) {
        moveTo(clazz, false);
    }

    public void moveTo(Class<?> clazz, boolean isFinish) {
        moveTo(clazz, isFinish, null);
    }

    /**
     * The bundle's values become the intent's extras.
     */
    public void moveTo(Class<?> clazz, boolean isFinish, Bundle bundle) {
        // The new screen starts before this one finishes.
        startActivity(intentTo(clazz, bundle));
        if (isFinish)
            finish();
    }

    /**
     * Started for a result: it comes back to onActivityResult with the request code.
     */
    public void moveTo(Class<?> clazz, boolean isFinish, Bundle bundle, int requestCode) {
        startActivityForResult(intentTo(clazz, bundle), requestCode);
        if (isFinish)
            finish();
    }

    private Intent intentTo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle adds no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onStart() {
        try {
            JoinPoint point = Factory.makeJP(onStartJoinPoint, this, this);
            try {
                super.onStart();
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onStop() {
        try {
            JoinPoint point = Factory.makeJP(onStopJoinPoint, this, this);
            try {
                super.onStop();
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
            JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
            try {
                super.onDestroy();
                // binder is null when setContentView never ran; unbinding clears the bound fields.
                if (binder != null)
                    binder.unbind();
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            JoinPoint point = Factory.makeJP(onConfigurationChangedJoinPoint, this, this, newConfig);
            try {
                super.onConfigurationChanged(newConfig);
                // Day and night both recompute the status bar; an undefined night mode leaves it.
                switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_YES:
                        setStatusBarDark(isDarkStatusBar());
                        break;
                }
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不经包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown as is, and callers need not declare it.
        throw (T) thrown;
    }
}
