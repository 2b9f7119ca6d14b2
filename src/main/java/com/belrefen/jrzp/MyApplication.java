package com.belrefen.jrzp;

import android.app.Application;
import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets up the app-wide HTTP client. When the system property {@code jrzp.api.base} holds a base
 * URL (a backend on this machine), every request keeps its path and query and goes to that base;
 * without it the code's own URLs stand.
 */
public class MyApplication extends Application {
    public static final String API_BASE_PROPERTY = "jrzp.api.base";
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Held for getContext(), which returns null until this onCreate has run.
        context = getApplicationContext();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // If the property is unset or does not parse as a URL, base is null and
                        // the request goes out unchanged.
                        HttpUrl base = HttpUrl.parse(System.getProperty(API_BASE_PROPERTY, ""));
                        if (base == null) {
                            return chain.proceed(request);
                        }
                        HttpUrl url = request.url().newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .build();
        // Every OkHttpUtils request in the app goes through this client and its interceptor.
        OkHttpUtils.initClient(okHttpClient);
    }

    public static Context getContext() {
        return context;
    }
}
