/*
 * Reacts to each new material list by keeping the selection on the first replacement that has no
 * data. When the list ends with a photo-album entry, its media file goes into the current video
 * slot. Afterwards the select button is enabled only when every replacement in the adapter has
 * data. All state lives on the activity: its selected index, current replacement, freeze info,
 * replacement adapter and binding. A null or empty list is ignored.
 */
package app.editing.tplclip.callback;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.api.material.PhotoAlbum;
import com.prilanor.android.module.api.material.entity.local.Replacement;
import com.prilanor.android.module.api.material.entity.local.VideoReplacement;
import com.selvinor.module.editing.template.ImportTplToClipActivity;

import selnelio.medialib.ui.adapter.MaterialAdapter;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ReplacementListObserver implements Observer {

    public final ImportTplToClipActivity activity;

    @Override
    public final void onChanged(Object p1) {
        ImportTplToClipActivity activity = this.activity;
        List list = (List) p1;
        if (list != null && !list.isEmpty()) {
            // index of the first replacement that has no data yet, or -1
            int emptyIndex = 0;
            Iterator iterator = list.iterator();
            // Non-replacement items still count toward the index. For example, [filled, empty,
            // filled] gives 1, and a list with no empty replacement gives -1.
            while (true) {
                if (!iterator.hasNext()) {
                    emptyIndex = -1;
                    break;
                }
                IMaterial material = (IMaterial) iterator.next();
                if (material instanceof Replacement && !((Replacement) material).getHasData()) {
                    break;
                }
                emptyIndex++;
            }
            // When the first empty slot comes before the current selection, the selection moves
            // back to it. The old item is unselected first so that only one item stays marked. An
            // index of -1 also passes this test whenever the selected index is 0 or more.
            if (emptyIndex < activity.getSelectedIndex()) {
                Replacement oldSelected = activity.getCurrentReplacement();
                if (oldSelected != null) {
                    oldSelected.setSelected(false);
                }
                activity.setSelectedIndex(emptyIndex);
                Replacement newSelected = activity.getCurrentReplacement();
                if (newSelected != null) {
                    newSelected.setSelected(true);
                }
            } else {
                // The list is known to be non-empty here, so last cannot throw for an empty list.
                IMaterial last = (IMaterial) CollectionsKt.last(list);
                if (last instanceof PhotoAlbum) {
                    Iterator items = activity.getReplacementAdapter().getItems(false).iterator();
                    int filledVideos = 0;
                    // Frozen replacements are the fixed items.
                    int fixedCount = 0;
                    while (items.hasNext()) {
                        IMaterial item = (IMaterial) items.next();
                        // Counts filled, unfrozen video replacements, and separately every frozen
                        // replacement. For example, 2 filled videos and 1 frozen item with a list
                        // of 4 gives 2 < 3, so the album file is accepted.
                        filledVideos += item instanceof VideoReplacement && ((VideoReplacement) item).getHasData()
                                && activity.getFreezeInfo((Replacement) item) == null ? 1 : 0;
                        fixedCount += item instanceof Replacement && activity.getFreezeInfo((Replacement) item) != null ? 1 : 0;
                    }
                    if (filledVideos < list.size() - fixedCount) {
                        Replacement current = activity.getCurrentReplacement();
                        if (current != null && current instanceof VideoReplacement) {
                            VideoReplacement video = (VideoReplacement) current;
                            video.setMediaFile(((PhotoAlbum) last).getMediaFile());
                            current.setHasData(true);
                            current.setSelected(false);
                            // A linked replacement stored under the "freeze" ext key gets the same
                            // media file and is marked filled, so both stay in step.
                            VideoReplacement freeze = (VideoReplacement) current.getExt().get("freeze");
                            if (freeze != null) {
                                freeze.setMediaFile(video.getMediaFile());
                                freeze.setHasData(true);
                            }
                        }
                    }
                }
            }
            // The search runs again because the album step may have just filled the current slot.
            // The selection is then reset to that slot, or to -1, whatever the earlier branch did.
            int nextEmptyIndex = -1;
            int index = 0;
            for (IMaterial material : (List<IMaterial>) list) {
                if (material instanceof Replacement && !((Replacement) material).getHasData()) {
                    nextEmptyIndex = index;
                    break;
                }
                index++;
            }
            Replacement previous = activity.getCurrentReplacement();
            if (previous != null) {
                previous.setSelected(false);
            }
            activity.setSelectedIndex(nextEmptyIndex);
            Replacement selected = activity.getCurrentReplacement();
            if (selected != null) {
                selected.setSelected(true);
            }
            MaterialAdapter adapter = activity.getReplacementAdapter();
            adapter.notifyRangeChanged(false, adapter.getPayload());
            // the select button is only enabled once every replacement has data
            Object firstEmpty = null;
            Iterator adapterItems = activity.getReplacementAdapter().getItems(false).iterator();
            while (adapterItems.hasNext()) {
                Object item = adapterItems.next();
                IMaterial material = (IMaterial) item;
                if (material instanceof Replacement && !((Replacement) material).getHasData()) {
                    firstEmpty = item;
                    break;
                }
            }
            boolean allFilled = firstEmpty == null;
            // The check uses the adapter's items rather than the observed list. Half opacity marks
            // the disabled state.
            activity.getBinding().btnSelect.setAlpha(allFilled ? 1.0F : 0.5F);
            activity.getBinding().btnSelect.setEnabled(allFilled);
        }
    }

    public ReplacementListObserver(ImportTplToClipActivity activity) {
        this.activity = activity;
    }
}
