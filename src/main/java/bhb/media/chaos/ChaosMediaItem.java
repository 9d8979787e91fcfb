/*
 * Pairs a media description with its native handle, both final, plus a marker that can be
 * reassigned. The layer constructor shares the layer's desc and marker objects, and the
 * two-argument factory and constructor leave marker null.
 */
package bhb.media.chaos;

public final class ChaosMediaItem {
    /**
     * media description
     */
    public final ChaosMediaDesc desc;

    public final long handle;

    public ChaosMarker marker;

    public ChaosMediaItem(ChaosMediaLayer layer) {
        this.desc = layer.desc;
        this.handle = layer.handle;
        this.marker = layer.marker;
    }

    public static ChaosMediaItem make(long handle, ChaosMediaDesc desc) {
        return new ChaosMediaItem(handle, desc);
    }

    public static ChaosMediaItem make(long handle, ChaosMediaDesc desc, ChaosMarker marker) {
        return new ChaosMediaItem(handle, desc, marker);
    }

    public ChaosMediaItem(long handle, ChaosMediaDesc desc) {
        this.desc = desc;
        this.handle = handle;
        this.marker = null;
    }

    public ChaosMediaItem(long handle, ChaosMediaDesc desc, ChaosMarker marker) {
        this.desc = desc;
        this.handle = handle;
        this.marker = marker;
    }
}
