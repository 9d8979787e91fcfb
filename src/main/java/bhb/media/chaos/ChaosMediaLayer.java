/*
 * Immutable record of one placed media element: its native handle, the description, text attribute
 * and text animation taken from a ChaosMediaInfo, the owning workspace and an optional marker.
 */
package bhb.media.chaos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChaosMediaLayer {
    /**
     * native object handle
     */
    public final long handle;
    /**
     * media desc
     */
    public final ChaosMediaDesc desc;
    /**
     * text attribute
     */
    public final ChaosTextAttr attr;
    /**
     * text animation
     */
    public final ChaosTextAnim anim;
    /**
     * owning workspace
     */
    public final VideoWorkspace engine;
    /**
     * text marker
     */
    public final ChaosMarker marker;

    /**
     * The handle comes from the parameter, not info.handle, so the two can differ. desc, attr and
     * anim are the same objects held by info, not copies.
     */
    public ChaosMediaLayer(@NonNull VideoWorkspace engine, @NonNull ChaosMediaInfo info,
                           long handle, @Nullable ChaosMarker marker) {
        this.desc = info.desc;
        this.attr = info.attr;
        this.anim = info.anim;
        this.engine = engine;
        this.handle = handle;
        this.marker = marker;
    }
}
