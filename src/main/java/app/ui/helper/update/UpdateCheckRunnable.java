/*
 * Deferred update check. When AppUtils reports that the config requires an update, it shows the
 * update dialog with the config's message and force flag, through DialogQueue.
 */
package app.ui.helper.update;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.model.config.MConfig;

import app.util.AppUtils;

public final class UpdateCheckRunnable implements Runnable {
    
    public final ViewComponent component;
    public final MConfig       config;
    
    public UpdateCheckRunnable(ViewComponent component, MConfig config) {
        this.component = component;
        this.config = config;
    }
    
    @Override
    public void run() {
        // The final true routes the dialog through DialogQueue instead of showing it at once, so
        // it waits its turn with other queued dialogs.
        if (AppUtils.needsUpdate(component, config))
            UpdateDialogHelper.showUpdateDialog(component, config.min_version_support_text, config.isForceUpdate(), true);
    }
}
