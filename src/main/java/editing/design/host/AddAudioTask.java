package editing.design.host;

import java.util.UUID;

import bhb.media.chaos.ChaosMediaDesc;

/**
 * Adds the audio file at path as an audio layer at the layer with this handle, lasting duration
 * (engine time units).
 */
public final class AddAudioTask implements Runnable {
    public final DesignFacade presenter;
    public final long layerHandle;
    public final String path;
    public final long duration;

    @Override
    public final void run() {
        ChaosMediaDesc desc = new ChaosMediaDesc(UUID.randomUUID().toString(), "audio/mp3", path);
        presenter.getDesigner().addAudioLayer(layerHandle, desc, 0L, duration, UUID.randomUUID().toString());
    }

    public AddAudioTask(DesignFacade designFacade, long layerHandle, String path, long duration) {
        this.presenter = designFacade;
        this.layerHandle = layerHandle;
        this.path = path;
        this.duration = duration;
    }
}
