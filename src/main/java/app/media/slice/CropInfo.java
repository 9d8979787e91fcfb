/*
 * Holds the crop parameters of one slice: time window, scale mode, audio flag and a
 * Transformation2 whose pivot is 0,0. copy and clone are shallow, so a copy shares the same
 * transform object with its source.
 */
package app.media.slice;

import selnelio.venus.helper.ScaleMode;

/** @noinspection unused, CopyConstructorMissesField */
public final class CropInfo implements Cloneable, ScaleMode {
    public final Transformation2 transform;
    public boolean includeAudio;
    public int start;
    public int mode;
    public int duration;

    /** @see selnelio.venus.helper.VideoSection#scaleMode */
    public CropInfo() {
        // Defaults: start 0, duration 0, scale mode 1, audio included.
        this(0, 0, 1, true);
    }

    public CropInfo(int start, int duration, int scaleMode, boolean includeAudio) {
        this.transform = new Transformation2(0, 0);
        // These defaults are overwritten by the arguments below, so each field ends up with the
        // value passed in.
        this.includeAudio = true;
        this.start = 0;
        this.mode = 1;
        this.mode = scaleMode;
        this.start = start;
        this.duration = duration;
        this.includeAudio = includeAudio;
    }

    public CropInfo copy() {
        try {
            // The class implements Cloneable, so the null branch is not reached in practice.
            return (CropInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override public Object clone() throws CloneNotSupportedException {
        CropInfo cropInfo = null;
        try {
            cropInfo = (CropInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cropInfo;
    }

    @Override public String toString() {
        return "CropInfo{" +
                "includeAudio=" + includeAudio +
                ", start=" + start +
                ", duration=" + duration +
                ", mode=" + mode +
                ", transform=" + transform +
                '}';
    }
}
