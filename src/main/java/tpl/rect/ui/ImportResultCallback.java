/*
 * Handles the list of imported sources returned to the template fragment. An empty result exits
 * the fragment only when exitWhenEmpty is set. In append or exit-when-empty mode it resets the
 * fragment's MediaLoader, queues unmatted videos for the matching layer items, and hands the
 * result to a TplMediaCallback, either right away or through an ImportQueueRunner posted to the
 * loader's handler. In any other mode the first source replaces the media of the focused video
 * layer: matted layers are reconfigured and may restart body matting, and head sources pass on the
 * URI.
 */
package tpl.rect.ui;

import app.tpl.album.identify.ImportQueueRunner;
import app.tpl.album.identify.MediaLoader;
import app.tpl.param.LayerItem;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.v2.album.TplImportSourceInfo;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import selnelio.medialib.R;

import editor.matte.ClipData2;
import editor.matte.LayerRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ImportResultCallback implements ValueCallback<ArrayList<TplImportSourceInfo>>, Serializable {

    public final FragmentTplV2 owner;
    public final boolean exitWhenEmpty;
    public final boolean appendMode;
    public final List originalList;
    public final LayerItem clip;

    public ImportResultCallback(FragmentTplV2 fragmentTplV2, boolean exitWhenEmpty, boolean appendMode, List list, LayerItem layerItem) {
        this.owner = fragmentTplV2;
        this.exitWhenEmpty = exitWhenEmpty;
        this.appendMode = appendMode;
        this.originalList = list;
        this.clip = layerItem;
    }

    public final void onComplete(ArrayList<TplImportSourceInfo> obj) {
        FragmentTplV2 fragmentTplV2 = this.owner;
        boolean exitWhenEmpty = this.exitWhenEmpty;
        boolean appendMode = this.appendMode;
        List list = this.originalList;
        LayerItem layerItem = this.clip;
        ArrayList arrayList = (ArrayList) obj;
        if (DataKits.isEmpty(arrayList)) {
            if (exitWhenEmpty) {
                fragmentTplV2.exit(null);
            }
        } else if (appendMode || exitWhenEmpty) {
            // The copy is what goes to TplMediaCallback, so changes to it do not touch
            // originalList.
            ArrayList arrayList2 = new ArrayList(list);
            MediaLoader runner = fragmentTplV2.loadingHelper;
            // Stops the earlier load: the listener is detached, the queue is cleared, and
            // shutdownNow interrupts any running tasks.
            runner.progressListener = null;
            runner.pendingTasks.clear();
            ExecutorService executor = runner.executor;
            if (executor != null) {
                executor.shutdownNow();
            }
            MediaLoader runner2 = fragmentTplV2.loadingHelper;
            // mediaFiles is refilled in the same order as the result.
            runner2.mediaFiles.clear();
            for (TplImportSourceInfo info : (ArrayList<TplImportSourceInfo>) arrayList) {
                runner2.mediaFiles.add(info.getMediaFile());
            }
            // 只有未抠图的视频需要排队处理
            int taskIndex = 0;
            // Items and results are paired by index. The result list needs at least as many
            // entries as the item copy, or get(i) throws IndexOutOfBoundsException.
            for (int i = 0; i < arrayList2.size(); i++) {
                LayerItem item = (LayerItem) arrayList2.get(i);
                ClipData2 source = item.item.source;
                TplImportSourceInfo info = (TplImportSourceInfo) arrayList.get(i);
                long startInMs = info.getStartInMs();
                // The clip duration in milliseconds from isRenderable, the frame rate and the clip
                // size all go into the load spec.
                int duration = source.isRenderable();
                int fps = item.loader.info.frameRate;
                boolean audio = info.getAudio();
                MediaFile mediaFile = info.getMediaFile();
                boolean isVideo = mediaFile.getType() == 2;
                boolean matted = mediaFile.isMatted();
                // taskIndex counts only the queued entries. If only items 1 and 2 are unmatted
                // videos, the specs are (1, task 0) and (2, task 1).
                if (isVideo && !matted) {
                    runner2.pendingTasks.add(new MediaLoader.MediaSpec(i, mediaFile.getUri(), startInMs, duration, fps,
                            source.width, source.height, taskIndex, audio));
                    taskIndex++;
                }
            }
            MediaLoader runner3 = fragmentTplV2.loadingHelper;
            TplMediaCallback callback = new TplMediaCallback(fragmentTplV2, arrayList2, layerItem);
            runner3.progressListener = callback;
            // With nothing queued, the progress view is dismissed and the callback receives
            // mediaFiles directly within this call.
            if (runner3.pendingTasks.isEmpty()) {
                runner3.progressView.dismiss();
                callback.onMediaSelected(runner3.mediaFiles);
            } else {
                runner3.mediaByIndex.clear();
                // Progress counts 100 per task, so three queued videos give a maximum of 300.
                runner3.maxProgress = runner3.pendingTasks.size() * 100;
                runner3.currentProgress = 0;
                runner3.progressView.show();
                runner3.progressView.setMessage(runner3.viewComponent.getAppString(R.string.loading));
                ImportQueueRunner mediaLoader = new ImportQueueRunner(runner3);
                // Posting means the queue runs later on the handler's looper, not inside this
                // call.
                runner3.handler.post(mediaLoader);
            }
        } else {
            // In replace mode, only a focused item with a renderer whose layer data is a video is
            // handled; every other case just refreshes with (false, false).
            LayerItem layerItem2 = fragmentTplV2.tplSession.focusedItem;
            if (layerItem2 == null || layerItem2.item == null) {
                fragmentTplV2.refreshAfterSave(false, false);
                return;
            }

            if (!layerItem2.layerData.isVideo()) {
                fragmentTplV2.refreshAfterSave(false, false);
                return;
            }

            LayerRenderer layerRenderer = layerItem2.item;
            // For a mask or video matte, the first result sets the renderer's URI, type and matted
            // state, and is recorded in frameMedia under that renderer.
            if (layerRenderer.hasMaskMatte() || layerRenderer.hasVideoMatte()) {
                TplImportSourceInfo tplImportSourceInfo = (TplImportSourceInfo) arrayList.get(0);
                MediaFile mediaFile = tplImportSourceInfo.getMediaFile();
                layerRenderer.configure(mediaFile.getUri(), mediaFile.getType(), mediaFile.isMatted());
                fragmentTplV2.tplSession.workspace.binder.frameMedia.put(layerRenderer, mediaFile);
                // The check uses this callback's clip, not the focused item. When it passes,
                // flagged is cleared and matting restarts without a refresh; otherwise the refresh
                // passes true.
                if (fragmentTplV2.isReplaceable(layerItem, false)) {
                    layerItem.item.source.flagged = false;
                    fragmentTplV2.bodyMatting.startMatting(true, false, true);
                    return;
                }

                fragmentTplV2.refreshAfterSave(false, true);
            } else if (layerRenderer.isHeadSource()) {
                TplImportSourceInfo tplImportSourceInfo = (TplImportSourceInfo) arrayList.get(0);
                String uri = tplImportSourceInfo.getMediaFile().getUri();
                fragmentTplV2.onPathSelected(uri);
                fragmentTplV2.refreshAfterSave(false, true);
            } else {
                fragmentTplV2.refreshAfterSave(false, false);
            }
        }
    }
}
