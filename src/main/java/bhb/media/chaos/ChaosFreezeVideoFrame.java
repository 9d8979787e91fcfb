/*
 * Pairs a freeze layer handle with a split layer handle, both kept as mutable longs.
 */
package bhb.media.chaos;

public class ChaosFreezeVideoFrame {

    public long freezeLayer;
    public long splitLayer;

    public ChaosFreezeVideoFrame(long freezeLayer, long splitLayer) {
        this.freezeLayer = freezeLayer;
        this.splitLayer = splitLayer;
    }
}
