/*
 * Opens a web view at the help URL from the owner's config, titled with the help-center string.
 * The URL is read each time the action runs, not at construction.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.R;

public final class OpenHelpCenterAction implements Runnable {
    public final ActionRouteHandler owner;
    public final ViewComponent component;

    public OpenHelpCenterAction(ActionRouteHandler owner, ViewComponent component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public final void run() {
        this.owner.common.forwardWebView(this.component, this.owner.config.getConfig().help_url, this.component.getAppString(R.string.title_help_center));
    }
}
