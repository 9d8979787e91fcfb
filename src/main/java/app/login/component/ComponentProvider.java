/*
 * Gives callers a ViewComponent without exposing the object that owns it.
 */
package app.login.component;

import com.prilanor.android.app.core.ViewComponent;

public interface ComponentProvider {
    ViewComponent getComponent();
}
