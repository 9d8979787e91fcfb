/*
 * Performs a row's use action, either picking the track right away or first fetching what it
 * needs. Native music is reported at once if it is still checked, with its name and image
 * rewritten when the list is a MusicListAdapter. Other music with a lyric URL starts a lyric
 * download that MusicDownloadStateListener handles. Music without a lyric URL goes to
 * startDownload for the audio file.
 */
package com.prilanor.android.module.music.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.prilanor.android.module.file.AppFileProvider;
import com.selvinor.SelneLio.model.Mmusic;

import app.dialog.SafeHandler;
import app.download.DownloadManager;
import app.hash.HashUtils;
import app.music.files.MusicFileUtils;
import app.music.list.MusicDownloadStateListener;
import app.music.list.MusicListAdapter;
import download.listener.TaskListener;
import widget.click.MethodExecutor;

public class UseAction extends MethodExecutor {
    public final UseClickListener owner;

    public UseAction(UseClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        RvMusicAdapter.ViewHolder outer = this.owner.holder;
        if (outer.getItem().isNativeMusic()) {
            Mmusic mmusic = outer.getItem();
            // Only in a MusicListAdapter is the name passed through resolveMuxedPath and the image
            // set to videoCoverPath, or to an empty string when hasMusicCover is false. These
            // writes change the list's item object itself.
            if (outer.getOwnerAdapter() instanceof MusicListAdapter) {
                mmusic.name = MusicFileUtils.resolveMuxedPath(outer.getItem().name);
                mmusic.imageUrl = mmusic.hasMusicCover ? mmusic.videoCoverPath : "";
            }
            
            // An unchecked native item is left as it is, and nothing is reported.
            if (outer.getOwnerAdapter().isItemChecked(mmusic)) {
                RvMusicAdapter.notifyMusicSelected(outer.getOwnerAdapter(), mmusic);
            }
        } else if (!TextUtils.isEmpty(outer.getItem().lyricUrl)) {
            Context context = outer.appContext;
            SafeHandler safeHandler = outer.component.getHandler();
            DownloadManager downloadManager = new DownloadManager(context, safeHandler);
            String directory = AppFileProvider.get("music");
            // The lyric file name is the hash of the lyric URL plus ".lrc", stored in the same
            // "music" directory as the audio downloads.
            String fileName = HashUtils.hash(outer.getItem().lyricUrl, Boolean.FALSE) + ".lrc";
            TaskListener taskListener = new MusicDownloadStateListener(outer);
            String url = outer.getItem().lyricUrl;
            Mmusic item = outer.getItem();
            downloadManager.enqueueTask(directory, fileName, taskListener, url, false, item);
        } else {
            // With no lyric URL, the audio is downloaded directly.
            outer.startDownload();
        }
        return null;
    }
    
}
