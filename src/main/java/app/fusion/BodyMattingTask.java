/*
 * A runnable that asks the matting object's matte store to load a matte from sourcePath into
 * outputPath, passing false as the third argument.
 */
package app.fusion;

import com.selvinor.module.fusion.BodyMatting;

public final class BodyMattingTask implements Runnable {

    public final BodyMatting matting;

    public final String sourcePath;

    public final String outputPath;

    public BodyMattingTask(BodyMatting matting, String sourcePath, String outputPath) {
        this.matting = matting;
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        // The paths are fixed when the task is built, so one instance always loads the same pair.
        matting.getMatteDb().loadMatte(sourcePath, outputPath, false);
    }
}
