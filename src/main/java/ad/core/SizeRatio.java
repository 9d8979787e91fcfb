/*
 * Holds a display width and height as any Number subtype; the banner code divides them as floats.
 */
package ad.core;

/**
 * 广告展示宽高
 */
public class SizeRatio<T extends Number> {
    public final T width;
    public final T height;

    public SizeRatio(T width, T height) {
        this.width = width;
        this.height = height;
    }
}
