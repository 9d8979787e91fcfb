/*
 * Places picked media files into the template. In multi-select mode the files go out in order to
 * the media-clip nodes of each layer until the files run out, and each layer that changed is
 * re-rendered. In single mode only the first file is used, on the selected node of the focused
 * layer, and it goes through onPathSelected when that node is a head template. The presenter is
 * refreshed at the end in both modes.
 */
package media.tpl.head;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.classic.FragmentTplClassic;

import app.editor.layer.LayerPreview;
import app.editor.layer.RenderLayer;

import java.io.Serializable;
import java.util.ArrayList;

public final class MediaSelectCallback implements ValueCallback, Serializable {
    public final boolean multiSelect;
    public final FragmentTplClassic fragment;

    public MediaSelectCallback(FragmentTplClassic fragment, boolean multiSelect) {
        this.fragment = fragment;
        this.multiSelect = multiSelect;
    }

    @Override
    public void onComplete(Object rawValue) {
        FragmentTplClassic help = fragment;
        boolean multiSelect = this.multiSelect;
        // The callback value is treated as an ArrayList of MediaFile. An empty list returns before
        // anything changes.
        ArrayList<MediaFile> mediaFiles = (ArrayList<MediaFile>) rawValue;

        if (DataKits.isEmpty(mediaFiles)) return;

        if (multiSelect) {
            int select = 0;
            // Example: three files and two layers with two media clips each. The first layer takes
            // files 0 and 1, the second layer's first clip takes file 2, its second clip keeps its
            // source, and the outer check stops any further layers.
            for (RenderLayer tplLayer : help.tplManager.layers) {
                if (select >= mediaFiles.size()) break;

                boolean refreshLayer = false;
                for (LayerPreview layerPreview : tplLayer.topNodes) {
                    if (!layerPreview.layer.isMediaClip()) continue;

                    MediaFile mediaFile = mediaFiles.get(select);
                    layerPreview.loadSource(mediaFile.getUri(), mediaFile.getType());

                    select += 1;
                    refreshLayer = true;

                    // Breaking as soon as the last file is used keeps get(select) within range for
                    // the next clip.
                    if (select >= mediaFiles.size()) {
                        break;
                    }
                }

                if (refreshLayer) tplLayer.renderBitmap(help.getAppContext(), true);
            }
        } else {
            RenderLayer tplLayer = help.tplManager.layers.get(help.tplManager.focusIndex);
            if (tplLayer == null) return;

            LayerPreview layerPreview = tplLayer.selected;
            if (layerPreview == null) return;

            // A head template receives only the path, with no media type, rather than loading the
            // file directly.
            if (layerPreview.isHeadTemplate()) {
                help.onPathSelected(mediaFiles.get(0).getUri());
            } else {
                layerPreview.loadSource(mediaFiles.get(0).getUri(), mediaFiles.get(0).getType());
            }
        }

        help.presenter.refresh();
    }
}
