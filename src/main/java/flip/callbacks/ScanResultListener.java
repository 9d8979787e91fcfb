/*
 * Receives media scan results for the video list. It hides the loading view and wraps each file
 * from the "media" entry of the result map as a Modifier. It then either shows the empty view or
 * reveals the list and passes the modifiers to the adapter.
 */
package flip.callbacks;

import android.view.View;

import androidx.collection.ArrayMap;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import selnelio.medialib.module.flip.FragVideoList;
import selnelio.medialib.module.flip.Modifier;

import java.util.ArrayList;

public final class ScanResultListener implements MediaScanner.ScanResultListener {
    public final FragVideoList listFragment;

    public ScanResultListener(FragVideoList listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public final void onResult(ArrayMap arrayMap, ArrayList arrayList) {
        // Loading is hidden first so that it clears even when the result is empty.
        listFragment.hideLoading();
        ArrayList modifiers = new ArrayList<>();
        for (MediaFile file : (ArrayList<MediaFile>) arrayMap.get("media")) {
            modifiers.add(Modifier.newIns(file));
        }
        // The list and the empty view are always switched together, so exactly one of them is
        // visible.
        if (modifiers.isEmpty()) {
            listFragment.recyclerView.setVisibility(View.GONE);
            listFragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            listFragment.recyclerView.setVisibility(View.VISIBLE);
            listFragment.emptyView.setVisibility(View.GONE);
            listFragment.adapter.addAll(modifiers);
        }
    }
}
