/*
 * Finishes the fusion clip screen by dismissing its progress dialog and returning a result map to
 * the fragment. The map holds the output path, the source mute flag and the clip start.
 */
package app.clip.fusion;

import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;

import selnelio.medialib.module.clip.fusion.FusionClipFrag;

import java.util.HashMap;

public final class ClipDoneTask implements Runnable {

    public final FusionClipFrag host;
    public final String outputPath;

    public ClipDoneTask(FusionClipFrag host, String outputPath) {
        this.host = host;
        this.outputPath = outputPath;
    }

    @Override
    public final void run() {
        host.getProgressDialog().dismiss();
        HashMap<String, Object> map = new HashMap<>();
        map.put("KEY_CLIP_DONE_PATH", outputPath);
        map.put("KEY_SOURCE_MUTE", host.sourceMute);
        MediaSlice clipData = host.clipData;
        // When clipData or its cropInfo is null, the start falls back to host.clipStart. Otherwise
        // cropInfo.start wins, even if it is 0.
        Integer start = null;
        if (clipData != null) {
            CropInfo cropInfo = clipData.cropInfo;
            if (cropInfo != null) {
                start = cropInfo.start;
            }
        }
        map.put("KEY_CLIP_START", start == null ? host.clipStart : start.intValue());
        host.finish(map);
    }
}
