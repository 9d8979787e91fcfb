package tpl.rect.ui;

import android.text.TextUtils;

import app.tpl.param.TplEditorPresenter;
import app.media.effect.EffectHandler;
import app.media.effect.EffectProcessor;
import app.feature.tpl.editor.param.effect.EffectQueueTask;
import editor.matte.LayerRenderer;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.module.api.AccountAPI;
import com.selvinor.module.tpl.v2.rect.BodyMatting;
import com.selvinor.module.tpl.v2.rect.BodyMatting$performMatting$1$1$updateMatteSource$1;

import selnelio.medialib.R;
import selnelio.medialib.common.matting.MattingDialog;
import selnelio.medialib.common.matting.MattingDialog$tryDismiss$1;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.tpl.EffectResult;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Sorts layers into those that need a new matting pass and those that can reuse stored matte
 * results, then either finishes or queues the pass.
 */
public final class MattingTask implements Runnable {
    public final List layers;

    public final List pending;

    public final BodyMatting matting;

    public final Cancelable.Flow flow;

    public MattingTask(List layers, List pending, BodyMatting matting, Cancelable.Flow flow) {
        this.layers = layers;
        this.pending = pending;
        this.matting = matting;
        this.flow = flow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List list2 = pending;
        BodyMatting matting = this.matting;
        for (LayerRenderer layerRenderer : (Iterable<LayerRenderer>) layers) {
            // A layer whose source requires matting is always queued, whatever the matte store
            // holds.
            if (layerRenderer.source.isMatteRequired()) {
                list2.add(layerRenderer);
            } else {
                boolean head = layerRenderer.source.isHeadMatte();
                String sourceId = layerRenderer.getSourceId();
                Function1<String, Unit> updateMatteSource = new BodyMatting$performMatting$1$1$updateMatteSource$1(layerRenderer, matting);
                // The stored state for this source id decides the outcome. States other than 1, 2
                // and 3 leave the layer untouched and unqueued.
                int g2 = matting.getMatteDB().getMatteState(sourceId);
                if (g2 == 1) {
                    list2.add(layerRenderer);
                } else if (g2 == 2) {
                    MatteFile e2 = matting.getMatteDB().getMatteFile(sourceId);
                    // State 2 only affects head-matte layers with a stored file. Anything else is
                    // neither queued nor updated.
                    if (e2 != null && head) {
                        // A stored head under a different id is reused. An empty stored head sends
                        // the layer back for matting.
                        if (!TextUtils.equals(sourceId, e2.head)) {
                            if (TextUtils.isEmpty(e2.head)) {
                                list2.add(layerRenderer);
                            } else {
                                updateMatteSource.invoke(e2.head);
                            }
                        } else {
                            EffectResult.DetectFaceResult loadFaceResult = EffectProcessor.loadFaceResult(e2.head);
                            if (loadFaceResult != null) {
                                // The face transform goes on first and the parent transform after
                                // it. Nothing is applied when no face result was saved.
                                EffectProcessor.applyFaceTransform(layerRenderer, e2.head, loadFaceResult, false);
                                layerRenderer.applyParentTransform();
                            }
                        }
                    }
                } else if (g2 == 3) {
                    MatteFile e3 = matting.getMatteDB().getMatteFile(sourceId);
                    if (e3 != null) {
                        // State 3 reuses the stored head or full-body path, chosen by layer kind.
                        // An empty path queues the layer again.
                        String str2 = head ? e3.head : e3.path;
                        if (TextUtils.isEmpty(str2)) {
                            list2.add(layerRenderer);
                        } else {
                            updateMatteSource.invoke(str2);
                        }
                    }
                }
            }
        }
        // Nothing left to matte: dismiss the dialog, show the toast and report completion with the
        // silent flag.
        if (list2.isEmpty()) {
            MattingDialog mattingDialog = matting.mattingDialog;
            if (mattingDialog != null) {
                mattingDialog.tryDismiss(MattingDialog$tryDismiss$1.INSTANCE);
            }
            matting.showToast(matting.getAppString(R.string.tpl_common_matted_complete));
            Function1<? super Boolean, Unit> function1 = matting.onCompleted;
            function1.invoke(Boolean.valueOf(matting.silent));
        } else {
            // The worker is created once and reused by later runs.
            if (matting.matteWorker == null) {
                matting.matteWorker = new EffectHandler(matting.getComponent(), matting.effectCallback);
            }
            AccountAPI accountAPI = matting.accountApi;
            // VIP users get the "high" quality setting, everyone else "low".
            String str3 = accountAPI.getUser().isUserVip() ? "high" : "low";
            TplEditorPresenter tplEditorPresenter = matting.editState;
            int e4 = tplEditorPresenter.workspace.config.frameRate;
            ThemeInfo themeInfo = matting.theme;
            String topicId = themeInfo.getTopic().getTopicId();
            // A new collector is built on every run, carrying the current frame rate and topic id.
            matting.actionDispatcher = new EffectHandler.PathCollector("topic", str3, false, true, false, null, null, false, false, e4, topicId);
            ThemeInfo themeInfo2 = matting.theme;
            Collection ownMapIds = themeInfo2.getTopic().getMaterialIds();
            // The topic's material ids replace the collector's list in random order. An empty
            // topic list keeps the collector's own list.
            if (!ownMapIds.isEmpty()) {
                EffectHandler.PathCollector pathCollector = matting.actionDispatcher;
                pathCollector.materialIds.clear();
                pathCollector.materialIds.addAll(ownMapIds);
                Collections.shuffle(pathCollector.materialIds);
            }
            EffectHandler effectHandler = matting.matteWorker;
            Cancelable.Flow matteFlow;
            if (effectHandler == null) {
                matteFlow = null;
            } else {
                // The request is set before the task is posted, so the queued task picks up this
                // run's collector.
                effectHandler.request = matting.actionDispatcher;
                // The worker gets its own copy of the pending layers.
                LinkedList list = new LinkedList<>(list2);
                matteFlow = new Cancelable.Flow();
                effectHandler.handler.post(new EffectQueueTask(effectHandler, matteFlow, list));
            }
            // The matte flow is linked into the caller's flow so it is tracked with it.
            flow.compose(matteFlow);
        }
    }
}
