/*
 * Reports an activated effect: when run, it passes the stored VideoEditorEffects to the engine
 * listener's onEffectActivated, and nothing else happens.
 */
package tpl.edit.engine;

import selnelio.venus.vision.VideoEditorEffects;

public final class EffectsApplyTask implements Runnable {
    public final EditorEngine presenter;
    public final VideoEditorEffects effects;

    public EffectsApplyTask(EditorEngine presenter, VideoEditorEffects effects) {
        this.presenter = presenter;
        this.effects = effects;
    }

    @Override
    public final void run() {
        this.presenter.listener.onEffectActivated(this.effects);
    }
}
