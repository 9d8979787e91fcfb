/*
 * Plain data holder grouping a background rectangle with arrays of rectangles for text, texture,
 * shadow and outline coordinates.
 */
package selnelio.venus.text;

public class TextVertex {

    // 背景盒子
    public VertexRect rectSize;

    // 文字坐标
    public VertexRect[] vertexCoord;
    // 基于坐标系的贴图坐标
    public VertexRect[] texCoord;
    // 文字阴影坐标
    public VertexRect[] shadowCoord;
    // 文字外发光坐标
    public VertexRect[] outLineCoord;

    // 文字阴影顶点坐标
    public VertexRect[] vertexShadowCoord;
    // 文字外发光顶点坐标
    public VertexRect[] vertexOutLineCoord;
}
