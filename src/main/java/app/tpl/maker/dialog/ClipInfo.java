/*
 * Captures a labelled clip's index, its length in milliseconds and its frame count from the frame
 * range of a template segment.
 */
package app.tpl.maker.dialog;

import app.tpl.param.TplSegment;

public class ClipInfo {
    public int index;

    public String label;

    public int durationMs;

    public int frameCount;

    public ClipInfo(String label, int index, TplSegment segment) {
        this.label = label;
        this.index = index;
        float stop = segment.max - segment.min;

        // The frame span is multiplied by the milliseconds per frame: a 50-frame span at 25 fps
        // gives 40 × 50 = 2000 ms, and frameCount becomes 50.
        this.durationMs = Math.round(1000.0F / segment.loader.info.frameRate * stop);
        this.frameCount = Math.round(stop);
    }
}
