package app.media.ui.overlay;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.media.widget.MediaInputPanel;
import selnelio.medialib.module.meta.TypefaceInfo;

import base.event.panel.InputCallbacks;

public final class TypefaceSelectCallback implements ValueCallback<TypefaceInfo> {
    private final MediaInputPanel panel;

    public TypefaceSelectCallback(MediaInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onComplete(TypefaceInfo value) {
        MediaInputPanel.InputCallback callback = panel.inputCallback;
        // With no input callback attached, the selection is dropped. Only the font name is passed
        // on.
        if (null != callback) InputCallbacks.notifyChanged(callback, 3, null, 0, value.fontName, 6, null);
    }
}
