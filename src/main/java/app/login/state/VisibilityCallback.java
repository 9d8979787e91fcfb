/*
 * Connects a LoginStateMonitor to window focus: gaining focus runs refreshState, and losing it
 * does nothing.
 */
package app.login.state;

import app.dialog.ComponentCallback2;

public class VisibilityCallback extends ComponentCallback2 {
    public final LoginStateMonitor owner;

    public VisibilityCallback(LoginStateMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        if (focus) {
            owner.refreshState();
        }
    }
}
