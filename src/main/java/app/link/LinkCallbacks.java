package app.link;

import android.webkit.ValueCallback;

/**
 * Where the url scheme carried by a MobLink scene is handed once MobLinkActivity has read it;
 * unset, the scheme is only logged.
 */
public final class LinkCallbacks {
    public static ValueCallback<String> schemeCallback;

    private LinkCallbacks() {
    }
}
