package com.gz.lib.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the gz utils library's logger: joins its arguments into one android.util.Log line.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(Object... contents) {
        Log.d(TAG, Arrays.deepToString(contents));
    }

    public static void w(Object... contents) {
        Log.w(TAG, Arrays.deepToString(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, Arrays.deepToString(contents));
    }

    public static void json(Object json) {
        Log.d(TAG, String.valueOf(json));
    }
}
