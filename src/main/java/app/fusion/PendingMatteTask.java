package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;

import selnelio.venus.vision.VideoFusion;

/**
 * Adds the picked media as the duet's layer once the preview surface exists (FragmentFusion
 * runWhenSurfaceReady): a video or an image, with the chosen effect. Effect path and ids are
 * empty when no effect was chosen.
 */
public final class PendingMatteTask implements Runnable {
    public final FragmentFusion fragment;
    public final boolean video;
    public final String path;
    public final String effectPath;
    public final String effectCateId;
    public final String effectId;
    public final boolean matted;

    public PendingMatteTask(FragmentFusion fragment, boolean video, String path, String effectPath,
                            String effectCateId, String effectId, boolean matted) {
        this.fragment = fragment;
        this.video = video;
        this.path = path;
        this.effectPath = effectPath;
        this.effectCateId = effectCateId;
        this.effectId = effectId;
        this.matted = matted;
    }

    @Override
    public final void run() {
        VideoFusion engine = fragment.fusionController.fusion;
        if (video) {
            // An already matted video is added as a cut-out layer; its sound stays on.
            engine.addVideoLayer(path, effectPath, effectCateId, effectId, matted, true);
        } else {
            engine.addImageLayer(path, effectPath, effectCateId, effectId);
        }
    }
}
