/*
 * Holds one drawable run of text and its anchor position on the canvas.
 */
package selnelio.venus.vector;

/**
 * 文本行信息
 */
public final class TextLine {
    public String text;
    public float x;
    public float y;

    public TextLine(String text) {
        this.text = text;
    }
}
