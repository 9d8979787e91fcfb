package app.mv.edit;

/**
 * Starts the MV's encoder; posted to the renderer's handler after its setup task.
 */
public final class StartEncoderTask implements Runnable {
    public final MvVideoRenderer renderer;

    public StartEncoderTask(MvVideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.encoder.start();
    }
}
