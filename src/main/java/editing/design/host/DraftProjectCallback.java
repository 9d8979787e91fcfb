/*
 * Returns the engine's project-created notification to the UI handler; ProjectOpener passes one of
 * these to openProject.
 */
package editing.design.host;

import bhb.media.chaos.ChaosDraftCallback;
import bhb.media.chaos.ChaosProject;

import com.prilanor.android.data.ValueCallback;

public final class DraftProjectCallback implements ChaosDraftCallback {
    public final DesignFacade presenter;
    public final ValueCallback callback;

    @Override
    public final void onProjectCreated(ChaosProject chaosProject) {
        // Posting means onComplete receives the project on the handler's thread, not in whatever
        // calls onProjectCreated.
        this.presenter.provider.getUiHandler().post(() -> {
            this.callback.onComplete(chaosProject);
        });
    }

    public DraftProjectCallback(DesignFacade designFacade, ValueCallback valueCallback) {
        this.presenter = designFacade;
        this.callback = valueCallback;
    }
}
