/*
 * Once the preview surface exists, attaches it to the engine and binds the subtitle input panel to
 * the fragment and its input listener.
 */
package app.editing.actions;

import android.view.Surface;
import android.view.View;

import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

public final class SubtitlePanelInitTask implements Runnable {
    public final EditFragmentV2 fragment;

    public SubtitlePanelInitTask(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void run() {
        EditFragmentV2 editFragmentV2 = this.fragment;
        EditCoordinator editCoordinator = editFragmentV2.coordinator;
        View rootView = editFragmentV2.getView();
        Surface surface = ((SurfaceContainer) (rootView == null ? null : rootView.findViewById(R.id.surfaceContainer))).getSurface();
        // With no surface yet, neither the attach nor the bind happens. The task must run again
        // later for the panel to be bound.
        if (surface != null) {
            editCoordinator.engine.setRenderSurface(surface);
            // Binding happens after the surface is set, and it also requires the fragment's view
            // to contain the subtitle panel.
            View panelRootView = editFragmentV2.getView();
            ((MediaInputPanelV2) (panelRootView != null ? panelRootView.findViewById(R.id.subTitlePanel) : null)).bindCallback(editFragmentV2, editFragmentV2.inputListener);
        }
    }
}
