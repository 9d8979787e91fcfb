package selnelio.venus.vision;

/**
 * One line of lyrics shown over the edited video, from inPoint to outPoint (the keys of the
 * decoded lyric map).
 */
public class LyricLine {
    public final String text;
    public final long inPoint;
    public final long outPoint;

    public LyricLine(String text, long inPoint, long outPoint) {
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }
}
