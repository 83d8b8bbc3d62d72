/*
 * Forwards the SDK's statistics callbacks to the AppLog library. initChannel must run first: it
 * stores the context that onPause and onResume hand to AppLog. It also sets ad_sdk_type, which
 * setGamePayment reads. Register, login and role events always go to GameReportHelper. Payments
 * are reported only at full or half price, depending on ad_sdk_type. Most reports are mirrored to
 * EventController under a "toutiao_" event name.
 */
package com.melderen.toutiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.gz.lib.utils.LogUtils;
import com.sdk.leoapplication.ConstantUtil;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.controller.EventController;
import com.sdk.leoapplication.model.bean.PayParam;
import com.sdk.leoapplication.model.bean.RoleParam;
import com.sdk.leoapplication.proxy.statistics.StatisticsProxy;
import com.sdk.leoapplication.util.AgreementUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TouTiaoPlugin extends StatisticsProxy {

    /**
     * Set only in initChannel. It stays null until then, and AppLog's pause and resume calls
     * receive whatever it holds.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Stays null until initChannel runs. After that it is never null, because optString falls back
     * to "none".
     */
    private String ad_sdk_type;

    @Override
    public void initChannel(Context application, Activity activity, JSONObject s1Channel) {
        mContext = application;
        // A missing key yields "none", and "none" turns payment reporting off in canInit.
        ad_sdk_type = s1Channel.optString("ad_sdk_type", "none");
        String appId = SdkManager.readSdkConfig(ConstantUtil.SDK_TOUTIAO_ID_NAME);
        String channel = SdkManager.readAdCode();
        String appName = SdkManager.readSdkConfig(ConstantUtil.SDK_TOUTIAO_KEY_NAME);
        LogUtils.d("toutiao头条统计初始化", "appId：" + appId, "appName：" + appName, "channel：" + channel, "canInit：" + canInit());
        // The channel passed here comes from readAdCode, not from the HumeSDK channel that
        // onApplicationCreate saves.
        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                LogUtils.d("toutiao", s, throwable);
            }
        });

        config.setEnablePlay(true);
        // 显示设置自动开启埋点
        config.setAutoStart(true);
        // 关闭mac采集
        config.setMacEnable(false);
        // 关闭ANDROID_ID
        config.setAndroidIdEnabled(false);

        LogUtils.w("准备开始初始化头条SDK，检查用户是否已经同意隐私政策：" + AgreementUtils.isAgreePrivacyPolicy(mContext));
        AppLog.init(mContext, config);
        // Posted after AppLog.init returns, so the event marks a completed init call.
        EventController.postSdkEvent("toutiao_init", null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onPause() {
        AppLog.onPause(mContext);
    }

    @Override
    public void onResume() {
        AppLog.onResume(mContext);
    }

    @Override
    public void setRegisterAccountID(String userName) {
        Log.w("zr sdk", "report register event");
        LogUtils.w("report register event", userName);
        // The account name is only logged. The event itself always carries the same method label
        // and a success flag of true.
        GameReportHelper.onEventRegister("官方sdk", true);
        EventController.postSdkEvent("toutiao_reg", null, null);
    }

    @Override
    public void setLoginSuccess(String userId) {
        Log.w("zr sdk", "report login event");
        LogUtils.w("report login event", userId);
        GameReportHelper.onEventLogin("官方sdk", true);
        EventController.postSdkEvent("toutiao_login", null, null);
    }

    @Override
    public void setGamePayment(RoleParam roleInfo, PayParam paymentInfo, String virtualCurrency, float producePrice, int produceCount, boolean payResult) {
        LogUtils.w("report pay event","roleParam" + roleInfo,"payParam" + paymentInfo,"currencyType" + virtualCurrency,"virtualCoinAmount" + producePrice,"iapAmount" + produceCount,"isSuccess" + payResult);
        // Returns before any report when ad_sdk_type is "none". It needs initChannel to have run,
        // because canInit calls equals on the field.
        if (!canInit()) {
            return;
        }

        float price = paymentInfo.getPrice();

        // Only exact matches count. Any other value, such as "up_pay_30", passes canInit but
        // reports and logs nothing. For example, a price of 6.0 under "up_pay_50" is reported as
        // 3.0.
        if (ad_sdk_type.equals("none")) {
            LogUtils.w("头条SDK不上报支付数据");
        } else if (ad_sdk_type.equals("up_pay_100")) {
            //全额支付
            LogUtils.w("头条SDK上报数据，付费上报100%，金额=" + price);
            postEvent(price, paymentInfo, roleInfo, virtualCurrency, payResult);
        } else if (ad_sdk_type.equals("up_pay_50")) {
            //付费的50%上报
            LogUtils.w("头条SDK上报数据，付费上报50%，金额=" + (price * 0.5));
            // price * 0.5 is computed as a double and then narrowed back to float.
            postEvent((float) (price * 0.5), paymentInfo, roleInfo, virtualCurrency, payResult);
        }
    }

    private void postEvent(float price, PayParam paymentInfo, RoleParam roleInfo, String virtualCurrency, boolean payResult) {
        // The purchase is always sent with a quantity of 1, and the amount is truncated to int, so
        // 3.5 becomes 3. The EventController map keeps the untruncated float as a string.
        GameReportHelper.onEventPurchase("zrgame", paymentInfo.getProductName(), paymentInfo.getProductId(), 1, paymentInfo.getPayType(), virtualCurrency, payResult, (int) price);
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("price", String.valueOf(price));
        jsonObject.put("ad_sdk_type", ad_sdk_type);
        EventController.postSdkEvent("toutiao_pay", roleInfo, jsonObject);
    }

    @Override
    public void setGameEvent(RoleParam roleInfo, String eventName) {
        // Only "createRole" and "roleUpLevel" are reported, and every other event name is ignored.
        if ("createRole".equals(eventName)) {
            JSONObject data = new JSONObject();
            try {
                data.put("gamerole_id", roleInfo.getRoleId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            GameReportHelper.onEventCreateGameRole(roleInfo.getRoleId());
        } else if ("roleUpLevel".equals(eventName)) {
            // The role level must be a decimal integer string. "12" becomes 12, while "12a" or
            // null makes parseInt throw.
            GameReportHelper.onEventUpdateLevel(Integer.parseInt(roleInfo.getRoleLevel()));
        }
    }

    @Override
    public void onApplicationCreate(Application application) {
        // Reads the channel through HumeSDK at application start, before any initChannel call.
        String channel = HumeSDK.getChannel(application.getApplicationContext());
        String version = HumeSDK.getVersion();
        if (channel != null && !TextUtils.isEmpty(channel)) {
            LogUtils.w("toutiao头条渠道号：" + channel + ",版本:" + version);
            // Stored under ConstantUtil.SDK_CHANNEL_ID, whose value is "ad_code".
            SdkManager.saveSdkConfig(ConstantUtil.SDK_CHANNEL_ID, channel);
        }
    }

    /**
     * True for every value except "none", including values that setGamePayment does not report on.
     */
    private boolean canInit() {
        return !ad_sdk_type.equals("none");
    }
}
