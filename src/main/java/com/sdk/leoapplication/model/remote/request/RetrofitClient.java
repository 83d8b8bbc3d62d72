/*
 * Keeps one Retrofit instance for each base URL and creates service proxies from it; callbacks of
 * enqueued calls run on the main thread.
 */
package com.sdk.leoapplication.model.remote.request;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public class RetrofitClient {

    private static final Map<String, RetrofitClient> clients = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        // Retrofit requires the base URL to end in '/', and throws IllegalArgumentException
        // otherwise.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                //回调在主线程
                .callbackExecutor(mainHandler::post)
                .build();
    }

    public static RetrofitClient getInstance(String baseUrl) {
        // computeIfAbsent returns the same client for equal URL strings, even when threads ask at
        // the same time.
        return clients.computeIfAbsent(baseUrl, RetrofitClient::new);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
