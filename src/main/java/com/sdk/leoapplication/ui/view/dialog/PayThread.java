/*
 * Polls the pay server for whether an order is paid, checking at most five times, three seconds
 * apart, on its own thread because each check is a blocking request. On the first paid answer it
 * hands the stored PayParam to the game and posts PaymentFinishMessage(true). If no check says
 * paid, or a check fails, it reports result 11 instead.
 */
package com.sdk.leoapplication.ui.view.dialog;

import com.gz.lib.utils.LogUtils;
import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.bean.event.PaymentFinishMessage;
import com.sdk.leoapplication.model.remote.api.Apis;
import com.sdk.leoapplication.model.remote.request.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轮询订单状态，直到支付成功或次数用完
 */
public class PayThread extends Thread {

    private static final int CHECK_TIMES = 5;
    private static final long CHECK_INTERVAL = 3000;
    private final String orderId;

    public PayThread(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void run() {
        Apis apis = RetrofitClient.getInstance("https://gamepay.example/").create(Apis.class);
        try {
            for (int i = 0; i < CHECK_TIMES; i++) {
                // Only checks 2 to 5 wait first, so waiting adds up to at most 4 × 3000 ms = 12 s,
                // plus the request times.
                if (i > 0) Thread.sleep(CHECK_INTERVAL);
                String body = apis.checkOrderId(orderId, SdkManager.getInstance().getPublicParams()).execute().body().string();
                JSONArray data = new JSONObject(body).optJSONArray("data");
                // The order counts as paid when the first data entry's status is nonzero; a
                // missing status reads as 0.
                if (data != null && data.length() > 0 && data.getJSONObject(0).optInt("status") != 0) {
                    SDK.getInstance().sendPaySuccess(SDK.getInstance().getPayParam());
                    EventBus.getDefault().post(new PaymentFinishMessage(true));
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.e("PayThread", orderId, e);
        }
        SDK.getInstance().sendResult(11, new JSONObject()); //支付未完成
    }
}
