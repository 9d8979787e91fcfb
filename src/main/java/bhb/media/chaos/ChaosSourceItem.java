/*
 * Binds a long handle to a ChaosSourceDesc and an optional ChaosMarker, and the make factories
 * forward to the matching constructor.
 */
package bhb.media.chaos;

public final class ChaosSourceItem {
    public final ChaosSourceDesc desc;
    public final long handle;
    /**
     * The only field that can be reassigned after construction; the two-argument forms leave it
     * null.
     */
    public ChaosMarker marker;

    public static ChaosSourceItem make(long handle, ChaosSourceDesc desc) {
        return new ChaosSourceItem(handle, desc);
    }

    public static ChaosSourceItem make(long handle, ChaosSourceDesc desc, ChaosMarker marker) {
        return new ChaosSourceItem(handle, desc, marker);
    }

    public ChaosSourceItem(long __handle, ChaosSourceDesc __desc) {
        this.desc = __desc;
        this.handle = __handle;
        this.marker = null;
    }

    public ChaosSourceItem(long __handle, ChaosSourceDesc __desc, ChaosMarker __marker) {
        this.desc = __desc;
        this.handle = __handle;
        this.marker = __marker;
    }
}
