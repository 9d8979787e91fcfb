package selnelio.medialib.camera;

import com.prilanor.android.entity.album.AlbumConfig;

/**
 * Opens the album to import a video.
 */
public class AlbumAction extends i0.b.e {
    public final AlbumClickListener listener;

    public AlbumAction(AlbumClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        pager.hideOverlays();
        AlbumConfig config = new AlbumConfig(3, 2, 1, 1, 0, false, false, null);
        // matteEnable and the selector are set on the config before openAlbum receives it.
        config.matteEnable = false;
        config.setSelector(new CameraPager$onImportVideoBtnClick$1(pager));
        pager.albumOpener.openAlbum(pager, config);
        return null;
    }
}
