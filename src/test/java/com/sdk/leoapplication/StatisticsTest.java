/*
 * Drives SDK init, login, role events and StatisticsImpl payments, then checks two records: the
 * GameReportHelper stub's event list and the LoopbackServer request log. setUp starts the server
 * and clears both static lists, so each test sees only its own events. awaitEvents polls the
 * server log, because the SDK's requests reach it while the test thread keeps running.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.sdk.leoapplication.model.bean.PayParam;
import com.sdk.leoapplication.model.bean.RoleParam;
import com.sdk.leoapplication.model.bean.UserInfo;
import com.sdk.leoapplication.proxy.statistics.StatisticsImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // start returns at once when the server already runs, so every test may call it.
        LoopbackServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameReportHelper.getEvents().clear();
        LoopbackServer.getRequests().clear();
    }

    /** Waits for the SDK server to get the event count times; answers the values of key. */
    static Set<String> awaitEvents(String event, int count, String key) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about 5 s in all. Only distinct values of key
        // count: two pay requests that both carry price "6.0" give a set of size 1 and keep the
        // loop waiting.
        for (int i = 0; i < 250; i++) {
            Set<String> values = new HashSet<>();
            for (Map<String, String> request : LoopbackServer.getRequests()) {
                if (event.equals(request.get("event"))) values.add(request.get(key));
            }
            if (values.size() >= count) return values;
            Thread.sleep(20);
        }
        throw new AssertionError("no event " + event);
    }

    @Test
    public void sdkStartLoginAndRoleEventsReachToutiao() throws Exception {
        SDK.getInstance().init(activity, null);
        // The AppLog stub keeps the InitConfig it was given, so these read back exactly what
        // SDK.init passed.
        assertEquals("200001", AppLog.getInitConfig().getAid());
        assertEquals("default", AppLog.getInitConfig().getChannel());
        assertEquals(Set.of("1001"), awaitEvents("toutiao_init", 1, "appId"));

        SDK.getInstance().setLoginSuccess(new UserInfo("u1"));
        // Using "event" itself as the key only proves that at least one such request arrived.
        awaitEvents("toutiao_login", 1, "event");

        RoleParam role = new RoleParam();
        role.setRoleId("r7");
        role.setRoleLevel("12");
        SDK.getInstance().setGameEvent(role, "createRole");
        SDK.getInstance().setGameEvent(role, "roleUpLevel");
        // The list keeps call order. "login 官方sdk true" follows the stub's "login <method>
        // <isSuccess>" format.
        assertEquals(List.of("login 官方sdk true", "createGameRole r7", "updateLevel 12"), GameReportHelper.getEvents());
    }

    @Test
    public void paymentReportFollowsAdSdkType() throws Exception {
        PayParam payParam = new PayParam();
        payParam.setPrice(6.0f);
        payParam.setProductName("gold");
        StatisticsImpl statistics = StatisticsImpl.getInstance();
        // For price 6.0, up_pay_100 should report an amount of 6, up_pay_50 an amount of 3, and
        // none should report nothing. The assertions below check exactly that: two events and the
        // server prices "6.0" and "3.0".
        for (String type : new String[]{"up_pay_100", "up_pay_50", "none"}) {
            statistics.initChannel(activity.getApplication(), activity, new JSONObject().put("ad_sdk_type", type));
            statistics.setGamePayment(null, payParam, "CNY", 6.0f, 0, true);
        }
        List<String> events = GameReportHelper.getEvents();
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).endsWith(" 6"));
        assertTrue(events.get(1), events.get(1).endsWith(" 3"));
        assertEquals(Set.of("6.0", "3.0"), awaitEvents("toutiao_pay", 2, "price"));
    }
}
