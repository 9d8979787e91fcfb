/*
 * Carries the style, transform and geometry of one vector shape for ChaosAdobeShape. The shapeType
 * value decides which geometry group is read: Bézier vertex and tangents, rectangle or ellipse
 * size, or polygon points and radii. Each constructor fills the shared style and transform fields
 * plus one group, and fields it skips keep their Java defaults of zero, false or null. For Bézier
 * shapes several nodes form one path, but only the first node's style and transform are used.
 */
package bhb.media.chaos;

/**
 * 矢量图形节点
 */
public final class AdobeShapeNode {

    /**
     * 图形类型: 1 贝塞尔, 2 矩形, 3 椭圆, 4 多边形
     */
    public int shapeType;
    /**
     * 填充色透明度 (0 ~ 100)
     */
    public float fAlpha;
    /**
     * 边框色透明度 (0 ~ 100)
     */
    public float sAlpha;
    /**
     * 边框宽度
     */
    public float sWidth;
    /**
     * 填充色
     */
    public String fColor;
    /**
     * 边框色
     */
    public String sColor;
    /**
     * 锚点
     */
    public float anchorX;
    /**
     * The shape is placed at offset minus anchor from the bitmap centre; e.g. offset (100, 40)
     * with anchor (20, 10) puts it 80 right and 30 down.
     */
    public float anchorY;
    /**
     * 放缩
     */
    public float scalarX;
    /**
     * Scale is a percentage that the drawing code divides by 100, so 100 keeps the size, 50 halves
     * it and 0 collapses the shape.
     */
    public float scalarY;
    /**
     * 位移
     */
    public float offsetX;
    /**
     * Offset is also the base of the pivot used for rotation, scale and skew, in a way that
     * differs between shape types.
     */
    public float offsetY;
    /**
     * 旋转
     */
    public float rotation;
    /**
     * 扭斜
     */
    public float skewAxis;
    /**
     * 倾斜
     */
    public float skewAngle;

    /**
     * 贝塞尔曲线节点数据
     */
    public float vertexX;
    /**
     * Vertex position in the same frame the shape is drawn in, before the canvas transform is
     * applied.
     */
    public float vertexY;
    /**
     * Tangents are offsets relative to their vertex, not absolute points; the curve code adds them
     * to the vertex coordinates.
     */
    public float tangentInX;
    public float tangentInY;
    public float tangentOutX;
    /**
     * When the previous node's out tangent and this node's in tangent are all zero, the segment
     * between them is a straight line instead of a cubic curve.
     */
    public float tangentOutY;

    /**
     * 矩形、椭圆节点数据
     */
    public float width;
    /**
     * Width and height give the size of the rectangle or of the ellipse's bounding box, centred on
     * offset minus anchor.
     */
    public float height;
    /**
     * Only the rectangle drawing reads this; above 0 it is the corner radius on both axes, while 0
     * or less gives square corners.
     */
    public float roundness;
    public float positionX;    // 暂时不用
    public float positionY;    // 暂时不用

    /**
     * 多边形节点数据
     */
    public int points;
    public float sRotation; // Rotation of shape
    /**
     * Read only when convex is false, as the distance of the extra vertex placed halfway between
     * two outer vertices, which turns the polygon into a star.
     */
    public float innerRadius;
    /**
     * Distance from the shape's origin to each of the points outer vertices.
     */
    public float outerRadius;
    public float innerRoundess;
    public float outerRoundess;
    /**
     * True draws a regular polygon with points corners; false inserts inner vertices, so points 5
     * gives a five-pointed star with 10 vertices.
     */
    public boolean convex;

    /**
     * Constructor for Bézier nodes; rectangle and polygon fields stay at their defaults, and only
     * the first node's style and transform are read when drawing.
     */
    public AdobeShapeNode(int shapeType,
                          float fAlpha, String fColor,
                          float sAlpha, float sWidth, String sColor,
                          float anchorX, float anchorY,
                          float scalarX, float scalarY,
                          float offsetX, float offsetY,
                          float rotation,
                          float skewAxis, float skewAngle,
                          float vertexX, float vertexY,
                          float tangentInX, float tangentInY,
                          float tangentOutX, float tangentOutY) {
        this.shapeType = shapeType;
        // Alpha is a 0 to 100 percentage that the drawing code scales to 0 to 255, so 50 becomes
        // 127.
        this.fAlpha = fAlpha;
        this.sAlpha = sAlpha;
        this.sWidth = sWidth;

        // A null fColor or sColor makes the drawing code log and skip that fill or stroke instead
        // of throwing.
        this.fColor = fColor;
        this.sColor = sColor;

        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.scalarX = scalarX;
        this.scalarY = scalarY;

        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;

        this.skewAxis = skewAxis;
        this.skewAngle = skewAngle;

        this.vertexX = vertexX;
        this.vertexY = vertexY;

        this.tangentInX = tangentInX;
        this.tangentInY = tangentInY;

        this.tangentOutX = tangentOutX;
        this.tangentOutY = tangentOutY;
    }

    /**
     * Constructor for rectangles or ellipses without rounding; roundness stays 0, so a rectangle
     * drawn from this node has square corners.
     */
    public AdobeShapeNode(int shapeType,
                          float fAlpha, String fColor,
                          float sAlpha, float sWidth, String sColor,
                          float anchorX, float anchorY,
                          float scalarX, float scalarY,
                          float offsetX, float offsetY,
                          float rotation,
                          float skewAxis, float skewAngle,
                          float width, float height,
                          float positionX, float positionY) {
        this.shapeType = shapeType;
        this.fAlpha = fAlpha;
        this.sAlpha = sAlpha;
        this.sWidth = sWidth;

        this.fColor = fColor;
        this.sColor = sColor;

        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.scalarX = scalarX;
        this.scalarY = scalarY;

        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;

        this.skewAxis = skewAxis;
        this.skewAngle = skewAngle;

        this.width = width;
        this.height = height;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    /**
     * Same as the constructor above plus roundness, which only the rectangle drawing reads.
     */
    public AdobeShapeNode(int shapeType,
                          float fAlpha, String fColor,
                          float sAlpha, float sWidth, String sColor,
                          float anchorX, float anchorY,
                          float scalarX, float scalarY,
                          float offsetX, float offsetY,
                          float rotation,
                          float skewAxis, float skewAngle,
                          float width, float height, float roundness,
                          float positionX, float positionY) {
        this.shapeType = shapeType;
        this.fAlpha = fAlpha;
        this.sAlpha = sAlpha;
        this.sWidth = sWidth;

        this.fColor = fColor;
        this.sColor = sColor;

        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.scalarX = scalarX;
        this.scalarY = scalarY;

        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;

        this.skewAxis = skewAxis;
        this.skewAngle = skewAngle;

        this.width  = width;
        this.height = height;
        this.roundness = roundness;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    /**
     * @param points      形状的角数
     * @param convex      凸
     * @param positionX   暂时不用
     * @param positionY   暂时不用
     * @param innerRadius 多边形内径
     * @param outerRadius 多边形外径
     */
    public AdobeShapeNode(int shapeType,
                          float fAlpha, String fColor,
                          float sAlpha, float sWidth, String sColor,
                          float anchorX, float anchorY,
                          float scalarX, float scalarY,
                          float offsetX, float offsetY,
                          float rotation,
                          float skewAxis, float skewAngle,
                          int points, float sRotation, boolean convex,
                          float positionX, float positionY,
                          float innerRadius, float outerRadius,
                          float innerRoundess, float outerRoundess) {
        this.shapeType = shapeType;
        this.fAlpha = fAlpha;
        this.sAlpha = sAlpha;
        this.sWidth = sWidth;

        this.fColor = fColor;
        this.sColor = sColor;

        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.scalarX = scalarX;
        this.scalarY = scalarY;

        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;

        this.skewAxis = skewAxis;
        this.skewAngle = skewAngle;

        // With points 0 or less the polygon loop runs no times, so the path holds only its start
        // point and nothing visible is drawn.
        this.points = points;
        this.convex = convex;
        this.sRotation = sRotation;

        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundess = innerRoundess;
        this.outerRoundess = outerRoundess;
        this.positionX = positionX;
        this.positionY = positionY;
    }
}
