/*
 * Base type for statistics plugins. Every hook does nothing, so a plugin overrides only the ones
 * it needs. StatisticsImpl creates plugins by reflection, so each needs a no-argument constructor.
 */
package com.sdk.leoapplication.proxy.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sdk.leoapplication.model.bean.PayParam;
import com.sdk.leoapplication.model.bean.RoleParam;

import org.json.JSONObject;

/**
 * 统计插件的基类，插件按需重写
 */
public abstract class StatisticsProxy {

    public void onApplicationCreate(Application application) {
    }

    /**
     * s1Channel is the channel JSON from assets, or an empty object if reading failed.
     */
    public void initChannel(Context application, Activity activity, JSONObject s1Channel) {
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setRegisterAccountID(String userName) {
    }

    public void setLoginSuccess(String userId) {
    }

    public void setGameEvent(RoleParam roleInfo, String eventName) {
    }

    public void setGamePayment(RoleParam roleInfo, PayParam paymentInfo, String virtualCurrency, float producePrice, int produceCount, boolean payResult) {
    }
}
