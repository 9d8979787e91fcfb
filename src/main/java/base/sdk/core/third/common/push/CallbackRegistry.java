package base.sdk.core.third.common.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.log2.Logger;

/**
 * The push channels the app has set up, by class name.
 */
public class CallbackRegistry {

    public static final Map<String, PushChannel> channels = new LinkedHashMap<>();

    public static final Logger logger = Logger.ofTag("Push");

    public static final Logger logcat = logger;

    public static boolean isInitialized() {
        return !channels.isEmpty();
    }

    /**
     * The device token of the first channel that has one, or "".
     */
    public static String getPushId(Context context) {
        for (PushChannel channel : channels.values()) {
            try {
                String token = channel.getDeviceToken(context);
                if (!TextUtils.isEmpty(token)) return token;
            } catch (Exception e) {
                logger.logThrowable(e);
            }
        }
        return "";
    }
}
