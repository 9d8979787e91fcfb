/*
 * Receives the media the user picked and places it into the template. With singleMode set, the
 * picks are spread in order over the media-clip layers of every page, and each page that took a
 * pick re-renders its bitmap. Otherwise only the first pick is used: video layers hand it to the
 * clip editor, and other selected layers load it. Every preview page is then redrawn. An empty
 * list (per DataKits.isEmpty), or a missing focused page or selection, leaves everything
 * unchanged.
 */
package tpl.edit.ui;

import app.forward.EditLauncher;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

import app.editor.layer.LayerPreview;
import app.editor.layer.RenderLayer;
import app.editor.layer.TplManager;

import java.io.Serializable;
import java.util.ArrayList;

public final class MediaSelectCallback implements ValueCallback<ArrayList<MediaFile>>, Serializable {
    public final FragmentTplV1 fragment;

    public final boolean singleMode;

    @Override
    public final void onComplete(ArrayList<MediaFile> selectedMedias) {
        FragmentTplV1 fragment = this.fragment;
        boolean singleMode = this.singleMode;
        if (!DataKits.isEmpty(selectedMedias)) {
            if (singleMode) {
                // Fill the editable layers of every page in order with the selected media
                int mediaIndex = 0;
                for (RenderLayer page : fragment.tplSession.layers) {
                    // Stops visiting pages once every pick has been used. Pages after that keep
                    // their sources.
                    if (mediaIndex >= selectedMedias.size()) {
                        break;
                    }
                    boolean changed = false;
                    for (LayerPreview preview : page.topNodes) {
                        // Only media-clip layers take a pick. Other layers are skipped without
                        // using one.
                        if (!preview.layer.isMediaClip()) {
                            continue;
                        }
                        // Example: 3 picks over two pages with 2 clip layers each. Page one takes
                        // picks 0 and 1. Page two takes pick 2, and its second clip layer keeps
                        // its source.
                        MediaFile file = selectedMedias.get(mediaIndex);
                        preview.loadSource(file.getUri(), file.getType());
                        mediaIndex++;
                        // When the last pick is used, changed is set before the break, so this
                        // page still re-renders.
                        if (mediaIndex >= selectedMedias.size()) {
                            changed = true;
                            break;
                        }
                        changed = true;
                    }
                    if (changed) {
                        // Pages with no media-clip layer stay unchanged and are not re-rendered.
                        page.renderBitmap(fragment.getAppContext(), true);
                    }
                }
            } else {
                TplManager manager = fragment.tplSession;
                // The page is looked up by the session's focus index. A null page or a missing
                // selection returns before the redraw loop.
                RenderLayer page = manager.layers.get(manager.focusIndex);
                if (page == null) {
                    return;
                }
                LayerPreview selected = page.selected;
                if (selected == null) {
                    return;
                }
                // Video layers send the first pick to the clip page (trimmed to the layer's
                // duration) instead of loading it. Further picks are ignored.
                if (selected.layer.isVideoClip()) {
                    EditLauncher.openClipEditor(fragment, selectedMedias.get(0), selected, selected.layer.duration);
                } else {
                    selected.loadSource(selectedMedias.get(0).getUri(), selectedMedias.get(0).getType());
                }
            }
            // Redraws all preview pages, not only the focused one.
            for (PreviewSurfaceHolder holder : fragment.thumbManager.previews) {
                holder.invalidate();
            }
        }
    }

    public MediaSelectCallback(FragmentTplV1 fragment, boolean singleMode) {
        this.fragment = fragment;
        this.singleMode = singleMode;
    }
}
