/*
 * Holds one cell's media path and type; 1 is image, other values are treated as video.
 */
package selnelio.venus.vision.jigsaw;

/**
 * Description: 宫格模型
 */
public class GridModel {

    /**
     * 宫格类型
     * 图片 = 1;
     * 视频 = 2;
     */
    public int type;

    /**
     * 图片或者视频路径
     */
    public String path;

    public GridModel(String path, int type) {
        this.path = path;
        this.type = type;
    }

}
