package selnelio.venus.helper;

/**
 * The layout of a decoded video frame buffer: bytes per row (stride), rows (height) and the pixel
 * format code handed to the native engine (7 I420, 8 NV12, 9 NV21, 10 YV12 ...).
 */
public final class PixelBufferInfo {
    public int stride;
    public int height;
    public int format;
}
