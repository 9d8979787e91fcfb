/*
 * Receives a picked image Uri. A non-null Uri goes on to the picker's crop step, and null shows a
 * load-failure toast.
 */
package app.ui.helper.picker;

import android.net.Uri;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.common.dialog.DialogPhotoPicker;

import java.io.Serializable;

public final class CropResultCallback implements ValueCallback<Uri>, Serializable {
    
    public final DialogPhotoPicker picker;
    
    public CropResultCallback(DialogPhotoPicker picker) {
        this.picker = picker;
    }
    
    @Override
    public void onComplete(Uri uri) {
        // A null Uri is the failure signal, as sent by PhotoCompressCallback when compression
        // fails.
        if (uri != null) picker.cropImage(uri, 3);
        else picker.showToast(com.prilanor.android.module.common.R.string.photo_pick_loading_failure);
    }
}
