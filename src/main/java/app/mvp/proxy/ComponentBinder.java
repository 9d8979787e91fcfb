/*
 * Provides static bind and unbind hooks that pair presenter callbacks with a view component; both
 * method bodies are empty.
 */
package app.mvp.proxy;

import com.prilanor.android.app.core.ViewComponent;

public final class ComponentBinder {

    public static void bind(PresenterCallbacks presenter, ViewComponent component) {

    }

    public static void unbind(PresenterCallbacks presenter) {

    }

}
