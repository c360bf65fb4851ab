/*
 * Base activity for map screens. During creation it requests portrait orientation unless a
 * subclass opts out, applies the animation theme and inflates a shared layout whose map_container
 * slot is filled later through replace(). Each content view set here also configures the status
 * bar, binds ButterKnife views into a binder kept until onDestroy, and then calls the subclass's
 * initView hook. The onCreate, onStart, onStop, onDestroy and onConfigurationChanged overrides
 * each build a JoinPoint from a static part prepared when the class loads and pass it to
 * ActivityAspect after the body ends. The other members are helpers for resources, navigation, the
 * soft keyboard and system bars.
 */
package com.ww.track.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.wanway.utils.common.ToastUtils;
import com.ww.track.R;
import com.ww.track.aop.aspectj.ActivityAspect;
import com.ww.track.utils.LanguageUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseMapActivity extends RxAppCompatActivity {

    // 生命周期方法执行后交给 ActivityAspect 处理的切点
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onStartJoinPoint = null;
    private static JoinPoint.StaticPart onStopJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onConfigurationChangedJoinPoint = null;

    /**
     * Holds only the binding from the most recent setContentView call and is released in
     * onDestroy.
     */
    private Unbinder binder;

    static {
        // Runs once when the class loads, so every static join point part exists before any
        // instance's lifecycle method builds a JoinPoint from it.
        initJoinPoints();
    }

    /**
     * Each signature gives the modifier flags as in java.lang.reflect.Modifier ("4" protected, "1"
     * public), then the name, declaring type, parameter types, parameter names, exceptions and
     * return type, matching the overrides below.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseMapActivity.java", BaseMapActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.ww.track.base.BaseMapActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 50);
        onStartJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStart", "com.ww.track.base.BaseMapActivity", "", "", "", "void"), 282);
        onStopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "com.ww.track.base.BaseMapActivity", "", "", "", "void"), 291);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.ww.track.base.BaseMapActivity", "", "", "", "void"), 298);
        onConfigurationChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onConfigurationChanged", "com.ww.track.base.BaseMapActivity",
                        "android.content.res.Configuration", "newConfig", "", "void"), 306);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The activity is passed as both the executing object and the target, with the saved
            // state as the only argument.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            try {
                // Orientation and theme are applied before super.onCreate so that the first layout
                // already uses them; a subclass returning false from isProtrait keeps whatever
                // orientation the activity would otherwise get.
                if (isProtrait())
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setTheme(R.style.ActivityAnimTheme);
                super.onCreate(savedInstanceState);
                // This goes through the overridden setContentView below, so initView runs here,
                // before any code a subclass places after its own super.onCreate call.
                setContentView(R.layout.activity_base_map);
            } finally {
                // Because this is in a finally block, the aspect is notified even when one of the
                // steps above throws.
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            // The original throwable is rethrown unchanged, checked or not, so callers see the
            // real exception rather than a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    protected boolean isProtrait() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language stored under "language" in the cache, so
        // resources loaded by this activity follow that setting.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, Acache.get().getLanguage("language")));
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Status bar setup and ButterKnife binding need the inflated layout, and initView runs
        // last so subclasses can use the bound fields.
        StatusBarUtil.setRootViewFitsSystemWindows(this, isFitSystemWindows());
        StatusBarUtil.setTranslucentStatus(this);
        setStatusBarDark(isDarkStatusBar());
        binder = ButterKnife.bind(this);
        initView();
    }


    /**
     * A null fragment is ignored; otherwise it replaces whatever occupies map_container, and
     * commit() schedules the change instead of applying it at once.
     */
    public void replace(Fragment fragment) {
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.map_container, fragment).commit();
    }

    protected boolean isFitSystemWindows() {
        return true;
    }

    protected abstract void initView();

    protected boolean isDarkStatusBar() {
        // Defaults to the dark-mode check shared with BaseActivity.
        return BaseActivity.getDarkModeStatus(this);
    }

    protected void setStatusBarDark(boolean isDark) {
        // When the utility reports that it could not apply the requested status bar style, a
        // semi-transparent black color with alpha 0x55 is used instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, isDark)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    /**
     * Adds the status bar height to both the top padding and the layout height. For example, top
     * padding 8, height 100 and a 24 px bar give padding 32 and height 124. Each call adds the
     * height again.
     */
    public void setStatusBarPadding(View rootView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (rootView == null)
                return;
            if (rootView != null) {
                int statusHeight = getStatusHeight();

                ViewGroup.LayoutParams layoutParam = rootView.getLayoutParams();
                int height = layoutParam.height;
                rootView.setPadding(
                        rootView.getPaddingLeft(),
                        rootView.getPaddingTop() + statusHeight,
                        rootView.getPaddingRight(),
                        rootView.getPaddingBottom());
                layoutParam.height = height + statusHeight;
                rootView.setLayoutParams(layoutParam);
            }
        }
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides the navigation and status bars in sticky immersive mode, so a swipe reveals
            // them only for a moment.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    protected void Toasting(String msg) {
        ToastUtils.show(this, msg);
    }

    protected String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Looks the name up as a string resource in this app's package; an unknown name yields
     * identifier 0, and getString then throws Resources.NotFoundException.
     */
    protected String getStringRes(String resId) {
        String pName = getPackageName();
        int strNameId = getResources().getIdentifier(resId, "string", pName);
        return getStringRes(strNameId);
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

    /**
     * Starts the target with an intent that carries no extras, and finishes this activity
     * afterwards only when asked.
     */
    public void moveTo(Class<?> clazz, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        if (isFinish)
            finish();
    }


    /**
     * The view must be attached, because its window token picks the window whose keyboard is
     * hidden.
     */
    protected void hideInputKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected void showInputKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }


    /**
     * Uses the currently focused view's window and does nothing when nothing has focus or the
     * focus has no token; HIDE_NOT_ALWAYS leaves a keyboard the user explicitly forced open.
     */
    public void hideInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Reads the platform's status_bar_height dimension, converted to whole pixels.
     */
    public int getStatusHeight() {
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return getResources().getDimensionPixelOffset(resourceId);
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
                // Closes the keyboard once the activity is no longer visible, so it does not stay
                // open over the next screen.
                hideInputKeyboard();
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
                // The binder stays null when setContentView never ran, so the unbind is skipped.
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
                // The mask keeps only the night bits: a uiMode of 0x21 (night yes 0x20 plus normal
                // type 0x01) masked with 0x30 gives 0x20. Both day and night recompute the status
                // bar style, while an undefined night mode leaves it unchanged.
                switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        // 日间模式
                        setStatusBarDark(isDarkStatusBar());
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        // 夜间模式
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
        // The cast to T is not checked at runtime, so any throwable leaves unwrapped; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) as the last
        // statement of a catch block.
        throw (T) thrown;
    }
}
