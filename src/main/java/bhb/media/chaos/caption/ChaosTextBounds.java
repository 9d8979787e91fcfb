/*
 * Holds a mutable integer rectangle for caption text and converts alignment codes into the x
 * anchor and baseline y used to draw text inside it.
 */
package bhb.media.chaos.caption;

import android.graphics.Rect;

import selnelio.venus.helper.Size2i;

/**
 * 文字区域描述类
 */
public final class ChaosTextBounds {
    public int x = 0;
    public int y = 0;
    public int w = 0;
    public int h = 0;

    public ChaosTextBounds(int w0, int h0) {
        this.w = w0;
        this.h = h0;
    }

    public ChaosTextBounds(ChaosTextBounds that) {
        this.x = that.x;
        this.y = that.y;
        this.w = that.w;
        this.h = that.h;
    }

    /**
     * The size is adopted and the origin reset to 0,0 only when mutable is true; otherwise every
     * field stays as it was.
     */
    public void make(Size2i bounds, boolean mutable) {
        if (mutable) {
            this.w = bounds.width;
            this.h = bounds.height;
            this.x = 0;
            this.y = 0;
        }
    }

    /**
     * Code 1 gives the left edge, 2 the right edge, and 0 or any other value the centre, so x=10
     * and w=200 give 110 for the centre.
     */
    public float makeX(int hAlign) {
        float resultX = x;
        switch (hAlign) {
            case 0:
            default: {
                resultX += w * 0.5f;
                break;
            }
            case 1: {
                resultX += 0;
                break;
            }
            case 2: {
                resultX += w;
                break;
            }
        }
        return resultX;
    }

    /**
     * Returns a baseline. In the centre case with y=0, h=100 and text top -30, bottom 10, height
     * 40, delta is 30 and the result is 30+40-10=60, so the glyphs span 30 to 70. Code 1 puts the
     * glyph top at y (baseline 30 here), and code 2 puts the glyph bottom at y+h (baseline 90).
     */
    public float makeY(int vAlign, Rect textBounds) {
        float resultY = y;
        switch (vAlign) {
            case 0:
            default: {
                // 垂直方向上居中调整
                float delta = h * 0.5f - (15 * 0 + textBounds.height() * 1) * 0.5f;

                resultY += delta;
                resultY += textBounds.height();
                resultY -= textBounds.bottom;
                break;
            }
            case 1: {
                resultY += textBounds.height();
                resultY -= textBounds.bottom;
                break;
            }
            case 2: {
                resultY += h;
                resultY -= textBounds.bottom;
                break;
            }
        }
        return resultY;
    }
}
