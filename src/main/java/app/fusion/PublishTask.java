/*
 * Runs once a fusion export finishes. It closes the progress dialog and fills the output metadata
 * with per-effect layer counts and the exported video and image paths. It then posts a tracking
 * event describing the effects used and opens the editor on the target file. Layers without an
 * effect id are skipped throughout, and if no top pager exists a failure toast is shown instead.
 */
package app.fusion;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import app.track2.EditTrackKits;
import app.media.forward.MediaNavigator;
import app.pager.ContainerPager;
import app.track.AbstractTracker;
import app.util.AppUtils;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.selvinor.SelneLio.track.CreateReferrerType;
import com.selvinor.module.fusion.EffectCate;
import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.R;

import selnelio.medialib.controller.MediaWorkMeta;
import selnelio.venus.vision.VideoFusionLayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PublishTask implements Runnable {

    public final FragmentFusion.ExportMakerClient fusion;

    public final String target;

    @Override
    public final void run() {
        // The dialog closes first, so it is gone even when the editor cannot be opened later.
        fusion.fusion.getProgressDialog().dismiss();

        final MediaWorkMeta meta = fusion.fusion.getOutput();
        // number of layers per configured effect id
        ArrayMap<String, Integer> effectCounts = new ArrayMap<>();
        // Counts layers per effect id: effects "a", "a" and "b" plus one layer with no id give
        // {a=2, b=1}.
        for (VideoFusionLayer layer : fusion.fusion.fusionController.fusion.getLayerList()) {
            if (TextUtils.isEmpty(layer.effectId)) {
                continue;
            }
            if (effectCounts.keySet().contains(layer.effectId)) {
                Integer count = effectCounts.get(layer.effectId);
                if (count != null) {
                    effectCounts.put(layer.effectId, count + 1);
                }
                continue;
            }
            effectCounts.put(layer.effectId, 1);
        }
        meta.fusionResources = effectCounts;
        // Video paths come from getFilePaths(true) and image paths from getFilePaths(false). Both
        // are appended to whatever lists the output already holds.
        fusion.fusion.getOutput().mPublishVideoPath.addAll(fusion.fusion
                .fusionController.getFilePaths(true));
        fusion.fusion.getOutput().mPublishImagePath.addAll(fusion.fusion
                .fusionController.getFilePaths(false));

        // ((effectId, isVideo), categoryId) of every layer with an effect
        ArrayList<Pair<Pair<String, Boolean>, String>> configured = new ArrayList<>();
        for (VideoFusionLayer layer : fusion.fusion.fusionController.fusion.getLayerList()) {
            if (TextUtils.isEmpty(layer.effectId)) {
                continue;
            }
            configured.add(new Pair<>(new Pair<>(layer.effectId, layer.isVideo), layer.categoryId));
        }
        ArrayList<kotlin.Pair<kotlin.Pair<EffectDetail, Boolean>, EffectCate>> datasource =
                new ArrayList<>(configured.size());
        // Each entry pairs the looked-up effect detail and its video flag with the category
        // returned by findActiveCate.
        for (Pair<Pair<String, Boolean>, String> cfg : configured) {
            EffectDetail detail = fusion.fusion.findEffectById(cfg.first.first);
            kotlin.Pair<EffectDetail, Boolean> effect = new kotlin.Pair<>(detail, cfg.first.second);
            EffectCate cate = fusion.fusion.findActiveCate();
            datasource.add(new kotlin.Pair<>(effect, cate));
        }

        // Sets merge repeats, so two layers with the same effect report one name. Ranks are
        // 1-based, so position 0 is reported as rank 1.
        HashSet<String> categories = new HashSet<>();
        HashSet<String> names = new HashSet<>();
        HashSet<Integer> ranks = new HashSet<>();
        // bit 1: image source, bit 2: video source
        int sourceTypes = 0;
        for (kotlin.Pair<kotlin.Pair<EffectDetail, Boolean>, EffectCate> item : datasource) {
            categories.add(item.getSecond().name);
            names.add(item.getFirst().getFirst().name);
            ranks.add(item.getFirst().getFirst().position + 1);
            // One image layer and one video layer give 1 | 2 = 3; video layers alone give 2.
            sourceTypes |= item.getFirst().getSecond() ? 2 : 1;
        }

        AbstractTracker tracker = EditTrackKits.INSTANCE;
        EventCollector collector = EventCollector.INSTANCE;
        // The FusionMake event is switched on and seeded with MaterialCreate's collected
        // properties. After that, the six fields below are appended and posted.
        Map<String, Serializable> createParams = collector.collectProperties(SensorEntity.MaterialCreate.class);
        EventCollector.setActive(true, SensorEntity.FusionMake.class);
        EventCollector.appendParams(SensorEntity.FusionMake.class, createParams);
        kotlin.Pair[] pairs = new kotlin.Pair[6];
        Serializable referrer = collector.collectProperties(SensorEntity.MaterialCreate.class).get("create_referrer");
        // Uses the INTIME referrer value when MaterialCreate has no referrer collected.
        pairs[0] = TuplesKt.to("create_referrer",
                referrer == null ? CreateReferrerType.INTIME.getValue() : referrer);
        pairs[1] = TuplesKt.to("together_effects_category", categories);
        pairs[2] = TuplesKt.to("together_effects_name", names);
        pairs[3] = TuplesKt.to("together_effects_rank", ranks);
        pairs[4] = TuplesKt.to("source_from", "\u624b\u673a\u76f8\u518c");
        // sourceTypes picks one of three labels through DataKits' bit checks against 3 and 1.
        pairs[5] = TuplesKt.to("shoot_source_type",
                DataKits.containBits(sourceTypes, 3) ? "\u56fe\u7247+\u89c6\u9891"
                        : DataKits.containBit(sourceTypes, 1) ? "\u56fe\u7247" : "\u89c6\u9891");
        Map params = MapsKt.mapOf(pairs);
        tracker.getStatisticsAPI().postSensorData(
                EventCollector.appendParams(SensorEntity.FusionMake.class, params));

        final ContainerPager pager = AppUtils.getTopPager(fusion.fusion);
        if (null != pager) {
            // Failures while opening the editor are routed to ErrorToastCallback.
            MediaNavigator.forwardEditor(pager, target,
                            null)
                    .exception(new ErrorToastCallback(fusion));
        } else {
            fusion.fusion.showToast(fusion.fusion.getString(R.string.media_fusion_entry_fail));
        }
    }

    public PublishTask(FragmentFusion.ExportMakerClient fusion, String target) {
        this.fusion = fusion;
        this.target = target;
    }
}
