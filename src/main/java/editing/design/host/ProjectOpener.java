/*
 * Opens a project draft when run: path and name go to the designer's openProject together with a
 * DraftProjectCallback, which later posts the resulting ChaosProject to the stored ValueCallback
 * on the UI handler.
 */
package editing.design.host;

import com.prilanor.android.data.ValueCallback;

public final class ProjectOpener implements Runnable {
    public final DesignFacade presenter;
    public final String projectPath;
    public final String projectName;
    public final ValueCallback callback;

    @Override
    public final void run() {
        this.presenter.getDesigner().openProject(this.projectPath, this.projectName, new DraftProjectCallback(this.presenter, this.callback));
    }

    public ProjectOpener(DesignFacade designFacade, String projectPath, String projectName, ValueCallback valueCallback) {
        this.presenter = designFacade;
        this.projectPath = projectPath;
        this.projectName = projectName;
        this.callback = valueCallback;
    }
}
