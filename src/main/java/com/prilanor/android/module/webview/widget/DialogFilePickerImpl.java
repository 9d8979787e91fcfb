/*
 * Adapts the file picker to a WebChromeClient file-chooser callback, which takes a Uri array: a
 * picked image becomes a one-element array.
 */
package com.prilanor.android.module.webview.widget;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;

public final class DialogFilePickerImpl extends DialogFilePicker<Uri[], WebChromeClient.FileChooserParams> {

    public DialogFilePickerImpl(@NonNull ViewComponent viewComponent, boolean cropEnabled, @NonNull ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        super(viewComponent, cropEnabled, callback, params);
    }

    @Override
    public void deliverResult(@NonNull ValueCallback<Uri[]> callback, Uri uri) {
        if (null != uri) {
            callback.onReceiveValue(new Uri[]{uri});
        } else {
            // When there is no image, an empty array is passed instead of null.
            callback.onReceiveValue(new Uri[0]);
        }
    }
}
