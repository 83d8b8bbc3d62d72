package com.gz.lib;

import android.app.Application;

/**
 * Stand-in for the gz utils library (not served by any registry): keeps the Application.
 */
public class GZUtils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
