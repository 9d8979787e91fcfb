/*
 * Callback for any AdView that adds dismissed, end and shown notifications to the load outcomes;
 * onShown does nothing unless it is overridden.
 */
package ad.core;

import androidx.annotation.NonNull;

/**
 * @hide
 */
public abstract class StubAdLoadCallback implements AdLoadCallback<AdView> {
    @Override
    public void onError(int code, @NonNull String message) {
        throw null;
    }

    @Override
    public void onLoadSuccess(String responseJson) {
        throw null;
    }

    public void onDismissed() {
        throw null;
    }

    public void onEnd() {
        throw null;
    }

    /** The ad is on screen. */
    public void onShown() {
    }
}
