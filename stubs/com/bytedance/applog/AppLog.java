package com.bytedance.applog;

import android.content.Context;

/**
 * Stand-in for ByteDance's AppLog (ad statistics SDK, not served): keeps the config it was
 * started with and logs each call through that config's logger. Reports nothing anywhere.
 */
public class AppLog {

    private static InitConfig sConfig;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        log("init aid=" + config.getAid() + " channel=" + config.getChannel());
    }

    public static InitConfig getInitConfig() {
        return sConfig;
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    static void log(String s) {
        if (sConfig != null && sConfig.getLogger() != null) sConfig.getLogger().log(s, null);
    }
}
