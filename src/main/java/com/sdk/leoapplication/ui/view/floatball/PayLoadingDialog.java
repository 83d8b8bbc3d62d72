/*
 * Shows a spinner dialog that can't be cancelled; it is built on the UI thread. dismiss closes the
 * last dialog created, and does nothing if none exists yet.
 */
package com.sdk.leoapplication.ui.view.floatball;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 查询订单时的加载窗口，不可取消
 */
public class PayLoadingDialog {

    private Dialog mDialog;

    public void showDialog(Activity activity) {
        activity.runOnUiThread(() -> {
            mDialog = new Dialog(activity);
            mDialog.setCancelable(false);
            mDialog.setContentView(new ProgressBar(activity));
            mDialog.show();
        });
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }
}
