/*
 * Receives the media picked for a canvas background and starts an image crop sized to the current
 * canvas aspect ratio. Only the first picked file is used. Its path is wrapped as a file Uri and
 * passed, with the computed size, to the fragment's image cropper.
 */
package app.editing.actions;

import android.net.Uri;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.design.EditCoordinator;

import selnelio.medialib.module.edit.bg.EditBgEntityWrapper;

import java.io.File;
import java.util.ArrayList;

public final class BackgroundMediaPickCallback implements ValueCallback {
    public final EditFragmentV2 fragment;

    public BackgroundMediaPickCallback(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void onComplete(Object value) {
        EditFragmentV2 editFragmentV2 = this.fragment;
        ArrayList arrayList = (ArrayList) value;
        // A null or empty selection does nothing.
        if (arrayList != null && !arrayList.isEmpty()) {
            Uri fromFile = Uri.fromFile(new File(((MediaFile) arrayList.get(0)).getUri()));
            EditCoordinator editCoordinator = editFragmentV2.coordinator;
            EditBgEntityWrapper editBgEntityWrapper = editCoordinator.bgWrapper;
            // Crop size follows the canvas aspect ratio: 1280 wide for landscape/square, else 720
            int width = editBgEntityWrapper.getCurrAspectNumerator() >= editBgEntityWrapper.getCurrAspectDenominator() ? 1280 : 720;
            // Height keeps the aspect ratio using integer division: for 16:9, width 1280 gives
            // 9*1280/16 = 720; for 9:16, width 720 gives 16*720/9 = 1280. A zero numerator would
            // throw ArithmeticException.
            int height = (editBgEntityWrapper.getCurrAspectDenominator() * width) / editBgEntityWrapper.getCurrAspectNumerator();
            editFragmentV2.imageCropper.cropImage(fromFile, 199, width, height);
        }
    }
}
