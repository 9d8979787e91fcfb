/*
 * Gets the encoder input Surface once VideoEncoderSurface has started its codec.
 */
package selnelio.venus.encoder;

import android.view.Surface;

public interface VideoRenderer {

    void createGLRenderer(Surface surface);
}
