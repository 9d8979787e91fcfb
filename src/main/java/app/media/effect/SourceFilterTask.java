/*
 * Prepares renderers for effect submission. It narrows the shared renderer list in place to those
 * with a video or mask matte and a file, and copies them into a new task batch. It can then mark
 * one image layer with no detected face as excluded. Finally it posts an EffectSubmitTask carrying
 * the batch, the narrowed list and the flow to the controller's component.
 */
package app.media.effect;

import android.graphics.Bitmap;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;

import app.forward.BitmapUtils;
import editor.matte.LayerRenderer;
import editor.matte.MediaLayer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class SourceFilterTask implements Runnable {
    public final EffectHandler controller;
    public final Cancelable.Flow flow;
    public final List sources;

    public SourceFilterTask(EffectHandler effectUploadManager, List list, Cancelable.Flow flow2) {
        this.controller = effectUploadManager;
        this.sources = list;
        this.flow = flow2;
    }

    @Override
    public final void run() {
        EffectHandler effectUploadManager = this.controller;
        List list = this.sources;
        Cancelable.Flow flow2 = this.flow;
        Objects.requireNonNull(effectUploadManager);
        // Kept renderers are gathered first and written back afterwards, instead of being removed
        // from the caller's list while iterating it.
        LinkedList linkedList = new LinkedList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            LayerRenderer layerRenderer = (LayerRenderer) iterator.next();
            if ((layerRenderer.hasVideoMatte() || layerRenderer.hasMaskMatte()) && layerRenderer.hasFile()) {
                linkedList.add(layerRenderer);
            }
        }
        // The caller's list is changed here, so the same list object passed on to EffectSubmitTask
        // holds only the filtered renderers.
        list.clear();
        list.addAll(linkedList);
        EffectHandler.TaskBatch sourceBatch = new EffectHandler.TaskBatch();
        sourceBatch.renderers.clear();
        sourceBatch.renderers.addAll(list);
        Iterator iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            LayerRenderer layerRenderer2 = (LayerRenderer) iterator2.next();
            MediaLayer mediaLayer = layerRenderer2.getLayerInfo();
            // Every renderer left after filtering already has a matte, so in practice only the
            // checkBounds flag decides whether face checking runs.
            if ((layerRenderer2.hasMaskMatte() || layerRenderer2.hasVideoMatte()) && effectUploadManager.sourceConfig.checkBounds) {
                // Non-image layers are never face-checked and stay in the batch.
                if (!mediaLayer.isImage()) {
                    continue;
                } else {
                    Bitmap createPlaceholder = layerRenderer2.createPlaceholder();
                    Objects.requireNonNull(effectUploadManager.mediaCache);
                    // Crop to even dimensions before face detection
                    Bitmap evenBitmap;
                    // A placeholder with both sides even is used as is; one like 101 by 80 is
                    // cropped from the top-left corner to the sizes DataKits.even gives for each
                    // side.
                    if (createPlaceholder.getWidth() % 2 == 0 && createPlaceholder.getHeight() % 2 == 0) {
                        evenBitmap = null;
                    } else {
                        evenBitmap = Bitmap.createBitmap(createPlaceholder, 0, 0, DataKits.even(createPlaceholder.getWidth(), false),
                                DataKits.even(createPlaceholder.getHeight(), false));
                    }
                    if (evenBitmap != null) {
                        createPlaceholder = evenBitmap;
                    }
                    // A face rectangle whose width is not above zero counts as no face. The layer
                    // is recorded with code 2 and the loop stops, so at most one renderer is added
                    // to the excluded list per run.
                    if (!(BitmapUtils.detectFaceRect(createPlaceholder).width() > 0.0f)) {
                        sourceBatch.excluded.add(new KeyValuePair(layerRenderer2, Integer.valueOf(2)));
                        break;
                    }
                }
            }
        }
        // Submission continues on the component. The batch still holds all filtered renderers,
        // including any that was marked excluded.
        effectUploadManager.component.post(new EffectSubmitTask(effectUploadManager, sourceBatch, list, flow2));
    }
}
