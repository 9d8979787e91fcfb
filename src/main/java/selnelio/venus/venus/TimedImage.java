/*
 * Immutable value holding a layer id, a user id and an int min and max pair, all fixed at
 * construction.
 */
package selnelio.venus.venus;

public final class TimedImage {

    // 图层 id
    public final String srcId;
    // 用户id
    public final String uid;
    public final int min;
    public final int max;

    public TimedImage(int min, int max, String srcId, String uid) {
        this.srcId = srcId;
        this.uid = uid;
        this.min = min;
        this.max = max;
    }
}
