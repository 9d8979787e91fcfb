/*
 * Callback that forwards a chosen typeface to the panel's input callback as input kind 3 with
 * empty text, zero and the font name; it does nothing when the panel has no callback.
 */
package app.media.ui.overlay;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.media.widget.MediaInputPanel;
import selnelio.medialib.module.meta.TypefaceInfo;


public final class TypefaceSelectCallback implements ValueCallback<TypefaceInfo> {
    private final MediaInputPanel panel;

    public TypefaceSelectCallback(MediaInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onComplete(TypefaceInfo value) {
        MediaInputPanel.InputCallback callback = panel.getInputCallback();
        if (null != callback) callback.onInput(3, "", 0, value.fontName);
    }
}
