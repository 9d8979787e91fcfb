/*
 * Holds one MediaCodec.BufferInfo and a frame-available flag that starts true.
 */
package selnelio.venus.player;

import android.media.MediaCodec;

public final class VideoState {

    public boolean hasFrame = true;
    public MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public boolean hasNextFrame() {
        return hasFrame;
    }

}
