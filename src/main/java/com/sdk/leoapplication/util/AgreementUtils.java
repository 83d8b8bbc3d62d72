/*
 * Reports whether the privacy-policy consent flag is set in the SDK's private preferences; a
 * missing flag counts as not agreed.
 */
package com.sdk.leoapplication.util;

import android.content.Context;

import com.sdk.leoapplication.ConstantUtil;

public class AgreementUtils {

    /**
     * 用户是否已同意隐私政策
     */
    public static boolean isAgreePrivacyPolicy(Context context) {
        return context.getSharedPreferences(ConstantUtil.LOCAL_STORAGE_NAME, Context.MODE_PRIVATE)
                .getBoolean(ConstantUtil.USER_AGREE_AGREEMENT_INSTRUCTIONS, false);
    }
}
