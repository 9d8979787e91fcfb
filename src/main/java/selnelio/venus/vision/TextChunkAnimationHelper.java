/*
 * Clips a Canvas so that one caption line at a time is revealed: drawH sweeps left to right and
 * drawV sweeps top to bottom. The span eo - so is split into frames of sFrameDurationUs, and the
 * frames into lineCount + 0.5 equal slices. Lines before the current slice stay fully visible,
 * later lines get an empty clip, and the current line's clip grows with a smoothstep ease. save
 * and restore bracket the clip and do nothing unless animation is on.
 */
package selnelio.venus.vision;

import android.graphics.Canvas;

public class TextChunkAnimationHelper {

    private Canvas canvas;
    public long sFrameDurationUs = 33L;
    public boolean isNeedAnimation = false;
    private int lineCount = 0;

    public TextChunkAnimationHelper(Canvas canvas) {
        this.canvas = canvas;
    }

    public void setLineCount(int l) {
        lineCount = l;
    }

    public void setOpenAnimation(boolean op) {
        isNeedAnimation = op;
    }

    /**
     * 横屏
     * @param so 开始时间
     * @param eo 结束时间
     * @param t 当前时间
     * @param x 起始位置x
     * @param y 起始位置y
     * @param h 高度
     * @param w 宽度
     * @param innerX x轴多出的距离，此距离也参与了高光
     */
    public void drawH(int index, long so,long eo, long t,float x,float y, float h,float w, float innerX) {
        // t is divided by a million before being compared with so and eo; if animation is off, the
        // time is not yet positive or lineCount is 0, no clip is set and the line draws whole.
        long currentT = t / 1000 / 1000;
        // w arrives as a right-edge coordinate and becomes the width measured from x, widened by
        // innerX.
        w = w - x + innerX;
        if (!isNeedAnimation || currentT <= 0 || lineCount == 0)
            return;
        long ladT = eo - so;
        if (ladT == 0) {
            return;
        }
        long totalFrames = Math.max(1, (int) (ladT / sFrameDurationUs));
        long currentF = (int) ((currentT - so) / sFrameDurationUs);
        currentF = currentF < 0 ? 0 : currentF;
        int oneFrame = Math.max(1, (int) (totalFrames / (lineCount + 0.5)));
        int currentLine = (int) (currentF / oneFrame);
        if (index < currentLine) {
            canvas.clipRect(x,y,x + w,y + h);
        }else if (index > currentLine) {
            // A right edge of 0 lies left of any positive x, so the clip is empty and the line
            // stays hidden.
            canvas.clipRect(x,y,0,y+h);
        } else {
            long tt = currentF - currentLine * oneFrame;
            float ttt = smooth_step(0,Math.max(1,oneFrame -1),tt) * w;
            canvas.clipRect(x,y,x + ttt,y+h);
        }
    }

    public float smooth_step(float min ,float max ,float x) {
        if (x <= min)
            return 0.0f;
        if (x >= max)
            return 1.0f;
        x = (x - min) / (max - min);
        return x * x * (3 - 2 * x);
    }

    /**
     * 竖屏
     * @param so 开始时间
     * @param eo 结束时间
     * @param t 当前时间
     * @param x 起始位置x
     * @param y 起始位置y
     * @param h 高度
     * @param w 宽度
     * @param innerX x轴多出的距离，此距离也参与了高光
     */
    public void drawV(int index, long so,long eo, long t,float x,float y, float w,float h, float innerX) {
        long currentT = t / 1000 / 1000;
        // Vertical clips start at y - w, so h becomes the extent from there down to the incoming
        // bottom coordinate, plus innerX.
        h = h - y + w + innerX;
        if (!isNeedAnimation || currentT <= 0 || lineCount == 0)
            return;
        long ladT = eo - so;
        if (ladT == 0) {
            return;
        }
        long totalFrames = Math.max(1, (int) (ladT / sFrameDurationUs));
        long currentF = (int) ((currentT - so) / sFrameDurationUs);
        currentF = currentF < 0 ? 0 : currentF;
        int oneFrame = Math.max(1, (int) (totalFrames / (lineCount + 0.5)));
        int currentLine = (int) (currentF / oneFrame);
        if (index < currentLine) {
            canvas.clipRect(x,y-w,x + w,y - w + h);
        }else if (index > currentLine) {
            canvas.clipRect(x,y-w,0,y-w+h);
        } else {
            long tt = currentF - currentLine * oneFrame;
            float ttt = smooth_step(0,Math.max(1,oneFrame -1),tt) * h;
            canvas.clipRect(x,y-w,x + w,y-w+ttt);
        }
    }

    public void restore() {
        if (isNeedAnimation)
            canvas.restore();
    }

    public void save() {
        if (isNeedAnimation)
            canvas.save();
    }
}
