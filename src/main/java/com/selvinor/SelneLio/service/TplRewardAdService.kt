/*
 * Keeps per-user, per-topic reward-ad state in one named string preference store. A key's presence
 * means the ad was watched, and the value "isDraft" marks a draft. saveRewardAdDraft only updates
 * records that already exist, and removeRewardAd deletes the record. Recording a topic flagged as
 * always-ad-reward also uploads the unlock to the server.
 */
package com.selvinor.SelneLio.service

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.StringPreferences
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.config.AccountService
import com.selvinor.SelneLio.model.MTopic
import app.dialog.PreferenceStore
import app.coroutine.launchOnComponent
import app.http.banner.ServiceLazy
import app.net.api.TopicApi

@Service
object TplRewardAdService : TplRewardAdAPI {
    private const val SP_TPL_REWARD_AD = "SP_TPL_REWARD_AD"
    private const val IS_DRAFT = "isDraft"

    @AutoWired
    @Transient
    private var accountAPI: AccountAPI = AccountService

    /**
     * Scopes records to the current user; for example, user 42 and topic "t1" give the key
     * "42_t1".
     */
    private fun getKey(topicId: String): String {
        return accountAPI.user.userNo.toString() + "_" + topicId
    }

    private fun getPreferences(): StringPreferences {
        return PreferenceStore.getPreferences(SP_TPL_REWARD_AD)
    }

    /**
     * Checks only whether the key exists, so a record marked as draft also counts as watched.
     */
    override fun hasWatchedRewardAd(topic: MTopic): Boolean {
        return this.getPreferences().contains(
            getKey(
                topic.topicId
            )
        )
    }

    /**
     * True only when the stored value is exactly "isDraft"; a missing key or a plain record gives
     * false.
     */
    override fun isRewardAdDraft(topicId: String): Boolean {
        return IS_DRAFT == getPreferences().get(
            getKey(topicId),
            String::class.java, ""
        )
    }

    override fun putRewardAdRecord(topicId: String) {
        getPreferences().put(getKey(topicId), "")
    }

    override fun removeRewardAd(topicId: String) {
        getPreferences().remove(getKey(topicId))
    }

    override fun saveRewardAdDraft(topicId: String) {
        // Marks a draft only when a watch record already exists; without one this does nothing.
        if (getPreferences().contains(getKey(topicId))) {
            getPreferences().put(getKey(topicId), IS_DRAFT)
        }
    }

    override fun putRewardAdRecord(component: ViewComponent, topic: MTopic) {
        val topicId = topic.topicId
        getPreferences().put(getKey(topicId), "")
        // The server upload runs in a coroutine tied to component, after the local record has been
        // written.
        if (topic.isAlwaysAdReward) {
            val templateAPI = ServiceLazy(TopicApi::class.java, component)
            component.launchOnComponent {
                templateAPI.value.uploadAdUnlock(topicId)
            }
        }
    }
}
