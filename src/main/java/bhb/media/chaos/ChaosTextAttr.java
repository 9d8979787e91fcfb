/*
 * Immutable snapshot of text styling: content, font name, style file, preset type, background
 * color and alpha, text color, alignment, spacing and stroke.
 */
package bhb.media.chaos;

public final class ChaosTextAttr {
    /**
     * 文字内容
     */
    public final String text;
    /**
     * 字体名称
     */
    public final String fontName;
    /**
     * 样式文件路径
     */
    public final String stylePath;
    /**
     * 文字预设类型
     */
    public final int feature;
    /**
     * 背景颜色
     */
    public final int bgColor, bgAlpha;
    /**
     * 文字颜色
     */
    public final int textColor;
    /**
     * 文字对齐方式
     */
    public final int textAlign, wordSpacing;
    /**
     * 描抹颜色、描边粗细
     */
    public final int strokeColor, strokeWidth;

    /**
     * wordSpacing is the last parameter, after strokeColor and strokeWidth, even though its field
     * is declared next to textAlign. Positional calls must follow this parameter order, not the
     * field order.
     */
    public ChaosTextAttr(String text, String fontName, String stylePath, int feature, int bgColor, int bgAlpha, int textColor, int textAlign, int strokeColor, int strokeWidth, int wordSpacing) {
        this.text = text;
        this.fontName = fontName;
        this.stylePath = stylePath;
        this.feature = feature;
        this.bgColor = bgColor;
        this.bgAlpha = bgAlpha;
        this.textColor = textColor;
        this.textAlign = textAlign;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.wordSpacing = wordSpacing;
    }
}
