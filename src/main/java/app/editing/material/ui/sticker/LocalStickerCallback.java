/*
 * Turns picked device media into a local sticker. The first file becomes a StickerInfo, which is
 * handed to the adapter's sticker callback.
 */
package app.editing.material.ui.sticker;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.editing.material.old.material.MaterialAdapter;

import selnelio.medialib.module.edit.sticker.StickerInfo;

import java.io.Serializable;
import java.util.ArrayList;

public final class LocalStickerCallback implements ValueCallback<ArrayList<MediaFile>> {
    public final MaterialAdapter adapter;

    public LocalStickerCallback(MaterialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onComplete(ArrayList<MediaFile> data) {
        ArrayList<?> arrayList = (ArrayList<?>) data;
        // Null and empty results are ignored. With three files picked, only the first is used and
        // the rest are dropped.
        if (!(arrayList == null || arrayList.isEmpty())) {
            adapter.callback.onStickerPicked(StickerInfo.createLocalSticker((MediaFile) arrayList.get(0)));
        }
    }
}
