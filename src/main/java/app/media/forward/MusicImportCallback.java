package app.media.forward;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.Mmusic;

import selnelio.medialib.media.meta.MusicInfo;

import app.dialog.CallbackFuture;

/**
 * Wraps an imported music item into a {@link MusicInfo} and hands it to the waiting future.
 */
public final class MusicImportCallback implements ValueCallback<Mmusic> {
    public final CallbackFuture.SimpleCallbackFuture delegate;
    public MusicImportCallback(CallbackFuture.SimpleCallbackFuture delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onComplete(Mmusic result) {
        // A null result is forwarded as null, so the waiting future still completes when nothing
        // was imported.
        delegate.onComplete(result != null ? new MusicInfo("import",result) : null);
    }
}
