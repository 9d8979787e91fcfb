/*
 * Handles an album button click: hides the pager's overlays, builds a scan config with the matte
 * off and an ImportVideoSelector tied to the pager, then opens the album through the pager's
 * albumOpener.
 */
package selnelio.medialib.camera;

import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.Scene;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;

/**
 * Opens the album to import a video.
 */
public class AlbumAction extends binding.runtime.ClickAction {
    public final AlbumClickListener listener;

    public AlbumAction(AlbumClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        pager.hideOverlays();
        AlbumScanConfig config = new AlbumScanConfig(2, 1, 1, false);
        // The matte flag is set after construction, so it is off whatever the constructor
        // arguments chose.
        config.matteEnable = false;
        config.setSelector(new ImportVideoSelector(pager));
        pager.albumOpener.openAlbum(pager, new OpenAlbumParams(config, new PhotoAlbumStyle(), null, null, Scene.NONE));
        return null;
    }
}
