/*
 * Starts the Tencent X5 WebView environment for a context and only logs its two init callbacks.
 */
package com.sdk.leoapplication.x5;

import android.content.Context;

import com.gz.lib.utils.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

public class X5WebViewUtils {

    /**
     * 初始化腾讯X5内核
     */
    public void initX5WebView(Context context) {
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtils.d("x5", "onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // isX5 tells whether the X5 core is in use rather than the system WebView.
                LogUtils.d("x5", "onViewInitFinished, X5内核: " + isX5);
            }
        });
    }
}
