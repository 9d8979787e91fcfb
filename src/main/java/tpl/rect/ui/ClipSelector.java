/*
 * Album selection hook for one template layer. When the picked file is of type 2 and not yet
 * matted, it opens the FragmentTplClipV2 page with the file and the layer's clip duration, then
 * claims the selection. Any other file is left unclaimed.
 */
package tpl.rect.ui;

import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.v2.clip.FragmentTplClipV2;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.pager.ContainerPager;
import app.tpl.param.LayerItem;
import editor.matte.LayerRenderer;

import app.util.AppUtils;

import java.io.Serializable;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ClipSelector implements AlbumScanConfig.AlbumSelector, Serializable {
    public final FragmentTplV2 fragment;
    public final LayerItem config;

    public ClipSelector(FragmentTplV2 fragment, LayerItem config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public final boolean onSelect(MediaFile targetEntity) {
        FragmentTplV2 fragmentTplV2 = fragment;
        LayerItem layerItem = this.config;
        boolean claimed = false;
        // Only type 2 files that are not matted are claimed; every other file returns false.
        if (2 == targetEntity.getType() && !targetEntity.isMatted()) {
            if (layerItem != null) {
                LayerRenderer layerRenderer = layerItem.item;
                if (layerRenderer != null) {
                    // The int returned by isRenderable() is passed on to the next page as
                    // clip_duration.
                    int mDuration = layerRenderer.source.isRenderable();
                    ContainerPager pager = AppUtils.findContainerPager(fragmentTplV2);
                    // With no container pager, no page is opened, yet the file is still claimed.
                    if (pager != null) {
                        AppUtils.forwardPage(pager, FragmentTplClipV2.class,
                                MapsKt.mapOf(TuplesKt.to("entity", targetEntity),
                                        TuplesKt.to("clip_duration", Integer.valueOf(mDuration))), layerItem);
                    }
                }
            }
            // This is set even when the layer, renderer or pager is missing, so the selection is
            // consumed in those cases too.
            claimed = true;
        }
        return claimed;
    }
}
