/*
 * Handles a media pick result by taking only the first file's URI and building an IdentifyEntity
 * for it. It then passes the delegate's IdentifyCache a check of whether that entity's key is
 * cached. A ReceiveCallback receives the answer and either applies the URI or starts verification.
 */
package app.identify.ui.callback;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.identification.bean.IdentifyEntity;
import com.prilanor.android.module.identification.delegate.IdentifyDelegate;

import app.identify.ui.store.EntityExistsCallbackTask;
import app.identify.ui.store.IdentifyCache;

import java.util.ArrayList;

public final class MediaPickCallback implements ValueCallback<ArrayList<MediaFile>> {
    
    @Override
    public void onComplete(ArrayList<MediaFile> list) {
        IdentifyDelegate delegate = this.delegate;
        // An empty result does nothing, and any files after the first are ignored.
        if (!DataKits.isEmpty(list)) {
            String path = ((MediaFile)list.get(0)).getUri();
            IdentifyCache dispatcher = delegate.dispatcher;
            IdentifyEntity entity = IdentifyEntity.Companion.create(path);
            ValueCallback<Boolean> callback = new ReceiveCallback(delegate, path);
            dispatcher.postWhenReady(new EntityExistsCallbackTask(
                    callback, dispatcher, entity
            ));
        }
    }
    
    public final IdentifyDelegate delegate;
    
    public MediaPickCallback(IdentifyDelegate delegate) {
        this.delegate = delegate;
    }
}
