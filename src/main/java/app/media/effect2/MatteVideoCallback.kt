/*
 * Handles the end of the matte video download for an effect task and decides how to use it. A
 * cancelled flow stops everything, and an incomplete download reports the matte failure string.
 * Otherwise the downloaded path is stored in result.extraInfo. Then either the matte failure
 * message is posted straight to the callback, or the matte and original videos are merged. Merging
 * only happens when their frame rates match, and EffectFrameRateListener receives the merge
 * outcome.
 */
package app.media.effect2

import app.cache.MediaFileManager
import app.media.merge.VideoMergeMaker
import app.media.slice.Transformation2
import com.prilanor.android.data.Cancelable
import com.prilanor.android.downloader.download.CacheState
import selnelio.medialib.R
import selnelio.medialib.http.EffectClient
import download.listener.ForwardingListener
import app.util.AppUtils.getMetaData
import app.util.strings.MessageFormatter.postCallbackToUi

internal class MatteVideoCallback(
    val flow: Cancelable.Flow,
    val client: EffectClient,
    val callback: EffectClient.EffectCallback,
    val result: EffectClient.EffectTaskData
) : ForwardingListener() {

    override fun onEnd(state: CacheState) {
        super.onEnd(state)

        // Checked first, so a cancelled task gets no callback, not even an error.
        if (flow.isCancelled)
            return

        if (!state.isComplete) {
            client.notifyError(
                callback,
                client.viewComponent.getAppString(R.string.clip_matte_fail)
            )
            return
        }

        // extraInfo is set before either branch, so the path is already recorded even when no
        // merge follows.
        result.extraInfo = state.fullAbsolutePath
        if (client.mVideoCutter.skipMerge) {
            postCallbackToUi(callback, client.matteFailMessage, client.viewComponent)
        } else {
            client.logger.info("------------------ 灰度视频与原视频副本合并 ------------------")
            // 灰度视频
            val matteVideo = result.extraInfo

            // 当前视频
            val originalVideo = result.uploadPath

            /** 　获取灰度视频 信息 */
            val matteStart = System.currentTimeMillis().toString()
            val matteVideoMeta = getMetaData(matteVideo)
            val matteHasAudio = matteVideoMeta.hasAudioTrack()
            val matteTransformation = Transformation2(0, 0)

            /** 　获取原视频信息 */
            val originalStart = System.currentTimeMillis().toString()
            val originalVideoMeta = getMetaData(originalVideo)
            val originalHasAudio = originalVideoMeta.hasAudioTrack()
            val originalTransformation = Transformation2(0, 0)

            /**　用灰度视频与原视频合并 */
            if (matteVideoMeta.fps != originalVideoMeta.fps) {
                // 灰度视频帧率与原视频帧率一致才进行合并
                postCallbackToUi(callback, client.matteFailMessage, client.viewComponent)
            } else {
                val builder = VideoMergeMaker(client.context, null)
                // The merged output goes under the media cache's "temp" location.
                val path = MediaFileManager.get("temp")
                builder.exportVideo(
                    path,
                    originalVideo,
                    matteVideo,
                    EffectFrameRateListener(result, client, callback)
                )
            }
        }
    }
}
