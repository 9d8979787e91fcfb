package app.fusion;

import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.R;

import app.media.api.MatteStore;

import selnelio.venus.vision.VideoFusionLayer;

public final class MediaFileLoader implements Runnable {

    public final VideoFusionBridge holder;

    public final VideoFusionLayer layer;

    @Override
    public final void run() {
        VideoFusionBridge.FusionCallback callback = holder.callback;
        VideoFusionLayer layer = this.layer;
        String originFile = layer.originFile;
        final int clipStart = layer.clipStart;
        // A layer counts as coming from the album when its file path equals its matte file path.
        boolean fromAlbum = layer.filepath.equals(layer.matteFile);
        FragmentFusion fusion = (FragmentFusion) callback;
        MatteStore matteDB = fusion.bodyMatting.getMatteDb();
        // In state 2 the matte's origin file is loaded instead, and it is always treated as coming
        // from the album.
        if (matteDB.getMatteState(originFile) == 2) {
            MatteFile file = matteDB.getMatte(originFile);
            // Without a stored matte file nothing is loaded; the user only sees a toast.
            if (file == null) {
                fusion.showToast(fusion.getString(R.string.media_fusion_no_ori_video));
                return;
            }
            originFile = file.origin;
            fromAlbum = true;
        }
        // The original hands the origin file to the duet clip page (MediaPostCallback ->
        // FusionClipLaunchRunnable). That page is not part of this build (see left-out.md, "maker:
        // the duet clip chain"), so the re-clip request ends here with a log entry.
        final boolean album = fromAlbum;
        MediaFile.createMediaFile(originFile, media -> fusion.logcat.log(LoggerLevel.WARN,
                "layer clip not available: origin=" + (media == null ? null : media.getUri())
                        + " clipStart=" + clipStart + " fromAlbum=" + album));
    }

    public MediaFileLoader(VideoFusionBridge holder, VideoFusionLayer layer) {
        this.holder = holder;
        this.layer = layer;
    }
}
