/*
 * Builds the local music list: scans device audio through DurationMediaFilter, so only configured
 * types longer than three seconds remain, turns each hit into an Mmusic and hands the list to
 * ShowLocalMusicTask on the UI thread.
 */
package music.list.task;

import android.content.Context;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.media.content.MediaStoreService;
import com.prilanor.android.module.music.fragment.NativeMusicFragment;
import com.selvinor.SelneLio.model.Mmusic;

import java.util.ArrayList;
import java.util.List;

public final class ScanLocalMusicTask implements Runnable {
    public final NativeMusicFragment fragment;

    public ScanLocalMusicTask(NativeMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        NativeMusicFragment target = fragment;
        DurationMediaFilter filter = new DurationMediaFilter(target);
        Context app = target.getAppContext();
        MediaStoreService.logger.debug("\u8bf7\u6c42\u626b\u63cf\u5a92\u4f53\u6570\u636e\u5e93");
        // The device's audio (media type 3) through the fragment's duration filter, scanned here
        // on this thread, so the scan finishes before results are read.
        List<MediaFile> localMusic = MediaScanner.scanAudio(app, null, null, null, filter);
        ArrayList<Mmusic> allMusic = new ArrayList<>();
        for (MediaFile mediaFile : localMusic) {
            Mmusic music = new Mmusic();
            // The content URI serves as both play URL and path.
            music.musicUrl = mediaFile.getUri();
            music.musicPath = mediaFile.getUri();
            music.name = mediaFile.getTitle();
            music.artist = mediaFile.getArtist();
            music.album = mediaFile.getBucket();
            // Stored as whole seconds, truncated: 185900 ms becomes "185".
            music.duration = String.valueOf(mediaFile.getDuration() / 1000L);
            // Fixed values set on every locally scanned item, with empty source and item ids.
            music.source = 2;
            music.sourceId = "";
            music.id = "";
            music.isInApp = 2;
            allMusic.add(music);
        }
        // Assigned before posting, so ShowLocalMusicTask reads the finished list; the field is
        // replaced, not merged.
        fragment.allMusic = allMusic;
        fragment.postUI(new ShowLocalMusicTask(fragment));
    }
}
