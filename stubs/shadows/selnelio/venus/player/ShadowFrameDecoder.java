/*
 * STAND-IN (test host only) for a decoder's output to a display surface (android.media.MediaCodec configured with a
 * Surface made from a SurfaceTexture): Robolectric's codec hands the buffers back but draws nothing, so the texture never
 * hears of a frame and a player that waits for each frame (SurfaceTexture.OnFrameAvailableListener) waits for ever.
 * Here an output buffer released with rendering tells the surface's texture that a frame is there, as the platform does
 * (on the handler of its listener); the texture's image and timestamp stay the bare native's. Everything else is
 * Robolectric's codec. Registered in robolectric.properties.
 */
package selnelio.venus.player;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.os.IBinder;
import android.view.Surface;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class ShadowFrameDecoder extends ShadowMediaCodec {
    private Surface output;

    @Implementation
    @Override
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto, int flags) {
        output = surface;
        super.native_configure(keys, values, surface, crypto, flags);
    }

    @Implementation
    @Override
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                                    IBinder descramblerBinder, int flags) {
        output = surface;
        super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
    }

    @Implementation
    @Override
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                                    @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
        output = surface;
        super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, boolean render) {
        super.releaseOutputBuffer(index, render);
        if (render) frameAvailable();
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, long renderTimestampNs) {
        super.releaseOutputBuffer(index, renderTimestampNs);
        frameAvailable();
    }

    private void frameAvailable() {
        if (output != null) ((ShadowTextureSurface) Shadow.extract(output)).frameAvailable();
    }
}
