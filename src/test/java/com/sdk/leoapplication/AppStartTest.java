/*
 * After an onCreate that ran without the user's agreement, the test checks that there is no web
 * cache folder, no X5 environment and only the "default" ad code. It then stores the agreement
 * flag, runs onCreate again and checks that all three are now set up, with the ad code taken from
 * HumeSDK.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;
import com.melderen.lib.cachewebview.CacheWebviewManager;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpCacheAndX5OnlyAfterAgreementAndKeepsHumeChannel() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        File cacheFolder = new File(app.getCacheDir(), CacheWebviewManager.CACHE_FOLDER);
        assertFalse(cacheFolder.exists());
        assertFalse(QbSdk.getIsInitX5Environment());
        assertEquals("default", SdkManager.readAdCode());

        // commit() writes synchronously, so the onCreate call below already sees the flag.
        app.getSharedPreferences(ConstantUtil.LOCAL_STORAGE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ConstantUtil.USER_AGREE_AGREEMENT_INSTRUCTIONS, true).commit();
        HumeSDK.setChannel("hume_42");
        app.onCreate();
        // The HumeSDK stub keeps the channel in a static field, so it is cleared again here. The
        // assertion that still reads "hume_42" shows that onCreate stored the channel itself.
        HumeSDK.setChannel(null);

        assertTrue(cacheFolder.isDirectory());
        assertTrue(QbSdk.getIsInitX5Environment());
        assertEquals("hume_42", SdkManager.readAdCode());
    }
}
