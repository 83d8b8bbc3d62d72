package com.alipay.sdk.util;

/**
 * Stand-in for Alipay's H5 pay result (billing SDK, not served).
 */
public class H5PayResultModel {

    private String resultCode;
    private String returnUrl;

    public String getResultCode() { return resultCode; }

    public String getReturnUrl() { return returnUrl; }
}
