/*
 * Acts as a game driving the SDK under Robolectric. It starts LoopbackServer, initializes the SDK
 * with a listener that prints what it receives, logs a user in, submits a role, then opens the pay
 * window and prints what the window shows. waitUntil runs queued main-looper work and waits for
 * server answers before the window's views are read.
 */
package com.sdk.leoapplication.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.model.bean.PayParam;
import com.sdk.leoapplication.model.bean.RoleParam;
import com.sdk.leoapplication.model.bean.UserInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LoopbackServer;

/**
 * The example: plays the game's part. Robolectric starts AppApplication from the manifest;
 * the game starts the SDK, logs a user in, submits a role and asks to pay. Not a test:
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        LoopbackServer.start();
        // setup() takes the activity through its create, start and resume steps; init keeps this
        // activity, and pay later opens its window on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDK sdk = SDK.getInstance();
        // sendResult and sendPaySuccess deliver to this listener; without it their calls are
        // dropped.
        sdk.init(activity, new SDK.SdkResultListener() {
            @Override
            public void onResult(int code, JSONObject data) {
                System.out.println("game got result " + code);
            }

            @Override
            public void onPaySuccess(PayParam payParam) {
                System.out.println("game got pay success " + payParam.getOrderID());
            }
        });
        System.out.println("SDK started: AppLog aid " + AppLog.getInitConfig().getAid() + ", channel " + AppLog.getInitConfig().getChannel());

        // Stores the user in SDK and passes the user id to every loaded statistics plugin.
        sdk.setLoginSuccess(new UserInfo("player1"));
        RoleParam role = new RoleParam();
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel("1");
        // The role becomes the one returned by getEnterRoleParam, and the plugins receive the
        // "createRole" event.
        sdk.setGameEvent(role, "createRole");
        System.out.println("logged in and role submitted, TouTiao reports: " + GameReportHelper.getEvents());

        PayParam payParam = new PayParam();
        payParam.setProductId("p60");
        payParam.setProductName("60元宝");
        payParam.setPrice(6.0f);
        payParam.setRoleId("r1");
        // SDK keeps this same PayParam object, so its order id is read again below once the window
        // has loaded.
        sdk.pay(payParam);
        // The most recently shown dialog is the pay window that pay() just opened.
        Dialog window = ShadowDialog.getLatestDialog();
        RecyclerView channels = window.findViewById(id(activity, "rv_pay_channels"));
        // Rows exist only after the list has been filled and laid out, so this waits for at least
        // one.
        waitUntil(() -> channels.getChildCount() > 0);
        System.out.println("pay window: order " + payParam.getOrderID() + ", product " + text(window, "tv_role_name")
                + ", price " + text(window, "tv_money") + ", balance shown " + (window.findViewById(id(activity, "cl_balance")).getVisibility() == View.VISIBLE));
        for (int i = 0; i < channels.getChildCount(); i++) {
            System.out.println("  pay channel: " + ((TextView) channels.getChildAt(i)).getText() + (channels.getChildAt(i).isSelected() ? " (chosen)" : ""));
        }

        // The wait below ends when bt_price is enabled again, and only then is the latest toast
        // read.
        window.findViewById(id(activity, "bt_price")).performClick();
        waitUntil(() -> window.findViewById(id(activity, "bt_price")).isEnabled());
        System.out.println("paid with platform coin, no balance: " + ShadowToast.getTextOfLatestToast());
        window.findViewById(id(activity, "iv_exit")).performClick();
        System.out.println("SDK server got: " + LoopbackServer.getRequests());
    }

    /** Lets the main looper and the servers' answers run until the condition holds (5 s at most). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks before each round and gives up silently after 250 rounds of 20 ms, so at most
        // about 5 s.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // idleFor moves the paused main looper forward and runs due tasks, such as Retrofit
            // callbacks posted there; the real sleep gives network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static int id(Context context, String name) {
        // getIdentifier returns 0 when the package has no id of that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static CharSequence text(Dialog window, String name) {
        return ((TextView) window.findViewById(id(window.getContext(), name))).getText();
    }
}
