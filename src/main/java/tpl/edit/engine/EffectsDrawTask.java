/*
 * Reports a deleted effect: when run, it passes the stored VideoEditorEffects to the engine
 * listener's onEffectDeleted, and that is the only call it makes.
 */
package tpl.edit.engine;

import selnelio.venus.vision.VideoEditorEffects;

public final class EffectsDrawTask implements Runnable {
    public final EditorEngine presenter;
    public final VideoEditorEffects effects;

    public EffectsDrawTask(EditorEngine presenter, VideoEditorEffects effects) {
        this.presenter = presenter;
        this.effects = effects;
    }

    @Override
    public final void run() {
        this.presenter.listener.onEffectDeleted(this.effects);
    }
}
