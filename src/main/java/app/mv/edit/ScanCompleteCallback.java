package app.mv.edit;

import com.prilanor.android.data.ValueCallback;

/**
 * Answer of the storage permission dialog: once granted, the album is scanned.
 */
public final class ScanCompleteCallback implements ValueCallback<Boolean> {
    public final Runnable refreshTask;

    public ScanCompleteCallback(Runnable refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void onComplete(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            refreshTask.run();
        }
    }
}
