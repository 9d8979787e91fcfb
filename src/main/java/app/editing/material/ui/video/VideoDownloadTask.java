/*
 * Acts on a video library item. When the video is fully cached on disk, it stores the local path
 * and either adds the video to the numbered selection or hands it straight to the pick callback.
 * When the video is not cached and a view holder is given, it tracks the request and queues a
 * download for the holder's data position.
 */
package app.editing.material.ui.video;

import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.old.videolib.MediaVideoLibFragment;
import com.selvinor.module.editing.material.old.videolib.VideoLibAdapter;

import app.file.util.FileUtils;
import app.track2.EditTrackKits;

import selnelio.medialib.module.editv2.videolib.MVideoLib;
import selnelio.medialib.module.editv2.videolib.MVideoLibCat;

public final class VideoDownloadTask implements Runnable {

    public final VideoLibAdapter adapter;

    public final MVideoLib video;

    public final int position;

    public final VideoLibAdapter.VH holder;

    public VideoDownloadTask(VideoLibAdapter adapter_, MVideoLib video_, int position_, VideoLibAdapter.VH holder_) {
        adapter = adapter_;
        video = video_;
        position = position_;
        holder = holder_;
    }

    @Override
    public final void run() {
        VideoLibAdapter _this = adapter;
        MVideoLib video = this.video;
        int mPosition = this.position;
        VideoLibAdapter.VH vh = holder;
        CacheState cacheState = _this.getDownloader().getStateByDir(_this.getVideoDir(), video.videoUrl);
        // Both the cache state and the file's existence are checked, so a complete entry whose
        // file was removed counts as not cached.
        if (cacheState.isComplete() &&  FileUtils.pathExists(cacheState.getFullAbsolutePath())) {
            video.localPath = cacheState.getFullAbsolutePath();
            if (_this.showSelectIndex) {
                // An item that is already checked only posts an event with false and keeps its
                // check state.
                if (_this.isPositionChecked(mPosition)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new VideoLibEvent(false, video, false));
                } else {
                    MediaVideoLibFragment.IOutCallBack outCallback = _this.outCallback;
                    // The outside callback's count is used when present. Without a callback or a
                    // count, the adapter counts its own checked items.
                    Integer v = outCallback == null ? null : outCallback.getCheckedCount();
                    int mCheckCount = v == null ? _this.countChecked() : v;
                    // Counts from 0 to 8 allow one more pick, so at most nine videos are numbered.
                    // With 8 checked, the new video gets index 9. With 9 checked, the limit toast
                    // is shown instead.
                    if (mCheckCount <= 8) {
                        _this.changeCheck(mPosition, true, false);
                        video.selectedIndex = mCheckCount + 1;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new VideoLibEvent(true, video, false));
                    } else {
                        String clipCountLimit = _this.component.getAppString(R.string.clip_resource_count_limit);
                        _this.component.showToast(clipCountLimit);
                    }
                }
            } else {
                // Without numbered selection, the cached video is picked directly.
                _this.callback.onVideoPick(video);
            }
        } else if (vh != null) {
            // Not cached yet: track the request and start downloading the video
            MVideoLibCat cate = vh.getItem().cate;
            String cateName;
            // A missing category or category name is tracked as an empty string.
            if (cate == null || (cateName = cate.name) == null) {
                cateName = "";
            }
            EditTrackKits.trackVideoClipOperate("视频库下载视频", vh.getItem().id, vh.getItem().name, cateName, "");
            // pendingPlay is cleared before the download is queued, and the item at the holder's
            // data position is redrawn afterwards.
            vh.pendingPlay = false;
            _this.getDownloader().enqueueAll(_this.getVideoDir(), _this.getDownloadCallback(), vh.getDataPosition(), vh.getItem().videoUrl);
            _this.notifyItemChanged(vh.getDataPosition());
        }
    }
}
