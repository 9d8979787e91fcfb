/*
 * One laid-out text row and the x, y position where drawText places it.
 */
package bhb.media.chaos.atlas.text;

public class MTextLine {
    public String text;

    public float x;
    public float y;
}
