/*
 * Builds an OkHttp client backed by a disk cache in the app's cache_webview folder;
 * initCacheWebView creates the folder first.
 */
package com.melderen.lib.cachewebview;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * H5页面的磁盘缓存，OKHttpFile从同一个目录读取
 */
public class CacheWebviewManager {

    private static final CacheWebviewManager instance = new CacheWebviewManager();
    public static final String CACHE_FOLDER = "cache_webview";
    private OkHttpClient mClient;

    public static CacheWebviewManager getInstance() {
        return instance;
    }

    public void initCacheWebView(Context context) {
        File folder = new File(context.getCacheDir(), CACHE_FOLDER);
        folder.mkdirs();
        // 100 * 1024 * 1024 is 104,857,600 bytes, about 100 MiB.
        mClient = new OkHttpClient.Builder().cache(new Cache(folder, 100 * 1024 * 1024)).build();
    }
}
