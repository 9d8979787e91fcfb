/*
 * Mutable integer width/height value used for frame and buffer sizing. Constructors take ints,
 * floats (passed through Hand.evenOf), JSON, a Rect or a Bitmap. The methods return new instances
 * instead of changing this one, and cover aspect-ratio tests, scaling, rotation and byte counts
 * for RGBA and YUV buffers. Equality is by the two sides only, and hashCode matches that rule.
 */
package selnelio.venus.helper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ImageReader;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 视频/图片尺寸信息
 */
public final class Size2i implements Cloneable, Serializable {
    public int width, height;

    public Size2i(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size2i(Size2i size) {
        this.width = size.width;
        this.height = size.height;
    }

    public Size2i(float w, float h) {
        // The float sides go through Hand.evenOf, the same helper used by even(); the int
        // constructors store their values unchanged.
        this.width = Hand.evenOf(w);
        this.height = Hand.evenOf(h);
    }

    public Size2i(float size) {
        this.width = Hand.evenOf(size);
        this.height = Hand.evenOf(size);
    }

    public Size2i(int size) {
        this.width = size;
        this.height = size;
    }

    public Size2i(JSONObject size) {
        // Missing keys read as 0 through optInt, which makes the size fail isValid().
        this.width = size.optInt("width");
        this.height = size.optInt("height");
    }

    public Size2i(Rect size) {
        this.width = size.width();
        this.height = size.height();
    }

    public Size2i(Bitmap size) {
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Besides another Size2i, a Bitmap with the same pixel dimensions also counts as equal.
        if (obj instanceof Size2i) {
            Size2i size = (Size2i) obj;
            return size.width == width && size.height == height;
        } else if (obj instanceof Bitmap) {
            Bitmap size = (Bitmap) obj;
            return size.getWidth() == width && size.getHeight() == height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For 1920x1080 this gives 31 * 1920 + 1080 = 60600.
        return 31 * width + height;
    }

    @Override
    public Size2i clone() {
        try {
            return (Size2i) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new Size2i(this);
    }

    public boolean isValid() {
        // Each side must be at least 2, so 1x1 and 0-sized values are rejected.
        return width > 1 && height > 1;
    }

    /**
     * 宽高比
     */
    public float whRatio() {
        // Returns 0 instead of dividing when either side is 0; 1920x1080 gives about 1.7778.
        return height == 0 || width == 0 ? 0 : width * 1.0f / height;
    }

    /**
     * 高宽比
     */
    public float hwRatio() {
        return height == 0 || width == 0 ? 0 : height * 1.0f / width;
    }

    public boolean isRatio1x1() {
        return width == height;
    }

    public boolean isRatio4x3() {
        // The 0.1 tolerance accepts near ratios, so 1440x1080 (1.3333) passes. A height of 0
        // yields Infinity and 0x0 yields NaN, and both fail the test without throwing.
        return Math.abs(width * 1.0f / height - 1.333333f) < 0.1f;
    }

    public boolean isRatio3x4() {
        return Math.abs(height * 1.0f / width - 1.333333f) < 0.1f;
    }

    public boolean isRatio16x9() {
        return Math.abs(width * 1.0f / height - 1.777777f) < 0.1f;
    }

    public boolean isRatio9x16() {
        return Math.abs(height * 1.0f / width - 1.777777f) < 0.1f;
    }

    /**
     * 转成正方形尺寸
     */
    public Size2i bounds() {
        // Square of the longer side: 1920x1080 becomes 1920x1920.
        return new Size2i(max());
    }

    /**
     * 交换宽高
     */
    public Size2i rotate() {
        return new Size2i(height, width);
    }

    public Size2i plus(int delta) {
        return new Size2i(width + delta, height + delta);
    }

    public Size2i mutiply(int scale) {
        return new Size2i(width * scale, height * scale);
    }

    public Size2i mutiply(float scale) {
        // Each side is rounded on its own, so 1081 * 0.5 = 540.5 becomes 541 while 1080 * 0.5
        // gives 540.
        int newWidth = Math.round(width * scale);
        int newHeight = Math.round(height * scale);
        return new Size2i(newWidth, newHeight);
    }

    public Size2i mutiply(float scaleX, float scaleY) {
        int newWidth = Math.round(width * scaleX);
        int newHeight = Math.round(height * scaleY);
        return new Size2i(newWidth, newHeight);
    }

    public Vec2f divide(float delta) {
        return new Vec2f(width / delta, height / delta);
    }

    public Vec2f divide(Vec2f delta) {
        return new Vec2f(width / delta.x, height / delta.y);
    }

    public Vec2f divide(Size2i delta) {
        // Float division, so a zero side in delta gives Infinity or NaN rather than an exception.
        return new Vec2f(width * 1.0f / delta.width, height * 1.0f / delta.height);
    }

    public Vec2f center() {
        return new Vec2f(width * 0.5f, height * 0.5f);
    }

    public Rect toRect() {
        return new Rect(0, 0, width, height);
    }

    public Size2i doubleWidth() {
        return new Size2i(width * 2, height);
    }

    public int max() {
        return Math.max(width, height);
    }

    public int min() {
        return Math.min(width, height);
    }

    /**
     * 横屏: 长边是宽|左右|水平
     */
    public boolean horizontal() {
        return width >= height;
    }

    /**
     * 获取视频推荐比特率: (宽 + 高) / 10 * 10 * 1000
     */
    public int bitrate() {
        // The integer division truncates the sum to a multiple of 10: 1280 + 725 = 2005 becomes
        // 2000, giving 2000000.
        return (width + height) / 10 * 10 * 1000;
    }

    /**
     * 获取 RGBA 字节数
     */
    public int rgbaBytes() {
        // Four bytes per pixel: 1920x1080 needs 8294400 bytes.
        return width * height * 4;
    }

    /**
     * Get YUV 4:2:0 that Y, U, V bytes
     *
     * @return Y, U, V total bytes
     */
    public int yuvBytes() {
        return width * height * 3 / 2;
    }

    /**
     * 偶数后的尺寸
     */
    public Size2i even() {
        int evenWidth = Hand.evenOf(width);
        int evenHeight = Hand.evenOf(height);
        return new Size2i(evenWidth, evenHeight);
    }

    public boolean isEqualAspectRatio(Size2i other) {
        if (other.width == width && other.height == height) {
            return true;
        }
        // Compares the per-axis scale factors: 1280x720 against 1920x1080 gives 1.5 and 1.5, so
        // they match; a difference under 0.05 still counts.
        return Math.abs((other.width * 1.0d / width) - (other.height * 1.0d / height)) < 0.05d;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Size2i [")
                .append(width)
                .append(" x ");
        return text.append(height).append("]").toString();
    }

    public ImageReader createImageReader(int format, int maxImages) {
        // Forwards both sides to ImageReader.newInstance with the given format and buffer count.
        return ImageReader.newInstance(width, height, format, maxImages);
    }
}
