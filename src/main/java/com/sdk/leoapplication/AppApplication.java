/*
 * Starts the application. The base context is attached first, GZUtils is initialized and then the
 * SDK singleton. In onCreate, the SDK's own startup runs first. The web view cache and the X5 web
 * view are set up only after the user has agreed to the privacy policy.
 */
package com.sdk.leoapplication;

import android.app.Application;
import android.content.Context;

import com.gz.lib.GZUtils;
import com.melderen.lib.cachewebview.CacheWebviewManager;
import com.sdk.leoapplication.util.AgreementUtils;
import com.sdk.leoapplication.x5.X5WebViewUtils;

public class AppApplication extends Application {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		GZUtils.init(this);
		SDK.getInstance().attachBaseContext(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SDK.getInstance().applicationOnCreate(this);
		// When the policy has not been agreed, neither web view component is set up during this
		// create call.
		if (AgreementUtils.isAgreePrivacyPolicy(this)) {
			//init h5 webview cache
			CacheWebviewManager.getInstance().initCacheWebView(this);
			//init tbs sdk
			X5WebViewUtils x5WebViewUtils = new X5WebViewUtils();
			x5WebViewUtils.initX5WebView(this);
		}
	}
}
