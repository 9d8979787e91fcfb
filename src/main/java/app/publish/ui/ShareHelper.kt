/*
 * Decides whether a work needs unlocking and shares the edited video to TikTok. isUnlockRequired
 * checks the work's pay flag first, then the theme topic's flags. shareVideoToTikTok first checks
 * the file and the platform, then offers the good-comment dialog and builds the hashtag list. It
 * then starts the share and reports start, finish and error to tracking. The three lateinit API
 * fields must be set before either method reads them.
 */
package app.publish.ui

import app.media.forward.MediaNavigator
import app.track.SquareTrack
import android.annotation.SuppressLint
import app.file.util.FileUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.share.ShareManager
import com.prilanor.android.system.Platform
import selnelio.medialib.MediaModule
import selnelio.medialib.R
import selnelio.medialib.service.MediaService
import permission.annotation.PermissionCheck
import h.d.a.social.SocialException
import h.d.a.social.SocialListenerAdapter

internal object ShareHelper {

    @AutoWired
    lateinit var rewardAdApi: TplRewardAdAPI

    @AutoWired
    lateinit var statisticsApi: StatisticsAPI

    @AutoWired
    lateinit var accountApi: AccountAPI

    //作品是否需要付费解锁
    fun isUnlockRequired(module: MediaModule): Boolean {
        module.apply {
            // The pay flag takes precedence over every theme rule.
            if(workMeta.needPay()){
                return@isUnlockRequired true
            }
            // Without theme info the let block is skipped, and the method falls through to false.
            workMeta.themeInfo?.let {

                val topic = it.topic

                //已解锁，不需要解锁
                if(topic.isAlreadyUnlock){
                    return@isUnlockRequired false
                }
                //广告模板且总是广告激励，不需要解锁
                if (it.isUnMakeRewardAdTpl && topic.isAlwaysAdReward()) {
                    return@isUnlockRequired false
                }
                // For type-three works, a VIP on a VIP-free topic needs no unlock, and otherwise
                // only goods themes do. Other types need unlocking only for reward-ad templates.
                if(MediaNavigator.isTypeThree(module)){
                    //vip且VIP免费，不需要解锁
                    if(accountApi.isVip && topic.isVipFree()){
                        return@isUnlockRequired false
                    }
                    //商品主题需要解锁
                    return@isUnlockRequired topic.isGoodsTheme()
                }else{
                    return@isUnlockRequired it.isUnMakeRewardAdTpl
                }
            }
        }
        return false
    }

    @PermissionCheck(permissions = ["android.permission.WRITE_EXTERNAL_STORAGE"])
    @SuppressLint("MissingPermission")
    fun shareVideoToTikTok(module: MediaModule) {
        module.apply {
            val path = workMeta.editVideoInfo.albumPath
            // A missing exported file stops the share with an error toast before the platform is
            // checked.
            if (!FileUtils.pathExists(path)) {
                showToast(getAppString(R.string.share_error))
                return
            }
            if (!ShareManager.canShare(Platform.TIKTOK, this)) {
                showToast(getAppString(R.string.media_publish_update_tiktok))
                return
            }
            // The good-comment dialog is offered before the share begins.
            MediaService.tryShowGoodCommentDialog(module)
            val videoEntity = ShareEntity.createVideo(path).apply {
                // Hashtag order is the entry topic first, then the first non-empty source among
                // the TikTok subjects, the prop name and the theme title; only one of those three
                // sources is used.
                hashTagList = ArrayList<String>().apply {
                    //外部跳转话题在前，其后为模板话题
                    workMeta.mOpenCreateEntryParams?.topic?.let {
                        if(it.isNullOrEmpty().not()){
                            add(it)
                        }
                    }
                    var tiktokSubject: Collection<String>? = workMeta.themeInfo?.topic?.tiktokSubjectList
                    // The work's own subject list is used only when the theme gives none.
                    if (tiktokSubject.isNullOrEmpty() && workMeta.tiktokSubject.isNotEmpty()) {
                        tiktokSubject = workMeta.tiktokSubject
                    }
                    //无抖音话题时，使用道具名/标题作为抖音话题

                    val title = workMeta.themeInfo?.title ?: ""
                    if(!tiktokSubject.isNullOrEmpty()){
                        addAll(tiktokSubject)
                    }else if (workMeta.propName.isNotEmpty()) {
                        add(workMeta.propName)
                    }else if(title.isNotEmpty()){
                        add(title)
                    }
                }
            }
            // onStart tracks with flag true. onFinish tracks false with the cancel label, and
            // onError tracks false with the exception message after showing the error toast.
            ShareManager.share(Platform.TIKTOK, this, videoEntity, object : SocialListenerAdapter() {
                override fun onStart() {
                    SquareTrack.trackTiktokPublish(workMeta.editVideoInfo, videoEntity.hashTagList, true, null)
                }
                override fun onFinish() {
                    SquareTrack.trackTiktokPublish(workMeta.editVideoInfo, videoEntity.hashTagList, false, "取消")
                }

                override fun onError(e: SocialException?) {
                    showToast(getAppString(R.string.share_error))
                    SquareTrack.trackTiktokPublish(workMeta.editVideoInfo, videoEntity.hashTagList, false, e?.message)
                }
            })
        }
    }
}
