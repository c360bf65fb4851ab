package com.ww.appcore.net.utils;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one server request: the answer goes to onSuccess, a failure to onFailure with a
 * message to show. A request the server refuses with an HTTP error status carries its message
 * in the JSON body, as "result" or resultBean.result.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(getErrorMessage(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String errorMsg);

    private static String getErrorMessage(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                JSONObject body = new JSONObject(httpException.response().errorBody().string());
                if (body.has("result")) {
                    return body.getString("result");
                }
                if (body.has("resultBean")) {
                    return body.getJSONObject("resultBean").getString("result");
                }
            } catch (Exception ignored) {
                // not a JSON message: the status line is shown instead
            }
            return "HTTP " + httpException.code() + " " + httpException.message();
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
