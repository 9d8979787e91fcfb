package app.music.library;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.music.ui.MusicLibraryActivity;
import com.selvinor.SelneLio.model.Mmusic;

/**
 * The library copy opened in muxer mode returned (its music, or null): this library finishes
 * with it.
 */
public final class LibraryLoadCallback implements ValueCallback<Mmusic> {
    public final MusicLibraryActivity activity;

    public LibraryLoadCallback(MusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Mmusic value) {
        activity.finish(value);
    }
}
