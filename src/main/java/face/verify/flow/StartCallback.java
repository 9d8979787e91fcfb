/*
 * Listener for the tracking start that writes an info line to Logger, under FaceFragment's tag,
 * when the start succeeds. It keeps no state.
 */
package face.verify.flow;

import app.log2.Logger;
import app.face.core.track.TrackStarter.StartListener;

public class StartCallback  implements StartListener {
    public StartCallback(final FaceFragment fragment) {
    }

    @Override
    public void onStartSuccess() {
        Logger.info(FaceFragment.TAG, "start success!");
    }

    @Override
    public void onStartFailed(final int code, final String reason, final String recommend) {
    }
}
