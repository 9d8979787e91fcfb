/*
 * Receives parsed metadata and writes a label built from it back into the "description" entry of
 * the shared map. It then passes input, output and that same mutated map to an AvRemuxTask
 * submitted through ThreadPools. The task's string result is forwarded to the wrapped callback.
 * The map is shared by reference, so the caller's map ends up holding the new description.
 */
package com.prilanor.android.mediakits;

import android.os.Handler;
import android.os.Looper;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.mediakits.entity.MetaData;

import app.util.AppUtils;

import app.player.task.ThreadPools;
import app.media.remux.AvRemuxTask;

import java.util.Map;

public final class MetaDataCompleteCallback implements ValueCallback<MetaData> {

    final Map mataDataMap;

    final String input;

    final String output;

    final com.prilanor.android.data.ValueCallback callback;

    public MetaDataCompleteCallback(Map mataDataMap, String input, String output, ValueCallback callback) {
        this.mataDataMap = mataDataMap;
        this.input = input;
        this.output = output;
        this.callback = callback;
    }

    @Override
    public void onComplete(MetaData completeValue) {
        // The old description is read first, so buildMetaLabel can combine it with the metadata;
        // it is null when the key is absent. The put must come before the task is built, or the
        // remux would see the old label.
        String description = AppUtils.buildMetaLabel((String) mataDataMap.get("description"), completeValue);
        mataDataMap.put("description", description);

        // Remux on a worker thread and deliver the result on the main thread
        ThreadPools.execute(new AvRemuxTask(input, new com.prilanor.android.data.ValueCallback<String>() {
            @Override
            public void onComplete(String completeValue) {
                // A new main-looper Handler is made for each result, so the callback always runs
                // on the main thread, whichever thread completes the task.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> callback.onComplete(completeValue));
            }
        }, output, mataDataMap));
    }
}
