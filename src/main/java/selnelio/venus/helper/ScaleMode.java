package selnelio.venus.helper;

/**
 * Marks the classes that carry how a video is scaled into its frame (the int mode of
 * VideoSection.scaleMode): CropInfo, Transformation2.
 */
public interface ScaleMode {
}
