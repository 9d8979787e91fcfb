/*
 * Immutable header values for an animation description: frame timing, flags and pixel size. size()
 * wraps width and height in a new Size2i on each call.
 */
package selnelio.venus.venus;

import selnelio.venus.helper.Size2i;

/**
 * Adobe JSON Info Header.
 */
public final class Header {
    public final int duration, flags, frameRate, width, height, numFrames;

    /**
     * The argument order differs from the field order: flags come first, and duration follows the
     * size.
     */
    public Header(int flags, int width, int height, int duration, int frameRate, int numFrames) {
        this.flags = flags;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.frameRate = frameRate;
        this.numFrames = numFrames;
    }

    public Size2i size() {
        return new Size2i(width, height);
    }
}
