/*
 * Callback that takes a view component and hands the stored URI first to the chat router and then
 * to the common API for forwarding.
 */
package app.startup;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.AppInitializer;

import app.dialog.ComponentCallback;
import app.track.ChatRouter;

public final class UriForwardAction implements ComponentCallback {
    public final String uri;

    @Override
    public final void accept(ViewComponent component) {
        String uri = this.uri;
        // The chat router runs first and does not prevent the forward call, so both handlers
        // always receive the URI.
        ChatRouter.INSTANCE.handleChatUrl(component, uri);
        AppInitializer.commonAPI.forwardUri(component, uri);
    }

    public UriForwardAction(String uri) {
        this.uri = uri;
    }
}
