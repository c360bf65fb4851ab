package com.ww.track.aop.aspectj;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.ww.track.aop.annotation.JPermission;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around advice for methods marked {@link JPermission}. The calls are woven by hand into the
 * activities, so this is a plain class with aspectOf().
 */
public class JPermissionAspect {

    private static final JPermissionAspect INSTANCE = new JPermissionAspect();
    private static int requestCount = 0;

    public static JPermissionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Runs the method at once when the permission is held. Otherwise asks the user for it and runs
     * the method once it is granted; a refusal leaves it unrun. The join point's "this" is the
     * activity.
     */
    public void doRequestPermission(final ProceedingJoinPoint joinPoint, JPermission permission) throws Throwable {
        ComponentActivity activity = (ComponentActivity) joinPoint.getThis();
        if (ContextCompat.checkSelfPermission(activity, permission.value()) == PackageManager.PERMISSION_GRANTED) {
            joinPoint.proceed();
            return;
        }
        final ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("JPermission" + (requestCount++),
                new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean granted) {
                        launcher[0].unregister();
                        if (Boolean.TRUE.equals(granted)) {
                            try {
                                joinPoint.proceed();
                            } catch (Throwable throwable) {
                                throw new RuntimeException(throwable);
                            }
                        }
                    }
                });
        launcher[0].launch(permission.value());
    }
}
