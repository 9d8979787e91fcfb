/*
 * Callback that receives a newly created ChaosProject, declared non-null.
 */
package bhb.media.chaos;

import androidx.annotation.NonNull;

public interface ChaosDraftCallback {

    void onProjectCreated(@NonNull ChaosProject project);
}
