/*
 * Callback that receives each newly created ChaosAnimation, declared non-null.
 */
package bhb.media.chaos;

import androidx.annotation.NonNull;

public interface ChaosAnimationCallback {

    void onAnimationCreated(@NonNull ChaosAnimation animation);
}
