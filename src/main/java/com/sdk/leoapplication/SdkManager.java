/*
 * Reads SDK settings from JSON files in the app's assets and from string values in a private
 * SharedPreferences file, where saved values override the bundled config. The bundled config is
 * parsed once and cached in a static field. getPublicParams gathers the app, game, partner and
 * channel values and the SDK version, which every server request carries.
 */
package com.sdk.leoapplication;

import android.content.Context;
import android.content.SharedPreferences;

import com.gz.lib.utils.LogUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK配置：assets中的配置文件及本地保存的值
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();
    private static JSONObject sdkConfig;

    public static SdkManager getInstance() {
        return instance;
    }

    public static JSONObject readAssetsJson(String fileName) {
        try (InputStream in = SDK.getInstance().getApplication().getAssets().open(fileName)) {
            // readAllBytes loads the whole file, which is decoded as UTF-8 before parsing.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.e("读取配置文件失败", fileName, e);
            // Any failure, such as a missing file or bad JSON, gives an empty object, so later
            // optString lookups return "".
            return new JSONObject();
        }
    }

    private static SharedPreferences storage() {
        return SDK.getInstance().getApplication().getSharedPreferences(ConstantUtil.LOCAL_STORAGE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取配置，本地保存的值优先，没有时返回""
     */
    public static String readSdkConfig(String key) {
        // Parsed lazily on the first lookup and reused after that.
        if (sdkConfig == null) sdkConfig = readAssetsJson(ConstantUtil.SDK_CONFIG_NAME);
        // A saved preference wins; otherwise optString gives the bundled value, or "" when the key
        // is absent. Example: bundled "a" with saved "b" returns "b".
        return storage().getString(key, sdkConfig.optString(key));
    }

    public static void saveSdkConfig(String key, String value) {
        // apply() writes to disk in the background, while later reads in memory see the new value
        // at once.
        storage().edit().putString(key, value).apply();
    }

    public static String readAdCode() {
        return readSdkConfig(ConstantUtil.SDK_CHANNEL_ID);
    }

    /**
     * 每个请求都带上的公共参数
     */
    public Map<String, String> getPublicParams() {
        // Each call builds a new map, so a caller can add keys to it without affecting other
        // requests.
        Map<String, String> params = new HashMap<>();
        params.put(ConstantUtil.SDK_APP_ID, readSdkConfig(ConstantUtil.SDK_APP_ID));
        params.put(ConstantUtil.SDK_GAME_ID, readSdkConfig(ConstantUtil.SDK_GAME_ID));
        params.put(ConstantUtil.SDK_PARTNER_ID, readSdkConfig(ConstantUtil.SDK_PARTNER_ID));
        params.put(ConstantUtil.SDK_CHANNEL_ID, readAdCode());
        params.put("sdk_version", ConstantUtil.SDK_VERSION);
        return params;
    }
}
