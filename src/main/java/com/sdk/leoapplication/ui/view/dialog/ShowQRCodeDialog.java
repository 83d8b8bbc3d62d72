/*
 * Opens a dialog that can't be cancelled and loads the payment URL in a WebView for scanning. Done
 * dismisses it and calls onSuccess; close dismisses it and calls onFail. The caller learns the
 * outcome only through those two buttons.
 */
package com.sdk.leoapplication.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.sdk.leoapplication.callback.SdkCallback;
import com.sdk.leoapplication.util.ResourcesUtil;

/**
 * 扫码支付窗口 type 0：微信 1：支付宝
 */
public class ShowQRCodeDialog {

    public void showDialog(Context context, int type, String url, SdkCallback callback) {
        // Style and layout are looked up by name; a name with no match gives id 0.
        Dialog dialog = new Dialog(context, ResourcesUtil.getStyleId(context, "pay_dialog"));
        dialog.setContentView(ResourcesUtil.getLayoutId(context, "dialog_qrcode"));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(ResourcesUtil.getViewId(context, "tv_qr_title")))
                .setText(type == 0 ? "请使用微信扫码支付" : "请使用支付宝扫码支付");
        ((WebView) dialog.findViewById(ResourcesUtil.getViewId(context, "wv_qrcode"))).loadUrl(url);
        // The dialog is dismissed before the callback runs, so the callback may open another
        // window straight away.
        dialog.findViewById(ResourcesUtil.getViewId(context, "bt_qr_done")).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onSuccess();
        });
        dialog.findViewById(ResourcesUtil.getViewId(context, "bt_qr_close")).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onFail();
        });
        dialog.show();
    }
}
