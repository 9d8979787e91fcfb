/*
 * Opens the material library pager from the drafts screen, passing a TypeA open type and an album
 * scan config with matte turned off.
 */
package app.editing.draft.list;

import com.prilanor.android.entity.album.AlbumScanConfig;
import com.selvinor.module.editing.draft.EditDraftFragment;
import com.selvinor.module.editing.material.MaterialLibOpenType;
import com.selvinor.module.editing.material.MaterialLibPager;

import h.d.a.d.navigation.Navigator;
import app.util.AppUtils;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class OpenMaterialLibRunnable implements Runnable {
    public final EditDraftFragment fragment;

    public OpenMaterialLibRunnable(EditDraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AlbumScanConfig config = new AlbumScanConfig(0, 1, 1, false, null);
        config.matteEnable = false;
        // The pager's result goes to DraftSelectionCallback, which expects an ArrayList of
        // IMaterial items and opens the editor with them.
        AppUtils.dispatchPager(fragment, MaterialLibPager.class, MapsKt.mapOf(
                TuplesKt.to("entity", new MaterialLibOpenType.TypeA(9, false)),
                TuplesKt.to("albumConfig", config)))
                .then(new DraftSelectionCallback(fragment));
    }
}
