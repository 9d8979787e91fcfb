/*
 * Declares the callbacks a template detail presenter uses to report loading, downloads, unzipping,
 * reward unlocks, music, collect and follow results back to its view. Each result comes with the
 * topic or theme it concerns, and failures are reported with a nullable ClientError, Throwable or
 * message.
 */
package app.template.detail

import app.mvp.proxy.PresenterView
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.topic.TopicSimple
import com.selvinor.SelneLio.video.presenter.TemplateDetailContract.MusicStatus
import selnelio.medialib.media.meta.ThemeInfo

interface TemplateDetailView : PresenterView {
    fun onTemplatesLoaded(
        success: Boolean,
        topicList: List<MTopic>?,
        error: ClientError?
    )

    fun onTopicRefreshed(
        topic: MTopic,
        success: Boolean,
        error: ClientError?
    )

    fun onSimilarTopicLoaded(simple: TopicSimple)
    fun onThemeReady(
        reset: Boolean,
        theme: ThemeInfo,
        updateTask: Runnable
    )

    fun onTemplateDownloadState(
        state: CacheState,
        topic: MTopic
    )

    /**
     * callback may be null, so implementations must check it before running it.
     */
    fun onDownloadState(
        state: CacheState,
        topic: MTopic,
        callback: Runnable?
    )

    fun onFusionDownloadStart(topic: MTopic)
    fun onFusionDownloadProgress(
        topic: MTopic,
        state: CacheState
    )

    fun onThemeLoadFailed(
        theme: ThemeInfo?,
        throwable: Throwable?
    )

    /**
     * The unzip outcome: path is the unzipped template folder, message the unzip error text, either
     * of which may be null.
     */
    fun onUncompressResult(
        succeed: Boolean,
        topic: MTopic,
        path: String?,
        message: String?
    )

    /**
     * RewardAdCallback calls this with revoke set to true after it records a watched reward ad.
     */
    fun onRewardUnlocked(
        revoke: Boolean,
        topic: MTopic
    )

    fun onTopicDeleted(topic: MTopic, position: Int)

    /**
     * The share URL is delivered through callback rather than returned.
     */
    fun fetchShareUrl(callback: ValueCallback<String>)

    fun onMusicStatusChanged(status: MusicStatus, topic: MTopic)

    fun onCollectResult(
        topic: MTopic,
        result: Boolean,
        error: ClientError?
    )

    fun onFollowResult(
        topic: MTopic,
        result: Boolean,
        error: ClientError?
    )

    /**
     * Both the video and the state may be null.
     */
    fun onFusionDownloadComplete(video: MSquareVideo?, state: CacheState?)

    fun downloadTemplate(topic: MTopic)
}
