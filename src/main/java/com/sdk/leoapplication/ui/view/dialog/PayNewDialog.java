/*
 * Shows a payment dialog that first requests an order from the server, then fills in the product,
 * price, optional coin balance and a selectable list of channels, and pays through the chosen
 * channel. Three named channels are paid with a direct HTTP call on a worker thread, which either
 * completes at once or passes a code URL to a QR-code dialog. Every other channel is loaded into
 * the embedded WebView, whose client hands http(s) links to the Alipay interceptor and opens other
 * schemes in an external app. Completion is confirmed by polling the order status, either from a
 * Handler loop started by the page's JavaScript bridge or from a task queued on a thread pool.
 * State is shared through fields set by the order response (payChannels and the selected
 * PAYTYPE/PAYNAME) and through the SDK's PayParam, whose order id must be set before any payment
 * or status check.
 */
package com.sdk.leoapplication.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.reflect.TypeToken;
import com.gz.lib.utils.GsonUtils;
import com.gz.lib.utils.LogUtils;
import com.gz.lib.utils.StringUtils;
import com.sdk.leoapplication.ConstantUtil;
import com.sdk.leoapplication.SDK;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.bean.event.PaymentFinishMessage;
import com.sdk.leoapplication.callback.SdkCallback;
import com.sdk.leoapplication.model.bean.PayChannelBean;
import com.sdk.leoapplication.model.bean.PayParam;
import com.sdk.leoapplication.model.bean.UserInfo;
import com.sdk.leoapplication.model.remote.api.Apis;
import com.sdk.leoapplication.model.remote.net.Http;
import com.sdk.leoapplication.model.remote.request.RetrofitClient;
import com.sdk.leoapplication.proxy.statistics.StatisticsImpl;
import com.sdk.leoapplication.ui.view.adapter.PayChannelAdapter;
import com.sdk.leoapplication.ui.view.floatball.PayLoadingDialog;
import com.sdk.leoapplication.util.ResourcesUtil;
import com.sdk.leoapplication.util.ShowRedPacketIcon;
import com.sdk.leoapplication.util.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付窗口
 */
public class PayNewDialog extends Dialog implements View.OnClickListener {

    /**
     * Activity taken from the SDK singleton rather than from the constructor argument; it is used
     * to post work to the UI thread, host the loading dialog and build the Alipay PayTask.
     */
    private Activity mActivity;
    private Button mBTPay;
    private WebView mWebView;
    public static ConcurrentHashMap<String, Thread> consoleThreadMap = new ConcurrentHashMap<>();
    /**
     * Non-null only while the Handler poll loop runs; startChecking() uses it as the guard against
     * a second loop, and stopChecking() clears it.
     */
    private Handler handler;
    /**
     * Remaining unpaid status replies tolerated by check(); starting at 3, the third reply with
     * status 0 ends polling as a failure. It is never reset, so it counts across the dialog's
     * lifetime.
     */
    private int checkNum = 3;
    private Runnable runnable;
    private Context mContext;
    /**
     * Channel array from the order response, null until requestOrderId succeeds; executePay maps
     * the selected name to its pay code through it, and showPayChannelList reads its first entry
     * as the default.
     */
    private JSONArray payChannels;
    /**
     * Static, so every dialog instance shares it; shouldOverrideUrlLoading sets 0 for http(s) URLs
     * and 1 for any other scheme, and backGame starts the Handler poll only while it is 0.
     */
    private static int isAlipay = 0; //标志不是支付宝支付    1：是支付宝支付
    /**
     * Request code passed to startActivityForResult when an external app is opened for a non-http
     * URL.
     */
    public static int PAYCODE = 888;  //支付请求码
    private PayLoadingDialog payLoadingDialog;
    private SdkCallback mSdkCallback;
    /**
     * Selected channel's pay code; while it is empty the pay button only shows a toast. It is set
     * together with PAYNAME from the first channel by default and from adapter clicks afterwards.
     */
    private String PAYTYPE;   //存储支付方式pay
    private String PAYNAME;   //存储支付方式name
    /**
     * Created on the first finished page load and started again on each later one.
     */
    private CountDownTimer countDownTimer;  //倒计时

    /**
     * The context is kept as mContext and later cast to Activity in several places, so callers
     * must pass an Activity.
     */
    public PayNewDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mActivity = SDK.getInstance().getActivity();
    }

    /**
     * Resolves the "pay_dialog" style by name and stores the callback; mContext is set by the
     * delegated constructor.
     */
    public PayNewDialog(Context context, SdkCallback sdkCallback) {
        this(context, ResourcesUtil.getStyleId(context, "pay_dialog"));
        mSdkCallback = sdkCallback;
        mActivity = SDK.getInstance().getActivity();
    }

    public PayNewDialog(Context context) {
        this(context, ResourcesUtil.getStyleId(context, "pay_dialog"));
        mContext = context;
        mActivity = SDK.getInstance().getActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayoutId(mContext, "dialog_pay"));
        // A transparent window background leaves only the layout's own drawables visible around
        // the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(ResourcesUtil.getViewId(mContext, "iv_exit")).setOnClickListener(this);
        mBTPay = findViewById(ResourcesUtil.getViewId(mContext, "bt_price"));

        // The order request is asynchronous and its callback fills views by id, so it has to
        // follow setContentView.
        requestOrderId();
        initWebView();

        mBTPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PAYTYPE stays empty until the order response arrives and a channel is selected,
                // so early taps only show a toast.
                if (TextUtils.isEmpty(PAYTYPE)) {
                    Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
                    toast.setText("请选择支付方式");
                    toast.show();
                } else {
                    // Disabled before paying so a second tap cannot start another payment; the
                    // failure branches in executePay and payCode turn it back on.
                    setPayButtonState(false);
                    executePay(PAYNAME);
                }
            }
        });
        // Registered last; cancel and dismissPayNewDialog both unregister it.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置支付按钮的状态
     *
     * @param flag 是否可点击
     */
    private void setPayButtonState(boolean flag) {
        // Switches the background drawable, looked up by name, together with the enabled flag, so
        // the disabled look always matches the state.
        if (flag) {
            mBTPay.setBackground(mContext.getDrawable(
                    ResourcesUtil.getDrawableId(mContext, "pay_button_onclick_bg_normal")));
        } else {
            mBTPay.setBackground(mContext.getDrawable(
                    ResourcesUtil.getDrawableId(mContext, "pay_button_onclick_bg_enable_false")));
        }
        mBTPay.setEnabled(flag);
    }

    /**
     * 开启查询订单
     */
    private void startChecking() {
        // Only one Handler loop runs at a time; another backGame call while polling is ignored.
        if (handler != null) return;
        payLoadingDialog = new PayLoadingDialog();
        payLoadingDialog.showDialog(mActivity);  //加载dialog   这个dialog不消失，界面就不能进行其他操作

        // The no-argument Handler binds to the calling thread's Looper, which is why backGame
        // posts this method to the UI thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                check();
                // The runnable reschedules itself: the first check runs after 1 s and then every 5
                // s, so three unpaid replies end polling at about 11 s (polls at 1, 6 and 11 s),
                // except that polls made while the app is in the background are skipped without
                // counting.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    private void startChecking(String orderID) {
        // Queues a PayThread for the order id on the ThreadPoolManager pool; unlike the
        // no-argument overload, it opens no loading dialog and sets no handler.
        ThreadPoolManager.getInstance().addExecuteTask(new PayThread(orderID));
    }

    /*****************************************
     * 支付方式加载
     *****************************************/

    public void initWebView() {
        // This view id is resolved against the application context, while the other ids use
        // mContext or mActivity.
        mWebView = findViewById(ResourcesUtil.getViewId(SDK.getInstance().getApplication(), "tbs_container"));
        final WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);                                    //设置WebView是否支持使用JavaScript
        settings.setSupportZoom(true);                                          //支持缩放
        settings.setBuiltInZoomControls(false);                                 //不显示WebView缩放按钮
        settings.setSupportMultipleWindows(true);                               // 有JS 必须加 允许window.open调用
        settings.setDomStorageEnabled(true);                                    //DOM存储API是否可用
        settings.setGeolocationEnabled(true);                                   //定位策略
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);           //不读取缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);                //“适应内容大小”会影响布局
        settings.setMediaPlaybackRequiresUserGesture(false);                //指示WebView中播放媒体是否需要用户手势。如果为真，用户手势是必需的。否则就需要不提示播放音频
        settings.setJavaScriptCanOpenWindowsAutomatically(true);                //通过JavaScript打开窗口
        settings.setUseWideViewPort(true);                                              //是否支持viewport属性
        settings.setSavePassword(false);                                        //不保存密码
        settings.setAllowFileAccess(true);                                              //允许访问文件
        settings.setAppCacheEnabled(true);                                              //可以读取文件缓存
        // Exposes JSBridge to page scripts as androidPayJSPlug, which lets the loaded page call
        // backGame().
        mWebView.addJavascriptInterface(new JSBridge(), "androidPayJSPlug");
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());
    }


    @Override
    public void onClick(View v) {
        // Only the exit icon is routed here; the pay button has its own listener.
        if (v.getId() == ResourcesUtil.getViewId(SDK.getInstance().getApplication(), "iv_exit")) {
            SDK.getInstance().sendResult(13, new JSONObject()); //关闭支付窗口
            dismissPayNewDialog();
        }
    }

    /**
     * EventBus calls this on a non-main thread, and the dialog closes only when the message
     * reports status true.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receivePaymentFinish(PaymentFinishMessage paymentFinishMessage) {
        if (paymentFinishMessage.isStatus()) {
            dismissPayNewDialog();
        }
    }

    @Override
    public void cancel() {
        EventBus.getDefault().unregister(this);  //返回键或点击外部关闭时也关闭订阅
        super.cancel();
    }

    /**
     * Reached from the exit icon, payment events, the WebView timer, Alipay results, the QR dialog
     * and stopChecking, some of which run on worker threads.
     */
    public void dismissPayNewDialog() {
        EventBus.getDefault().unregister(this);  //关闭订阅
        dismiss();
        LogUtils.w("zr sdk", "PayNewDialog -> dismissPayNewDialog");
    }

    private class JSBridge {
        /**
         * WebView返回游戏
         */
        @JavascriptInterface
        public void backGame() {
            // Skipped when the last intercepted URL had a non-http scheme, because that path has
            // already queued a PayThread check.
            if (isAlipay == 0) {   //不是支付宝支付
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startChecking();   //开启轮询
                    }
                });
            }
        }
    }

    /**
     * 执行支付 拉起第三方
     *
     * @param PAYNAME 支付方式名字
     */
    public void executePay(String PAYNAME) {
        String pay = "";
        // The loop scans every entry without breaking, so if two channels share a name the last
        // one's pay code wins; a name with no match leaves pay empty and falls to the toast
        // branch.
        for (int i = 0; i < payChannels.length(); i++) {
            JSONObject optJSONObject = payChannels.optJSONObject(i);
            final String name = optJSONObject.optString("name");
            if (!TextUtils.isEmpty(name)) {
                if (name.equals(PAYNAME)) {
                    pay = optJSONObject.optString("pay");
                }
            }
        }

        // PayParam is the SDK's shared object; the chosen type is written into it before the order
        // id is read back from it.
        PayParam payParam = SDK.getInstance().getPayParam();
        payParam.setPayType(PAYTYPE);
        String orderId = payParam.getOrderID();

        Toast toast = Toast.makeText(SDK.getInstance().getApplication(), null, Toast.LENGTH_SHORT);
        if (!TextUtils.isEmpty(pay) && !TextUtils.isEmpty(orderId)) {
            // The order id and the channel's pay code become query parameters of the pay URL.
            final String mUrl = Http.url("https://gamepay.example/?method=pay.pay").param("order_id", orderId).param("pay_channel", pay).buildUrl();
            // These three names get a JSON reply from a direct HTTP call; any other channel is a
            // page loaded into the WebView, whose navigation shouldOverrideUrlLoading intercepts.
            if (PAYNAME.equals("平台币支付") || PAYNAME.equals("微信扫码支付") || PAYNAME.equals("支付宝扫码支付")) {
                // OkHttp's execute() blocks, so the request runs on a new thread and every UI
                // change is posted back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().url(mUrl).build();
                        String responseData = "";
                        try {
                            responseData = client.newCall(request).execute().body().string();
                            if (TextUtils.isEmpty(responseData)) return;
                            JSONObject jsonObject = new JSONObject(responseData);
                            String state = jsonObject.optString("state");
                            String msg = jsonObject.optString("message");
                            String data = jsonObject.optString("data");
                            if (!TextUtils.isEmpty(responseData)) {
                                LogUtils.d("state:" + state + ";msg:" + msg + ";data:" + data);
                                // State "1" means the call succeeded: for 平台币支付 the payment is
                                // done at once, while the two scan channels carry a code URL in
                                // data for payCode.
                                if (state.equals("1")) {
                                    //暂时没有平台币的支付二维码
                                    if (PAYNAME.equals("平台币支付")) {
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                paySuccess();
                                            }
                                        });
                                        // Called directly from this worker thread, after
                                        // paySuccess has been posted.
                                        dismissPayNewDialog();
                                    } else {
                                        // payCode runs on this worker thread and posts its own UI
                                        // work.
                                        payCode(PAYNAME, data);
                                    }
                                } else {
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast.setText("支付失败");
                                            toast.show();
                                            setPayButtonState(true);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Network errors, a null body and malformed JSON all end here alike,
                            // turning the button back on.
                            e.printStackTrace();
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast.setText("支付异常");
                                    toast.show();
                                    setPayButtonState(true);
                                }
                            });
                        }
                    }
                }).start();
            } else {
                // Runs on the UI thread because executePay is called from the button's click
                // listener.
                mWebView.loadUrl(mUrl);
            }
        } else {
            toast.setText("请选择支付方式");
            toast.show();
            setPayButtonState(true);
        }
    }

    /**
     * 处理二维码数据
     */
    public void payCode(String PAYNAME, String data) {   //code_url
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String codeUrl = jsonObject.optString("code_url");
            // An empty data string already fails in new JSONObject and reaches the catch below
            // with the same toast.
            if (StringUtils.isEmpty(codeUrl) || TextUtils.isEmpty(data)) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "扫码支付异常，请尝试其他支付方式！", Toast.LENGTH_LONG).show();
                        setPayButtonState(true);
                    }
                });
                return;
            }
            int type;
            // Type 0 for 微信扫码支付 and 1 for any other name, which from executePay can only be
            // 支付宝扫码支付.
            if ("微信扫码支付".equals(PAYNAME)) {
                type = 0;
            } else {
                type = 1;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowQRCodeDialog showQRCodeDialog = new ShowQRCodeDialog();
                    // The QR content is ConstantUtil.QRCODE_URL followed by "code_url=" and the
                    // code URL exactly as received.
                    showQRCodeDialog.showDialog(mContext, type, ConstantUtil.QRCODE_URL + "code_url=" + codeUrl,
                            new SdkCallback() {
                                @Override
                                public void onSuccess() {
                                    // On success the dialog closes first, then a pool task checks
                                    // the order; the Handler loop is not used on this path.
                                    dismissPayNewDialog();
                                    startChecking(SDK.getInstance().getPayParam().getOrderID());
                                    //开启轮询
                                }

                                @Override
                                public void onFail() {
                                    Toast.makeText(mActivity, "支付取消", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                }

                                @Override
                                public void onFail(JSONObject jsonObject) {
                                }
                            });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "扫码支付异常，请尝试其他支付方式！", Toast.LENGTH_LONG).show();
                    setPayButtonState(true);
                }
            });
        }
    }


    /**
     * 请求充值接口，获得充值金额等数据
     */
    public void requestOrderId() {
        // Created up front on the application context so the async callbacks below can reuse it.
        final Toast toast = Toast.makeText(SDK.getInstance().getApplication(), null, Toast.LENGTH_SHORT);
        //充值数据
        PayParam payParam = SDK.getInstance().getPayParam();
        UserInfo userInfo = SDK.getInstance().getUserInfo();
        // Without a logged-in user no order is requested: the toast is shown, result 11 is sent,
        // and the dialog stays open with unfilled views.
        if (userInfo == null) {
            toast.setText("请先登录再进行充值");
            toast.show();
            SDK.getInstance().sendResult(11, new JSONObject()); //支付失败的回调
            return;
        }
        SdkManager sdkManager = SdkManager.getInstance();
        // Sends the user id twice, followed by the PayParam fields as strings and the SDK's public
        // params; Retrofit on Android delivers these callbacks on the main thread, which the view
        // updates below rely on.
        RetrofitClient.getInstance("https://gamepay.example/").create(Apis.class)
                .requestOrderId(userInfo.getUserId(),
                        userInfo.getUserId(),
                        String.valueOf(payParam.getPartner_out()),
                        String.valueOf(payParam.getIs_pay()),
                        payParam.getProductId(),
                        payParam.getProductName(),
                        payParam.getProductDesc(),
                        String.valueOf(payParam.getPrice()),
                        payParam.getRoleId(),
                        payParam.getRoleName(),
                        payParam.getCpBill(),
                        payParam.getExtension(),
                        payParam.getServerId(),
                        payParam.getServerName(),
                        sdkManager.getPublicParams()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                // Retrofit leaves body() null for non-2xx replies, so those are reported as result
                // 11 too.
                if (responseBody == null) {
                    SDK.getInstance().sendResult(11, new JSONObject()); //获取订单失败的回调
                    return;
                }
                try {
                    String body = responseBody.string();
                    JSONObject jsonObject = new JSONObject(body);
                    String state = jsonObject.optString("state");
                    LogUtils.json(jsonObject);
                    // An empty state falls through with no callback and no toast.
                    if (!TextUtils.isEmpty(state)) {
                        if (state.equals("1")) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                String platCoin = data.optString("platcoin");
                                ConstraintLayout balanceLayout = findViewById(ResourcesUtil.getViewId(mActivity, "cl_balance"));
                                // The balance row is shown only when the config value open_pfcoin
                                // is "1" and the coin value is not empty, "0" or the literal
                                // "null", and the product id is not 999999.
                                if (SdkManager.readSdkConfig("open_pfcoin").equals("1")) {
                                    if (platCoin.equals("null") || platCoin.equals("") || platCoin.equals("0") || payParam.getProductId().equals("999999")) {
                                        balanceLayout.setVisibility(View.GONE);
                                    } else {
                                        ((TextView) findViewById(ResourcesUtil.getViewId(mActivity, "tv_balance"))).setText(platCoin);
                                    }
                                } else {
                                    balanceLayout.setVisibility(View.GONE);
                                }
                                //充值订单号
                                String orderId = data.optString("orderId");
                                // Stored in the shared PayParam, where executePay, check and the
                                // pool checks read it back.
                                payParam.setOrderID(orderId);
                                //支付方式渠道
                                payChannels = data.optJSONArray("payChannel");
                                PayParam newPayParam = SDK.getInstance().getPayParam();
                                ((TextView) findViewById(ResourcesUtil.getViewId(mActivity, "tv_role_name"))).setText(newPayParam.getProductName());
                                ((TextView) findViewById(ResourcesUtil.getViewId(mActivity, "tv_money"))).setText(newPayParam.getPrice() + "元");
                                mBTPay.setText("立即充值" + newPayParam.getPrice() + "元");
                                // getString throws JSONException when payChannel is missing, which
                                // the catch below reports as result 11 after the other views have
                                // already been filled.
                                showPayChannelList(data.getString("payChannel"));
                            }
                        } else {
                            String message = jsonObject.optString("message");
                            if (message != null && !TextUtils.isEmpty(message)) {
                                toast.setText(message);
                                toast.show();
                            }
                            SDK.getInstance().sendResult(11, new JSONObject()); //获取订单失败的回调
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    SDK.getInstance().sendResult(11, new JSONObject()); //获取订单失败的回调
                } catch (JSONException e) {
                    e.printStackTrace();
                    SDK.getInstance().sendResult(11, new JSONObject()); //获取订单失败的回调
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SDK.getInstance().sendResult(11, new JSONObject()); //获取订单失败的回调
                LogUtils.d("onResponse," + "onFailure" + t.toString());
            }
        });
    }

    private void showPayChannelList(String data) {
        LogUtils.w(data);
        RecyclerView rvPayChannels = findViewById(ResourcesUtil.getViewId(mActivity, "rv_pay_channels"));
        rvPayChannels.setLayoutManager(new LinearLayoutManager(mActivity));
        // The same payChannel JSON is kept in two forms: PayChannelBean objects for the adapter
        // here and the JSONArray for name lookups in executePay.
        List<PayChannelBean> list = GsonUtils.fromJson(data,
                new TypeToken<List<PayChannelBean>>() {
                }.getType());

        //设置默认选择的支付方式
        if (payChannels.length() > 0) {
            // Preselecting the first channel lets the user pay without tapping a channel.
            PAYTYPE = payChannels.optJSONObject(0).optString("pay");
            PAYNAME = payChannels.optJSONObject(0).optString("name");
        }

        PayChannelAdapter payChannelAdapter = new PayChannelAdapter(mActivity, list, 0);
        rvPayChannels.setAdapter(payChannelAdapter);
        payChannelAdapter.setPayChannelItemClickListener(new PayChannelAdapter.PayChannelItemClickListener() {
            @Override
            public void onItemClickListener(PayChannelBean payChannelBean, int position) {
                // A tap that deselects an item clears both fields, so the pay button shows a toast
                // instead of paying.
                if (payChannelBean.isSelect()) {
                    PAYTYPE = payChannelBean.getPay();
                    PAYNAME = payChannelBean.getName();
                } else {
                    PAYTYPE = "";/*存储支付方式pay*/
                    PAYNAME = "";/*存储支付方式name*/
                }
            }
        });
    }

    /**
     * 停止查询订单
     */
    private void stopChecking() {
        // Clearing handler lets a later startChecking() start a new loop; the payment dialog is
        // closed as well, however polling ended.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
        runnable = null;
        dismissPayNewDialog();
    }

    /**
     * 查询支付是否完成
     */
    private void check() {
        // While the app is in the background the poll sends no request and does not count, so
        // checkNum drops only on replies actually received.
        if (SDK.getInstance().getIsBackGround()) return;
        SdkManager sdkManager = SdkManager.getInstance();
        String orderId = SDK.getInstance().getPayParam().getOrderID();
        RetrofitClient.getInstance("https://gamepay.example/").create(Apis.class)
                .checkOrderId(orderId, sdkManager.getPublicParams())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ResponseBody responseBody = response.body();
                        // A null body is ignored and the loop keeps polling.
                        if (responseBody == null) return;
                        try {
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            String state = jsonObject.optString("state");
                            LogUtils.d("check:" + jsonObject.toString());
                            if (!TextUtils.isEmpty(state)) {
                                if (state.equals("1")) {
                                    JSONArray data = jsonObject.optJSONArray("data");
                                    // Only the first entry's status is read; an empty or missing
                                    // list keeps polling.
                                    if (data == null || data.length() <= 0) return;
                                    try {
                                        // Status 0 counts as not yet paid; any other value is
                                        // treated as paid.
                                        if (data.getJSONObject(0).optInt("status") == 0) {
                                            checkNum--;
                                            if (checkNum == 0) {
                                                SDK.getInstance().sendResult(11, new JSONObject()); //支付失败的回调
                                                // stopChecking also closes this payment dialog; the
                                                // loading dialog is dismissed separately afterwards.
                                                stopChecking();
                                                Toast toast = Toast.makeText(SDK.getInstance().getApplication(), null, Toast.LENGTH_SHORT);
                                                toast.setText("支付未完成");
                                                toast.show();
                                                payLoadingDialog.dismiss();
                                            }
                                        } else {    //支付成功
                                            paySuccess();
                                            stopChecking();
                                            payLoadingDialog.dismiss();
                                            ShowRedPacketIcon.getInstance().uploadRedPacketType("2"); //请求处理支付后的红包逻辑
                                            checkNum--;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    String message = jsonObject.optString("message");
                                    if (!TextUtils.isEmpty(message)) {
                                        LogUtils.d("payFail" + message);
                                    }
                                    // Any state other than "1" ends polling as a failure at once,
                                    // without using checkNum.
                                    SDK.getInstance().sendResult(11, new JSONObject()); //查询订单失败的回调
                                    stopChecking();
                                    payLoadingDialog.dismiss();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.d("onResponse," + "onFailure" + t.toString());
                        // A single network failure ends polling as a failure; there is no retry.
                        SDK.getInstance().sendResult(11, new JSONObject()); //查询订单失败的回调
                        stopChecking();
                        payLoadingDialog.dismiss();
                    }
                });
    }


    /*****************************************
     * 支付结果返回
     *****************************************/

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            //页面加载完成后，1秒后关闭支付窗口
            if (countDownTimer == null) {
                // Duration and interval are both 1000 ms, so onFinish closes the dialog about a
                // second after start().
                countDownTimer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        dismissPayNewDialog();  //移除订阅，关闭支付窗口
                    }
                };
            }
            countDownTimer.start();

        }

        /**
         * 处理支付页面的跳转
         * @param view          当前WebView
         * @param url           要加载的Url地址
         * @return              是否已处理
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Every http or https link goes through the Alipay interceptor before anything else.
            if (url.startsWith("http") || url.startsWith("https")) {
                isAlipay = 0;  //标志不是支付宝支付
                //实例化Alipay对象
                PayTask alipay = new PayTask(mActivity);

                //判断是否已经调起支付宝，如若调起支付宝，即将退出支付页面，否则往下执行加载WebView页面
                boolean validToPayTask = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        //结果码为6001时，关闭支付页面并返回游戏
                        if (result.getResultCode().equals("6001")) {
                            SDK.getInstance().sendResult(13, new JSONObject()); //关闭支付窗口
                            dismissPayNewDialog();
                        }

                        // 加载支付宝返回的地址
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });

                // 未调起支付宝则继续加载页面
                if (!validToPayTask) {
                    view.loadUrl(url);
                }
                // Returning true in both branches means WebView never follows a link by itself;
                // pages change only through the explicit loadUrl calls.
                return true;
            } else {  //拉起微信支付请求地址不一样，所以需要单独处理
                // With 1 set, a later backGame call will not start the Handler loop, since the
                // pool check below is already queued.
                isAlipay = 1; //标志是支付宝支付
                // Queued before the external app is launched, so the check runs even if the launch
                // fails.
                startChecking(SDK.getInstance().getPayParam().getOrderID()); //开启轮询
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    // Any non-http URL, such as a weixin scheme, is handed to whichever app
                    // handles it; when none does, startActivity throws ActivityNotFoundException,
                    // which the catch handles.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity) mContext).startActivityForResult(intent, PAYCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only weixin URLs get a message and a re-enabled button; a failure
                            // with any other scheme shows nothing.
                            if (url.startsWith("weixin")) {
                                Toast toast = Toast.makeText(SDK.getInstance().getApplication(), null, Toast.LENGTH_SHORT);
                                toast.setText("请先安装微信");
                                toast.show();
                                setPayButtonState(true);
                            }
                        }
                    });
                }
                return true;
            }
        }
    };

    /**
     * 支付成功
     */
    protected void paySuccess() {
        // Reads the shared PayParam, reports success to the SDK, shows the toast on the UI thread
        // because callers include worker threads, then records the payment for statistics in CNY
        // at the param's price.
        PayParam payParam = SDK.getInstance().getPayParam();
        SDK.getInstance().sendPaySuccess(payParam);// 支付成功回调
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("支付成功");
            }
        });
        // 统计数据回调
        StatisticsImpl.getInstance().setGamePayment(SDK.getInstance().getEnterRoleParam(), payParam, "CNY", payParam.getPrice(), 0, true);
    }
}
