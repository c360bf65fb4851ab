/*
 * Adds a progress dialog to BaseObserver's path: the dialog opens when the request is subscribed
 * and closes before the answer or error reaches onSuccess or onFailure.
 */
package com.ww.appcore.net.utils;

import android.content.Context;

import com.wanway.utils.view.ProgressDialog;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows a progress dialog while its request runs, unless told not to.
 */
public abstract class ProgDiagObserver<T> extends BaseObserver<T> {

    private final Context context;
    private final boolean isShowDialog;
    private ProgressDialog progressDialog;

    public ProgDiagObserver(Context context) {
        this(context, true);
    }

    public ProgDiagObserver(Context context, boolean isShowDialog) {
        this.context = context;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With isShowDialog false no dialog exists, so hideDialog finds null and does nothing.
        if (isShowDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        hideDialog();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        hideDialog();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    private void hideDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
            // Clearing the field lets onNext and onComplete both call hideDialog for one request
            // while hide runs only once.
            progressDialog = null;
        }
    }
}
