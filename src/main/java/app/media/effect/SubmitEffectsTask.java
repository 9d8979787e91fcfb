/*
 * Turns uploaded files into effect work. For each successful upload it finds the effect tasks
 * recorded under that file path. Each task then either gets finished local results (segment, head
 * segment or plain source) or queues an EffectFile to be applied remotely. Tasks are merged per
 * source and effect uid. If any EffectFiles exist, they go through the controller's effect client
 * with ResultListConsumer and EffectResultHandler; otherwise the merged results are dispatched at
 * once. The new flow created for this request is composed into the incoming flow in both cases.
 */
package app.media.effect;

import android.text.TextUtils;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.model.upload.SuccessEntity;
import selnelio.medialib.tpl.v2.source.Effect;

import selnelio.medialib.tpl.EffectFile;
import selnelio.medialib.tpl.EffectResult;

import app.log2.Logger;
import app.util.strings.MessageFormatter;
import editor.matte.ClipData2;
import editor.matte.LayerRenderer;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SubmitEffectsTask implements Runnable {
    public final List successes;
    public final Map pathToRecords;
    public final List records;
    public final Cancelable.Flow flow;
    public final UploadCallback owner;

    public SubmitEffectsTask(UploadCallback uploadCallback, List list, Map map, List records, Cancelable.Flow flow2) {
        this.owner = uploadCallback;
        this.successes = list;
        this.pathToRecords = map;
        this.records = records;
        this.flow = flow2;
    }

    @Override
    public final void run() {
        UploadCallback uploadCallback = this.owner;
        List list = this.successes;
        Map map = this.pathToRecords;
        List records = this.records;
        Cancelable.Flow flow2 = this.flow;
        EffectHandler controller = uploadCallback.controller;
        Logger logger = controller.logger;
        String sizeMessage = MessageFormatter.newBuilderWith("uploadMulti submitEffects success size = ").append(list.size()).toString();
        Objects.requireNonNull(logger);
        logger.log(LoggerLevel.ERROR, sizeMessage);
        // Start time for the cost that is logged after all upload entries are processed.
        long currentTimeMillis = System.currentTimeMillis();
        for (SuccessEntity successEntity : (List<SuccessEntity>) list) {
            // The map is keyed by local file path, so several effect tasks sharing one uploaded
            // file all take their remote input from the same entity's URL.
            LinkedList effectRecords = (LinkedList) map.get(successEntity.getFilePath());
            if (effectRecords != null) {
                for (EffectHandler.EffectTask effectRecord2 : (LinkedList<EffectHandler.EffectTask>) effectRecords) {
                    EffectHandler effectUploadManager = uploadCallback.controller;
                    // When functionTpl is set, result paths go through captureViewFrame with the
                    // renderer instead of using the matte file path directly.
                    boolean relativePath = effectUploadManager.sourceConfig.functionTpl;
                    LayerRenderer layerRenderer = effectRecord2.renderer;
                    ClipData2 clipData2 = layerRenderer.source;
                    Effect effect = effectRecord2.effect;
                    if (effect != null) {
                        String absolutePath = effectRecord2.originFile.getAbsolutePath();
                        boolean isMatte = effect.isMatte();
                        boolean isHeadSegment = effect.isHeadSegment();
                        // Two cache lookups for the same source: the false flag gives the path
                        // checked for matte effects and the true flag the path checked for
                        // head-segment effects; an empty path sends the task to remote
                        // application.
                        String mattePath = effectUploadManager.mediaCache.getMattePath(absolutePath, false);
                        String mattePath2 = effectUploadManager.mediaCache.getMattePath(absolutePath, true);
                        // A matte effect with a cached matte path is completed locally as a
                        // "segment" result, with no remote call.
                        if (isMatte && !TextUtils.isEmpty(mattePath)) {
                            EffectResult effectResult = new EffectResult();
                            effectResult.srcId = clipData2.srcId;
                            effectResult.type = "segment";
                            effectResult.effectId = "segment";
                            effectResult.status = "complete";
                            if (relativePath) {
                                effectResult.path = effectUploadManager.mediaCache.captureViewFrame(layerRenderer, mattePath);
                            } else {
                                effectResult.path = mattePath;
                            }
                            effectResult.setUid(effect.uid);
                            effectResult.setSingleHold(effectRecord2.fromFrame);
                            effectRecord2.results.add(effectResult);
                        } else if (!isHeadSegment || TextUtils.isEmpty(mattePath2)) {
                            EffectHandler.PathCollector uploadConfig = effectUploadManager.sourceConfig;
                            String tplId = uploadConfig.extra;
                            // An empty task id falls back to the literal "topic".
                            String topic = TextUtils.isEmpty(uploadConfig.taskId) ? "topic" : uploadConfig.taskId;
                            String srcId = clipData2.srcId;
                            String onlineEffectId = effect.onlineEffectId;
                            String type = effect.type;
                            String filePath = successEntity.getFilePath();
                            String url = successEntity.getUrl();
                            String ownerId = effectUploadManager.sourceConfig.label;
                            String uid = effect.uid;
                            boolean singleHold = effectRecord2.fromFrame;
                            Map<String, Object> extra = effect.extra;
                            ClipData2 clipData22 = effectRecord2.renderer.source;
                            boolean hasFaceEffect = clipData22.hasFaceEffect();
                            boolean hasSwapFaceEffect = clipData22.hasSwapFaceEffect();
                            // Only face effects take an id from the pending queue
                            String pendingId;
                            // The order of the condition matters: pollFirst runs only when the
                            // clip has a face or swap-face effect, so only those tasks use up
                            // queued ids; an empty queue and a non-face clip both give "".
                            if (!hasFaceEffect && !hasSwapFaceEffect || (pendingId = effectUploadManager.sourceConfig.materialIds.pollFirst()) == null) {
                                pendingId = "";
                            }
                            // EffectFile takes its arguments by position, so this order must match
                            // its constructor.
                            EffectFile effectFile = new EffectFile(tplId, topic, srcId, onlineEffectId, type, filePath, url, ownerId, pendingId, uid,
                                    singleHold, extra);
                            effectRecord2.effectFiles.add(effectFile);
                        } else {
                            // A head-segment effect with a cached path is completed locally like
                            // the segment case, but typed "headSegment".
                            EffectResult effectResult2 = new EffectResult();
                            effectResult2.srcId = clipData2.srcId;
                            effectResult2.type = "headSegment";
                            effectResult2.effectId = "headSegment";
                            effectResult2.status = "complete";
                            if (relativePath) {
                                effectResult2.path = effectUploadManager.mediaCache.captureViewFrame(layerRenderer, mattePath2);
                            } else {
                                effectResult2.path = mattePath2;
                            }
                            effectResult2.setUid(effect.uid);
                            effectResult2.setSingleHold(effectRecord2.fromFrame);
                            effectRecord2.results.add(effectResult2);
                        }
                    } else {
                        // A task without an effect passes its original file through as a completed
                        // result with an empty type and uid.
                        EffectResult plainResult = new EffectResult();
                        plainResult.srcId = clipData2.srcId;
                        plainResult.type = "";
                        plainResult.effectId = "";
                        plainResult.status = "complete";
                        plainResult.path = effectRecord2.originFile.getAbsolutePath();
                        // Metadata availability decides two things: a matte file gets isLRVideo
                        // only when available, and an unavailable file has its path replaced by a
                        // captured view frame.
                        boolean available = AppUtils.getMetaData(plainResult.path).available();
                        if (effectUploadManager.mediaCache.isMatteFile(plainResult.path)) {
                            plainResult.type = "segment";
                            if (available) {
                                plainResult.isLRVideo = true;
                            }
                        }
                        plainResult.setUid("");
                        plainResult.setSingleHold(effectRecord2.fromFrame);
                        if (!available) {
                            plainResult.path = effectUploadManager.mediaCache.captureViewFrame(layerRenderer, plainResult.path);
                        }
                        effectRecord2.results.add(plainResult);
                    }
                }
            } else {
                Logger logger2 = uploadCallback.controller.logger;
                Objects.requireNonNull(logger2);
                logger2.log(LoggerLevel.ERROR, "uploadMulti submitEffects path2SourceMap.get(entity.getFilePath()) = null?");
            }
        }
        long cost = System.currentTimeMillis() - currentTimeMillis;
        Logger costLogger = uploadCallback.controller.logger;
        String costMessage = "combinedEffectSource complete cost " + cost + "ms";
        Objects.requireNonNull(costLogger);
        costLogger.log(LoggerLevel.ERROR, costMessage);
        // The HashSet collapses EffectFiles that compare equal across tasks, so each is applied
        // once; it also leaves the request order unspecified.
        HashSet hashSet = new HashSet();
        Iterator recordIterator = records.iterator();
        while (recordIterator.hasNext()) {
            hashSet.addAll(((EffectHandler.EffectTask) recordIterator.next()).effectFiles);
        }
        ArrayList arrayList2 = new ArrayList(hashSet);
        EffectHandler effectUploadManager3 = uploadCallback.controller;
        Objects.requireNonNull(effectUploadManager3);
        HashMap<String, EffectHandler.EffectTask> hashMap = new HashMap<>();
        // Tasks are merged by srcId, "_" and effect uid, with "" when there is no effect. For
        // example, source "a" with uid "u1" gets the key "a_u1", and two effect-less tasks of
        // source "a" both get "a_" and combine. The first task seen for a key is kept, and later
        // ones append their results to it.
        for (EffectHandler.EffectTask effectRecord3 : (List<EffectHandler.EffectTask>) records) {
            Effect effect2 = effectRecord3.effect;
            String concatThreeStrings = MessageFormatter.concatThreeStrings(effectRecord3.renderer.source.srcId, "_", effect2 == null ? "" : effect2.uid);
            EffectHandler.EffectTask effectRecord4 = hashMap.get(concatThreeStrings);
            if (effectRecord4 == null) {
                hashMap.put(concatThreeStrings, effectRecord3);
            } else {
                effectRecord4.results.addAll(effectRecord3.results);
                Effect effect3 = effectRecord4.effect;
                // If the kept task has no effect but a later one with the same key does, the kept
                // task takes the later task's origin file.
                if (effect3 == null && effectRecord3.effect != null) {
                    effectRecord4.originFile = effectRecord3.originFile;
                }
            }
        }
        // Created before the branch so both paths compose it into the incoming flow, even when it
        // ends up holding no work.
        Cancelable.Flow flow3 = new Cancelable.Flow();
        // No EffectFiles means every result was produced locally, so the merged results go
        // straight to dispatch.
        if (arrayList2.isEmpty()) {
            effectUploadManager3.dispatchResults(effectUploadManager3.mergeByPath(hashMap));
        } else {
            Logger logger3 = effectUploadManager3.logger;
            String applyMessage = MessageFormatter.newBuilderWith("apply effect size = ").append(arrayList2.size()).toString();
            Objects.requireNonNull(logger3);
            logger3.log(LoggerLevel.ERROR, applyMessage);
            EffectHandler.PathCollector uploadConfig2 = effectUploadManager3.sourceConfig;
            String priority = uploadConfig2.name;
            // An empty name sets the priority to "low".
            if (TextUtils.isEmpty(priority)) {
                priority = "low";
            }
            // The raw cast meets the wildcards of the Kotlin function type (Pair<out List<out ...>>).
            flow3.compose(effectUploadManager3.effectClient.applyEffect(priority, new ArrayList(arrayList2), new ResultListConsumer(effectUploadManager3), IgnoreResultFunction.INSTANCE, (kotlin.jvm.functions.Function1) new EffectResultHandler(effectUploadManager3, hashMap, flow3)));
        }
        // The incoming flow takes in the new flow only after the apply request, if any, has been
        // composed into it.
        flow2.compose(flow3);
    }
}
