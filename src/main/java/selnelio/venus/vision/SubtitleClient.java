/*
 * Callbacks that hand a viewer's Surface over on creation and resume, report a size limit, and
 * answer frame-timing queries.
 */
package selnelio.venus.vision;

import android.view.Surface;

import androidx.annotation.NonNull;

public interface SubtitleClient {

    void onViewerCreated(@NonNull Surface surface);

    void onViewerResumed(@NonNull Surface surface);

    void onViewerElementMaxSize(int size);

    boolean isFirstFrame();

    long getTimestampMillis();
}
