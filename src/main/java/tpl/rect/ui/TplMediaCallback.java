/*
 * Applies album picks to template layers. The picked files are paired by position with the stored
 * layer items, recorded in the binder and set as each layer's source. Each layer group owning a
 * changed item is then redrawn once. Afterwards the target item either starts a silent matting
 * pass or the page refreshes.
 */
package tpl.rect.ui;

import androidx.annotation.NonNull;

import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.tpl.param.LayerGroup;
import app.tpl.param.LayerItem;
import app.tpl.param.TplEditorPresenter;
import app.tpl.album.identify.MediaLoader;
import editor.matte.LayerRenderer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class TplMediaCallback extends MediaLoader.AbstractProgressCallback {

    public final FragmentTplV2 host;

    public final ArrayList mediaItems;

    public final LayerItem tplItem;

    public TplMediaCallback(FragmentTplV2 host, ArrayList mediaItems, LayerItem tplItem) {
        this.host = host;
        this.mediaItems = mediaItems;
        this.tplItem = tplItem;
    }


    @Override
    public void onMediaSelected(@NonNull ArrayList<MediaFile> medias) {
        TplEditorPresenter tplSession = host.tplSession;
        ArrayList mediaItems = this.mediaItems;
        HashSet<LayerGroup> changedGroups = new HashSet<>();
        // Pairing is positional and happens only when the counts match; otherwise nothing is
        // applied, the redraw loop has no groups, and the final branch still runs.
        if (medias.size() == mediaItems.size()) {
            Iterator iterator = mediaItems.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                LayerItem layerItem = (LayerItem) iterator.next();
                MediaFile file = medias.get(index);
                tplSession.workspace.binder.frameMedia.put(layerItem.item, file);
                // 媒体类型转换为图层素材类型
                int type = file.getType();
                // Media type to source type: 0 maps to 0, 1 to 1, 2 to 2, 4 stays 4, and any other
                // value becomes 0; for example type 3 gives 0.
                int sourceType = 4;
                if (type != 0) {
                    if (type == 1) {
                        sourceType = 1;
                    } else if (type == 2) {
                        sourceType = 2;
                    } else if (type != 4) {
                        sourceType = 0;
                    }
                } else {
                    sourceType = 0;
                }
                LayerRenderer renderer = layerItem.item;
                if (renderer != null) {
                    renderer.getLayerInfo().setSource(file.getUri(), sourceType, file.isMatted());
                }
                // The owning group is found by scanning all groups; the HashSet keeps a group that
                // owns several picked items from being drawn more than once.
                LayerGroup owner = null;
                for (LayerGroup group : tplSession.workspace.layers) {
                    if (group.layers.contains(layerItem)) {
                        owner = group;
                        break;
                    }
                }
                if (owner != null) {
                    changedGroups.add(owner);
                }
                index++;
            }
        }
        for (LayerGroup group : changedGroups) {
            // Each changed group is drawn again with its new sources.
            group.draw(host.getAppContext(), group.matteCanvas);
        }
        // When the layer takes effects (see FragmentTplV2.isReplaceable, matte requested), its
        // flag is cleared and a silent matting pass starts; otherwise the page refreshes.
        if (host.isReplaceable(tplItem, true)) {
            tplItem.item.source.flagged = false;
            host.bodyMatting.startMatting(true, true, true);
        } else {
            host.refreshAfterSave(false, true);
        }
    }
}
