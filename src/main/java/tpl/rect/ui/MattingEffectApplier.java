/*
 * Applies finished effect results to their layers after matting. For each effect task it picks one
 * result and resolves the file path, swapping in the stored matte or head image where the result
 * calls for it. It then updates the layer source and strips the processed effects from the clip.
 * Once every task is handled, it posts MattingCompleteTask to the UI thread.
 */
package tpl.rect.ui;

import android.text.TextUtils;

import app.file.util.FileUtils;
import app.media.effect.EffectHandler;
import editor.matte.ClipData2;
import editor.matte.LayerRenderer;

import com.prilanor.android.entity.album.MatteFile;
import com.selvinor.module.tpl.v2.rect.BodyMatting;

import selnelio.medialib.tpl.EffectResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class MattingEffectApplier implements Runnable {
    public final Map effects;
    public final BodyMatting matting;

    public MattingEffectApplier(Map effects, BodyMatting matting) {
        this.effects = effects;
        this.matting = matting;
    }

    @Override
    public final void run() {
        Map treeMap = effects;
        BodyMatting matting = this.matting;
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            LayerRenderer<?> renderer = ((EffectHandler.EffectTask) entry.getValue()).renderer;
            List<EffectResult> list = ((EffectHandler.EffectTask) entry.getValue()).results;
            // The first result is the fallback, and the loop below replaces it only with a usable
            // one. With results [single-hold A, B with an existing applied file, C with an
            // existing plain file], C is used.
            EffectResult effectResult = list.get(0);
            // the last usable result (not single-hold, with an effect id and an existing file) wins
            for (EffectResult effectResult2 : ((EffectHandler.EffectTask) entry.getValue()).results) {
                if (!effectResult2.isSingleHold() && !TextUtils.isEmpty(effectResult2.effectId)) {
                    if ((!TextUtils.isEmpty(effectResult2.appliedPath) && FileUtils.pathExists(effectResult2.appliedPath)) || (!TextUtils.isEmpty(effectResult2.path) && FileUtils.pathExists(effectResult2.path))) {
                        effectResult = effectResult2;
                    }
                }
            }
            // Prefers the applied output, and falls back to the raw path when no applied path is
            // set.
            String path = TextUtils.isEmpty(effectResult.appliedPath) ? effectResult.path : effectResult.appliedPath;
            ClipData2 clipData = ((EffectHandler.EffectTask) entry.getValue()).renderer.source;
            int mediaType = effectResult.getMediaType();
            boolean isMatte = effectResult.isMatte();
            boolean isHolderMatte = effectResult.isHeadSegment();
            boolean updateSource = false;
            if (isMatte || isHolderMatte) {
                updateSource = true;
            }
            if (updateSource) {
                // Stored mattes are keyed by the original file's absolute path; with no stored
                // entry, the result's own path is kept.
                String absolutePath = ((EffectHandler.EffectTask) entry.getValue()).originFile.getAbsolutePath();
                MatteFile e2 = matting.getMatteDB().getMatte(absolutePath);

                if (e2 != null) {
                    if (isMatte) {
                        path = e2.path;
                    } else if (isHolderMatte) {
                        path = e2.head;
                    }
                }
            }
            // isLRVideo results also update the source, but they keep the path chosen above rather
            // than a stored matte.
            if (effectResult.isLRVideo) {
                updateSource = true;
            }
            renderer.getLayerInfo().setSource(path, mediaType, updateSource);
            // The processed effects are copied to a list once per task and removed from both the
            // effect and merged-effect lists, so the clip no longer lists them.
            List processed = CollectionsKt.toList(matting.getProcessedEffects());
            clipData.effects.removeAll(processed);
            clipData.mergedEffects.removeAll(processed);
            // The tag records the effect id of the result that was applied.
            clipData.tag = effectResult.effectId;
        }
        // Posted once after the loop, not once per task.
        matting.postUI(new MattingCompleteTask(matting));
    }
}
