/*
 * Two asynchronous requests run one after the other on one OkHttpClient that every instance
 * shares: a GET for the policy, then, from inside its callback, a multipart POST of the file.
 * Every outcome passes through result, which turns a tip id into text for the listener. The tips
 * and the listener are plain fields that are read only when a callback fires, so set them before
 * getVoucher. Network errors and refused replies are logged under TAG and reported as a failed
 * result.
 */
package com.ww.databaselibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ww.databaselibrary.bean.PolicyBean;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a log file: asks the server for an upload policy (getVoucher), then posts the file to
 * the address the policy names, under the policy's folder. The listener hears the file's address
 * and then the outcome, on OkHttp's threads. No session is sent: the login screen uploads too.
 */
public class JourFileUploadUtils {

    public interface JourUploadListener {
        void fileAddress(String address);

        void result(boolean success, String msg, String address);
    }

    private static final String TAG = "JourFileUploadUtils";
    /**
     * Static, so every upload shares one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    /**
     * The three tips are string resource ids. A tip left at 0 reaches the listener as an empty
     * string.
     */
    private int successTip;
    private int failTip;
    private int noFileTip;
    private JourUploadListener listener;

    public JourFileUploadUtils(Context context) {
        this.context = context;
    }

    /**
     * The texts the listener's result gets: uploaded, failed, and no log file to upload.
     */
    public void setTips(int successTip, int failTip, int noFileTip) {
        this.successTip = successTip;
        this.failTip = failTip;
        this.noFileTip = noFileTip;
    }

    public void setJourUploadListener(JourUploadListener listener) {
        this.listener = listener;
    }

    /**
     * @param baseUrl the server's address, ending in "/"
     * @param account the folder the file goes in
     * @param path    the file to upload
     */
    public void getVoucher(String baseUrl, String lang, String account, String path) {
        // An empty path, a missing file or a directory ends here with noFileTip, and no request is
        // sent.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile()) {
            result(false, noFileTip, null);
            return;
        }
        // baseUrl is joined as it is, so it needs its trailing "/". The builder encodes lang and
        // account as query values.
        HttpUrl url = HttpUrl.parse(baseUrl + "rest/common/oss/policy").newBuilder()
                .addQueryParameter("lang", lang)
                .addQueryParameter("account", account)
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "policy: " + e.getMessage());
                result(false, failTip, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body once and closes it.
                String json = response.body() == null ? null : response.body().string();
                // A non-2xx reply or a missing body leaves policy null. A policy without a host
                // also fails, because the host is the upload target.
                PolicyBean policy = response.isSuccessful() && json != null ? new Gson().fromJson(json, PolicyBean.class) : null;
                if (policy == null || TextUtils.isEmpty(policy.getHost())) {
                    Log.e(TAG, "policy: HTTP " + response.code());
                    result(false, failTip, null);
                    return;
                }
                // The upload is chained from this OkHttp thread, so the file is only posted after
                // a usable policy arrives.
                upload(policy, file);
            }
        });
    }

    private void upload(PolicyBean policy, File file) {
        // The dir is joined to the file name as it is, so dir "logs/" and file "a.txt" give the
        // key "logs/a.txt".
        String key = policy.getDir() + file.getName();
        // The signed policy fields go first and the file part last, sent as text/plain under the
        // file's own name.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("policy", policy.getPolicy())
                .addFormDataPart("OSSAccessKeyId", policy.getOSSAccessKeyId())
                .addFormDataPart("success_action_status", policy.getSuccess_action_status())
                .addFormDataPart("signature", policy.getSignature())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file))
                .build();
        client.newCall(new Request.Builder().url(policy.getHost()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload: " + e.getMessage());
                result(false, failTip, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, so the response is closed at once. The status code stays
                // readable after close.
                response.close();
                // Only 200 and 204 count as uploaded. Any other code, 201 included, reports
                // failure.
                if (response.code() == 200 || response.code() == 204) {
                    // Host H and key logs/a.txt give H/logs/a.txt.
                    String address = policy.getHost() + "/" + key;
                    if (listener != null) {
                        // fileAddress fires only on success, and always before result.
                        listener.fileAddress(address);
                    }
                    result(true, successTip, address);
                } else {
                    Log.e(TAG, "upload: HTTP " + response.code());
                    result(false, failTip, null);
                }
            }
        });
    }

    /**
     * All outcomes end here. A tip of 0 skips getString, which would throw for id 0. With no
     * listener the outcome is dropped.
     */
    private void result(boolean success, int tip, String address) {
        if (listener != null) {
            listener.result(success, tip == 0 ? "" : context.getString(tip), address);
        }
    }
}
