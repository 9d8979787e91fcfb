/*
 * Tells the owner's callback, cast to FragmentFusion, that no layer was created, passing false and
 * two empty strings.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;

public final class DismissTask implements Runnable {

    public final VideoFusionBridge owner;

    @Override
    public final void run() {
        ((FragmentFusion) owner.callback)
                .onLayerCreated(false, "", "");
    }

    public DismissTask(VideoFusionBridge owner) {
        this.owner = owner;
    }
}
