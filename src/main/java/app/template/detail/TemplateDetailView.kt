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

/**
 * Screen-side callbacks of the template detail presenter. Several calls carry both a success flag
 * or data and a nullable ClientError, so implementations need to handle a null error on success.
 */
interface TemplateDetailView : PresenterView {
    fun onTopicRefreshed(topic: MTopic)
    fun onSimilarTopicsLoaded(
        expired: Boolean,
        topics: List<MTopic>?,
        error: ClientError?
    )

    fun onSimilarTopicSelected(topic: TopicSimple)
    fun onThemeReady(
        reset: Boolean,
        theme: ThemeInfo,
        updateTask: Runnable
    )

    fun onCacheStateChanged(
        state: CacheState,
        topic: MTopic
    )

    fun onDownloadStateChanged(
        state: CacheState,
        topic: MTopic,
        callback: Runnable?
    )

    fun onTopicCacheChanged(
        topic: MTopic,
        state: CacheState
    )

    fun onThemeLoadFailed(
        theme: ThemeInfo?,
        throwable: Throwable?
    )

    /**
     * TopicSaveCallback fills cover with the unzip info string and eTag with the unzip error text,
     * either of which may be null.
     */
    fun onTopicPublished(
        succeed: Boolean,
        pieces: MTopic,
        cover: String?,
        eTag: String?
    )

    /**
     * RewardAdCallback always passes revoke = true, after storing the reward record.
     */
    fun onRewardUnlocked(
        revoke: Boolean,
        topic: MTopic
    )

    fun onTopicCountUpdated(
        topic: MTopic,
        newCount: Int
    )

    fun fetchShareUrl(callback: ValueCallback<String>)

    fun onPublishResult(
        topic: MTopic,
        succeed: Boolean,
        error: ClientError?
    )

    fun onMusicStatusChanged(status: MusicStatus, topic: MTopic)

    fun showRewardAd(topic: MTopic)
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

    fun onVideoCacheState(video: MSquareVideo?, state: CacheState?)
}
