/*
 * Singleton that sends a red-packet trigger type, together with the public parameters, to the SDK
 * server.
 */
package com.sdk.leoapplication.util;

import com.sdk.leoapplication.ConstantUtil;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.controller.EventController;
import com.sdk.leoapplication.model.remote.api.Apis;
import com.sdk.leoapplication.model.remote.request.RetrofitClient;

/**
 * 红包
 */
public class ShowRedPacketIcon {

    private static final ShowRedPacketIcon instance = new ShowRedPacketIcon();

    public static ShowRedPacketIcon getInstance() {
        return instance;
    }

    /**
     * 把触发红包的类型告诉SDK服务器
     */
    public void uploadRedPacketType(String type) {
        // enqueue returns at once; the shared REPORT_CALLBACK later logs the outcome on the main
        // thread.
        RetrofitClient.getInstance(ConstantUtil.SDK_URL).create(Apis.class)
                .uploadRedPacketType(type, SdkManager.getInstance().getPublicParams())
                .enqueue(EventController.REPORT_CALLBACK);
    }
}
