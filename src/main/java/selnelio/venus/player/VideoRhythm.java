/*
 * Paces video frames to their presentation timestamps. The first display after construction or
 * prepare only records the frame timestamp and the clock. Each later call sleeps until the frame's
 * timestamp gap has passed since the previous frame, then moves both anchors forward.
 */
package selnelio.venus.player;

public final class VideoRhythm {

    private long frameTimestampNs;
    private long savedTimestampNs;
    private boolean isPlaying;

    private void presentation(long recTimestampNs) {
        long nowNs = System.nanoTime();
        // 如果当前渲染帧的时间戳大于上一帧，则按照视频帧的pts进行渲染
        if (recTimestampNs > frameTimestampNs) {
            long diffNs = recTimestampNs - frameTimestampNs;
            long tempTimestampNs = savedTimestampNs + diffNs;
            frameTimestampNs = recTimestampNs;
            // Example: the previous pts is 0, recorded at clock T, and the new pts is 33 ms, so
            // the target is T+33 ms. Called at T+10 ms, it sleeps 23 ms.
            if (tempTimestampNs > nowNs) {
                sleep(tempTimestampNs - nowNs);
                savedTimestampNs = System.nanoTime();
            } else {
                savedTimestampNs = nowNs;
            }
        } else {
            // An equal or earlier pts, such as a repeated frame or a backward jump, is shown at
            // once and resets both anchors.
            savedTimestampNs = nowNs;
            frameTimestampNs = recTimestampNs;
        }
    }

    private void sleep(long diffNs) {
        try {
            // Thread.sleep takes nanos only in 0..999999, so split into whole milliseconds plus
            // the remainder: 23,500,000 ns becomes 23 ms and 500,000 ns.
            long diffMillis = diffNs / 1000000;
            diffNs = (int) (diffNs - diffMillis * 1000000);

            Thread.sleep(diffMillis, (int) diffNs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void display(long frameTimestampNs) {
        // 根据视频帧的pts渲染图像
        if (isPlaying) {
            presentation(frameTimestampNs);
        } else {
            isPlaying = true;
            this.frameTimestampNs = frameTimestampNs;
            savedTimestampNs = System.nanoTime();
        }
    }

    public void prepare() {
        isPlaying = false;
    }


}
