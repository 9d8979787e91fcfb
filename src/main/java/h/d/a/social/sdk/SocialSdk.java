package h.d.a.social.sdk;

import android.app.Application;

import h.d.a.social.SocialException;
import h.d.a.social.SocialLoginListener;

public class SocialSdk {
    public static boolean initialized;
    public static final h.k.a.a logCallback = new h.k.a.a() {
        public void a(String lvl, int code, String message) {
            SocialLoginListener l = listener;
            if (l != null) {
                l.onFailed(new SocialException(code, message));
            }
        }
    };

    public static void init(Application application) {
        if (!initialized) {
            h.k.a.b.b = application;
            h.k.a.b.c = new h.k.a.b();
            initialized = true;
        }
    }

    public static SocialLoginListener listener;
}
