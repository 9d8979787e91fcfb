/*
 * Wraps the face-verification SDK for one caller. The constructor gives the shared WeOkHttp client
 * 20-unit timeouts and body-level logging. startVerify passes this helper, wrapped in a
 * WbcfHelperHolder, to the SDK's initSdk, so that holder can reach the client, the selected Config
 * and the listener. Outcomes reach the caller through ResultListener2, as either a bitmap or a
 * failure code with a message.
 */
package com.prilanor.android.module.identification.wbcf;

import com.prilanor.android.app.core.ViewComponent;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import app.identify.wbcf.WbcfHelperHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.webank.mbank.wehttp2.WeLog;

import app.log2.Logger;
import com.webank.mbank.wehttp2.WeConfig;
import com.webank.mbank.wehttp2.WeOkHttp;

import java.io.Serializable;

public class WBCFHelper {
    public final Logger logger = Logger.ofTag("WBCFHelper");
    public final WeOkHttp httpClient = new WeOkHttp();
    /**
     * Defaults to TEST. The field is mutable, so a switch to PRODUCT has to happen before
     * startVerify hands this helper on.
     */
    @NonNull
    public Config config = Config.TEST;
    @NonNull
    public final Context context;
    @NonNull
    public final ResultListener2 listener;

    public WBCFHelper(@NonNull Context context, @NonNull ResultListener2 listener) {
        this.context = context;
        this.listener = listener;
        WeConfig config = httpClient.config();
        config.timeout(20L, 20L, 20L);
        config.log(WeLog.Level.BODY, false, false, null, WeLog.j);
    }

    /**
     * Starts the WeBank face verification of the user: the SDK logs in with this app's sign and
     * then checks the live face; the result arrives at the listener.
     */
    public void startVerify(@NonNull ViewComponent component) {
        WbCloudFaceVerifySdk.getInstance().initSdk(context, new Bundle(), new WbcfHelperHolder(this));
    }

    /**
     * Serializable holder for a single sign string.
     */
    public static class SignResponse implements Serializable {
        public String sign;
    }

    public enum Config {
        TEST("YOUR_TEST_APP_ID", "YOUR_TEST_LICENCE"),
        PRODUCT("YOUR_PRODUCT_APP_ID", "YOUR_PRODUCT_LICENCE");

        public final String appId;
        public final String licence;

        Config(String appId, String licence) {
            this.appId = appId;
            this.licence = licence;
        }
    }

    /**
     * onSuccess always receives a non-null bitmap, while onFailure carries an integer code and a
     * message.
     */
    public interface ResultListener2 {
        void onSuccess(@NonNull Bitmap bitmap);

        void onFailure(int code, String msg);
    }
}
