/*
 * Converts a media file chosen in the album into an intent whose data is a file Uri. It hands that
 * intent to the picker, so album picks take the same handling path as other picked-image intents.
 */
package app.ui.helper.picker;

import android.content.Intent;
import android.net.Uri;

import com.prilanor.android.media.content.MediaFile;
import com.selvinor.SelneLio.common.dialog.DialogPhotoPicker;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PickedMediaAction implements Function1<MediaFile, Unit> {
    
    public final DialogPhotoPicker picker;
    
    public PickedMediaAction(DialogPhotoPicker picker) {
        this.picker = picker;
    }
    
    @Override
    public Unit invoke(MediaFile mediaFile) {
        Intent result = new Intent();
        // The media file's path string is wrapped as a File, so the data carries a file Uri built
        // from that path.
        result.setData(Uri.fromFile(new File(mediaFile.getUri())));
        picker.handlePickedIntent(result);
        return Unit.INSTANCE;
    }
}
