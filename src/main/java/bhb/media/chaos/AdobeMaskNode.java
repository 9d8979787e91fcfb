/*
 * Holds one vertex of a mask outline with its incoming and outgoing tangent offsets;
 * ChaosAdobeMask adds each tangent to the vertex to get a Bézier control point and draws a
 * straight line when both facing tangents are zero.
 */
package bhb.media.chaos;

/**
 * 遮罩节点
 */
public final class AdobeMaskNode {

    public float vertexX;
    public float vertexY;

    public float tangentInX;
    public float tangentInY;

    public float tangentOutX;
    public float tangentOutY;

    public AdobeMaskNode(float x, float y,
                         float xIn, float yIn,
                         float xOut, float yOut) {
        vertexX = x;
        vertexY = y;

        tangentInX = xIn;
        tangentInY = yIn;

        tangentOutX = xOut;
        tangentOutY = yOut;
    }

}
