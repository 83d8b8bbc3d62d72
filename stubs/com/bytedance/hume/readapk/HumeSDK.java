package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for ByteDance's Hume channel reader (not served): there is no channel written into
 * this APK, so it reads none unless a test's own call gives one.
 */
public class HumeSDK {

    private static String sChannel;

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getChannel(Context context) {
        return sChannel;
    }

    public static String getVersion() {
        return "";
    }
}
