package base.sdk.core.third.common.push;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.third.common.Config;

import java.util.Map;

/**
 * One push service (a vendor SDK wrapper), registered in CallbackRegistry.channels by its class
 * name.
 */
public abstract class PushChannel {

    /** The callback given to init; clicks from vendor channels are handed to it. */
    public PushCallback mCallback;

    public abstract void preInit(@NonNull Context context, Config config);

    public abstract void init(@NonNull Application application, Config config, @NonNull PushCallback callback);

    public abstract void onAppStart(@NonNull Context context);

    public abstract String getDeviceToken(@NonNull Context context);

    public abstract void addTags(@NonNull Context context, String... tags);

    public abstract void registerAlias(@NonNull Context context, Map<String, String> alias);

    /** Checks the device token once the app has started (SplashActivity); a channel that keeps its token itself leaves it as is. */
    public void checkDeviceToken() {
    }
}
