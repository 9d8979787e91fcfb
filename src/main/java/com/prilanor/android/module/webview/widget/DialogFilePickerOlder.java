/*
 * Adapts the file picker to a single-Uri ValueCallback with a String parameter, passing the picked
 * Uri through unchanged, or null when no image was delivered.
 */
package com.prilanor.android.module.webview.widget;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;

public final class DialogFilePickerOlder extends DialogFilePicker<Uri, String> {

    public DialogFilePickerOlder(@NonNull ViewComponent viewComponent, boolean cropEnabled, @NonNull ValueCallback<Uri> uri, String params) {
        super(viewComponent, cropEnabled, uri, params);
    }

    @Override
    public void deliverResult(@NonNull ValueCallback<Uri> callback, Uri uri) {
        callback.onReceiveValue(uri);
    }
}
