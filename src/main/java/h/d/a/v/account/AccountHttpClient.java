/*
 * HTTP client for account endpoints, built on LocalHttpClientBase with version "1.0". deviceParams
 * gathers a string map describing the device, app and push token. requestInstall posts that map to
 * the "install" API, stores the returned body as the current user's installId, then passes success
 * or failure on to the caller's callback. The AccountAPI field starts as AccountService.INSTANCE.
 */
package h.d.a.v.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

import app.handler.AppConfig;
import app.handler.SystemInfo;
import app.util.strings.MessageFormatter;
import base.sdk.core.third.common.push.CallbackRegistry;

import java.util.Map;
import java.util.TimeZone;

public class AccountHttpClient extends LocalHttpClientBase {
    @AutoWired
    public transient AccountAPI accountApi3 = AccountService.INSTANCE;

    public AccountHttpClient(@NonNull ViewComponent viewComponent) {
        super(viewComponent, "1.0");
    }

    @SuppressLint("MissingPermission")
    public static Map<String, String> deviceParams(Context c) {
        Map<String, String> tParamsMap = MessageFormatter.newHashMapOfPair("deviceType", "android");
        tParamsMap.put("deviceToken", CallbackRegistry.getPushId(c));
        tParamsMap.put("model", Build.MODEL);
        tParamsMap.put("timeZone", TimeZone.getDefault().getID());
        tParamsMap.put("appVersion", AppConfig.getAppVersion(c, c.getPackageName()));
        tParamsMap.put("osVersion", Build.VERSION.RELEASE);
        tParamsMap.put("deviceInfo", SystemInfo.getDeviceInfoJson(c));
        return tParamsMap;
    }


    public void requestInstall(HttpClientBase.PojoCallback<String> callback) {
        engine.post(generateAPIUrl("install"), deviceParams(context), new HttpClientBase.PojoCallback<String>() {
            @Override
            public void onSuccess(@NonNull String body) {
                // installId is set before the caller hears of success, so the caller's onSuccess
                // can already read it from the user.
                accountApi3.getUser().installId = body;
                callback.onSuccess(body);
            }

            @Override
            public boolean onError(@NonNull ClientError error) {
                // The wrapper does no error handling of its own; the caller's return value goes
                // straight back to the engine.
                return callback.onError(error);
            }
        });
    }

    public AccountHttpClient(@NonNull Context context, Handler handler) {
        super(context, null, "1.0");
    }
}
