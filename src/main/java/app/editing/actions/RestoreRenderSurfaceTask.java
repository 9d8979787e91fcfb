/*
 * Closes the progress dialog, reconnects the engine to the preview surface, then reports false to
 * the given callback. These steps run in that order.
 */
package app.editing.actions;

import android.view.Surface;
import android.view.View;

import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class RestoreRenderSurfaceTask implements Runnable {
    public final EditFragmentV2 fragment;
    public final Function1 callback;

    public RestoreRenderSurfaceTask(EditFragmentV2 editFragmentV2, Function1 function1) {
        this.fragment = editFragmentV2;
        this.callback = function1;
    }

    @Override
    public final void run() {
        EditFragmentV2 editFragmentV2 = this.fragment;
        Function1 function1 = this.callback;
        editFragmentV2.getProgressDialog().dismiss();
        // Clearing the listener after dismissing means later dismissals of the shared dialog no
        // longer run the listener installed when it was shown.
        editFragmentV2.getProgressDialog().setOnDismissListener(null);
        EditCoordinator editCoordinator = editFragmentV2.coordinator;
        Objects.requireNonNull(editCoordinator);
        View rootView = editFragmentV2.getView();
        // Requires the fragment's view and its surface container. The engine receives whatever
        // surface the container holds at this moment.
        Surface surface = ((SurfaceContainer) (rootView != null ? rootView.findViewById(R.id.surfaceContainer) : null)).getSurface();
        editCoordinator.engine.setRenderSurface(surface);
        // The callback receives Boolean.FALSE only after the render surface has been set.
        function1.invoke(Boolean.FALSE);
    }
}
