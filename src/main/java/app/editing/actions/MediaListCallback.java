/*
 * Untyped variant of the media-list callback. It casts the delivered value to ArrayList and
 * appends it through addMediaList.
 */
package app.editing.actions;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.EditFragmentV2;

import java.util.ArrayList;

public final class MediaListCallback implements ValueCallback {
    public final EditFragmentV2 fragment;

    public MediaListCallback(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Object value) {
        ArrayList arrayList = (ArrayList) value;
        // Null is ignored. A value that is not an ArrayList throws ClassCastException at the cast
        // above.
        if (arrayList != null) {
            this.fragment.addMediaList(arrayList);
        }
    }
}
