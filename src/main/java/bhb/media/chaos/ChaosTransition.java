/*
 * Describes a transition by file path and duration in microseconds, fixed at construction.
 * objectId and classId are mutable and start null.
 */
package bhb.media.chaos;

public final class ChaosTransition {
    /**
     * 文件路径
     */
    public final String filepath;
    /**
     * 转场持续时间
     */
    public final long durationUs;

    public String objectId, classId;

    public ChaosTransition(String filepath, long durationUs) {
        this.filepath = filepath;
        this.durationUs = durationUs;
    }
}
