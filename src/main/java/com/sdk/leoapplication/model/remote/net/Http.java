/*
 * Builds a URL by appending URL-encoded key=value pairs, picking the separator from what the URL
 * already contains.
 */
package com.sdk.leoapplication.model.remote.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 拼接带参数的url
 */
public class Http {

    private final StringBuilder url;

    private Http(String url) {
        this.url = new StringBuilder(url);
    }

    public static Http url(String url) {
        return new Http(url);
    }

    public Http param(String key, String value) {
        char last = url.charAt(url.length() - 1);
        // For example, "a" becomes "a?k=v", "a?" becomes "a?k=v", and "a?x=1" becomes "a?x=1&k=v".
        if (url.indexOf("?") < 0) {
            url.append('?');
        } else if (last != '?' && last != '&') {
            url.append('&');
        }
        // URLEncoder uses form encoding, so a space becomes '+'.
        url.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        return this;
    }

    public String buildUrl() {
        return url.toString();
    }
}
