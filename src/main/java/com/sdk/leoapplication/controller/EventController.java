/*
 * Sends named SDK events to the SDK server as GET query parameters: the public parameters, the
 * event name, the role id and name when a role is given, and any extra pairs. Requests are queued
 * asynchronously, and the result is only logged through REPORT_CALLBACK, which ShowRedPacketIcon
 * also uses.
 */
package com.sdk.leoapplication.controller;

import com.gz.lib.utils.LogUtils;
import com.sdk.leoapplication.ConstantUtil;
import com.sdk.leoapplication.SdkManager;
import com.sdk.leoapplication.model.bean.RoleParam;
import com.sdk.leoapplication.model.remote.api.Apis;
import com.sdk.leoapplication.model.remote.request.RetrofitClient;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 向SDK服务器上报事件
 */
public class EventController {

    /**
     * 上报的结果只记日志
     */
    public static final Callback<ResponseBody> REPORT_CALLBACK = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Runs on the main thread, because RetrofitClient posts callbacks there; error
            // statuses also arrive here, logged by their code.
            LogUtils.d("report", call.request().url(), response.code());
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            LogUtils.e("report", call.request().url(), t);
        }
    };

    public static void postSdkEvent(String eventName, RoleParam roleParam, Map<String, String> extra) {
        Map<String, String> params = SdkManager.getInstance().getPublicParams();
        params.put("event", eventName);
        if (roleParam != null) {
            // String.valueOf turns a null id or name into the text "null".
            params.put("role_id", String.valueOf(roleParam.getRoleId()));
            params.put("role_name", String.valueOf(roleParam.getRoleName()));
        }
        // Extras are added last, so they override same-named keys, including "event".
        if (extra != null) params.putAll(extra);
        RetrofitClient.getInstance(ConstantUtil.SDK_URL).create(Apis.class).postSdkEvent(params).enqueue(REPORT_CALLBACK);
    }
}
