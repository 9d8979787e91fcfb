/*
 * Copies the "name" value from the route parameters to the clipboard, confirms with a toast, then
 * opens the Platform.Wechat client so the user can paste it there.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.R;

import java.util.Map;

import app.handler.AppIntents;
import app.handler.KeyboardUtils;

public final class CopyTextAction implements Runnable {
    public final ViewComponent component;
    public final Map params;

    public CopyTextAction(ViewComponent component, Map params) {
        this.component = component;
        this.params = params;
    }

    @Override
    public final void run() {
        KeyboardUtils.copyText(this.component.getAppContext(), (String) this.params.get("name"));
        this.component.showToast(this.component.getAppString(R.string.copy_success));
        // Launching comes last, so the text is already on the clipboard when the other app takes
        // focus.
        AppIntents.launchClient(this.component.getAppContext(), Platform.Wechat);
    }
}
