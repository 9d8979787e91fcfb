/*
 * Converts the media files picked in the album into template import source infos and completes the
 * wrapped callback future with them.
 */
package app.tpl.album.identify;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.v2.album.TplImportSourceInfo;

import app.dialog.CallbackFuture;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ImportResultCallback implements ValueCallback<ArrayList<MediaFile>> {

    public ImportResultCallback(CallbackFuture.SimpleCallbackFuture callback) {
        this.callback = callback;
    }

    public final CallbackFuture.SimpleCallbackFuture callback;

    @Override
    public final void onComplete(ArrayList<MediaFile> it) {
        // An empty result completes the future with a new empty list rather than leaving it
        // pending.
        if (DataKits.isEmpty((ArrayList<MediaFile>) it)) {
            callback.onComplete(new ArrayList<>());
        } else {
            List<TplImportSourceInfo> infos;
            if (it == null) {
                infos = null;
            } else {
                ArrayList<MediaFile> files = (ArrayList<MediaFile>) it;
                // The list is presized to the file count, and each MediaFile maps to one
                // TplImportSourceInfo in the same order; for example, three files give three
                // infos.
                List<TplImportSourceInfo> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));

                for (MediaFile file : files) {
                    mapped.add(TplImportSourceInfo.Companion.from(file));
                }

                infos = CollectionsKt.toList(mapped);
            }

            if (infos != null) {
                // The callback receives a fresh ArrayList copy of the infos.
                callback.onComplete(new ArrayList<>(infos));
            }
        }

    }
}
