/*
 * Pairs a file path with the id the constructor receives as filepathId, stored in srcId.
 */
package selnelio.venus.vision;

/**
 * 封装视频箔片信息
 */
public final class VideoFoil {
    public String filepath;
    public long srcId;

    public VideoFoil(long filepathId, String filepath) {
        this.srcId = filepathId;
        this.filepath = filepath;
    }
}
