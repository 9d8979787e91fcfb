/*
 * Mutable float rectangle; index holds a line index or a line height.
 */
package bhb.media.chaos.caption;

/**
 * 顶点坐标矩形
 */
public class VertexRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float index = 0;
}
