/*
 * Pairs a media file and its metadata with a SlotOutput taken from a slice, plus an optional label
 * and a selection flag; clone is shallow, so clones share the same output.
 */
package app.media.slice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.entity.MetaData;

public class MediaSlot implements Cloneable {
    public final MediaFile file;
    public final MetaData metaData;
    public final SlotOutput output;
    public @Nullable String label;
    public boolean selected;

    public MediaSlot(@NonNull MediaFile file, @NonNull MetaData metaData, @NonNull MediaSlice mediaSlice) {
        this.file = file;
        this.metaData = metaData;
        // SlotOutput stores the slice's CropInfo and output size objects themselves, so later
        // edits to those objects show through here.
        this.output = new SlotOutput(mediaSlice.cropInfo, mediaSlice.outputSize);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MediaSlot slotOutput = null;

        try {
            slotOutput = (MediaSlot) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return slotOutput;
    }
}
