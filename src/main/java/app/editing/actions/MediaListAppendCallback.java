/*
 * Passes a media list delivered as a Serializable to the fragment's addMediaList. The value must
 * be an ArrayList, or the cast fails.
 */
package app.editing.actions;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.EditFragmentV2;

import java.util.ArrayList;

public final class MediaListAppendCallback implements ValueCallback<java.io.Serializable> {
    public final EditFragmentV2 fragment;

    public MediaListAppendCallback(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void onComplete(java.io.Serializable obj) {
        ArrayList arrayList = (ArrayList) obj;
        // A null value is ignored.
        if (arrayList != null) {
            this.fragment.addMediaList(arrayList);
        }
    }
}
