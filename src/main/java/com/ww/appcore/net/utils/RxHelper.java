package com.ww.appcore.net.utils;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the IO threads and delivers its answer on the main thread. Given a screen,
 * the answer is dropped once that screen is gone.
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> observableIO2Main(final RxAppCompatActivity activity) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<T>bindToLifecycle());
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(final RxFragment fragment) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<T>bindToLifecycle());
    }

    /**
     * A context that is a screen binds to it as above.
     */
    public static <T> ObservableTransformer<T, T> observableIO2Main(final Context context) {
        if (context instanceof RxAppCompatActivity) {
            return observableIO2Main((RxAppCompatActivity) context);
        }
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
