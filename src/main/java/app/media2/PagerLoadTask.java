/*
 * Background step started by AlbumSelectListener. It reads the metadata of the background video
 * path, hides the loading indicator and looks up the top pager. If a pager is found, it posts a
 * FusionNavTask to the UI; otherwise it only logs an error.
 */
package app.media2;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import app.pager.ContainerPager;
import app.util.AppUtils;

import selnelio.medialib.MediaModule;

public final class PagerLoadTask implements Runnable {
    public final MediaModule module;
    public final String path;
    public final float ratio;
    public final MediaFile mediaFile;
    public final int bgType;

    public PagerLoadTask(MediaModule module, String path, float ratio, MediaFile mediaFile, int bgType) {
        this.module = module;
        this.path = path;
        this.ratio = ratio;
        this.mediaFile = mediaFile;
        this.bgType = bgType;
    }

    @Override
    public final void run() {
        MediaModule mediaModule = this.module;
        String path = this.path;
        float ratio = this.ratio;
        MediaFile mediaFile = this.mediaFile;
        int bgType = this.bgType;

        // Metadata is read before hiding loading, so the indicator stays up during the file probe.
        MetaData metaData = AppUtils.getMetaData(path);
        mediaModule.hideLoading();
        ContainerPager pager = AppUtils.getTopPager(mediaModule);
        // With no top pager, navigation is dropped after the loading indicator has already been
        // hidden.
        if (pager == null) {
            Logger moduleLogger = mediaModule.logger;
            moduleLogger.log(LoggerLevel.ERROR, "Pager界面失去焦点");
        } else {
            mediaModule.postUI(new FusionNavTask(mediaModule, pager, metaData, ratio, mediaFile, bgType));
        }

    }
}
