/*
 * Runs the bridge's login condition check with a null argument, then asks the bridge to re-check
 * its login state, in that order.
 */
package app.webview.bridge2;

public final class LoginCheckTask2 implements Runnable {
    public final JsBridgeBase delegate;

    public LoginCheckTask2(JsBridgeBase jsBridgeBase) {
        this.delegate = jsBridgeBase;
    }

    @Override
    public final void run() {
        JsBridgeBase jsBridgeBase = this.delegate;
        jsBridgeBase.condition.checkLoggedIn(null);
        jsBridgeBase.checkLoginState();
    }
}
