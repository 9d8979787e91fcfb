/*
 * Runnable that, when run, calls forwardClipHome for the component through the mediaEntryApi field
 * of the given VideoSchemeHandler, reading that field at run time.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;

public final class ClipHomeTask implements Runnable {
    public final VideoSchemeHandler handler;
    public final ViewComponent component;

    public ClipHomeTask(VideoSchemeHandler videoSchemeHandler, ViewComponent viewComponent) {
        this.handler = videoSchemeHandler;
        this.component = viewComponent;
    }

    public final void run() {
        this.handler.mediaEntryApi.forwardClipHome(this.component);
    }
}
