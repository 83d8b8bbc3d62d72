/*
 * Singleton entry point the game calls. It keeps the application, activity, listener, logged-in
 * user, role and pending payment, and forwards lifecycle and account events to StatisticsImpl. The
 * calls go in this order: attachBaseContext, applicationOnCreate, init, then login, role and pay.
 * Other SDK classes read the stored values through the getters and report back to the game through
 * sendResult and sendPaySuccess.
 */
package com.sdk.leoapplication;

import android.app.Activity;
import android.app.Application;

import com.sdk.leoapplication.model.bean.PayParam;
import com.sdk.leoapplication.model.bean.RoleParam;
import com.sdk.leoapplication.model.bean.UserInfo;
import com.sdk.leoapplication.proxy.statistics.StatisticsImpl;
import com.sdk.leoapplication.ui.view.dialog.PayNewDialog;

import org.json.JSONObject;

/**
 * 游戏调用SDK的入口
 */
public class SDK {

    private static final SDK instance = new SDK();
    private Application mApplication;
    private Activity mActivity;
    private SdkResultListener mListener;
    private UserInfo mUserInfo;
    private RoleParam mRoleParam;
    private PayParam mPayParam;
    private boolean isBackGround;

    /**
     * 游戏接收SDK结果的监听
     */
    public interface SdkResultListener {
        void onResult(int code, JSONObject data);

        void onPaySuccess(PayParam payParam);
    }

    public static SDK getInstance() {
        return instance;
    }

    /**
     * This must run first, because SdkManager reaches assets and preferences through the stored
     * application.
     */
    public void attachBaseContext(Application application) {
        mApplication = application;
    }

    /**
     * The first getInstance call creates StatisticsImpl, which loads the plugins named in the SDK
     * config, so the application must already be attached.
     */
    public void applicationOnCreate(Application application) {
        StatisticsImpl.getInstance().onApplicationCreate(application);
    }

    /**
     * 游戏启动SDK
     */
    public void init(Activity activity, SdkResultListener listener) {
        mActivity = activity;
        mListener = listener;
        // The channel JSON comes from assets; if reading fails, the plugins receive an empty
        // object.
        StatisticsImpl.getInstance().initChannel(mApplication, activity, SdkManager.readAssetsJson(ConstantUtil.SDK_CHANNEL_NAME));
        // Passes no saved state to the plugins.
        StatisticsImpl.getInstance().onCreate(null, activity);
    }

    public void onPause() {
        // The flag is only read back through getIsBackGround.
        isBackGround = true;
        StatisticsImpl.getInstance().onPause();
    }

    public void onResume() {
        isBackGround = false;
        StatisticsImpl.getInstance().onResume();
    }

    public void setRegisterAccountID(String userName) {
        StatisticsImpl.getInstance().setRegisterAccountID(userName);
    }

    public void setLoginSuccess(UserInfo userInfo) {
        mUserInfo = userInfo;
        StatisticsImpl.getInstance().setLoginSuccess(userInfo.getUserId());
    }

    public void setGameEvent(RoleParam roleParam, String eventName) {
        mRoleParam = roleParam;
        StatisticsImpl.getInstance().setGameEvent(roleParam, eventName);
    }

    /**
     * 打开支付窗口
     */
    public void pay(PayParam payParam) {
        mPayParam = payParam;
        // The window opens on the activity given to init, so init must come before pay. mPayParam
        // is stored first so getPayParam returns it while the window is showing.
        new PayNewDialog(mActivity).show();
    }

    public void sendResult(int code, JSONObject data) {
        if (mListener != null) mListener.onResult(code, data);
    }

    public void sendPaySuccess(PayParam payParam) {
        if (mListener != null) mListener.onPaySuccess(payParam);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public RoleParam getEnterRoleParam() {
        return mRoleParam;
    }

    public PayParam getPayParam() {
        return mPayParam;
    }

    public boolean getIsBackGround() {
        return isBackGround;
    }
}
