/*
 * Applies a finished download to a media layer. After forwarding the end event, it sets the
 * downloaded file as the layer's source, then refreshes the panels and resumes the presenter held
 * in the shared ImportContext.
 */
package app.tpl.album.identify;

import androidx.annotation.NonNull;

import com.prilanor.android.downloader.download.CacheState;

import download.listener.ForwardingListener;
import app.media.MediaUtils;
import editor.matte.MediaLayer;

public class CacheStateListener extends ForwardingListener {

    public final ImportContext context;

    public final MediaLayer listener;

    /**
     * 构造函数
     */
    public CacheStateListener(ImportContext context, MediaLayer listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onEnd(@NonNull CacheState cacheState) {
        super.onEnd(cacheState);

        // 下载完成后按图片/视频设置素材
        if (cacheState.isComplete()) {
            String path = cacheState.getFullAbsolutePath();
            if (MediaUtils.isImage(path)) {
                listener.setSource(path, 1, false);
            }
            else if (MediaUtils.isVideo(path)) {
                listener.setSource(path, 2, false);
            }
            context.holder.refreshPanels();
            context.layer.resumeAll();
        }

    }
}
