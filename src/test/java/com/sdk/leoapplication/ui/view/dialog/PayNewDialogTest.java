/*
 * Tests the pay window that SDK.pay opens, running against LoopbackServer. The tests cover channel
 * listing, the balance row, platform-coin pay, the QR and web channels, polling after backGame,
 * exit and the finish message. setUp resets the server's static balance and channels, starts the
 * SDK with a listener that records result codes and "paid <name>" strings in results, and logs in.
 * The tests wait until the server's answers fill the window, click views looked up by resource
 * name, and check results, toasts, stub events and the server's request log. closeWindows
 * dismisses any pay window still shown.
 */
package com.sdk.leoapplication.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.game.GameReportHelper;
import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.bean.event.PaymentFinishMessage;
import com.sdk.leoapplication.model.bean.PayParam;
import com.sdk.leoapplication.model.bean.UserInfo;
import com.sdk.leoapplication.util.ResourcesUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class PayNewDialogTest {

    private final List<Object> results = new CopyOnWriteArrayList<>();
    private Activity activity;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        LoopbackServer.start();
        // The server keeps balance and channels in static fields across tests, and some tests
        // change them (setBalance(10), setPayChannels()), so both are reset here.
        LoopbackServer.setBalance(0);
        LoopbackServer.setPayChannels(LoopbackServer.PAY_CHANNELS);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDK.getInstance().init(activity, new SDK.SdkResultListener() {
            @Override
            public void onResult(int code, JSONObject data) {
                // Codes are stored as Integer and successes as strings, so the tests can look for
                // either with results.contains(11) or results.contains("paid 60元宝").
                results.add(code);
            }

            @Override
            public void onPaySuccess(PayParam payParam) {
                results.add("paid " + payParam.getProductName());
            }
        });
        SDK.getInstance().setLoginSuccess(new UserInfo("u1"));
        // The login event is dropped here, so the event list in a test holds only what the payment
        // reports.
        GameReportHelper.getEvents().clear();
    }

    @After
    public void closeWindows() {
        for (Dialog window : ShadowDialog.getShownDialogs()) {
            if (window instanceof PayNewDialog) ((PayNewDialog) window).dismissPayNewDialog();
        }
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper's fake clock by 50 ms and sleeps 20 ms of real time
        // for work on other threads. With up to 250 rounds, up to 12.5 s of looper time passes
        // before the final assert fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private <T extends View> T view(Dialog window, String name) {
        return window.findViewById(ResourcesUtil.getViewId(activity, name));
    }

    /** The game pays 6.0 for 60元宝; waits for the window to show the order. */
    private void open() throws InterruptedException {
        PayParam payParam = new PayParam();
        payParam.setProductId("p60");
        payParam.setProductName("60元宝");
        payParam.setPrice(6.0f);
        SDK.getInstance().pay(payParam);
        dialog = ShadowDialog.getLatestDialog();
        // A filled money field and four channel rows mean the pay.order answer has been applied.
        // This wait therefore expects the default four channels.
        waitUntil(() -> ((TextView) view(dialog, "tv_money")).length() > 0
                && ((RecyclerView) view(dialog, "rv_pay_channels")).getChildCount() == 4);
    }

    private void choose(int channel) {
        ((RecyclerView) view(dialog, "rv_pay_channels")).getChildAt(channel).performClick();
        // Row indexes follow LoopbackServer.PAY_CHANNELS: 0 pfcoin, 1 wxqr, 2 aliqr, 3 wxh5.
        view(dialog, "bt_price").performClick();
    }

    private String orderId() {
        return SDK.getInstance().getPayParam().getOrderID();
    }

    private long checks() {
        // orderId() is read again for every request, so the count always follows the order
        // currently held in the SDK's PayParam.
        return LoopbackServer.getRequests().stream().filter(r -> "pay.check".equals(r.get("method"))
                && orderId().equals(r.get("order_id"))).count();
    }

    @Test
    public void ordersShowsChannelsAndPaysWithPlatformCoin() throws Exception {
        // A balance of 10 covers the price of 6, so the server's pay.pay with pfcoin succeeds and
        // marks the order paid.
        LoopbackServer.setBalance(10);
        open();
        assertEquals("60元宝", ((TextView) view(dialog, "tv_role_name")).getText().toString());
        assertEquals("6.0元", ((TextView) view(dialog, "tv_money")).getText().toString());
        assertEquals("平台币支付", ((TextView) ((RecyclerView) view(dialog, "rv_pay_channels")).getChildAt(0)).getText());
        assertEquals(View.VISIBLE, view(dialog, "cl_balance").getVisibility());
        // The server sends the balance as (int) balance, so 10.0 shows as "10".
        assertEquals("10", ((TextView) view(dialog, "tv_balance")).getText().toString());

        // No channel is chosen first, so this pays with whatever the window selected on opening.
        // The purchase event below shows that this was pfcoin.
        view(dialog, "bt_price").performClick();
        waitUntil(() -> !dialog.isShowing() && results.contains("paid 60元宝"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("purchase 60元宝 p60 pfcoin CNY true 6"), GameReportHelper.getEvents());
    }

    @Test
    public void noUserOrNoChannelOnlyToasts() throws Exception {
        // Setting the private mUserInfo field to null by reflection makes the SDK act as if nobody
        // is logged in.
        Field user = SDK.class.getDeclaredField("mUserInfo");
        user.setAccessible(true);
        user.set(SDK.getInstance(), null);
        SDK.getInstance().pay(new PayParam());
        assertEquals("请先登录再进行充值", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(11), results);

        view(ShadowDialog.getLatestDialog(), "bt_price").performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        SDK.getInstance().setLoginSuccess(new UserInfo("u1"));
        // Called with no arguments, this gives an empty array, so the order comes back with no
        // channels to choose.
        LoopbackServer.setPayChannels();
        SDK.getInstance().pay(new PayParam());
        Dialog window = ShadowDialog.getLatestDialog();
        waitUntil(() -> ((TextView) view(window, "tv_money")).length() > 0);
        view(window, "bt_price").performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceHiddenWhenZeroOrPlatformCoinClosed() throws Exception {
        open();
        assertEquals(View.GONE, view(dialog, "cl_balance").getVisibility());
        LoopbackServer.setBalance(10);
        // With open_pfcoin set to "0", the balance row stays hidden even though the balance is 10.
        SdkManager.saveSdkConfig("open_pfcoin", "0");
        open();
        assertEquals(View.GONE, view(dialog, "cl_balance").getVisibility());
    }

    @Test
    public void platformCoinRefusedEnablesButtonAgain() throws Exception {
        open();
        // The balance is 0 after setUp, so the server answers "平台币余额不足" with state 0. The button
        // stays disabled until that failure comes back.
        view(dialog, "bt_price").performClick();
        assertFalse(view(dialog, "bt_price").isEnabled());
        waitUntil(() -> view(dialog, "bt_price").isEnabled());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void qrChannelShowsCodeAndPollsOrderAfterDone() throws Exception {
        open();
        choose(1);
        // The QR channel opens a second dialog, so the latest dialog changes.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("请使用微信扫码支付", ((TextView) view(qr, "tv_qr_title")).getText().toString());
        assertEquals("https://sdk.api.example/?method=pay.createQrcode&code_url=qrcode://wxqr/" + orderId(),
                shadowOf((WebView) view(qr, "wv_qrcode")).getLastLoadedUrl());

        // The order is marked paid before Done is clicked, so the first pay.check already sees
        // status 1.
        LoopbackServer.pay(orderId());
        view(qr, "bt_qr_done").performClick();
        waitUntil(() -> results.contains("paid 60元宝"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webChannelLoadsPayUrlAndBackGamePollsUntilUnpaidThreeTimes() throws Exception {
        open();
        choose(3);
        WebView webView = view(dialog, "tbs_container");
        assertEquals("https://gamepay.example/?method=pay.pay&order_id=" + orderId() + "&pay_channel=wxh5",
                shadowOf(webView).getLastLoadedUrl());

        backGame(webView);
        // No second check arrives within 40 × 100 ms = 4 s of looper time after the first. The
        // order stays unpaid, and after three checks in all the window gives code 11 with the
        // toast "支付未完成".
        waitUntil(() -> checks() == 1);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(1, checks());
        waitUntil(() -> results.contains(11));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(3, checks());
    }

    @Test
    public void failedOrderQueryStopsPollingOnce() throws Exception {
        open();
        // The server has no order named "unknown", so pay.check answers state 0 with "订单不存在".
        SDK.getInstance().getPayParam().setOrderID("unknown");
        backGame(view(dialog, "tbs_container"));
        waitUntil(() -> results.contains(11));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Another 12 s of looper time passes, to show that the failure neither schedules a second
        // check nor adds a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(List.of(11), results);
        assertEquals(1, checks());
        assertFalse(loading.isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backGameOnPaidOrderSucceedsAndUploadsRedPacket() throws Exception {
        open();
        // Paying before backGame lets the first check succeed. The wait below also expects a
        // redpacket.upload request with type 2.
        LoopbackServer.pay(orderId());
        backGame(view(dialog, "tbs_container"));
        waitUntil(() -> results.contains("paid 60元宝") && LoopbackServer.getRequests().stream()
                .anyMatch(r -> "redpacket.upload".equals(r.get("method")) && "2".equals(r.get("type"))));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payPageHandsWeixinToAnActivityAndHttpBackToTheWebView() throws Exception {
        open();
        LoopbackServer.pay(orderId());
        shadowOf(activity.getApplication()).checkActivities(true);
        WebView webView = view(dialog, "tbs_container");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> results.contains("paid 60元宝") && !dialog.isShowing());

        // An https URL is also overridden, and the client loads it into the same WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://pay.example/h5"));
        assertEquals("https://pay.example/h5", shadowOf(webView).getLastLoadedUrl());
    }

    /** The page's script calls the bridge, on the web view's own thread. */
    private static void backGame(WebView webView) throws Exception {
        // The bridge name matches the one the server's HTML page calls in its 返回游戏 button.
        Object bridge = shadowOf(webView).getJavascriptInterface("androidPayJSPlug");
        Method backGame = bridge.getClass().getDeclaredMethod("backGame");
        backGame.setAccessible(true);
        // The call runs on its own thread and is joined, so backGame runs off the main looper, as
        // a call from the page's script would.
        Thread bridgeThread = new Thread(() -> {
            try {
                backGame.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
    }

    @Test
    public void exitGives13AndFinishMessageCloses() throws Exception {
        open();
        // Closing with the exit icon gives code 13 once and hides the window.
        view(dialog, "iv_exit").performClick();
        assertEquals(List.of(13), results);
        assertFalse(dialog.isShowing());

        open();
        // A PaymentFinishMessage(true) posted on the default EventBus is enough to close the
        // window.
        EventBus.getDefault().post(new PaymentFinishMessage(true));
        waitUntil(() -> !dialog.isShowing());
    }
}
