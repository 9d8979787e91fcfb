/*
 * Mutable holder whose handle is fixed at construction, while left, volume and timestamp stay
 * writable.
 */
package bhb.media.chaos;

public final class ActionParamInfo {

    public long left;
    public final long handle;
    public float volume;
    public long timestamp;

    public ActionParamInfo(long handle) {
        this.handle = handle;
    }


}
