/*
 * Reports an added effect layer: when run, it calls the engine listener's onEffectAdded with true,
 * the effect's own layerId and the effect object itself.
 */
package tpl.edit.engine;

import selnelio.venus.vision.VideoEditorEffects;

public final class LayerEffectsShowTask implements Runnable {
    public final EditorEngine presenter;
    public final VideoEditorEffects effects;

    public LayerEffectsShowTask(EditorEngine presenter, VideoEditorEffects effects) {
        this.presenter = presenter;
        this.effects = effects;
    }

    @Override
    public final void run() {
        // layerId is read from the effect when the task runs, not when it is built, so any change
        // to the effect in between is reflected.
        VideoEditorEffects videoEditorEffects = this.effects;
        this.presenter.listener.onEffectAdded(true, videoEditorEffects.layerId, videoEditorEffects);
    }
}
