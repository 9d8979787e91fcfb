/*
 * Shows the result screen after a video is saved: it plays the exported file, reports which camera
 * effects the work used, builds a share entity with hashtags, and chooses where back navigation
 * leads. The inherited output, draft, callback and exoPlayer carry the state for every step.
 * onSetupView sets up the player and sends the statistics. onPerformPause pauses playback.
 * onPerformExit releases the player and deletes the work draft. needUnlock decides both the back
 * icon and the exit route, so both always agree.
 */
package selnelio.medialib.module.save

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.social.ShareEntity
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase
import app.glide.target.GlideRequestFactory
import app.media.forward.MediaNavigator
import app.publish.save.PublishSucceedToast
import app.publish.save.SavedVideoPlayerCallback
import kotlinx.android.synthetic.main.media_video_saved.*
import java.util.ArrayList

class VideoSavedFragment : MediaPagerBase() {

    @Transient
    @AutoWired
    lateinit var accountAPI: AccountAPI

    @Transient
    @AutoWired
    lateinit var statisticsAPI: StatisticsAPI

    @Transient
    @AutoWired
    lateinit var tplRewardAdAPI: TplRewardAdAPI

    /**
     * Built on first access with no synchronization, so it must only be read from one thread.
     */
    private val _glideLoader by lazy(LazyThreadSafetyMode.NONE) { GlideRequestFactory.from(this) }

    override fun bindLayout(): Int {
        return R.layout.media_video_saved
    }

    override fun onPerformExit(unusual: Boolean) {
        super.onPerformExit(unusual)
        // The player is released before the draft's work file is deleted, and only then is the
        // callback told about the draft.
        exoPlayer.release2()
        draft.getWorkDraft().delete()
        callback.isDraftValid(draft)
    }

    override fun onPerformPause() {
        super.onPerformPause()
        // Pauses only when a frame has been rendered and playback is running, so a player that
        // never started is left alone.
        if (exoPlayer.hasVideoFrame()
            && exoPlayer.isPlayingNow
        ) exoPlayer.pauseVideo()
    }

    override fun onRequestFinish(anim: Boolean): Boolean {
        super.onRequestFinish(anim)
        // When unlocking is required, back goes to home instead of only finishing this screen.
        // Either way navigation is done here, and false is returned.
        if (needUnlock()) MediaNavigator.backToHome(this)
        else performFinish()
        return false
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        postVisible(PublishSucceedToast(this))

        // Without theme info, no theme is applied and no reward ad is removed.
        output.themeInfo?.let {
            callback.applyTheme(it)
            tplRewardAdAPI.removeRewardAd(it.id)
        }

        MediaNavigator.reportMusicMake(this)

        //更新返回按钮
        ivBack.setImageResource(if (needUnlock()) R.mipmap.view_close_light else R.mipmap.view_back_light)

        //视频作品皮肤视频按照事件，漏斗统计。
        val skinIds = output.collectData.map { it.cameraSkinId.toSet() }.toSet()
        // Each entry's id list becomes its own set, and the outer set drops only identical sets.
        // For example, entries with ids {a,b} and {b} give two sets, so b is reported twice.
        skinIds.forEach {
            it.forEach {
                if (!it.isNullOrEmpty()) {
                    statisticsAPI.saveServerEvent(theActivity, "camera_skin", it as String)
                }
            }
        }
        //视频作品基础换脸视频按照事件，漏斗统计。
        val baseFaces = output.collectData.map { it.cameraFaceId.toSet() }.toSet()
        baseFaces.forEach {
            it.forEach {
                if (!it.isNullOrEmpty()) {
                    statisticsAPI.saveServerEvent(theActivity, "camera_face", it as String)
                }
            }
        }
        //视频作品局部美妆视频按照事件，漏斗统计。
        val makeups = output.collectData.map { it.cameraMakeUpId.toSet() }.toSet()
        makeups.forEach {
            it.forEach {
                if (!it.isNullOrEmpty()) {
                    statisticsAPI.saveServerEvent(theActivity, "camera_makeup", it as String)
                }
            }
        }
        //视频作品滤镜视频按照事件，漏斗统计。
        val filters = output.collectData.map { it.cameraFilterId }.toSet()
        // Filter ids are single values per entry, so the outer set removes duplicates across
        // entries. Values f1, f1 and null send one event.
        filters.forEach {
            if (!it.isNullOrEmpty()) {
                statisticsAPI.saveServerEvent(theActivity, "camera_filter", it)
            }
        }
        // 视频作品头发相关事件
        val hairs = output.collectData.map { it.cameraHairId }.toSet()
        hairs.forEach {
            if (!it.isNullOrEmpty()) {
                statisticsAPI.saveServerEvent(theActivity, "camera_hair", it)
            }
        }
        // 视频作品整体美妆事件
        val wholeidfaces = output.collectData.map { it.cameraMakeUpWholeId }.toSet()
        wholeidfaces.forEach {
            if (!it.isNullOrEmpty()) {
                statisticsAPI.saveServerEvent(theActivity, "camera_makeup_whole", it)
            }
        }

        // 视频作品贴纸ids
        val propsIds = output.collectData.map { it.cameraPropsId }.toSet()
        propsIds.forEach {
            if (!it.isNullOrEmpty()) {
                statisticsAPI.saveServerEvent(theActivity, "camera_props", it)
            }
        }

        // Sends the events queued above at once rather than waiting for a later batch.
        statisticsAPI.postServerImmediate(theActivity)

        exoPlayer.let { player ->
            player.setHandler(player.handler)
            player.outFullscreen = true
            player.loop = false
            player.setAutoPlay(false)
            player.enableFullscreen = true
            player.enableController = true
            player.monitor = SavedVideoPlayerCallback(player, this)
            player.setDataSource(output.editVideoInfo.filepath)
            // Autoplay and looping are off, so this call starts the single playback.
            player.replay()
        }
    }

    /**
     * 构造分享实体
     */
    fun buildShareEntity(): ShareEntity {
        // Shares the album copy when it has a path, and falls back to the edited file path
        // otherwise.
        val entity = ShareEntity.createVideo(
            if (output.editVideoInfo.albumPath.isNullOrEmpty()) output.editVideoInfo.filepath
            else output.editVideoInfo.albumPath
        )
        //构造标签列表
        val stringBuilder = StringBuilder("")
        if (!TextUtils.isEmpty(output.mPublishTopic)) {
            stringBuilder.append(output.mPublishTopic)
        }

        val mOpenCreateEntryParams = output.mOpenCreateEntryParams
        if (mOpenCreateEntryParams != null) {
            val mas = mOpenCreateEntryParams.topic
            if (!mas.isNullOrEmpty()) {
                // The entry topic is appended with no separator, and only when it differs from the
                // publish topic.
                if (mas != output.mPublishTopic) {
                    stringBuilder.append(mOpenCreateEntryParams.topic)
                }
            }
        }

        //解析话题
        var index = 0
        var startFlag = -1
        val hashTagList = ArrayList<String>()
        // A tag runs from the latest '#' to the next space, and a new '#' restarts it. "#cat #dog"
        // yields only ["cat"], because the last tag has no closing space. A space right after '#'
        // does not close the tag, so "# cat " yields [" cat"].
        for (ch in stringBuilder.toString().toCharArray()) {
            when {
                ch == '#' -> startFlag = index
                startFlag != -1 && ch == ' ' -> {
                    if (index > startFlag + 1) {
                        hashTagList.add(stringBuilder.toString().substring(startFlag + 1, index))
                        startFlag = -1
                    }
                }
            }

            index++
        }

        // Uses the theme topic's subject list when theme, topic and list are all non-null.
        // Otherwise it uses output.tiktokSubject if that is non-empty, else an empty list.
        val topicList = output.themeInfo?.topic?.run {
            tiktokSubjectList
        } ?: run {
            output.tiktokSubject.takeIf {
                it.isNotEmpty()
            } ?: ArrayList()
        }

        //添加抖音话题
        if (topicList.isNotEmpty()) hashTagList.addAll(topicList)
        else if (!TextUtils.isEmpty(output.propName)) hashTagList.add(output.propName)
        else output.themeInfo?.run { hashTagList.add(this.title) }


        // Only one source fills the hashtags after the parsed ones: the topic list, else propName,
        // else the theme title.
        entity.hashTagList = hashTagList
        return entity
    }

    /**
     * 是否需要强制解锁
     */
    fun needUnlock(): Boolean {

        // 需要付费时必须解锁
        if (output.needPay()) return true

        // Paid output always needs unlocking. Without a theme, nothing else can require it.
        val themeInfo = output.themeInfo ?: return false
        if (themeInfo.topic.isAlreadyUnlock) return false
        if (themeInfo.isUnMakeRewardAdTpl && themeInfo.topic.isAlwaysAdReward) return false


        // In type-three flows, a VIP on a VIP-free topic is exempt and a goods theme must unlock.
        // In other flows, a reward-ad template must unlock.
        if (MediaNavigator.isTypeThree(this)) {
            if (accountAPI.isVip && themeInfo.topic.isVipFree) return false
            if (themeInfo.topic.isGoodsTheme) return true
        } else {
            if (themeInfo.isUnMakeRewardAdTpl) return true
        }
        return false
    }


    companion object {
        const val DEFAULT_STATE = 0
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

}
