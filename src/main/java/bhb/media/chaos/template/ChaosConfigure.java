package bhb.media.chaos.template;

/**
 * The settings of a chaos project as the engine reports them (VideoWorkspace.getConfigure): canvas
 * size, frame rate and count, length, export definition, canvas aspect and background file.
 */
public final class ChaosConfigure {
    public int width;
    public int height;
    public int frameRate;
    public int frameCount;
    public long durationUs;
    public int definition;
    public Aspect aspect = new Aspect();
    public Background bg = new Background();

    /** The canvas aspect ratio as num:den (9:16 ...). */
    public static final class Aspect {
        public int num;
        public int den;
    }

    /** The file shown behind the layers ("" when none). */
    public static final class Background {
        public String fileName = "";
        public int type;
        public int color;
    }
}
