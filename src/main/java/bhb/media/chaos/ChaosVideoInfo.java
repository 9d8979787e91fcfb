/*
 * Mutable holder for a video's width, height, rotation, duration and file path, all set together
 * by the constructor.
 */
package bhb.media.chaos;

public final class ChaosVideoInfo {
    public int width;
    public int height;
    public int rotation;
    public long duration;
    public String filepath;

    public ChaosVideoInfo(int width, int height, int rotation, long duration, String filepath) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.duration = duration;
        this.filepath = filepath;
    }
}
