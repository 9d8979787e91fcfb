/*
 * Plain holder for the four float edges of a rectangle: left, top, right and bottom.
 */
package bhb.media.chaos.atlas;

public class Coord {

    public float left;
    public float top;
    public float right;
    public float bottom;

}
