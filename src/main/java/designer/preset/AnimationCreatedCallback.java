/*
 * Copies a newly created animation's velocity and duration onto a material effect, then runs a
 * follow-up action.
 */
package designer.preset;

import bhb.media.chaos.ChaosAnimation;
import bhb.media.chaos.ChaosAnimationCallback;

import selnelio.medialib.module.editv2.material.MaterialEffect;

public final class AnimationCreatedCallback implements ChaosAnimationCallback {
    public final MaterialEffect material;
    public final Runnable onCreated;

    public AnimationCreatedCallback(MaterialEffect material, Runnable onCreated) {
        this.material = material;
        this.onCreated = onCreated;
    }

    @Override
    public final void onAnimationCreated(ChaosAnimation animation) {
        material.setSpeed(animation.velocity);
        // durationUs is divided by 1000 before it is stored, so 2000000 becomes 2000; onCreated
        // runs only after both setters.
        material.setDuration(animation.durationUs / 1000);
        onCreated.run();
    }
}
