/*
 * Two blur settings read by GlideLoadTask; maxRetries starts at 3.
 */
package app.glide.target;

public class ImageSizeConfig {
    public int width;
    public int maxRetries;

    public ImageSizeConfig() {
        maxRetries = 3;
    }
}
