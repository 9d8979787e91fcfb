/*
 * Decides which layer sources need fresh effect processing and runs when posted to the presenter's
 * handler. It first drops flagged sources and unlocked sources with no effects. It then reuses an
 * existing matte result for some sources, skips others and keeps the rest. If none are left, the
 * reused tasks are merged with the batch's segment tasks and passed to
 * EffectSourceLoader.finishVerify. Otherwise they become pendingResults, the batch is narrowed,
 * the listener is told to start, and the remaining sources are pre-executed and composed into the
 * flow for upload.
 */
package app.media.effect;

import android.text.TextUtils;

import app.file.util.FileUtils;
import app.tpl.param.TplSegment;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.module.tpl.v2.effect.NotEnoughFreeSpaceException;
import selnelio.medialib.tpl.v2.source.Effect;
import editor.matte.ClipData2;
import editor.matte.LayerRenderer;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class SourceVerifyTask implements Runnable {
    public final EffectSourceLoader owner;
    public final List sources;
    public final EffectHandler.TaskBatch group;
    public final Cancelable.Flow flow;

    public SourceVerifyTask(EffectSourceLoader owner, List list, EffectHandler.TaskBatch group, Cancelable.Flow flow) {
        this.owner = owner;
        sources = list;
        this.group = group;
        this.flow = flow;
    }

    @Override
    public final void run() {
        EffectSourceLoader owner = this.owner;
        List sources = this.sources;
        EffectHandler.TaskBatch group = this.group;
        Cancelable.Flow flow = this.flow;

        // Both removal passes change the caller's list in place, which is the same sources list
        // EffectSourceLoader holds.
        List<LayerRenderer> notExist = new LinkedList<>();

        // 收集已标记的源，以及未锁定且没有特效的空源
        for (LayerRenderer source : (List<LayerRenderer>) sources) {
            ClipData2 stack = source.source;
            if (stack.flagged) {
                notExist.add(source);
            } else if (!stack.isLocked() && stack.getEffects().isEmpty()) {
                notExist.add(source);
            }
        }

        // 排除空源
        sources.removeAll(notExist);

        owner.presenter.component.showForceLoading("");

        EffectHandler presenter = owner.presenter;
        EffectProcessor mediaCache = presenter.mediaCache;
        EffectHandler.PathCollector config = presenter.sourceConfig;

        // 可直接复用已有抠像结果的源
        Map<String, EffectHandler.EffectTask> fileTasks = new HashMap<>();
        // 不需要再渲染的源
        List<LayerRenderer> skipped = new LinkedList<>();
        for (LayerRenderer source0 : (List<LayerRenderer>) sources) {
            ClipData2 stack = source0.source;
            // 资源存在
            boolean exist = source0.hasFile();

            // 未删除
            boolean noDelete = !stack.isLocked() ? stack.getEffects().isEmpty() == false : true;

            boolean hasOtherEffect = stack.hasOtherEffect();

            boolean headMode = source0.source.hasHeadSegmentEffect();

            // 已有可用的抠像文件
            String sourceId = source0.getSourceId();
            MatteFile existFile = mediaCache.matteDB.getMatte(sourceId);
            // Readiness uses the head file when the stack has a head-segment effect and the main
            // path otherwise; that path must be non-empty and must exist on disk.
            boolean matteReady = existFile != null && (stack.hasHeadSegmentEffect()
                    ? !TextUtils.isEmpty(existFile.head) && FileUtils.pathExists(existFile.head)
                    : !TextUtils.isEmpty(existFile.path) && FileUtils.pathExists(existFile.path));

            // 有单点的非抠像特效
            boolean hasTimeEffect = false;
            {
                // Only ranges marked singleHold are looked at, and the first one whose effect is
                // found and is not a matte sets the flag.
                List<TplSegment> ranges = stack.getRanges();
                for (TplSegment range : ranges) {
                    if (!range.singleHold) continue;
                    Effect effect0 = stack.findEffect(range.uid);
                    if (effect0 != null && !effect0.isMatte()) {
                        hasTimeEffect = true;
                        break;
                    }
                }
            }

            // A missing or deleted source is skipped outright. Any other effect or single-hold
            // effect keeps it for processing. A ready matte without head mode is reused, and head
            // mode depends on the stored head file.
            boolean skip;
            if (exist && noDelete) {
                if (!hasOtherEffect && !hasTimeEffect) {
                    if (matteReady && !headMode) {
                        EffectHandler.EffectTask record = mediaCache.prepareEffects(source0, config);
                        fileTasks.put(stack.srcId, record);
                        skip = true;
                    } else if (headMode) {
                        String headSourceId = source0.getSourceId();
                        MatteFile headFile = mediaCache.matteDB.getMatte(headSourceId);
                        if (headFile != null) {
                            if (!stack.hasHeadSegmentEffect()) {
                                EffectHandler.EffectTask record = mediaCache.prepareEffects(source0, config);
                                fileTasks.put(stack.srcId, record);
                                skip = true;
                            } else {
                                boolean hasHead = !TextUtils.isEmpty(headFile.head);
                                // With a head effect, the source is skipped only when the stored
                                // head is non-empty and equals the source id; no reused task is
                                // recorded for it.
                                boolean same = TextUtils.equals(headFile.head, headSourceId);
                                skip = hasHead && same;
                            }
                        } else {
                            skip = false;
                        }
                    } else {
                        skip = false;
                    }
                } else {
                    skip = false;
                }
            } else {
                // Sources without a file, or with nothing left to apply, are skipped without a
                // reused task.
                skip = true;
            }
            if (skip) {
                skipped.add(source0);
            }
        }
        sources.removeAll(skipped);

        // Every source was either reused or skipped, so there is nothing to upload.
        if (sources.isEmpty()) {
            try {
                // The reused tasks are combined with the segment tasks collected from all of the
                // batch's renderers before finishVerify receives them.
                EffectHandler.retainSegmentTasks(owner.presenter, fileTasks);
                List<LayerRenderer<?>> list1 = Collections.unmodifiableList(group.renderers);
                Map existing = EffectHandler.collectSegmentTasks(owner.presenter, list1);
                EffectHandler.mergeSegmentResults(owner.presenter, fileTasks, existing);
                owner.presenter.component.hideLoading();
                owner.finishVerify(null, fileTasks);
            } catch (NotEnoughFreeSpaceException e) {
                String message = e.getLocalizedMessage();
                owner.presenter.component.hideLoading();
                owner.presenter.listener.onResult(new HashMap<>(), new EffectHandler.TaskOption(message, true));
            } catch (Exception e) {
                owner.presenter.logger.log(LoggerLevel.ERROR, e);
            }
        } else {
            // pendingResults is replaced, not merged, so tasks left from an earlier run are
            // dropped.
            owner.presenter.pendingResults.clear();
            owner.presenter.pendingResults.putAll(fileTasks);
            owner.presenter.component.hideLoading();

            // The batch is narrowed before NotifyResultTask is posted, so the listener starts with
            // only the sources that still need processing.
            group.renderers.clear();
            group.renderers.addAll(sources);
            owner.presenter.component.post(new NotifyResultTask(owner, group));
            try {
                // If preExecute returns an empty list, it is only logged and nothing is composed
                // into the flow.
                List effectSources = owner.presenter.preExecute(sources);
                owner.presenter.logger.log(LoggerLevel.ERROR, "preExecutingSource effectSources size = " + effectSources.size());
                if (effectSources.isEmpty()) {
                    owner.presenter.logger.log(LoggerLevel.ERROR,
                            "\u8fd9\u91cc\u5e94\u8be5\u4e0d\u4f1a\u7a7a\uff0c\u9700\u8981debug\u68c0\u67e5\u4e00\u4e0bpreExecutingSource\u51fd\u6570");
                } else {
                    flow.compose(EffectHandler.uploadSources(owner.presenter, effectSources));
                }
            } catch (NotEnoughFreeSpaceException e) {
                String message = e.getLocalizedMessage();
                owner.presenter.listener.onResult(new HashMap<>(), new EffectHandler.TaskOption(message, true));
            } catch (Exception e) {
                owner.presenter.logger.log(LoggerLevel.ERROR, e);
            }
        }
    }
}
