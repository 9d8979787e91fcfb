/*
 * Passes an output path to the MakeCallback, adding metadata first when the engine's MediaConfig
 * has a non-empty video extra prefix. In that case the prefix goes into the params map under
 * "description", a new temp mp4 path is generated, and AppUtils.fetchMetaData gets a
 * MetaDataCompleteCallback whose String result is forwarded to onComplete. With no config or an
 * empty prefix, the original path goes straight to onComplete.
 */
package tpl.edit.engine;

import android.text.TextUtils;

import app.cache.MediaFileManager;
import app.util.AppUtils;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.mediakits.MetaDataCompleteCallback;

import selnelio.medialib.controller.MediaConfig;

import java.util.Map;

public final class MediaInfoTask implements Runnable {
    public final EditorEngine presenter;
    public final Map params;
    public final String path;
    public final EditorEngine.MakeCallback callback;

    public MediaInfoTask(EditorEngine presenter, Map params, String path, EditorEngine.MakeCallback callback) {
        this.presenter = presenter;
        this.params = params;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EditorEngine presenter = this.presenter;
        Map params = this.params;
        String path = this.path;
        EditorEngine.MakeCallback callback = this.callback;
        String updateVideoMetadata;
        MediaConfig config = presenter.config;
        // A null config or an empty prefix skips the metadata step entirely.
        if (config != null && !TextUtils.isEmpty(config.getVideoExtraPrefix())) {
            // This writes into the caller's map itself, so anyone else holding that map will also
            // see the description key.
            params.put("description", presenter.config.getVideoExtraPrefix());
            updateVideoMetadata = MediaFileManager.generate("temp", "mp4");
            ValueCallback<String> resultCallback = value -> callback.onComplete(value);
            AppUtils.fetchMetaData(path, new MetaDataCompleteCallback(params, path, updateVideoMetadata, resultCallback));
            // Returning here stops the fallback below from also calling onComplete with the
            // unchanged path.
            return;
        }
        callback.onComplete(path);
    }
}
