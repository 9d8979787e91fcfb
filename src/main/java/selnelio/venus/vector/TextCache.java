/*
 * Keeps a finished layout, either one scaled line or several lines, so drawCache can repaint it.
 */
package selnelio.venus.vector;

public final class TextCache {
    public TextLine single;
    public TextLine[] lines;

    public TextCache(TextLine single) {
        this.single = single;
    }

    public TextCache(TextLine[] lines) {
        this.lines = lines;
    }
}
