package com.bytedance.applog.game;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ByteDance's game event reporter (ad statistics SDK, not served): keeps each event
 * as one line and logs it. Reports nothing anywhere.
 */
public class GameReportHelper {

    private static final List<String> sEvents = new CopyOnWriteArrayList<>();

    public static List<String> getEvents() {
        return sEvents;
    }

    /**
     * Unlike the real helper, which hands each event on to AppLog, this stub only appends a line
     * to a static list and logs it.
     */
    private static void keep(String event) {
        sEvents.add(event);
        Log.d("GameReportHelper", event);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        keep("register " + method + " " + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        keep("login " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean isSuccess, int amount) {
        keep("purchase " + name + " " + id + " " + channel + " " + currency + " " + isSuccess + " " + amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        keep("createGameRole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        keep("updateLevel " + level);
    }
}
