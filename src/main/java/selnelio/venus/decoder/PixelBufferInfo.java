package selnelio.venus.decoder;

/**
 * 像素缓冲区信息
 * stride: (width + padding)
 * format: 像素的格式
 * height: 视频的高度
 */
public final class PixelBufferInfo {
    /**
     * Row length in pixels including padding, so it can be larger than the visible width.
     */
    public int stride;
    public int format;
    public int height;
}
