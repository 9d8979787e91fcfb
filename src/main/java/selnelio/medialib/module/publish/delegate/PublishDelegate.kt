/*
 * Builds the publish payload for an edited work and checks it before upload. The init block reads
 * `mediaModule.workMeta` once: it filters candidate videos and images, probes the edited video for
 * size and duration, and picks audio, topic, prop and function-token data. It stores all of this
 * in `media`, then hands itself to `PublishSnapshotTask` on a thread pool. `PublishPostTask` and
 * `PublishEditTask` publish through `timelineApi` and report through `listener`. `validate` may
 * wait on a dialog and rewrite `media.videoInfo` with a clipped copy, so it must run before the
 * upload set is built.
 */
package selnelio.medialib.module.publish.delegate

import android.text.TextUtils
import android.view.Gravity
import androidx.annotation.FloatRange
import app.dialog.ActivityKit
import app.http.banner.ServiceLocator
import app.net.api.GroupWorkApi
import app.net.api.TimelineApi
import app.view.common.AppResources
import app.text.PhoneValidator
import app.player.task.ThreadPools
import app.review.ReviewService
import app.publish.ui.ShareHelper
import app.publish.share.ContinuationDialogCallback
import app.publish.share.PublishSnapshotTask
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Size2D
import com.prilanor.android.model.community.PostsInfoContainer
import com.prilanor.android.model.community.PostsInfoContainerExtra
import com.prilanor.android.model.community.PostsSubjectInfo
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.api.MediaServiceAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import app.util.AppUtils
import selnelio.medialib.MediaModule
import selnelio.medialib.R
import selnelio.medialib.controller.EditAudioInfo
import selnelio.medialib.controller.MediaFunToken
import selnelio.medialib.service.MediaKitService
import selnelio.medialib.service.MediaService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * State shared by the publish tasks: `media` is fixed in init, `uploadPaths` is appended to the
 * upload set, and `postsInfo` stays null until `PublishPostTask` stores the `publishPost` result.
 */
@Deprecated("移除发布功能")
class PublishDelegate(
    val viewComponent: ViewComponent,
    val mediaModule: MediaModule,
    val listener: PublishListener,
) {
    /**
     * 发布的信息
     */
    var postsInfo: PostsInfoContainer? = null

    /**
     * 媒体库服务
     */
    @AutoWired
    @Transient
    var mediaServiceApi: MediaServiceAPI = MediaService

    /**
     * 账户服务
     */
    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    /**
     * 媒体工厂服务
     */
    @AutoWired
    @Transient
    var mediaKitApi: MediaKitAPI = MediaKitService

    /**
     * 配置服务
     */
    @AutoWired
    @Transient
    var configApi: ConfigAPI = ConfigService

    /**
     * 时间线API
     */
    val timelineApi by lazy { ServiceLocator.get(TimelineApi::class.java, null) }

    /**
     * Resolved on first use. Only `validate` touches it, to delete the user's group work when both
     * group ids are set.
     */
    private val groupWorkApi by lazy { ServiceLocator.get(GroupWorkApi::class.java, null) }

    /**
     * Assigned once at the end of init. `validate` may later overwrite its `videoInfo` fields
     * after a clip, and both tasks read it after that.
     */
    var media: PostsInfoContainerExtra.Media

    /**
     * 暂存上传路径集
     */
    val uploadPaths: MutableList<String> = mutableListOf()

    init {
        // Both stay empty unless entry params exist and `hasGroupWork()` is true. Empty values
        // make `isChatWork` false and skip `deleteMineWork`.
        var groupId = ""
        var workId = ""

        mediaModule.workMeta.run {
            // A `themeInfo` on the entry params replaces `workMeta.themeInfo` before `topicId` is
            // read from it below.
            mOpenCreateEntryParams?.let {
                if (hasGroupWork()) {
                    groupId = it.groupId ?: ""
                    workId = it.workId ?: ""
                }
                // 更新话题
                if (it.themeInfo != null) themeInfo = it.themeInfo
            }
        }

        // Keeps a video only if its duration is at most 120 * 1000 = 120000 (the same unit copied
        // into `durationMs`) and `isValidMedia` is false. For example, a 90000 clip that is not
        // yet reviewed is kept.
        val tempVideos = mediaModule.workMeta.mPublishVideoPath.filter { p ->
            AppUtils.getMetaData(p).duration <= 120 * 1000.toLong()
        }.let { p ->
            p.filter {
                !it.isValidMedia()
            }
        }

        // Unreviewed paths from the publish images come first, followed by unreviewed paths from
        // the other images.
        val tempImages = mediaModule.workMeta.mPublishImagePath
            .filter { !it.isValidMedia() }
            .plus(mediaModule.workMeta.mOtherImagePath
                .filter { !it.isValidMedia() })

        // Probes the edited video file. Its display size and duration are copied onto
        // `editVideoInfo` below.
        val meta = AppUtils.getMetaData(mediaModule.workMeta.editVideoInfo.filepath)

        val renderSize = Size2D(meta.displayWidth, meta.displayHeight)

        // `apply` returns the same object, so `media.videoInfo` is `workMeta.editVideoInfo`
        // itself. Later writes in `validate` therefore show up in `workMeta` too.
        val videoInfo = mediaModule.workMeta.editVideoInfo.apply {
            width = renderSize.width
            height = renderSize.height
            // Empty when no theme is set, including when the entry params supplied none.
            topicId = mediaModule.workMeta.themeInfo?.id ?: ""
            intimeOriginId = mediaModule.workMeta.intimeOriginId
            durationMs = meta.duration
        }

        // With no audio track every field is blank. Otherwise the fields depend on the music tag,
        // and a null `musicInfo` falls through to the `byUser` default at the end.
        val audioInfo = AppUtils.getMetaData(videoInfo.filepath).hasAudioTrack().let {
            if (!it) EditAudioInfo("", "", "", "") else {
                val audioInfo = with(mediaModule.workMeta.musicInfo) {
                    when {
                        this == null -> null
                        // For `cloud` or `import`, the id and URL are kept and tagged `byTopic`
                        // only when both are non-empty and the URL passes `PhoneValidator`.
                        // Otherwise blank values are tagged `byUser`.
                        tag == "cloud" || tag == "import" -> {
                            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(musicUrl)
                                && PhoneValidator.isValid(musicUrl)
                            ) {
                                EditAudioInfo(id, musicUrl, "byTopic", "")
                            } else {
                                EditAudioInfo("", "", "byUser", "")
                            }
                        }
                        // `native` music is treated like a missing track: all fields blank.
                        tag == "native" -> {
                            EditAudioInfo("", "", "", "")
                        }
                        // `user_create` is the only case that also passes the local `musicPath`.
                        tag == "user_create" -> {
                            EditAudioInfo(id, musicUrl, "byUser", musicPath)
                        }
                        else -> EditAudioInfo("", "", "", "")
                    }
                }
                // Reached with null only when `musicInfo` itself is null.
                audioInfo ?: EditAudioInfo("", "", "byUser", "")
            }
        }

        // A subject is built only when both `topic` and `topicId` are non-empty. Otherwise it is
        // null, as it is with no entry params.
        val topicBean = mediaModule.workMeta.mOpenCreateEntryParams?.let { params ->
            val topic = params.topic
            val topicId = params.topicId
            if (!topic.isNullOrEmpty() && !topicId.isNullOrEmpty()) {
                PostsSubjectInfo(topicId, topic)
            } else null
        }
        // Prop ids come from the `ShootVideo` collected properties under `prop_id`. A missing or
        // non-collection value gives an empty list. `PublishPostTask` sends the first id as
        // `propsId`.
        val withDelay: List<String> =
            (EventCollector.collectProperties(SensorEntity.ShootVideo::class.java)["prop_id"] as? Collection<String>)
                ?.toList() ?: emptyList()

        // Maps 7, 9 and 11 to `TPL`, `FUSION` and `EDIT_V2`. `TPL` and `FUSION` later make the
        // filter type `notAudit`.
        val funToken = when (mediaModule.workMeta.funToken) {
            7 -> MediaFunToken.TPL
            9 -> MediaFunToken.FUSION
            11 -> MediaFunToken.EDIT_V2
            else -> MediaFunToken.UNKNOWN
        }

        val unlockRequired = ShareHelper.isUnlockRequired(mediaModule)
        media = PostsInfoContainerExtra.Media(
            videoInfo,
            audioInfo,
            topicBean,
            tempVideos,
            tempImages,
            withDelay,
            funToken,
            groupId,
            workId,
            isOrder = unlockRequired
        )
        // Runs last so the snapshot task never sees `media` before it is assigned.
        ThreadPools.execute2(PublishSnapshotTask(this))
    }

    /**
     * True means `ReviewService` already holds a review for the path. Init keeps only paths where
     * this is false.
     */
    fun String.isValidMedia() = ReviewService.ServiceHolder.instance.isReviewed(this)

    /**
     * 媒体剪辑
     */
    suspend fun clipVideo(
        component: ViewComponent,
        sourcePath: String,
        startMs: Long,
        durationMs: Long,
    ) = withContext(Dispatchers.IO) { mediaKitApi.getMediaInfo(sourcePath) }.let {
        // Reads the source's media info on the IO dispatcher and requests a single fixed clip at
        // the source's own size, with minimum and maximum both set to `durationMs`. It awaits the
        // future and returns the first result, or throws `IllegalArgumentException` if the result
        // list is empty.
        AppUtils.awaitFuture(
            mediaServiceApi.forwardVideoClip(
                component = component,
                modifyMode = false,
                scaleEnable = false,
                videoPath = sourcePath,
                isShoot = false,
                adjustSize = false,
                outSize = Size2D(it.width, it.height),
                clipOutput = true,
                resultMode = 1,
                fitMode = false,
                fixedMode = true,
                minDuration = durationMs,
                maxDuration = durationMs,
                maxSliceCount = 1,
                clipStart = startMs,
                clipDuration = durationMs
            )
        ).firstOrNull() ?: throw IllegalArgumentException("视频裁剪失败")
    }

    /**
     * Checks publishing rights, removes any existing group work, and, when the video is too long,
     * asks the user to crop and replaces the video with a clipped copy. `PublishPostTask` calls it
     * before building uploads.
     */
    suspend fun validate() {
        // Awaited first. Its return value is unused, so only a thrown failure stops validation
        // here.
        timelineApi.getAllowPublish()
        if (media.groupId.isNotEmpty() && media.groupWorkId.isNotEmpty()) {
            groupWorkApi.deleteMineWork(media.groupId, media.groupWorkId)
        }
        val wrapper = accountApi.service
        // `videoImportMaxTime` is multiplied by 1000. For example, 60 becomes a 60000 limit.
        val maxDuration = wrapper.videoImportMaxTime * 1000L
        // With a 60000 limit, a 60050 video (difference 50) returns without cropping, while a
        // 65000 video (difference 5000) goes on to the crop dialog.
        if (media.videoInfo.durationMs - maxDuration < 100) {
            return
        }

        // Suspends until `ContinuationDialogCallback` resumes the continuation from the dialog's
        // buttons.
        suspendCancellableCoroutine<Unit> { continuation ->
            AppUtils.showAlertDialog(
                ActivityKit.topActivity,
                null,
                AppResources.getString(
                    R.string.media_publish_second,
                    wrapper.videoImportMaxTime
                ),
                AppResources.getString(R.string.media_publish_need_crop),
                AppResources.getString(R.string.media_publish_crop),
                null,
                Gravity.CENTER
            ).also {
                it.listener = ContinuationDialogCallback(continuation)
            }.show()
        }
        // The clip always starts at 3000 and lasts `maxDuration`. A 65000 source with a 60000
        // limit keeps the span 3000–63000.
        val edit = clipVideo(
            ActivityKit.topActivity,
            media.videoInfo.filepath,
            3000,
            maxDuration
        )
        // Points the shared video info at the clip's output, so the later upload and `publishPost`
        // use the cropped file and its size and duration.
        media.videoInfo.apply {
            filepath = edit.uri
            width = edit.width
            height = edit.height
            durationMs = edit.duration.toInt()
        }
    }

    /**
     * Callbacks for the publish flow. Tasks call `onStart` and `onPrepare` before work,
     * `onSuccess` after the server call, and the error handlers call `onError`.
     */
    interface PublishListener {
        fun onPrepare()
        fun onStart()
        /**
         * `PublishEditTask` only ever reports 1.0, and only after `publishEdit` returns.
         */
        fun onProgress(@FloatRange(from = 0.0, to = 1.0) progress: Double)
        fun onError(msg: String?)
        fun onSuccess(info: PostsInfoContainer, media: PostsInfoContainerExtra.Media)
    }
}
