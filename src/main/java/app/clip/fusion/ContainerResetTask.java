/*
 * Resets the videoContainer surface container found in the fusion fragment's view. The fragment's
 * view must exist when the task runs, because the reset is called on whatever findViewById
 * returns.
 */
package app.clip.fusion;

import android.view.View;

import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.module.clip.fusion.FusionClipFrag;

public final class ContainerResetTask implements Runnable {

    public final FusionClipFrag host;

    public ContainerResetTask(FusionClipFrag host) {
        this.host = host;
    }

    @Override
    public final void run() {
        View view = host.getView();
        ((SurfaceContainer) (view == null ? null : view.findViewById(R.id.videoContainer))).reset();
    }
}
