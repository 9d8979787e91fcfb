/*
 * Describes a text animation by file path, duration in microseconds and two colors, all fixed at
 * construction. objectId and classId stay mutable and start null.
 */
package bhb.media.chaos;

public final class ChaosTextAnim {
    public final String animPath;
    public final long durationUs;

    public final int gradualColor;
    public final int outlineColor;

    public String objectId, classId;

    public ChaosTextAnim(String animPath, long durationUs, int gradualColor, int outlineColor) {
        this.animPath = animPath;
        this.durationUs = durationUs;
        this.gradualColor = gradualColor;
        this.outlineColor = outlineColor;
    }
}
