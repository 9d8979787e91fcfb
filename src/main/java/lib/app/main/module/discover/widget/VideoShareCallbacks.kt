package lib.app.main.module.discover.widget

import android.text.TextUtils
import app.album.matte.ShareHelper
import app.dialog.BaseDialog
import app.dialog.DialogCallback
import app.download.DownloadManager
import app.media.api.UploadProgressCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcommon.HttpClientBase
import h.d.a.social.SocialException
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.module.discover.widget.SaveToAlbumCallback
import com.selvinor.SelneLio.module.discover.widget.VideoShareDialog
import com.selvinor.SelneLio.track.VideoShareTracker
import download.listener.TaskListener
import java.io.File
import app.module.event.VideoDeleteEvent
import app.module.event.VideoPermissionEvent
import org.greenrobot.eventbus.EventBus

/**
 * Callbacks of VideoShareDialog's share targets and tools (share result, save to album with its
 * progress dialog, delete, visibility).
 */

/** The result of a share to platform: told to the dialog's caller and tracked. */
class ShareListener(
    val dialog: VideoShareDialog,
    val platform: Platform,
    component: ViewComponent,
    showLoading: Boolean
) : ShareHelper.ShareListenerAdapter(component, showLoading) {
    override fun onFinish() {
        dialog.callback.onShared(platform, null)
        VideoShareTracker.trackShareResult(dialog.video, platform, null)
    }

    override fun onError(e: SocialException) {
        super.onError(e)
        dialog.callback.onShared(platform, e.message)
        VideoShareTracker.trackShareResult(dialog.video, platform, e.message)
    }
}

/** Closing the save progress dialog stops a download that has not finished. */
class SaveVideoCallback(val dialog: VideoShareDialog, val url: String) : DialogCallback<BaseDialog>() {
    override fun onClosed(dialog: BaseDialog) {
        if (DownloadManager.getState(url)?.isComplete != true) {
            DownloadManager(dialog.context, null).cancelLocal(url)
        }
    }
}

/**
 * Download of the video to save: its progress goes to the progress dialog; the finished file goes
 * to the album, first copied with the app's watermark when watermarked is set.
 */
class DownloadCallback(val dialog: VideoShareDialog, val watermarked: Boolean) : TaskListener {
    override fun onStart(state: CacheState) {
    }

    override fun onTransfer(state: CacheState) {
        dialog.progressDialog.setProgress(state.progress)
    }

    override fun onEnd(state: CacheState) {
        dialog.progressDialog.dismiss()
        if (!state.isComplete) {
            if (state.state == CacheState.STATE_ERROR) dialog.showToast("视频保存失败")
            return
        }
        val path = state.fullAbsolutePath
        if (!watermarked) {
            SaveToAlbumCallback(dialog).onComplete(path)
            return
        }
        val component = dialog.mComponent
        component.showLoading("")
        val context = component.appContext
        val outputPath = context.externalCacheDir.toString() + File.separator + System.currentTimeMillis() + ".mp4"
        dialog.mediaKitAPI.remakeWatermark(context, path, outputPath, dialog.configAPI.getWatermarkPrefix(context), "", null,
            object : UploadProgressCallback {
                // state 4 brings the finished file, a negative state a failure
                override fun onUpdate(index: Int, progress: Float, title: String?) {
                    if (index == 4) {
                        component.hideLoading()
                        SaveToAlbumCallback(dialog).onComplete(if (TextUtils.isEmpty(title)) outputPath else title)
                    } else if (index < 0) {
                        component.hideLoading()
                        dialog.showToast("视频保存失败")
                    }
                }
            })
    }
}

/** The video was deleted on the server: the lists showing it drop it (VideoDeleteEvent). */
class DeleteVideoCallback(val dialog: VideoShareDialog) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {
        dialog.mComponent.hideLoading()
        dialog.showToast("删除成功")
        EventBus.getDefault().post(VideoDeleteEvent(dialog.video.id))
        dialog.resultListener?.onResult("delete")
    }

    override fun onError(error: com.prilanor.android.httpcore.ClientError): Boolean {
        dialog.mComponent.hideLoading()
        return super.onError(error)
    }
}

/** The video's visibility was changed on the server to visibleType (VideoPermissionEvent). */
class VisibleTypeCallback(val dialog: VideoShareDialog, val visibleType: String) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {
        dialog.video.visibleType = visibleType
        dialog.showToast("设置成功")
        EventBus.getDefault().post(VideoPermissionEvent(dialog.video.id, visibleType, dialog.video.isHomeWork))
        dialog.resultListener?.onResult(visibleType)
    }
}
