/*
 * Bundles two public Coord arrays, which stay null until a caller assigns them.
 */
package bhb.media.chaos.atlas;

public class TextureAtlas {

    /**
     * 纹理坐标
     */
    public Coord[] mTextureCoordinates;

    /**
     * 顶点坐标
     */
    public Coord[] mVertexCoordinates;


}
