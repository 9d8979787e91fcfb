/*
 * Receives a photo Uri. A non-null Uri goes on to cropping, and null shows the picker's
 * load-failure toast.
 */
package app.ui.helper.picker;

import android.net.Uri;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.common.dialog.DialogPhotoPicker;

import java.io.Serializable;

public final class PhotoResultCallback implements ValueCallback<Uri>, Serializable {
    
    public final DialogPhotoPicker picker;
    
    public PhotoResultCallback(DialogPhotoPicker picker) {
        this.picker = picker;
    }
    
    @Override
    public void onComplete(Uri uri) {
        // Null signals a failed load, for example the null that PhotoCompressCallback passes when
        // compression fails.
        if (uri != null) picker.cropImage(uri, 3);
        else picker.showToast(com.prilanor.android.module.common.R.string.photo_pick_loading_failure);
        
    }
}
