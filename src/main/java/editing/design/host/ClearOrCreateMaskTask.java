/*
 * Clears the mask panel when the path is null. Otherwise it creates a video or photo mask layer
 * from the file and passes the given callback, wrapped in an adapter, so it can receive the new
 * layer handle. The mask kind comes from the file extension's entry in MediaTypes.FILE_TYPE_MAP.
 */
package editing.design.host;

import app.file.media.MediaTypes;

import bhb.media.chaos.ChaosMediaDesc;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * 内部任务类，用于清除或创建蒙版图层。
 * <p>
 * An internal task class for clearing or creating a mask layer.
 * </p>
 */
public final class ClearOrCreateMaskTask implements Runnable {
    public final String path;
    public final DesignFacade host;
    public final Function1 callback;

    public ClearOrCreateMaskTask(String path, DesignFacade host, Function1 callback) {
        this.path = path;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (path == null) {
            host.getDesigner().clearMaskPanel();
        } else {
            HashMap<String, MediaTypes.MediaType> map = MediaTypes.FILE_TYPE_MAP;
            int lastIndexOf = path.lastIndexOf(".");
            // For a path such as clip.mp4 the lookup key is "MP4". A path with no dot, or an
            // extension missing from the map, gives type 0, so no mask is created and the callback
            // is never invoked.
            MediaTypes.MediaType mediaType = lastIndexOf < 0 ? null : map.get(path.substring(lastIndexOf + 1).toUpperCase());
            int type = mediaType == null ? 0 : mediaType.fileType;

            // 21..25: video file types, 31..35: image file types
            if (type >= 21 && type <= 25) {
                host.getDesigner().createVideoMaskLayer(new ChaosMediaDesc("", mediaType.mimeType, path), new HandleCallbackAdapter(callback));
            } else if (type >= 31 && type <= 35) {
                host.getDesigner().createPhotoMaskLayer(new ChaosMediaDesc("", mediaType.mimeType, path), new LayerCreatedCallback(callback));
            }
        }
    }
}
