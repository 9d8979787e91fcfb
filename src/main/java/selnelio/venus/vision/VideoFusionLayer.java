/*
 * Plain data record for one layer: native handle, video flag, the original, clipped, matted and
 * in-use file paths, clip in-point and effect identifiers, all public and mutable.
 */
package selnelio.venus.vision;

/**
 * 视频图层信息
 * 提供图层信息
 */
public final class VideoFusionLayer {

    public long     handle;
    public boolean  isVideo;
    /** 图层原始文件 */
    public String   originFile;
    /** 图层已裁剪文件 */
    public String   clippedFile;
    /** 图层抠图后的文件 */
    public String   matteFile;
    /** 特效实际使用的文件 */
    public String   filepath;
    /** 上次使用的文件路径 */
    public String   lastFilePath;
    /** 视频入点位置 */
    public int      clipStart;
    /* 特效处理相关字段 */
    public String   effectId;
    public String   effectDir;
    public String   categoryId;

    public VideoFusionLayer(long handle, String file, String effectDir, String categoryId, String effectId, boolean isVideo) {
        this.handle = handle;
        this.isVideo = isVideo;
        this.filepath = file;
        this.originFile = file;
        this.effectId = effectId;
        this.effectDir = effectDir;
        this.categoryId = categoryId;
    }

    /**
     * Yields clippedFile only when filepath equals it, otherwise originFile, so a matte path in
     * use still maps to the original; a null filepath throws.
     */
    public String getEffectSource() {
        return filepath.equals(clippedFile) ? clippedFile : originFile;
    }

}
