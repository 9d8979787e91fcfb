/*
 * Lists the app's video-music directory, turns each existing audio or video file into an Mmusic
 * with a cover path, sorts them by name and posts ShowMuxerListTask to show them.
 */
package music.list.task;

import com.prilanor.android.module.file.AppFileProvider;
import com.prilanor.android.module.music.fragment.FragMuxerList;
import com.selvinor.SelneLio.model.Mmusic;

import app.file.util.FileUtils;
import app.media.MediaUtils;
import app.music.files.MusicFileUtils;
import app.music.files.MusicNameComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class ScanVideoMusicTask implements Runnable {
    public final FragMuxerList fragment;

    public ScanVideoMusicTask(FragMuxerList fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        String videoMusicDir = MusicFileUtils.videoMusicDir;
        ArrayList<Mmusic> muxerItems = new ArrayList<>();
        File[] files = new File(AppFileProvider.get("videoMusic")).listFiles();
        // listFiles returns null for a missing or unreadable directory; the empty array then gives
        // an empty list, which is still posted.
        for (File file : files != null ? files : new File[0]) {
            String absolutePath = file.getAbsolutePath();
            if ((MediaUtils.isVideo(absolutePath) || MediaUtils.isAudio(absolutePath)) && FileUtils.pathExists(absolutePath)) {
                String coverPath = MusicFileUtils.getCoverPath(file);
                // Built with an empty name, unlike imports, which pass the source URI.
                Mmusic music = MusicFileUtils.buildMusic(file, "");
                // 原封面不存在时改用找到的封面
                if (!FileUtils.pathExists(music.videoCoverPath) && FileUtils.pathExists(coverPath)) {
                    music.videoCoverPath = coverPath;
                }
                muxerItems.add(music);
            }
        }
        // Sorted before posting so the list shows in MusicNameComparator order.
        Collections.sort(muxerItems, MusicNameComparator.INSTANCE);
        fragment.postUI(new ShowMuxerListTask(fragment, muxerItems));
    }
}
