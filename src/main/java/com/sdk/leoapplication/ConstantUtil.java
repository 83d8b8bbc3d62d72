/*
 * Holds the constants the SDK shares: server addresses, config file names, key strings for reading
 * and saving settings and local storage, and a few status codes. Every field is static. Most are
 * final, but QRCODE_URL, FLOATBALLINDEX and KEY can be reassigned at run time, and that change is
 * seen by every reader.
 */
package com.sdk.leoapplication;

public class ConstantUtil {

    //======================URL=================
    //网络请求时的Base URL
    public static final String SDK_URL = BuildConfig.DEBUG ? "http://sdk.api.example/" : "http://sdk.api.example/";
    //浮点地址
    public static final String FLOAT_BALL_INDEX = BuildConfig.DEBUG ? "http://sdk.api.example/game/" : "http://sdk.api.example/game/";
    //H5游戏的地址
    public static final String H5GAME_INDEX = BuildConfig.DEBUG ? "http://sdk.api.example/game/?ct=play&" : "http://sdk.api.example/game/?ct=play&";
    //支付地址
    public static final String SDK_PAY_URL = BuildConfig.DEBUG ? "http://sdk.api.example/?method=pay.pay" : "http://sdk.api.example/?method=pay.pay";

    //生成并展示二维码的地址
    public static String QRCODE_URL = BuildConfig.DEBUG ? "https://sdk.api.example/?method=pay.createQrcode&" : "https://sdk.api.example/?method=pay.createQrcode&";
    //静态资源文件地址
    public static final String STATIC_RESOURCE_URL = BuildConfig.DEBUG ? "http://static.resource.example/" : "http://static.resource.example/";

    /**
     * Like the URL constants above it, the value is picked by BuildConfig.DEBUG when the class
     * loads. DEBUG is false in this build, so the second operand is the one used.
     */
    public static final String DEFAULT_OTHER_SDK_AGREEMENT = BuildConfig.DEBUG ?
            "http://static.resource.example/pages/other_sdk_agreement.html"
            : "http://static.resource.example/pages/other_sdk_agreement.html";

    /**
     * 游戏及渠道配置文件的名称
     */
    public static final String SDK_CONFIG_NAME = "357pk_game.json";
    /**
     * 游戏资源包中默认的渠道配置文件
     */
    public static final String SDK_CHANNEL_NAME = "357pk_channel.json";

    /**
     * These are fully qualified class names held as plain strings, so moving or renaming those
     * classes will not update them.
     */
    public static final String SDK_GAME_CLASS_NAME = "com.sdk.leoapplication.proxy.sdk.GameSdkImpl";
    public static final String SDK_CHANNEL_CLASS_NAME = "com.sdk.leoapplication.proxy.sdk.ChannelSdkImpl";

    //appid and appkey start---------------------------------------------------------

    public static final String SDK_APP_ID = "appId";
    /**
     * This key and those below it are lookup names for game and channel settings. Changing a value
     * breaks any stored data saved under the old name.
     */
    public static final String SDK_APP_KEY = "appKey";
    public static final String SDK_PARTNER_ID = "partner_id";
    /**
     * TouTiaoPlugin saves the HumeSDK channel under this key. Its value differs from
     * SDK_CHANNEL_ID_NAME's value.
     */
    public static final String SDK_CHANNEL_ID = "ad_code";
    public static final String SDK_GAME_ID = "game_id";
    public static final String SDK_GAME_NAME = "game_name";
    public static final String SDK_GAME_PKG = "game_pkg";


    //广告SDK的appid及appkey常量----------------------------------------
    public static final String SDK_PLUGIN_NAME = "SDK_PLUGIN";
    public static final String SDK_CHANNEL_ID_NAME = "SDK_CHANNEL_ID";
    //关于广点通
    public static final String SDK_GDT_ID_NAME = "SDK_GDT_ID";
    public static final String SDK_GDT_KEY_NAME = "SDK_GDT_KEY";
    //关于头条
    public static final String SDK_TOUTIAO_ID_NAME = "SDK_TOUTIAO_ID";
    /**
     * The value ends in "_NAME" rather than "_KEY". TouTiaoPlugin reads it into appName and only
     * logs it.
     */
    public static final String SDK_TOUTIAO_KEY_NAME = "SDK_TOUTIAO_NAME";
    //关于快手
    public static final String SDK_KUAISHOU_ID_NAME = "SDK_KUAISHOU_ID";
    /**
     * As with the pair above, the value of this "KEY_NAME" constant ends in "_NAME".
     */
    public static final String SDK_KUAISHOU_KEY_NAME = "SDK_KUAISHOU_NAME";

    //广告统计库的名字
    public static final String SDK_AD_PLUGIN_NAME = "SDK_AD_PLUGIN";
    //统计库的名字
    public static final String SDK_STATISTICS_PLUGIN_NAME = "SDK_STATISTICS_PLUGIN";

    //appid and appkey end----------------------------------------------------------

    public static final String SDK_VERSION = "1.0.0";

    /**
     * This is non-final and starts empty. It is separate from the final FLOAT_BALL_INDEX, so code
     * that reads one does not see changes made to the other.
     */
    public static String FLOATBALLINDEX = "";
    public static String KEY = "YOUR_KEY";

    public static final String ONE_LOGIN = "oneLogin";
    /**
     * CANCEL and LOGINSUCCESS are int result codes, and they must stay distinct for callers to
     * tell them apart.
     */
    public static final int CANCEL = 1;
    public static final int LOGINSUCCESS = 2;

    //登陆方式
    public static final String LOGIN_BY_ACCOUNT = "1";
    /**
     * Login methods are compared as the strings "1" and "2", so callers must use equals rather
     * than numeric values.
     */
    public static final String LOGIN_BY_TOKEN = "2";
    //错误参数
    public static final String ERR_PARAM = "参数错误";

    /**
     * These two names are used to store and look up flags about the privacy instructions.
     */
    public static final String IS_NEED_PRIVACY_INSTRUCTIONS = "is_need_privacy_instructions";
    public static final String USER_AGREE_AGREEMENT_INSTRUCTIONS = "user_agree_agreement_instructions";

    //======================NormalConfig=================
    public static final String NORMAL = "NORMAL";

    //======================Params=================
    //默认的隐私政策链接
    public static final String PRIVACY_VIVO_URL = BuildConfig.DEBUG ?
            "http://static.resource.example/pages/privacy_vivo2.html"
            : "http://static.resource.example/pages/privacy_vivo2.html";
    /**
     * The address is chosen by BuildConfig.DEBUG in the same way as PRIVACY_VIVO_URL above it, but
     * it is a separate page.
     */
    public static final String PRIVACY_URL = BuildConfig.DEBUG ?
            "http://static.resource.example/pages/privacy.html"
            : "http://static.resource.example/pages/privacy.html";
    //默认的用户协议地址
    public static final String DEFAULT_USER_AGREEMENT_URL = BuildConfig.DEBUG ?
            "http://static.resource.example/pages/agreement.html"
            : "http://static.resource.example/pages/agreement.html";

    //另一个默认的用户协议地址
    public static final String USER_URL = BuildConfig.DEBUG ?
            "http://static.resource.example/pages/agreement_partner.html"
            : "http://static.resource.example/pages/agreement_partner.html";


    public static final String URL_PRIVACY = "URL_Privacy";

    public static final String H5SDK = "h5Sdk";

    public static final String ACTIVITY_MAIN_NAME = "activity_main_name";

    /**
     * These keys hold switch-style settings. Their values are the literal key strings, which often
     * differ from the constant names.
     */
    public static final String IS_CHANGE2PACKAGE = "is_change2Package";
    public static final String SDK_USESDK = "useSdk";
    public static final String TOKEN_LOGIN = "token_login";

    /**
     * These names are separate from SDK_APP_ID and SDK_APP_KEY, so a setting stored under one pair
     * is not found under the other.
     */
    public static final String APP_ID_OL = "appidol";
    public static final String APP_KEY_OL = "appkeyol";

    //本地存储
    public static final String LOCAL_STORAGE_NAME = "LeoAppStorage";
    /**
     * These are entry keys listed under the local storage name above. user_token and user_id are
     * kept apart from username and password.
     */
    public static final String LOCAL_STORAGE_USERNAME = "username";
    public static final String LOCAL_STORAGE_PASSWORD = "password";
    public static final String LOCAL_STORAGE_TOKEN = "user_token";
    public static final String LOCAL_STORAGE_USER_ID = "user_id";
    /**
     * Holds the saved user list as one entry, separate from the single-user keys above.
     */
    public static final String LOCAL_LIST_USERS = "userList";

    //======================Role=================
    //升级数据
    public static final String LevelUp = "1";
    //购物
    public static final String Shopping = "2";
}
