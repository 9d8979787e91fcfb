/*
 * Collage settings: padding and radius are percents that JigsawPuzzleMaker scales, ratio is the
 * aspect ratio, and mode goes to the video controller.
 */
package selnelio.venus.vision.jigsaw;

/**
 * 拼图配置
 */
public class JigsawConfig {

    /**
     * 缝隙
     */
    public int padding = 5;

    /**
     * 倒角
     */
    public int radius = 0;

    /**
     * 比例
     */
    public float ratio = 1f;

    /**
     * 播放模式
     */
    public int mode = 1;

    public JigsawConfig() {
    }

    public JigsawConfig(int padding, int radius, float ratio, int mode) {
        this.padding = padding;
        this.radius = radius;
        this.ratio = ratio;
        this.mode = mode;
    }
}
