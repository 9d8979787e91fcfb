/*
 * Prepares a finished work for publishing and shares its video to outside platforms. The
 * constructor does the setup in one pass: it copies the optional publish input into
 * mediaModule.workMeta and deletes the work draft once the exported album file exists. It then
 * derives topicEntity and requiresUnlock from that metadata, applies the theme, and saves and
 * posts statistics events for the camera effects used. shareToMore takes its path from the media
 * argument, while the Kuaishou and TikTok methods read workMeta of the module passed in and check
 * that its album file exists before handing a ShareEntity to ShareManager.
 */
package app.publish.share

import android.Manifest
import android.annotation.SuppressLint
import app.file.util.FileUtils
import app.media.forward.MediaNavigator
import h.d.a.social.SocialException
import h.d.a.social.SocialListenerAdapter
import app.track.SquareTrack
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.model.community.PostsInfoContainerExtra
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PublishMeta
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.share.ShareManager
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.common.social.SocialKits
import com.selvinor.SelneLio.service.TplRewardAdService
import selnelio.medialib.MediaModule
import selnelio.medialib.R
import selnelio.medialib.module.publish.topic.TopicEntity
import selnelio.medialib.service.MediaService
import permission.annotation.PermissionCheck

/**
 * @param viewComponent ViewComponent
 *
 * @property mediaModule MediaModule
 * @property statisticsApi StatisticsAPI
 * @property tplRewardAdApi TplRewardAdAPI
 *
 * @property topicEntity TopicEntity
 * @property requiresUnlock Boolean
 */
class PublishSharer(
    val viewComponent: ViewComponent,
    val mediaModule: MediaModule
) {

    @AutoWired
    lateinit var statisticsApi: StatisticsAPI

    @AutoWired
    lateinit var tplRewardAdApi: TplRewardAdAPI

    @AutoWired
    lateinit var accountApi: AccountAPI

    /**
     * Set in init only when both the topic name and the topic id are non-empty; otherwise it stays
     * null.
     */
    var topicEntity: TopicEntity? = null
    /**
     * Computed once in init from workMeta; later changes to workMeta do not update it.
     */
    var requiresUnlock: Boolean = false

    init {
        // All three are assigned directly here, so they are set before the later steps of init use
        // them.
        statisticsApi = StatisticsService
        tplRewardAdApi = TplRewardAdService
        accountApi = AccountService
        // The argument is optional; when present its path lists are appended with addAll, so
        // entries already in workMeta are kept, while editVideoInfo is replaced outright.
        viewComponent.getArgument<PublishMeta?>("publish_input")?.let {
            mediaModule.workMeta.mPublishImagePath.addAll(it.publishImagePath)
            mediaModule.workMeta.mPublishVideoPath.addAll(it.publishVideoPath)
            mediaModule.workMeta.mOtherImagePath.addAll(it.otherImagePath)
            mediaModule.workMeta.editVideoInfo = it.editVideoInfo
        }
        if (viewComponent.isAvailable && mediaModule.isAvailable) {
            // A null album path becomes an empty string before the existence check.
            val albumPath = mediaModule.workMeta.editVideoInfo.albumPath ?: ""
            // The draft is deleted only when the exported album file exists, so a work whose
            // export is missing keeps its draft; the same draft is then passed to
            // draftManager.isDraftValid.
            if (!mediaModule.mediaDraft.getWorkDraft().isDeleted()
                && FileUtils.pathExists(albumPath)
            ) {
                mediaModule.mediaDraft.getWorkDraft().delete()
                mediaModule.draftManager.isDraftValid(mediaModule.mediaDraft)
            }
        }

        // 话题
        if (mediaModule.workMeta.mPublishTopic.isNotEmpty() && mediaModule.workMeta.mPublishTopicId.isNotEmpty()) {
            topicEntity = TopicEntity().apply {
                id = mediaModule.workMeta.mPublishTopicId
                name = mediaModule.workMeta.mPublishTopic
            }
        }

        // When a theme is present it is applied through the draft manager and its reward ad is
        // removed by theme id.
        mediaModule.workMeta.themeInfo?.let {
            mediaModule.draftManager.applyTheme(it)
            tplRewardAdApi.removeRewardAd(it.id)
        }
        // Decision order: needPay gives true; no theme gives false; an already unlocked topic
        // gives false; a reward-ad template whose topic is always ad-reward gives false.
        // Type-three works give false for a VIP on a VIP-free topic and otherwise follow
        // isGoodsTheme; other works follow isUnMakeRewardAdTpl. Example: needPay false, topic
        // locked, isUnMakeRewardAdTpl true, not always ad-reward, not type three gives true.
        requiresUnlock = mediaModule.workMeta.run {
            if (needPay()) {
                true
            } else {
                themeInfo?.run {
                    if (!topic.isAlreadyUnlock) {
                        if (isUnMakeRewardAdTpl && topic.isAlwaysAdReward()) {
                            false
                        } else {
                            if (MediaNavigator.isTypeThree(mediaModule)) {
                                if (accountApi.isVip && topic.isVipFree()) {
                                    false
                                } else {
                                    topic.isGoodsTheme()
                                }
                            } else {
                                isUnMakeRewardAdTpl
                            }
                        }
                    } else false
                } ?: false
            }
        }

        MediaNavigator.reportMusicMake(mediaModule)

        val collectData = mediaModule.workMeta.collectData
        // Each record's skin ids become a set, and those sets form a set of sets. Duplicates
        // inside one record and identical records collapse, but an id in differing records is sent
        // once per record: records [x, y] and [x] send x twice.
        val cameraSkinIdList = collectData.map { it.cameraSkinId.toSet() }.toSet()
        cameraSkinIdList.forEach {
            it.forEach { skinId ->
                if (!skinId.isNullOrEmpty())
                    statisticsApi.saveServerEvent(mediaModule, "camera_skin", skinId)
            }
        }

        // Same nesting as the skin ids, so a face id shared by records whose id sets differ is
        // sent more than once.
        val cameraFaceIdList = collectData.map { it.cameraFaceId.toSet() }.toSet()
        cameraFaceIdList.forEach {
            it.forEach { faceId ->
                if (!faceId.isNullOrEmpty())
                    statisticsApi.saveServerEvent(mediaModule, "camera_face", faceId)
            }
        }

        // Same nesting again for makeup ids, with the same repeat when records differ.
        val makeUpIdList = collectData.map { it.cameraMakeUpId.toSet() }.toSet()
        makeUpIdList.forEach {
            it.forEach { makeupId ->
                if (!makeupId.isNullOrEmpty())
                    statisticsApi.saveServerEvent(mediaModule, "camera_makeup", makeupId)
            }
        }

        // Each record holds a single filter id, so one flat set removes every duplicate; null or
        // empty ids are skipped.
        val filterIdList = collectData.map { it.cameraFilterId }.toSet()
        filterIdList.forEach {
            if (!it.isNullOrEmpty())
                statisticsApi.saveServerEvent(mediaModule, "camera_filter", it)
        }

        val hairIdList = collectData.map { it.cameraHairId }.toSet()
        hairIdList.forEach {
            if (!it.isNullOrEmpty())
                statisticsApi.saveServerEvent(mediaModule, "camera_hair", it)
        }

        val whoemakeupIdList = collectData.map { it.cameraMakeUpWholeId }.toSet()
        whoemakeupIdList.forEach {
            if (!it.isNullOrEmpty())
                statisticsApi.saveServerEvent(mediaModule, "camera_makeup_whole", it)
        }

        val propIdList = collectData.map { it.cameraPropsId }.toSet()
        propIdList.forEach {
            if (!it.isNullOrEmpty())
                statisticsApi.saveServerEvent(mediaModule, "camera_props", it)
        }
        // Runs after every saveServerEvent call above, so all the events saved in init are posted
        // together here.
        statisticsApi.postServerImmediate(mediaModule)
    }

    @PermissionCheck(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    fun shareToMore(media: PostsInfoContainerExtra.Media) {
        // 没有相册路径时分享原文件
        val path = if (media.videoInfo.albumPath.isNullOrEmpty()) {
            media.videoInfo.filepath
        } else {
            media.videoInfo.albumPath
        }
        // Errors show the exception message when there is one and fall back to the share_error
        // string; onShareComplete does nothing.
        SocialKits.dispatchShare(Platform.More, viewComponent, ShareEntity.createVideo(path), object : SocialKits.ShareListener {
            override fun onShareError(platform: Platform?, e: SocialException?) {
                viewComponent.showToast(e?.message ?: viewComponent.getAppString(R.string.share_error))
            }

            override fun onShareCancel(platform: Platform?) {
                viewComponent.showToast(viewComponent.getAppString(R.string.share_success))
            }

            override fun onShareComplete(platform: Platform?) {
            }
        })
    }

    /**
     * 分享视频至快手
     * @param module MediaModule
     */
    @PermissionCheck(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    fun shareVideoToKuaishou(module: MediaModule, topicEntity: TopicEntity?) {
        // Only the album path is shared; if that file is missing, the user sees share_error and
        // nothing else runs, not even the good-comment dialog.
        val videoPath = module.workMeta.editVideoInfo.albumPath
        if (!FileUtils.pathExists(videoPath)) {
            module.showToast(module.getAppString(R.string.share_error))
            return
        }
        // Reached only after the file check passes.
        MediaService.tryShowGoodCommentDialog(module)
        val shareEntity = ShareEntity.createVideo(videoPath)
        ShareManager.share(
            Platform.KuaiShou, module, shareEntity,
            KuaishouShareCallback(
                module
            )
        )
    }

    @PermissionCheck(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    fun shareVideoToTikTok(module: MediaModule, topicEntity: TopicEntity?) {
        val meta = module.workMeta
        val videoPath = meta.editVideoInfo.albumPath
        if (!FileUtils.pathExists(videoPath)) {
            module.showToast(module.getAppString(R.string.share_error))
            return
        }
        // This check comes after the file check, so a missing file reports share_error rather than
        // the media_publish_update_tiktok prompt.
        if (!ShareManager.canShare(Platform.TIKTOK, module)) {
            module.showToast(module.getAppString(R.string.media_publish_update_tiktok))
            return
        }
        MediaService.tryShowGoodCommentDialog(module)
        val shareEntity = ShareEntity.createVideo(videoPath)
        // Hashtags are gathered in order: the entry topic, then the subject list, or else the prop
        // name or theme title, and finally the chosen topic's name. Example: entry topic a, no
        // subjects, prop name p, topic t gives [a, p, t].
        val topicList = arrayListOf<String>()
        meta.mOpenCreateEntryParams?.topic?.takeIf { it.isNotEmpty() }
            ?.let(topicList::add)
        // 模板没有抖音话题时使用作品自带的话题
        val tiktokSubjectList = meta.themeInfo?.topic?.tiktokSubjectList.let {
            // The work's tiktokSubject replaces the theme list only when that list is null or
            // empty and tiktokSubject itself is non-empty; otherwise the theme list, possibly
            // null, is kept.
            if (it.isNullOrEmpty() && meta.tiktokSubject.isNotEmpty()) meta.tiktokSubject else it
        }
        val themeTitle = run { meta.themeInfo?.title ?: "" }
        when {
            tiktokSubjectList?.isNotEmpty() == true -> topicList.addAll(tiktokSubjectList)
            else -> {
                // Only reached when no subject list was found; the prop name wins over the theme
                // title, and at most one of them is added.
                when {
                    meta.propName.isNotEmpty() -> topicList.add(meta.propName)
                    themeTitle.isNotEmpty() -> topicList.add(themeTitle)
                }
            }
        }
        // Added without a duplicate check, so the topic name can repeat an entry already in the
        // list.
        topicEntity?.let { topicList.add(it.name) }
        shareEntity.hashTagList = topicList
        // Each callback tracks the publish with the final hashtag list: onStart as a success,
        // onFinish as a non-success with a fixed reason, and onError with the exception message
        // after a share_error toast.
        ShareManager.share(Platform.TIKTOK, module, shareEntity, object : SocialListenerAdapter() {
            override fun onStart() {
                SquareTrack.trackTiktokPublish(meta.editVideoInfo, shareEntity.hashTagList, true, null)
            }

            override fun onFinish() {
                SquareTrack.trackTiktokPublish(meta.editVideoInfo, shareEntity.hashTagList, false, "取消")
            }

            override fun onError(e: SocialException?) {
                module.showToast(module.getAppString(R.string.share_error))
                SquareTrack.trackTiktokPublish(meta.editVideoInfo, shareEntity.hashTagList, false, e?.message)
            }
        })
    }
}
