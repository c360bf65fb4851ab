package com.ww.appcore.net.utils;

import android.text.TextUtils;

import com.wanway.utils.common.Acache;
import com.ww.appcore.constans.ApiUrl;
import com.ww.appcore.constans.Cache;
import com.ww.databaselibrary.utils.DataBaseUtils;
import com.ww.track.constans.NetConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the tracking server's interface. The base address is the cache's "BASE_URL" when one is
 * stored, else NetConfig.BASE_URL; it is read on every call and the interface is built again
 * when it changed. The session cookie the server sets is kept in the cache under "loginCookie"
 * and sent with every request. Each request is journalled (method, address, status) for the log upload.
 */
public class RetrofitUtil {

    private static NetService netService;
    private static String serviceBaseUrl;

    public static synchronized NetService getNetSrvice() {
        String baseUrl = Acache.get().getString(Cache.BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = NetConfig.BASE_URL;
        }
        if (netService == null || !baseUrl.equals(serviceBaseUrl)) {
            netService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(NetService.class);
            serviceBaseUrl = baseUrl;
        }
        return netService;
    }

    private static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(ApiUrl.DEFAULT_TIME, TimeUnit.SECONDS)
                .readTimeout(ApiUrl.DEFAULT_TIME, TimeUnit.SECONDS)
                .writeTimeout(ApiUrl.DEFAULT_TIME, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String cookie = Acache.get().getString(Cache.LOGIN_COOKIE);
                    if (!TextUtils.isEmpty(cookie)) {
                        builder.header("Cookie", cookie);
                    }
                    Request sent = builder.build();
                    Response response = chain.proceed(sent);
                    DataBaseUtils.Companion.saveApiJour(sent.method() + " " + sent.url() + " " + response.code());
                    List<String> setCookies = response.headers("Set-Cookie");
                    if (!setCookies.isEmpty()) {
                        StringBuilder cookies = new StringBuilder();
                        for (String setCookie : setCookies) {
                            if (cookies.length() > 0) {
                                cookies.append("; ");
                            }
                            // only name=value; the attributes after it are not sent back
                            cookies.append(setCookie.split(";")[0]);
                        }
                        Acache.get().setCache(Cache.LOGIN_COOKIE, cookies.toString());
                    }
                    return response;
                })
                .build();
    }
}
