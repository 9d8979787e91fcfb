/*
 * Swaps an effect result's path for a matching stored matte file, looked up by the original file's
 * path and the result path. It then posts the completion runnable to the view component.
 */
package app.media.effect;

import com.prilanor.android.entity.album.MatteFile;

import app.media.effect.EffectHandler.EffectTask;

import selnelio.medialib.tpl.EffectResult;

public final class MatteApplyTask implements Runnable {

    public final EffectResult result;
    public final EffectTask effectKey;
    public final Runnable onDone;
    public final PendingEffect owner;

    public MatteApplyTask(PendingEffect pendingEffect, EffectTask effectKey, EffectResult result, Runnable onDone) {
        this.owner = pendingEffect;
        this.effectKey = effectKey;
        this.result = result;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        PendingEffect owner = this.owner;
        final EffectTask effectKey = this.effectKey;
        final EffectResult result = this.result;
        final Runnable onDone = this.onDone;
        MatteFile matteFile = owner.processor.matteDB.findMatte(effectKey.originFile.getAbsolutePath(), result.path);
        // No match leaves result.path as it was; onDone is posted in both cases, so completion
        // does not depend on the lookup finding a matte.
        if (matteFile != null) {
            result.path = matteFile.path;
        }

        owner.processor.viewComponent.post(onDone);
    }
}
