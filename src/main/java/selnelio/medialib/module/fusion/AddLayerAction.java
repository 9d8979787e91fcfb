/*
 * Opens the album picker from the fusion fragment and sends what the user picks to a result
 * handler. The fragment comes from the listener that built this action. The screen size is read
 * from the fragment's app context and passed as the album's width and height limit. A selector and
 * a result handler, both bound to the same fragment, are attached. The action always returns null.
 */
package selnelio.medialib.module.fusion;

import app.media.module.fusion.AlbumResultHandler;
import app.media.module.fusion.AlbumSizeLimit;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.entity.album.AlbumConfig;

import binding.runtime.ClickAction;

import com.prilanor.android.utils.ScreenUtils;

/**
 *
 * 添加图层
 */
public class AddLayerAction extends ClickAction {
    public final AddLayerClickListener listener;

    public AddLayerAction(AddLayerClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        FragmentFusion fusion = listener.fusion;

        // The screen size is read again on each click, so the limit follows the current screen and
        // is not fixed at construction.
        Size2D config = ScreenUtils.getScreenSize(fusion.getAppContext());
        int maxWidth = config.getWidth();
        int maxHeight = config.getHeight();

        // 选择图层
        AlbumConfig albumConfig = new AlbumConfig(4, 0,
            1, 1, 1,
            true, false, new AlbumSizeLimit(maxWidth, maxHeight));

        albumConfig.setSelector(new FusionAlbumSelector(fusion));

        // The result goes to the handler chained with then, not back through this method, which
        // has already returned null.
        fusion.albumApi.openAlbum(fusion, albumConfig)
            .then(new AlbumResultHandler(fusion));
        return null;
    }
}
