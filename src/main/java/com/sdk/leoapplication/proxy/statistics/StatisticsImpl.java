/*
 * Loads statistics plugins by class name from the comma-separated plugin setting in the SDK
 * config, and relays every StatisticsProxy call to them in list order. Because it is a
 * StatisticsProxy itself, SDK talks to a single object whatever plugins are configured; with none,
 * every call does nothing. The plugin list is fixed when the lazy singleton is built. Building it
 * needs the application attached to SDK, because the setting is read through SdkManager.
 */
package com.sdk.leoapplication.proxy.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.gz.lib.utils.LogUtils;
import com.sdk.leoapplication.ConstantUtil;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.model.bean.PayParam;
import com.sdk.leoapplication.model.bean.RoleParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 加载配置中的统计插件，并把每个调用转给所有插件
 */
public class StatisticsImpl extends StatisticsProxy {

    private static StatisticsImpl instance;
    private final List<StatisticsProxy> plugins = new ArrayList<>();

    private StatisticsImpl() {
        // For example, "a.B, c.D" splits into "a.B" and " c.D", which are trimmed. An empty
        // setting splits into one empty name, which is skipped.
        for (String name : SdkManager.readSdkConfig(ConstantUtil.SDK_STATISTICS_PLUGIN_NAME).split(",")) {
            if (name.trim().isEmpty()) continue;
            try {
                // A missing class, an inaccessible no-argument constructor, or a class that is not
                // a StatisticsProxy is logged and skipped, so the other plugins still load.
                plugins.add((StatisticsProxy) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                LogUtils.e("统计插件加载失败", name, e);
            }
        }
    }

    /**
     * Synchronized so that first calls made at the same time build only one instance.
     */
    public static synchronized StatisticsImpl getInstance() {
        if (instance == null) instance = new StatisticsImpl();
        return instance;
    }

    @Override
    public void onApplicationCreate(Application application) {
        // An exception thrown by one plugin is not caught here, so it stops the loop and reaches
        // the caller.
        for (StatisticsProxy plugin : plugins) plugin.onApplicationCreate(application);
    }

    @Override
    public void initChannel(Context application, Activity activity, JSONObject s1Channel) {
        for (StatisticsProxy plugin : plugins) plugin.initChannel(application, activity, s1Channel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        for (StatisticsProxy plugin : plugins) plugin.onCreate(savedInstanceState, activity);
    }

    @Override
    public void onPause() {
        for (StatisticsProxy plugin : plugins) plugin.onPause();
    }

    @Override
    public void onResume() {
        for (StatisticsProxy plugin : plugins) plugin.onResume();
    }

    @Override
    public void setRegisterAccountID(String userName) {
        for (StatisticsProxy plugin : plugins) plugin.setRegisterAccountID(userName);
    }

    @Override
    public void setLoginSuccess(String userId) {
        for (StatisticsProxy plugin : plugins) plugin.setLoginSuccess(userId);
    }

    @Override
    public void setGameEvent(RoleParam roleInfo, String eventName) {
        for (StatisticsProxy plugin : plugins) plugin.setGameEvent(roleInfo, eventName);
    }

    @Override
    public void setGamePayment(RoleParam roleInfo, PayParam paymentInfo, String virtualCurrency, float producePrice, int produceCount, boolean payResult) {
        for (StatisticsProxy plugin : plugins) {
            plugin.setGamePayment(roleInfo, paymentInfo, virtualCurrency, producePrice, produceCount, payResult);
        }
    }
}
