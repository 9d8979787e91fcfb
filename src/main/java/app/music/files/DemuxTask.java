/*
 * Runs one demux job, extracting from the file at inputPath into outputPath through the shared
 * MusicFileUtils.mediaKit, and reports the outcome to an optional callback. The callback runs on
 * whichever thread calls run.
 */
package app.music.files;

public final class DemuxTask implements Runnable {
    public final String inputPath;

    public final String outputPath;

    public final MusicFileUtils.MusicFileCallback callback;

    public DemuxTask(final String inputPath, final String outputPath, final MusicFileUtils.MusicFileCallback callback) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final String inputPath = this.inputPath;
        final String outputPath = this.outputPath;
        final MusicFileUtils.MusicFileCallback callback = this.callback;
        // Any exception thrown by demuxVideo leads to onError instead of onComplete. A null
        // callback only skips the notification.
        try {
            MusicFileUtils.mediaKit.demuxVideo(inputPath, outputPath);
            if (null != callback) {
                callback.onComplete();
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onError();
            }
            e.printStackTrace();
        }
    }
}
