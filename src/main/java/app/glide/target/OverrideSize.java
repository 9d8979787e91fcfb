package app.glide.target;

/** A fixed decode size in pixels; applied when both sides are positive. */
public class OverrideSize {
    public int width;
    public int height;
}
