/*
 * Download listener for one list item. It shows a forced loading indicator while the file
 * downloads, then either stores the file's path on the music and continues with the holder's
 * startDownload, or shows the error as a toast.
 */
package app.music.list;

import androidx.annotation.NonNull;

import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.selvinor.SelneLio.model.Mmusic;

import download.listener.ForwardingListener;

public class MusicDownloadStateListener extends ForwardingListener {
    public final RvMusicAdapter.ViewHolder holder;

    public MusicDownloadStateListener(RvMusicAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onStart(@NonNull CacheState cacheState) {
        super.onStart(cacheState);
        RvMusicAdapter.ViewHolder viewHolder = this.holder;
        int i = RvMusicAdapter.ViewHolder.defaultIndex;
        viewHolder.component.showForceLoading(viewHolder.component.getAppString(R.string.downloading));
    }

    @Override
    public void onEnd(@NonNull CacheState cacheState) {
        super.onEnd(cacheState);
        RvMusicAdapter.ViewHolder viewHolder = this.holder;
        int i = RvMusicAdapter.ViewHolder.defaultIndex;
        // Loading is hidden for both outcomes before the branch.
        viewHolder.component.hideLoading();
        // The cache state's tag must be an Mmusic. Its lrcPath is set to the downloaded file's
        // absolute path before startDownload is called.
        if (cacheState.isComplete()) {
            ((Mmusic) cacheState.getTag()).lrcPath = cacheState.getFullAbsolutePath();
            this.holder.startDownload();
            return;
        }
        this.holder.component.showToast(cacheState.getError());
    }
}
