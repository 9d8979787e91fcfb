/*
 * Runnable that makes one subtitle animation available locally for a given list position. It asks
 * the adapter's downloader for the cache state of the animation's id and URL in the adapter's
 * animation folder. If the file is cached, it records the local path on the animation and has the
 * adapter check that position. Otherwise it queues a download or reports an unusable URL.
 */
package app.editing.subtitle;

import android.text.TextUtils;

import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.subtitle.SubtitleAnimAdapter;

import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim;

public final class SubtitleAnimDownloadTask implements Runnable {
    public final SubtitleAnimAdapter adapter;
    public final MSubtitleAnim anim;
    public final int position;

    public SubtitleAnimDownloadTask(SubtitleAnimAdapter subtitleAnimAdapter, MSubtitleAnim mSubtitleAnim, int position) {
        this.adapter = subtitleAnimAdapter;
        this.anim = mSubtitleAnim;
        this.position = position;
    }

    @Override
    public final void run() {
        SubtitleAnimAdapter subtitleAnimAdapter = this.adapter;
        MSubtitleAnim mSubtitleAnim = this.anim;
        int pos = this.position;
        CacheState state = subtitleAnimAdapter.getDownloader().getStateByName(subtitleAnimAdapter.getMAnimDirPath(), mSubtitleAnim.getId(), mSubtitleAnim.getMaterialUrl());
        // A complete cache entry avoids any download, and the stored position goes straight to
        // checkPosition.
        if (state.isComplete()) {
            mSubtitleAnim.setLocalPath(state.getFullAbsolutePath());
            subtitleAnimAdapter.checkPosition(pos);
            return;
        }
        // A null or empty URL cannot be queued, so the user is shown the invalid-animation message
        // instead.
        if (TextUtils.isEmpty(mSubtitleAnim.getMaterialUrl())) {
            subtitleAnimAdapter.component.showToast(subtitleAnimAdapter.component.getAppString(R.string.clip_subtitle_anim_invalid));
        } else {
            // The download reports to the adapter's listener and carries the animation object with
            // it; the meaning of the false flag is set by the downloader.
            subtitleAnimAdapter.getDownloader().enqueueTask(subtitleAnimAdapter.getMAnimDirPath(), mSubtitleAnim.getId(), subtitleAnimAdapter.getDownloadListener(), mSubtitleAnim.getMaterialUrl(), false, mSubtitleAnim);
        }
    }
}
