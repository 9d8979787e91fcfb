/*
 * Login-state monitor that refreshes locally on a logged-in result, and passes a logged-out result
 * up to the owning pager or activity if that owner also observes login state.
 */
package app.login.state;

import com.prilanor.android.app.core.ViewComponent;

import app.pager.PagerFragment;

public class ChildStateDispatcher extends LoginStateMonitor {

    public ChildStateDispatcher(ViewComponent component) {
        // The component must implement LoginStateObserver, or this cast throws.
        super(component, (LoginStateObserver) component);
    }

    @Override
    public void checkLoginState(boolean isLoggedIn) {
        if (isLoggedIn) {
            refreshState();
            return;
        }

        Object o;
        if (component instanceof PagerFragment) {
            o = ((PagerFragment) component).getPager();
        } else {
            o = component.getTheActivity();
        }
        if (o instanceof LoginStateObserver) {
            ((LoginStateObserver) o).checkLoginState(false);
        }
    }
}
