/*
 * Album filter that caps the fusion at four videos: a type-2 file is refused with a toast unless
 * its uri is already a video layer or fewer than four videos are loaded.
 */
package selnelio.medialib.module.fusion;

import com.prilanor.android.entity.album.AlbumConfig;
import com.prilanor.android.media.content.MediaFile;

public class VideoCountSelector extends AlbumConfig.AlbumSelector {

    private final FragmentFusion fusion;

    public VideoCountSelector(FragmentFusion fusion) {
        this.fusion = fusion;
    }

    @Override
    public boolean onSelect(MediaFile file) {
        if (file.getType() == 2) {
            String uri = file.getUri();
            if (!(fusion.fusionEngine.engine.hasVideoLayer(uri) || fusion.fusionEngine.engine.getVideoCount() < 4)) {
                fusion.showToast("只支持添加4个视频");
                return false;
            }
        }
        return true;
    }
}
