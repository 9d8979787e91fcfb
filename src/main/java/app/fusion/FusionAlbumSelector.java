/*
 * Filters album picks for the fusion screen, where a true return rejects the picked file. Only
 * videos are limited, against the fusion's current video layers.
 */
package app.fusion;

import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.R;

import java.io.Serializable;

public final class FusionAlbumSelector implements AlbumScanConfig.AlbumSelector, Serializable {

    public final FragmentFusion fragment;

    public FusionAlbumSelector(FragmentFusion fragmentFusion) {
        this.fragment = fragmentFusion;
    }

    @Override // com.prilanor.android.entity.album.AlbumScanConfig.AlbumSelector
    public final boolean onSelect(MediaFile mediaFile) {
        FragmentFusion fragmentFusion = this.fragment;

        // Rejects a new video once four distinct videos are already in the fusion
        boolean blocked = true;
        // Only type 2 media is checked, and every other type is accepted with false.
        if (mediaFile.getType() == 2) {
            VideoFusionBridge videoFusionBridge = fragmentFusion.fusionController;
            String uri = mediaFile.getUri();
            // A video already in the fusion is accepted again, and a new one only while fewer than
            // four are present. Example: with four videos loaded, a fifth new URI is blocked, but
            // picking one of those four passes.
            if (videoFusionBridge.fusion.hasVideoLayer(uri) || videoFusionBridge.fusion.getVideoCount() < 4) {
                blocked = false;
            }
            if (blocked) {
                // The toast is formatted with the same limit of 4 used in the check.
                fragmentFusion.showToast(fragmentFusion.getString(R.string.media_fusion_max_video, 4));
                return true;
            }
        }
        return false;
    }
}
