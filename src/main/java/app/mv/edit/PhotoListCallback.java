package app.mv.edit;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;

import java.util.List;

import selnelio.medialib.module.mv.FragmentPhoto;

/**
 * The files picked on the "add photos" page are appended to the MV being edited (the shared
 * MvEditModel.instance, which the photo page shows).
 */
public final class PhotoListCallback implements ValueCallback<java.io.Serializable> {
    public final FragmentPhoto.PhotoOpenListener listener;

    public PhotoListCallback(FragmentPhoto.PhotoOpenListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(java.io.Serializable result) {
        if (result instanceof List && !((List<?>) result).isEmpty() && MvEditModel.instance != null) {
            MvEditModel.instance.addMedia((List<MediaFile>) result);
        }
    }
}
