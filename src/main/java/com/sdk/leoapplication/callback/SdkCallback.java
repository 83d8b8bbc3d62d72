/*
 * Success and failure callbacks, each with or without a JSON payload.
 */
package com.sdk.leoapplication.callback;

import org.json.JSONObject;

public interface SdkCallback {

    void onSuccess();

    void onFail();

    void onSuccess(JSONObject jsonObject);

    void onFail(JSONObject jsonObject);
}
