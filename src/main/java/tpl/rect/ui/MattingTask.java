/*
 * Sorts layers for body matting. Each layer either reuses a stored matte or head image from the
 * matte store, or is added to the pending list for the effect handler. If nothing is pending, it
 * closes the dialog, shows a toast and reports completion. Otherwise it builds a PathCollector
 * request from the user tier, the frame rate and the topic materials, enqueues the pending layers,
 * and composes the resulting flow into its own.
 */
package tpl.rect.ui;

import android.text.TextUtils;

import app.tpl.param.TplEditorPresenter;
import app.media.effect.EffectHandler;
import app.media.effect.EffectProcessor;
import app.media.api.MatteStore;
import editor.matte.LayerRenderer;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.module.api.AccountAPI;
import com.selvinor.module.tpl.v2.rect.BodyMatting;
import com.selvinor.module.tpl.v2.rect.MatteSourceUpdater;

import selnelio.medialib.R;
import selnelio.medialib.common.matting.MattingDialog;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.tpl.EffectResult;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MattingTask implements Runnable {
    public final List layers;

    /**
     * This is the output list: layers that still need the effect handler are appended here.
     */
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
        List pendingRenderers = pending;
        BodyMatting matting = this.matting;
        MatteStore matteDB = matting.getMatteDB();
        for (LayerRenderer layerRenderer : (Iterable<LayerRenderer>) layers) {
            // A source with effects other than matte / head segment always goes to the effect
            // handler, whatever the matte store holds (a stored matte covers only the cutout).
            if (layerRenderer.source.hasOtherEffect()) {
                pendingRenderers.add(layerRenderer);
            } else {
                boolean head = layerRenderer.source.hasHeadSegmentEffect();
                String sourceId = layerRenderer.getSourceId();
                // Created per layer and invoked with the stored path to use for that layer.
                Function1<String, Unit> updateMatteSource = new MatteSourceUpdater(layerRenderer, matting);
                // State 1 queues the layer, states 2 and 3 try stored images, and any other value
                // leaves the layer unchanged.
                int g2 = matteDB.getMatteState(sourceId);
                if (g2 == 1) {
                    pendingRenderers.add(layerRenderer);
                } else if (g2 == 2) {
                    MatteFile e2 = matteDB.getMatte(sourceId);
                    // In state 2, only head-segment layers are handled, and only when a stored
                    // entry exists.
                    if (e2 != null && head) {
                        // A source that is not the stored head switches to it, or is queued when
                        // no head was stored. A source that already is the head only gets its
                        // stored face transform reapplied, when one loads.
                        if (!TextUtils.equals(sourceId, e2.head)) {
                            if (TextUtils.isEmpty(e2.head)) {
                                pendingRenderers.add(layerRenderer);
                            } else {
                                updateMatteSource.invoke(e2.head);
                            }
                        } else {
                            EffectResult.DetectFaceResult loadFaceResult = EffectProcessor.loadFaceResult(e2.head);
                            if (loadFaceResult != null) {
                                EffectProcessor.applyFaceTransform(layerRenderer, e2.head, loadFaceResult, false);
                                layerRenderer.applyParentTransform();
                            }
                        }
                    }
                } else if (g2 == 3) {
                    // In state 3, head layers use the stored head and other layers the stored
                    // matte; an empty path queues the layer. With no stored entry, the layer is
                    // skipped.
                    MatteFile e3 = matteDB.getMatte(sourceId);
                    if (e3 != null) {
                        String mattePath = head ? e3.head : e3.path;
                        if (TextUtils.isEmpty(mattePath)) {
                            pendingRenderers.add(layerRenderer);
                        } else {
                            updateMatteSource.invoke(mattePath);
                        }
                    }
                }
            }
        }
        // The list is empty when every layer was served from the store or skipped.
        if (pendingRenderers.isEmpty()) {
            MattingDialog mattingDialog = matting.getMattingDialog();
            if (mattingDialog != null) {
                mattingDialog.dismissWhenIdle(() -> Unit.INSTANCE);
            }
            matting.showToast(matting.getAppString(R.string.tpl_common_matted_complete));
            Function1<Boolean, Unit> onCompleted = matting.getOnCompleted();
            if (onCompleted != null) {
                onCompleted.invoke(matting.getSilent());
            }
        } else {
            // The worker is created only when none is set, and it is reused on later runs.
            if (matting.getMatteWorker() == null) {
                matting.setMatteWorker(new EffectHandler(matting.getComponent(), matting.getOnEffectHandlerCallback()));
            }
            AccountAPI accountAPI = matting.getAccountApi();
            // Quality is high for VIP users and low otherwise, including when no account API is
            // available.
            String str3 = accountAPI != null && accountAPI.getUser().isUserVip() ? "high" : "low";
            TplEditorPresenter tplEditorPresenter = matting.editState;
            int e4 = tplEditorPresenter.workspace.info.frameRate;
            ThemeInfo themeInfo = matting.theme;
            String topicId = themeInfo.getTopic().getTopicId();
            EffectHandler.PathCollector pathCollector = new EffectHandler.PathCollector("topic", str3, false, true, false, null, null, false, false, e4, topicId);
            matting.setActionDispatcher(pathCollector);
            Collection<String> ownMapIds = themeInfo.getTopic().getMaterialIds();
            // Topic material ids replace the collector's ids in random order; an empty set leaves
            // them unchanged.
            if (!ownMapIds.isEmpty()) {
                pathCollector.materialIds.clear();
                pathCollector.materialIds.addAll(ownMapIds);
                Collections.shuffle(pathCollector.materialIds);
            }
            EffectHandler effectHandler = matting.getMatteWorker();
            Cancelable.Flow matteFlow = null;
            if (effectHandler != null) {
                // The request is set before the pass is queued, so the queued pass picks up this
                // run's collector. The worker gets its own copy of the pending layers.
                effectHandler.sourceConfig = pathCollector;
                matteFlow = effectHandler.enqueue(new LinkedList<LayerRenderer<?>>(pendingRenderers));
            }
            flow.compose(matteFlow);
        }
    }
}
