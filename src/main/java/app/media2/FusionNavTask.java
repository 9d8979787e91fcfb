/*
 * UI-side step that opens the fusion pager. It fetches the fragment class from the fusion API and
 * dispatches it from the given pager. The arguments are the background video metadata, ratio,
 * first layer file and background type. It then finishes the source pager when that pager is an
 * instance of the album API's matte pager type. PagerLoadTask builds this after reading metadata
 * in the background and posts it to the UI.
 */
package app.media2;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.module.api.MediaFusionAPI;

import app.media.forward.MediaNavigator;
import app.pager.PageHost;
import app.util.AppUtils;

import selnelio.medialib.MediaModule;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FusionNavTask implements Runnable {
    public final MediaModule module;
    public final PageHost pager;
    public final MetaData metaData;
    public final float ratio;
    public final MediaFile firstLayer;
    public final int bgType;

    public FusionNavTask(MediaModule module, PageHost pager, MetaData metaData, float ratio, MediaFile firstLayer, int bgType) {
        this.module = module;
        this.pager = pager;
        this.metaData = metaData;
        this.ratio = ratio;
        this.firstLayer = firstLayer;
        this.bgType = bgType;
    }

    @Override
    public final void run() {
        MediaModule module = this.module;
        PageHost pager = this.pager;
        MetaData metaData = this.metaData;
        float ratio = this.ratio;
        MediaFile firstLayer = this.firstLayer;
        int bgType = this.bgType;

        MediaFusionAPI mediaFusionAPI = MediaNavigator.fusionApi;
        Class fusionClass = mediaFusionAPI.getFragmentFusionClass();
        // The map carries the four values under these string keys. ratio and bgType go in boxed as
        // Float and Integer.
        AppUtils.dispatchPager(pager, fusionClass, MapsKt.mapOf(TuplesKt.to("fusion_bg_video", metaData), TuplesKt.to("fusion_bg_video_ratio", ratio), TuplesKt.to("fusion_first_layer", firstLayer), TuplesKt.to("fusion_bg_type", bgType)));
        Class<?> matteType = module.albumApi.mattePagerType();
        // Dispatch happens before finishing, so the new pager is opened from the matte pager
        // before it closes. The cast needs the matte type to be a PagerFragment.
        if (matteType.isInstance(pager)) {
            // It is finished (not performFinish): the two fixed constants the choice compared never
            // matched.
            ((app.pager.PagerFragment) pager).finish(null);
        }

    }
}
