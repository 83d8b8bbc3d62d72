/*
 * Looks up resource ids by name and type in the context's own package.
 */
package com.sdk.leoapplication.util;

import android.content.Context;

/**
 * 按名字查找应用包中的资源id
 */
public class ResourcesUtil {

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists; for example,
        // getViewId on an unknown name gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
