/*
 * Holds the mutable rectangle that text is laid out in and turns alignment codes into anchor
 * points inside it. makeX gives a line's x, and makeY gives its baseline y from measured glyph
 * bounds.
 */
package selnelio.venus.vector;

import android.graphics.Rect;

import selnelio.venus.helper.Size2i;

public final class TextBounds {
    public int x;
    public int y;
    public int w;
    public int h;

    public TextBounds(int w, int h) {
        this.x = 0;
        this.y = 0;
        this.w = w;
        this.h = h;
    }

    public TextBounds(TextBounds raw) {
        this.x = raw.x;
        this.y = raw.y;
        this.w = raw.w;
        this.h = raw.h;
    }

    /**
     * With changeSize false the bounds stay as they are. With it true they take the canvas size
     * and the origin resets to 0,0.
     */
    public void make(Size2i size, boolean changeSize) {
        if (changeSize) {
            this.w = size.width;
            this.h = size.height;
            this.x = 0;
            this.y = 0;
        }
    }

    public float makeX(int hAlign) {
        switch (hAlign) {
            case 1:
                return this.x;
            case 2:
                return (this.x + this.w);
            default:
                return (this.x + this.w * 0.5f);
        }
    }

    /**
     * rect comes from getTextBounds relative to the baseline. For top -30 and bottom 8 (height
     * 38), top alignment gives y+30, so the glyph tops touch y.
     */
    public float makeY(int vAlign, Rect rect) {
        switch (vAlign) {
            case 1:
                return (this.y + rect.height() - rect.bottom);
            case 2:
                return (this.y + (this.h) - rect.bottom);
            default:
                return (this.y + (this.h * 0.5f) + rect.height() * 0.5f - rect.bottom);
        }
    }
}
