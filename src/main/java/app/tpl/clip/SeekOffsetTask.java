package app.tpl.clip;

import com.selvinor.module.tpl.v2.clip.ClipSeekBar;

public final class SeekOffsetTask implements Runnable {
    public SeekOffsetTask(ClipSeekBar clipSeekBar, float progress) {
        this.seekBar = clipSeekBar;
        this.progress = progress;
    }

    public final ClipSeekBar seekBar;
    public final float progress;

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {
        ClipSeekBar target = seekBar;
        float value = progress;

        // The thumb width must be recomputed before getContentLength is read.
        target.computeThumbWidth();
        int totalDuration = target.thumbLoader.thumbConfig.metaData.duration;

        //总时长超过支持显示的时长
        if (totalDuration > target.totalDuration) {
            //等比例缩小缩率图宽度
            int offsetWidth = (int) Math.ceil(totalDuration / target.thumbConfig.getTimeFactor());
            int remaining = target.getContentLength() - offsetWidth;

            // Example: content length 1000, value 0.2, offsetWidth 800. remaining is 200, progress
            // is 200 + ceil(40) = 240, and the offset becomes -240.
            int progress = (int) Math.ceil(target.getContentLength() * value);

            if (remaining > 0) {
                progress = (int) (Math.ceil(remaining * value) + progress);
            }

            target.setOffset(-progress);
        }
        // Redraws even when the total duration fits and no offset was set.
        target.invalidate();
    }
}
