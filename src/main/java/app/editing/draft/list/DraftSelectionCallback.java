/*
 * Takes the materials returned by the library pager that OpenMaterialLibRunnable opens and hands
 * them to the edit pager under the "list" key. DraftReloadCallback is chained so the drafts reload
 * afterwards.
 */
package app.editing.draft.list;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.material.IMaterial;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.draft.EditDraftFragment;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class DraftSelectionCallback implements ValueCallback<Serializable> {
    public final EditDraftFragment fragment;

    public DraftSelectionCallback(EditDraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Serializable data) {
        ArrayList<?> arrayList = (ArrayList<?>) data;
        // On a null result nothing happens: no pager opens and no reload follows.
        if (arrayList != null) {
            ArrayList<IMaterial> arrayList2 = new ArrayList<>(arrayList.size());
            // Each element is cast to IMaterial. An element of another type throws
            // ClassCastException here, before any pager is dispatched.
            for (Object item : arrayList) {
                arrayList2.add((IMaterial) item);
            }
            fragment.dispatchPager(EditFragmentV2.class, MapsKt.mapOf(TuplesKt.to("list", arrayList2)), null)
                    .then(new DraftReloadCallback(fragment));
        }
    }
}
