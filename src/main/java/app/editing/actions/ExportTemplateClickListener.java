/*
 * Handles the export-as-template click. It closes the export popup, rejects projects whose main
 * tracks are too long, then fills the template fragment's two adapters. Main tracks become media
 * items, child subtitle tracks become text items and child picture-in-picture tracks become
 * further media items, each paired with its track entity. A single ExportTemplateDataAction
 * listens for selection changes on both adapters. Both selection sets are cleared first, so no
 * earlier choice carries over.
 */
package app.editing.actions;

import android.view.View;

import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.ExportTemplateDataAction;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.entity.BaseTrackData;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;
import com.selvinor.module.editing.template.export.ExportTemplateFragment;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class ExportTemplateClickListener implements View.OnClickListener {
    public final EditFragmentV2 fragment;

    public ExportTemplateClickListener(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void onClick(View view) {
        EditFragmentV2 editFragmentV2 = this.fragment;
        editFragmentV2.getExportPop().dismiss();
        EditCoordinator editCoordinator = editFragmentV2.coordinator;
        int totalDuration = 0;
        for (BaseTrackData baseTrackData : editCoordinator.getMainTracks()) {
            // Sums each main track's cut length (end minus start). For example, clips cut 0–20000
            // and 5000–50000 give 65000, which exceeds the limit below.
            totalDuration += baseTrackData.getCutEndTime() - baseTrackData.getCutStartTime();
        }
        // Templates may hold at most 60 s of main-track footage
        if (totalDuration > 60000L) {
            editFragmentV2.showToast(R.string.clip_export_tpl_duration_too_long);
            return;
        }
        // The exporting flag is set only when the duration check passes. The too-long path returns
        // without touching the flag or the adapters.
        editFragmentV2.setExportingTemplate(true);
        ExportTemplateFragment exportTemplateFragment = editFragmentV2.getExportTemplateFragment();
        EditCoordinator editCoordinator2 = editFragmentV2.coordinator;
        ExportTemplateDataAction selectionListener = new ExportTemplateDataAction(editFragmentV2);
        // Text selection and items are cleared and the adapter refreshed before new items are added.
        exportTemplateFragment.getTextAdapter().getSelectedIds().clear();
        exportTemplateFragment.getTextAdapter().setItems(new ArrayList());
        exportTemplateFragment.getTextAdapter().notifyDataSetChanged();
        exportTemplateFragment.getTextAdapter().setOnSelectedChanged(selectionListener);
        exportTemplateFragment.getMediaAdapter().setOnSelectedChanged(selectionListener);
        ExportTemplateFragment.MediaAdapter mediaAdapter = exportTemplateFragment.getMediaAdapter();
        Iterable<MainTrackEntity> mainTracks = editCoordinator2.getMainTracks();
        mediaAdapter.getSelectedIds().clear();
        // Media items are rebuilt with setItems. The list is presized to the track count, or to 10
        // when the iterable's size is unknown.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(mainTracks, 10));
        for (MainTrackEntity mainTrackEntity : mainTracks) {
            arrayList.add(new Pair(mainTrackEntity.getMediaFile(), mainTrackEntity));
        }
        mediaAdapter.setItems(arrayList);
        // The getChildTracks(false) result is cast to ArrayList. Cover tracks are skipped, and
        // child tracks that are neither subtitle nor PIP add nothing. Appended items come after
        // the main-track media in order.
        for (ChildTrackEntity childTrackEntity : (ArrayList<ChildTrackEntity>) editCoordinator2.getChildTracks(false)) {
            if (!childTrackEntity.isCoverTrack()) {
                if (childTrackEntity.isSubtitle()) {
                    exportTemplateFragment.getTextAdapter().addItem(new Pair<>(childTrackEntity.getSubtitle().getSubtitleText(), childTrackEntity));
                } else if (childTrackEntity.isPIP()) {
                    exportTemplateFragment.getMediaAdapter().addItem(new Pair<>(childTrackEntity.getMaterial().mediaFile, childTrackEntity));
                }
            }
        }
    }
}
