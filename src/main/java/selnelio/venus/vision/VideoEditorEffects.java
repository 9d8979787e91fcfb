/*
 * Plain record for one effect layer: its native handle, texture, source file, media info and the
 * time span it is shown in. isInTimeRange tests a microsecond time against that span.
 */
package selnelio.venus.vision;

import selnelio.venus.helper.MediaInfo;

public class VideoEditorEffects {

    /**
     * Microseconds per unit of inPoint and outPoint; it is static and not final, so it can be
     * reassigned.
     */
    public static long US = 1000 * 1000;

    public long handle;

    public int texId;

    public long inPoint;

    public long outPoint;

    public String layerId;

    public String filePath;

    public MediaInfo info;

    /**
     * Reads media info for the file immediately, so construction queries the file through
     * Vision.getMediaInfo.
     */
    public VideoEditorEffects(String layerId, long handle, String filePath, long editInPoint, long editOutPoint, int textureId) {
        this.layerId = layerId;
        this.handle = handle;
        this.filePath = filePath;
        this.inPoint = editInPoint;
        this.outPoint = editOutPoint;
        this.texId = textureId;
        this.info = Vision.getMediaInfo(filePath);
    }

    /**
     * Half-open range after scaling by US: with inPoint 2 and outPoint 5, times from 2000000 up to
     * but not including 5000000 match.
     */
    public boolean isInTimeRange(long timeUs) {
        if (timeUs >= inPoint * US && timeUs < outPoint * US) return true;
        return false;
    }
}
