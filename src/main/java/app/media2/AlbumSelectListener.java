/*
 * Album selection handler for a picked media file. It first posts a loading pager to the UI, then
 * hands the remaining work to a background PagerLoadTask. That task carries the stored module,
 * path, ratio and background type along with the picked file. onSelect returns true once both
 * steps are queued and does not wait for them.
 */
package app.media2;

import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.media.content.MediaFile;

import app.login.loading.ShowPagerLoadingTask;
import app.player.task.ThreadPools;

import selnelio.medialib.MediaModule;

import java.io.Serializable;

public final class AlbumSelectListener implements AlbumScanConfig.AlbumSelector, Serializable {
    public final MediaModule module;
    public final String path;
    public final float ratio;
    public final int bgType;

    public AlbumSelectListener(MediaModule module, String path, float ratio, int bgType) {
        this.module = module;
        this.path = path;
        this.ratio = ratio;
        this.bgType = bgType;
    }

    @Override
    public final boolean onSelect(MediaFile mediaFile) {
        MediaModule mediaModule = this.module;
        String path = this.path;
        float ratio = this.ratio;
        int bgType = this.bgType;

        // The loading indicator is posted before the background task is submitted, so loading
        // shows first. PagerLoadTask later calls hideLoading.
        mediaModule.postUI(new ShowPagerLoadingTask(mediaModule, ""));
        ThreadPools.execute2(new PagerLoadTask(mediaModule, path, ratio, mediaFile, bgType));
        return true;
    }
}
