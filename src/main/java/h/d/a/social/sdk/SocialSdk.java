/*
 * Global state for the auth SDK: init calls KwaiAuthAPI.init only on first use, and logCallback
 * turns the SDK's failures into SocialException values for the current static listener.
 */
package h.d.a.social.sdk;

import android.app.Application;

import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;

import h.d.a.social.SocialException;
import h.d.a.social.SocialLoginListener;

public class SocialSdk {
    public static boolean initialized;
    public static final ILoginListener logCallback = new ILoginListener() {
        public void onFailed(String lvl, int code, String message) {
            // Reads listener once, so the null check and the call use the same reference.
            SocialLoginListener l = listener;
            if (l != null) {
                l.onFailed(new SocialException(code, message));
            }
        }
    };

    public static void init(Application application) {
        if (!initialized) {
            KwaiAuthAPI.init(application);
            initialized = true;
        }
    }

    public static SocialLoginListener listener;
}
