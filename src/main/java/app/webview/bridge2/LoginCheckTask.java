/*
 * Runs the page's login request for a given scene through the bridge's login condition, then
 * applies JsBridgeBase.checkLoginState.
 */
package app.webview.bridge2;

import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.base.LocalFragmentBase;

import widget.click.ClickAction;

public final class LoginCheckTask implements Runnable {
    public final JsBridgeBase host;
    public final String scene;

    @Override
    public final void run() {
        JsBridgeBase host = this.host;
        String scene = this.scene;
        // The component is passed as a fragment base or an activity base when it is one, and as
        // null otherwise; the action attached to the check is a NoopTask.
        ClickAction clickAction = ClickAction.create(host.getComponent() instanceof LocalFragmentBase ? (LocalFragmentBase) host.getComponent() : (host.getComponent() instanceof LocalActivityBase ? (LocalActivityBase) host.getComponent() : null), scene, null, new NoopTask(), true, "checkLoggedIn");
        host.condition.checkLoggedIn(clickAction);
        // Runs after checkLoggedIn, so it sees the login state as it stands right after that call
        // returns.
        host.checkLoginState();
    }

    public LoginCheckTask(JsBridgeBase host, String scene) {
        this.host = host;
        this.scene = scene;
    }
}
