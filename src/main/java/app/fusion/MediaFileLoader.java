package app.fusion;

import com.prilanor.android.entity.album.MatteFile;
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
        MatteStore matteDB = fusion.matteProvider.getMatteDB();
        // In state 2 the matte's origin file is loaded instead, and it is always treated as coming
        // from the album.
        if (matteDB.getMatteState(originFile) == 2) {
            MatteFile file = matteDB.getMatteFile(originFile);
            // Without a stored matte file nothing is loaded; the user only sees a toast.
            if (file == null) {
                fusion.showToast(fusion.getString(R.string.media_fusion_no_ori_video));
                return;
            }
            originFile = file.origin;
            fromAlbum = true;
        }
        MediaFile.createMediaFile(originFile, new OriginMediaCallback(fusion, clipStart, fromAlbum));
    }

    public MediaFileLoader(VideoFusionBridge holder, VideoFusionLayer layer) {
        this.holder = holder;
        this.layer = layer;
    }
}
